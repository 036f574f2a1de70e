/* Stand-in for the ingxin chat keyboard (not served): an emoticon panel built into the given
 * container (a grid per page set, a tab bar and a delete key), switched with the soft keyboard.
 * States: KB_STATE_NONE (100) nothing shown, KB_STATE_PANEL (101) panel shown, KB_STATE_SOFT
 * (102) soft keyboard shown. */
package cn.ingxin.chatkeyboard.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ingxin.chatkeyboard.lib.callback.OnEmoticonClickListener;
import cn.ingxin.chatkeyboard.lib.data.PageSet;
import cn.ingxin.emoticons.emoticons.Emoticon;

import java.util.ArrayList;
import java.util.List;

public class Kb {

    public static final int KB_STATE_NONE = 100;
    public static final int KB_STATE_PANEL = 101;
    public static final int KB_STATE_SOFT = 102;
    public static final String DELETE_OPERATION = "DELETE_OPERATION";

    private final Context mContext;
    private final ViewGroup mContainer;
    private final List<PageSet> mPageSets;
    private final OnEmoticonClickListener mListener;
    private final InputMethodManager mImm;
    private GridView mGrid;
    private int mState = KB_STATE_NONE;
    private boolean mSoftVisible;

    Kb(Builder builder) {
        mContext = builder.context;
        mContainer = builder.container;
        mPageSets = builder.pageSets;
        mListener = builder.listener;
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mContainer != null) {
            mContainer.addView(buildPanel(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mContainer.setVisibility(View.GONE);
        }
        watchSoftKeyboard();
    }

    public int getKbState() {
        return mState;
    }

    /** Hides the soft keyboard and shows the emoticon panel. */
    public void showKb() {
        hideSoftInput();
        if (mContainer != null) {
            mContainer.setVisibility(View.VISIBLE);
        }
        mState = KB_STATE_PANEL;
    }

    public void hideKb() {
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        if (mState == KB_STATE_PANEL) {
            mState = KB_STATE_NONE;
        }
    }

    /** Hides the panel, focuses editText and shows the soft keyboard for it. */
    public void openSoftKeyboard(EditText editText) {
        hideKb();
        editText.requestFocus();
        mImm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        mState = KB_STATE_SOFT;
    }

    public void closeSoftKeyboard() {
        hideSoftInput();
        if (mState == KB_STATE_SOFT) {
            mState = KB_STATE_NONE;
        }
    }

    /** Closes the panel if it is open; returns whether back was consumed. */
    public boolean onBackPressed() {
        if (mContainer != null && mContainer.getVisibility() == View.VISIBLE) {
            hideKb();
            return true;
        }
        return false;
    }

    private void hideSoftInput() {
        View focus = mContext instanceof Activity ? ((Activity) mContext).getCurrentFocus() : null;
        View anchor = focus != null ? focus : mContainer;
        if (anchor != null) {
            mImm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
        }
    }

    /** Follows soft keyboard changes the user makes, e.g. by tapping the input field. */
    private void watchSoftKeyboard() {
        if (!(mContext instanceof Activity)) {
            return;
        }
        final View decor = ((Activity) mContext).getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                decor.getWindowVisibleDisplayFrame(frame);
                int height = decor.getRootView().getHeight();
                boolean soft = height > 0 && height - frame.bottom > height / 4;
                if (soft && !mSoftVisible) {
                    if (mContainer != null) {
                        mContainer.setVisibility(View.GONE);
                    }
                    mState = KB_STATE_SOFT;
                } else if (!soft && mSoftVisible && mState == KB_STATE_SOFT) {
                    mState = KB_STATE_NONE;
                }
                mSoftVisible = soft;
            }
        });
    }

    private View buildPanel() {
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(mContext);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFF5F5F5);

        mGrid = new GridView(mContext);
        mGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        panel.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));

        LinearLayout tabs = new LinearLayout(mContext);
        tabs.setGravity(Gravity.CENTER_VERTICAL);
        tabs.setBackgroundColor(Color.WHITE);
        int tabSize = (int) (44 * density);
        for (int i = 0; i < mPageSets.size(); i++) {
            final int page = i;
            ImageView tab = new ImageView(mContext);
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int pad = (int) (8 * density);
            tab.setPadding(pad, pad, pad, pad);
            if (mPageSets.get(i).getIcon() != 0) {
                tab.setImageResource(mPageSets.get(i).getIcon());
            }
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(page);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(tabSize, tabSize));
        }
        View spacer = new View(mContext);
        tabs.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
        TextView delete = new TextView(mContext);
        delete.setText("\u232B");
        delete.setTextSize(22);
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOperation(DELETE_OPERATION);
                }
            }
        });
        tabs.addView(delete, new LinearLayout.LayoutParams(tabSize, tabSize));
        panel.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabSize));

        if (!mPageSets.isEmpty()) {
            showPage(0);
        }
        return panel;
    }

    private void showPage(final int page) {
        final PageSet pageSet = mPageSets.get(page);
        final float density = mContext.getResources().getDisplayMetrics().density;
        mGrid.setNumColumns(Math.max(pageSet.getColumn(), 1));
        mGrid.setAdapter(new ArrayAdapter<Emoticon>(mContext, 0, pageSet.getEmoticons()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setMinHeight((int) (44 * density));
                cell.setText(getItem(position).getText());
                return cell;
            }
        });
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onEmoticonClick(pageSet.getEmoticons().get(position), position, page);
                }
            }
        });
    }

    public static class Builder {
        final Context context;
        final List<PageSet> pageSets = new ArrayList<>();
        OnEmoticonClickListener listener;
        ViewGroup container;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addPageSet(PageSet pageSet) {
            pageSets.add(pageSet);
            return this;
        }

        public Builder setOnEmoticonClickListener(OnEmoticonClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** The view group the emoticon panel is put in; it is shown and hidden with the panel. */
        public Builder with(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Kb build() {
            return new Kb(this);
        }
    }
}
