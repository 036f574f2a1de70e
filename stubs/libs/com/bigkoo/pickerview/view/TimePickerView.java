/* Stand-in for Android-PickerView 4.1.x (not served): wheels for year, month, day (and hour, minute,
 * second if the type asks for them) within the range set on the builder; the picked date goes to
 * OnTimeSelectListener. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private final NumberPicker mHour;
    private final NumberPicker mMinute;
    private final NumberPicker mSecond;
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mStart = pickerOptions.startDate != null ? (Calendar) pickerOptions.startDate.clone() : calendar(1900, 0, 1);
        mEnd = pickerOptions.endDate != null ? (Calendar) pickerOptions.endDate.clone() : calendar(2100, 11, 31);
        mYear = addWheel();
        mMonth = addWheel();
        mDay = addWheel();
        mHour = addWheel();
        mMinute = addWheel();
        mSecond = addWheel();
        NumberPicker[] wheels = {mYear, mMonth, mDay, mHour, mMinute, mSecond};
        boolean[] type = pickerOptions.type;
        for (int i = 0; i < wheels.length; i++) {
            boolean shown = type == null ? i < 3 : i < type.length && type[i];
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        setWheelRange(mHour, 0, 23);
        setWheelRange(mMinute, 0, 59);
        setWheelRange(mSecond, 0, 59);
        NumberPicker.OnValueChangeListener update = (picker, oldVal, newVal) -> updateRanges();
        mYear.setOnValueChangedListener(update);
        mMonth.setOnValueChangedListener(update);
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** Shows the given date, kept inside the range. */
    public void setDate(Calendar date) {
        Calendar value = date.before(mStart) ? mStart : date.after(mEnd) ? mEnd : date;
        setWheelRange(mYear, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR));
        mYear.setValue(value.get(Calendar.YEAR));
        updateRanges();
        mMonth.setValue(value.get(Calendar.MONTH) + 1);
        updateRanges();
        mDay.setValue(value.get(Calendar.DAY_OF_MONTH));
        mHour.setValue(value.get(Calendar.HOUR_OF_DAY));
        mMinute.setValue(value.get(Calendar.MINUTE));
        mSecond.setValue(value.get(Calendar.SECOND));
    }

    /** Limits the month and day wheels to the range and to the length of the month. */
    private void updateRanges() {
        int year = mYear.getValue();
        int startYear = mStart.get(Calendar.YEAR);
        int endYear = mEnd.get(Calendar.YEAR);
        int month = mMonth.getValue();
        int day = mDay.getValue();
        int minMonth = year == startYear ? mStart.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endYear ? mEnd.get(Calendar.MONTH) + 1 : 12;
        setWheelRange(mMonth, minMonth, maxMonth);
        mMonth.setValue(Math.max(minMonth, Math.min(month, maxMonth)));
        month = mMonth.getValue();
        int daysInMonth = calendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        int minDay = year == startYear && month == mStart.get(Calendar.MONTH) + 1 ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == endYear && month == mEnd.get(Calendar.MONTH) + 1
                ? Math.min(mEnd.get(Calendar.DAY_OF_MONTH), daysInMonth) : daysInMonth;
        setWheelRange(mDay, minDay, maxDay);
        mDay.setValue(Math.max(minDay, Math.min(day, maxDay)));
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(),
                mHour.getValue(), mMinute.getValue(), mSecond.getValue());
        Date date = calendar.getTime();
        mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
    }
}
