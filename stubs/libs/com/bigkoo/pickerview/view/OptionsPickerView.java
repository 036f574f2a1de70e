/* Stand-in for Android-PickerView 4.1.x (not served): up to three linked wheels of options; the
 * picked row numbers go to OnOptionsSelectListener. Items are shown with String.valueOf. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker mWheel1;
    private final NumberPicker mWheel2;
    private final NumberPicker mWheel3;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    /** setNPicker lists: wheels that do not depend on each other. */
    private List<T> mFlat2;
    private List<T> mFlat3;
    private boolean mLinked = true;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mLinked) {
                fillLinked(newVal, 0, 0);
            }
        });
        mWheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mLinked) {
                fillLinked(mWheel1.getValue(), newVal, 0);
            }
        });
        setPicker(null, null, null);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mLinked = true;
        mOptions1 = options1Items;
        mOptions2 = options2Items;
        mOptions3 = options3Items;
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setWheelItems(mWheel1, texts(options1Items));
        fillLinked(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Wheels that do not depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mLinked = false;
        mOptions1 = options1Items;
        mFlat2 = options2Items;
        mFlat3 = options3Items;
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setWheelItems(mWheel1, texts(options1Items));
        setWheelItems(mWheel2, texts(options2Items));
        setWheelItems(mWheel3, texts(options3Items));
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    private void fillLinked(int option1, int option2, int option3) {
        mWheel1.setValue(option1);
        int row1 = mWheel1.getValue();
        List<T> second = mOptions2 != null && row1 < mOptions2.size() ? mOptions2.get(row1) : null;
        setWheelItems(mWheel2, texts(second));
        mWheel2.setValue(option2);
        int row2 = mWheel2.getValue();
        List<T> third = null;
        if (mOptions3 != null && row1 < mOptions3.size()) {
            List<List<T>> thirds = mOptions3.get(row1);
            third = thirds != null && row2 < thirds.size() ? thirds.get(row2) : null;
        }
        setWheelItems(mWheel3, texts(third));
        mWheel3.setValue(option3);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        return texts;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        if (mLinked) {
            fillLinked(option1, option2, option3);
        } else {
            mWheel1.setValue(option1);
            mWheel2.setValue(option2);
            mWheel3.setValue(option3);
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(),
                    mWheel3.getValue(), clickView);
        }
    }
}
