/*
 * Builds a news title from an inflated layout: a title text view plus a "topping" tag drawn at its
 * start, either as a text label or, when IS_ENABLE_NEW_UI is set, as an image. Each constructor
 * reads the styleable attributes first, then init applies them to the children, sets the first
 * text and adds the layout. Public setters store a value and call drawText, which reapplies
 * colour, tag visibility and text. When the tag shows, the title is prefixed with five tabs so the
 * text starts after the overlaid tag.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;

public class NewsTitleTextView extends FrameLayout {

    /**
     * 标题和皮顶间的距离
     */
    private float titleViewSpace;
    /**
     * 字体大小
     */
    private float titleTextSize;
    /**
     * 新闻标题颜色
     */
    private int titleTextColor;
    /**
     * 新闻标题最大行数
     */
    private int titleMaxLines = 1;
    /**
     * 置顶标签
     */
    private TextView stvTopping;
    /**
     * Image form of the topping tag, used in place of stvTopping when
     * TMNewsConstant.IS_ENABLE_NEW_UI is true.
     */
    private ImageView ivTopping;
    /**
     * 新闻标题
     */
    private TMTextView tvNewsTitle;
    /**
     * 展示置顶（true:展示 false:不展示）
     */
    private boolean titleShowTopping = false;
    /**
     * 新闻标题文本内容（默认为空串）
     */
    private CharSequence titleText = "";

    /**
     * These attribute values are applied once, in init.
     */
    private boolean titleIncludeFontPadding;
    private int titleGravity;
    private int titleMaxEms;
    private float titleMaxWidth;
    private int titleTextStyle;
    private int titleLines = 1;
    /**
     * 0 means no ellipsizing; 1 to 4 map to START, MIDDLE, END and MARQUEE.
     */
    private int titleEllipsize = 0;
    /**
     * 置顶宽度
     */
    private int stvToppingWidth = 0;


    /**
     * All constructors call loadAttributes before init, because init reads the fields it fills.
     */
    public NewsTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //1.加载属性
        loadAttributes(context, attrs);
        //2.初始化
        init(context);
    }

    public NewsTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //1.加载属性
        loadAttributes(context, attrs);
        //2.初始化
        init(context);
    }

    public NewsTitleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        //1.加载属性
        loadAttributes(context, attrs);
        //2.初始化
        init(context);
    }

    /**
     * 加载自定义属性
     *
     * @param context
     * @param attrs
     */
    private void loadAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewsTitleTextView);

        titleText = a.getString(R.styleable.NewsTitleTextView_title_text);
        // The default of 2 replaces the field initializer of 1. A lines value of 0 means "not
        // set".
        titleMaxLines = a.getInteger(R.styleable.NewsTitleTextView_title_maxLines, 2);
        titleLines = a.getInteger(R.styleable.NewsTitleTextView_title_lines, 0);
        titleEllipsize = a.getInteger(R.styleable.NewsTitleTextView_title_ellipsize, 0);
        titleTextColor = a.getColor(R.styleable.NewsTitleTextView_title_textColor, Color.parseColor("#000000"));
        titleTextSize = a.getDimension(R.styleable.NewsTitleTextView_title_textSize, TMDensity.spToPx(context, 15));
        titleViewSpace = a.getDimension(R.styleable.NewsTitleTextView_title_viewSpace, TMDensity.dipToPx(context, 8));
        titleShowTopping = a.getBoolean(R.styleable.NewsTitleTextView_title_showTopping, false);
        titleIncludeFontPadding = a.getBoolean(R.styleable.NewsTitleTextView_title_includeFontPadding, true);
        titleGravity = a.getInt(R.styleable.NewsTitleTextView_title_gravity, Gravity.LEFT);
        titleMaxEms = a.getInt(R.styleable.NewsTitleTextView_title_maxEms, 0);
        titleMaxWidth = a.getDimension(R.styleable.NewsTitleTextView_title_maxWidth, 0);
        titleTextStyle = a.getInt(R.styleable.NewsTitleTextView_title_textStyle, 0);

        // A missing or empty title_text shows the class's simple name as placeholder text.
        if (TextUtils.isEmpty(titleText)) {
            titleText = NewsTitleTextView.class.getSimpleName();
        }

        // The title_textSize attribute read above is discarded. The size comes from ConfigUtil and
        // is applied as sp in init.
        titleTextSize = ConfigUtil.getInstance().getListTextSize();
        a.recycle();
    }

    /**
     * 初始化子View
     *
     * @param context
     */
    private void init(Context context) {
        // Inflated with no parent and added with addView later. The cast at the margin step
        // assumes stv_topping's parent in the layout is a FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_news_title, null);
        stvTopping = view.findViewById(R.id.stv_topping);
        ivTopping = view.findViewById(R.id.iv_topping);
        tvNewsTitle = view.findViewById(R.id.tv_news_title);

        // set title textColor
        tvNewsTitle.setTextColor(titleTextColor);

        //set title textSize
        tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);

        //set title max lines
        if (titleMaxLines > 0) {
            tvNewsTitle.setMaxLines(titleMaxLines);
        }

        //set title lines
        if (titleLines > 0) {
            int max = Math.max(titleLines, titleMaxLines);
            tvNewsTitle.setLines(max);
        }

        //set title includeFontPadding
        tvNewsTitle.setIncludeFontPadding(titleIncludeFontPadding);

        //set tag textSize
        float tagSize = (titleTextSize * 0.733333333333f);
        stvTopping.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagSize);

        //set title textGravity
        tvNewsTitle.setGravity(titleGravity);

        //set title maxEms
        if (titleMaxEms > 0) {
            tvNewsTitle.setMaxEms(titleMaxEms);
        }

        //set title maxWidth
        if (titleMaxWidth > 0) {
            tvNewsTitle.setMaxWidth((int) titleMaxWidth);
        }

        //set title textStyle
        TMFontUtil.getInstance().setTextStyle(context, stvTopping, TMFontStyle.GLOBAL);
        TMFontUtil.getInstance().setTextStyle(context, tvNewsTitle, TMFontStyle.GLOBAL);

        //藏文字体时调整置顶标签的边距
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stvTopping.getLayoutParams();
        // With the Tibetan font, the tag gets a 10 dp gap and a 0.5 dp top offset plus extra top
        // padding. Otherwise it gets 8 dp and 2.5 dp.
        if (TMFontUtil.getInstance().isLanguageBo()) {
            lp.rightMargin = TMDensity.dipToPx(context, 10);
            lp.topMargin = TMDensity.dipToPx(context, 0.5f);
            stvTopping.setPadding(0, TMDensity.dipToPx(context, 1.5f), 0, TMDensity.dipToPx(context, 0.5f));
        } else {
            lp.rightMargin = TMDensity.dipToPx(context, 8);
            lp.topMargin = TMDensity.dipToPx(context, 2.5f);
            stvTopping.setPadding(0, 0, 0, TMDensity.dipToPx(context, 0.5f));
        }

        //set title ellipsize
        switch (titleEllipsize) {
            case 1:
                tvNewsTitle.setEllipsize(TextUtils.TruncateAt.START);
                break;

            case 2:
                tvNewsTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;

            case 3:
                tvNewsTitle.setEllipsize(TextUtils.TruncateAt.END);
                break;

            case 4:
                tvNewsTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                break;
        }

        //set title textStyle
        switch (titleTextStyle) {

            // Only style 1 turns on fake bold; 0 and 2 both clear it.
            case 0:
                tvNewsTitle.getPaint().setFakeBoldText(false);
                break;

            case 1:
                tvNewsTitle.getPaint().setFakeBoldText(true);
                break;

            case 2:
                tvNewsTitle.getPaint().setFakeBoldText(false);
                break;

        }

        SpannableString title = new SpannableString(titleText);
        if (titleShowTopping) {

            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                ivTopping.setVisibility(VISIBLE);
            } else {
                //开启展示置顶,set tag visible
                stvTopping.setVisibility(VISIBLE);
            }

            // Five leading tabs reserve room for the tag that overlaps the first line. Unlike
            // drawText, no trailing tabs are added here.
            tvNewsTitle.setText("\t\t\t\t\t" + titleText);
        } else {
            //不展示置顶,set tag gone
            stvTopping.setVisibility(GONE);
            ivTopping.setVisibility(GONE);
            tvNewsTitle.setText(title);
        }


        // add layout
        addView(view);

        stvToppingWidth = TMDensity.dipToPx(context, 30);
        // Runs once: after the first global layout it records the real tag width and then removes
        // itself.
        stvTopping.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                stvToppingWidth = stvTopping.getMeasuredWidth();
                stvTopping.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 设置标题的文本颜色
     */
    public void setTextColor(int color) {
        this.titleTextColor = color;
        drawText();
    }

    /**
     * 是否已读（影响颜色）
     *
     * @param isRead 是否已读
     */
    public void setRead(boolean isRead) {
        // Read titles turn grey (#ADADAD). Every setter that calls drawText resets the colour to
        // titleTextColor, so call setRead after them.
        if (isRead) {
            tvNewsTitle.setTextColor(Color.parseColor("#ADADAD"));
        } else {
            tvNewsTitle.setTextColor(titleTextColor);
        }
    }

    /**
     * 设置文本大小
     */
    public void setTextSize(float size) {
        // When the Tibetan size scaling is on, the size is reduced by 2 sp (17 becomes 15), and
        // that reduced value is stored.
        if (TMFontUtil.getInstance().isScaleBoTextSize()) {
            size = size - 2;
        }
        this.titleTextSize = size;

        tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        drawText();
    }

    /**
     * 控件间距
     */
    public void setViewSpace(float space) {
        this.titleViewSpace = space;
        drawText();
    }

    /**
     * 设置最大行数
     **/
    public void setMaxLines(int maxLines) {
        titleMaxLines = maxLines;

        // The stored maxLines is applied directly; drawText only rewrites the text.
        tvNewsTitle.setMaxLines(maxLines);
        drawText();
    }

    public void setShowTopping(boolean showTopping) {
        this.titleShowTopping = showTopping;
        drawText();
    }

    /**
     * 设置内容
     *
     * @param text
     */
    public void setText(String text) {
        titleText = text;
        drawText();
    }

    public void setText(CharSequence text) {
        titleText = text;
        drawText();
    }

    /**
     * 标题的行高
     *
     * @return
     */
    public int getLineHeight() {
        // Delegates to the inner title view, so the value reflects its current text size and font.
        return tvNewsTitle.getLineHeight();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 重绘Title的字体情况
     */
    private void drawText() {
        // A null or empty title is normalised to "" before padding, so only the tab padding
        // remains.
        if (TextUtils.isEmpty(titleText)) {
            titleText = "";
        }

        // set title textColor
        tvNewsTitle.setTextColor(titleTextColor);

        if (titleShowTopping) {

            // With the new UI only the image tag is made visible; stvTopping keeps its current
            // visibility.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                ivTopping.setVisibility(VISIBLE);
            } else {
                //开启展示置顶,set tag visible
                stvTopping.setVisibility(VISIBLE);
            }

            // Leading tabs make room for the tag, and two trailing tabs pad the end.
            tvNewsTitle.setText(TextUtils.concat("\t\t\t\t\t", titleText, "\t\t"));
        } else {
            // The two trailing tabs are appended even without the tag, so both branches end the
            // same way.
            SpannableString title = new SpannableString(TextUtils.concat(titleText, "\t\t"));

            //不展示置顶,set tag gone
            ivTopping.setVisibility(GONE);
            stvTopping.setVisibility(GONE);
            tvNewsTitle.setText(title);
        }
    }
}
