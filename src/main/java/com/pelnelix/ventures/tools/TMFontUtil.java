/*
 * Keeps one shared set of app typography: custom typefaces read from the asset folder, plus fixed
 * colour and text-size values exposed through getters. init loads each typeface at most once per
 * reset. When TMConstant.CURRENT_LANGUAGE is "bo" it tries the "_bo" asset first and otherwise
 * falls back to the plain asset name. setTextStyle applies the loaded typefaces to a TextView and
 * runs init itself if that has not happened yet. init also writes TMConstant.LANGUAGE_BO_SPACE,
 * which setTextStyle reads for Tibetan line spacing, and replaces the static Typeface.MONOSPACE
 * through reflection.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.io.IOException;
import java.lang.reflect.Field;

public class TMFontUtil {

    /**
     * Created by the first getInstance call and reused by every later call, including the one
     * inside isScaleBoTextSize.
     */
    private static TMFontUtil instance;

    private static final String TAG = "TMFontUtil";
    /**
     * These asset names are used both by init and by getTypeFaceGlobalName, so both pick the same
     * file in the same order.
     */
    public static final String TYPE_FACE_GLOBAL_NAME = "Songti.ttc";
    public static final String TYPE_FACE_GLOBAL_BO_NAME = "Songti_bo.ttc";


    /**
     * setTextStyle maps each value one-to-one onto a TMFontStyle; a null value matches no branch,
     * so nothing is applied.
     */
    public enum TMFONT_TEXT_STYLE {
        TM_FONT_GLOBAL,
        TM_FONT_MEDIUM,
        TM_FONT_BOLD
    }


    // 是否初始化完成
    private boolean initComplete = false;

    // 是否开启自定义字体
    private String useTypeface = "1";

    // 色阶 浅色
    private int colorN1 = Color.parseColor("#F6F6F6");
    private int colorN2 = Color.parseColor("#E5E6EB");
    private int colorN3 = Color.parseColor("#BFBFBF");
    // 色阶 次深
    private int colorN4 = Color.parseColor("#8C8C8C");
    // 色阶 深
    private int colorN5 = Color.parseColor("#595959");
    // 色阶 最深
    private int colorN6 = Color.parseColor("#262626");
    // 品牌色
    private int colorB = Color.parseColor("#000000");
    private int colorB1 = Color.parseColor("#000000");

    // 主体文字颜色
    private int mainTextTextColor = Color.parseColor("#262626");
    // 次要文字颜色
    private int secondaryTextTextColor = Color.parseColor("#595959");
    // 辅助文字、占位文字颜色
    private int auxiliaryTextTextColor = Color.parseColor("#8C8C8C");
    // 提示文字颜色
    private int tipsTextColor = Color.parseColor("#BFBFBF");

    /**
     * The T scale runs from 20 down to 10 in steps of 1, except 14 to 12. The named sizes below
     * reuse the same numbers, for example importantTitleTextSize equals sizeT9 at 20.
     */
    private int sizeT9 = 20;
    private int sizeT8 = 18;
    private int sizeT7 = 17;
    private int sizeT6 = 16;
    private int sizeT5 = 15;
    private int sizeT4 = 14;
    private int sizeT3 = 12;
    private int sizeT2 = 11;
    private int sizeT1 = 10;

    // 重要标题
    private int importantTitleTextSize = 20;
    // 标准标题
    private int standardTitleTextSize = 18;
    // 主体文字
    private int mainTextTextSize = 17;
    // 次要文字
    private int secondaryTextTextSize = 16;
    // 正文文字、中文按钮、列表
    private int bodyTextTextSize = 15;
    // 次要正文文字
    private int secondaryBodyTextTextSize = 14;
    // 辅助文字
    private int auxiliaryTextTextSize = 12;
    // 释义文字、表签文字
    private int paraphraseTextTextSize = 11;
    // 提示文字
    private int tipsTextTextSize = 10;


    // 全局定制字体
    private Typeface typeFaceGlobal;
    // 字体
    private Typeface typeFaceMedium;
    // 字体 加粗
    private Typeface typeFaceBold;
    // 藏语字体 本地配置
    private TMBaseConfig tmBaseConfig;

    // false 可以保证正常字体显示行间距一致
    private boolean includeFontPadding = true;

    /**
     * Private, so instances come only from getInstance.
     */
    private TMFontUtil() {

    }

    public static TMFontUtil getInstance() {
        if (instance == null) {
            instance = new TMFontUtil();
        }

        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Passes isResetInit false, so once initComplete is set, later calls to this overload do
        // nothing.
        init(context, false);
    }

    /**
     * 初始化
     */
    public void init(Context context, boolean isResetInit) {
        // Without a reset, a finished init is never repeated, even if CURRENT_LANGUAGE has changed
        // since.
        if (initComplete && !isResetInit) {
            return;
        }

        // Clearing the three typefaces makes the null checks below load them again for the current
        // language. The Tibetan spacing goes back to 9, because only a successful load of the bo
        // global font lowers it to 4.
        if (isResetInit) {
            typeFaceGlobal = null;
            typeFaceMedium = null;
            typeFaceBold = null;
            TMConstant.LANGUAGE_BO_SPACE = 9;
        }

        // Any exception during loading is only logged. initComplete is still set afterwards, so a
        // failed load is not retried unless init is called with isResetInit true.
        try {
            // 加载基础配置
            tmBaseConfig = TMSharedPUtil.getTMBaseConfig(context);

            AssetManager assetManager = context.getAssets();
            // 初始化字体 字体为 Songti.ttc 或 Songti_bo.ttc
            if (typeFaceGlobal == null) {
                // The bo global font also replaces Typeface.MONOSPACE and keeps font padding on.
                // Example: a bo asset present gives useTypeface "2" and LANGUAGE_BO_SPACE 4.
                if (TMConstant.CURRENT_LANGUAGE.equals("bo")) {
                    if (isFileExists(context, TYPE_FACE_GLOBAL_BO_NAME)) {
                        typeFaceGlobal = Typeface.createFromAsset(assetManager, TYPE_FACE_GLOBAL_BO_NAME);
                        setDefaultFont(context, "MONOSPACE", TYPE_FACE_GLOBAL_BO_NAME);
                        TMConstant.LANGUAGE_BO_SPACE = 4;
                        useTypeface = "2";
                        includeFontPadding = true;
                    }
                }
                // Runs when the language is not "bo" or the bo asset is missing. It turns font
                // padding off so normal text keeps even line spacing.
                if (typeFaceGlobal == null) {
                    if (isFileExists(context, TYPE_FACE_GLOBAL_NAME)) {
                        typeFaceGlobal = Typeface.createFromAsset(assetManager, TYPE_FACE_GLOBAL_NAME);
                        setDefaultFont(context, "MONOSPACE", TYPE_FACE_GLOBAL_NAME);
                        useTypeface = "2";
                        includeFontPadding = false;
                    }
                }

            }
            // 初始化字体 SongtiMedium.ttc 或 SongtiMedium_bo.ttc
            if (typeFaceMedium == null) {
                // The medium font uses the same bo-first, plain-second order but changes neither
                // useTypeface nor padding. Loading it alone does not enable custom fonts.
                if (TMConstant.CURRENT_LANGUAGE.equals("bo")) {
                    if (isFileExists(context, "SongtiMedium_bo.ttc")) {
                        typeFaceMedium = Typeface.createFromAsset(assetManager, "SongtiMedium_bo.ttc");
                    }
                }
                if (typeFaceMedium == null) {
                    if (isFileExists(context, "SongtiMedium.ttc")) {
                        typeFaceMedium = Typeface.createFromAsset(assetManager, "SongtiMedium.ttc");
                    }
                }
            }

            // 初始化字体 TitleFont.ttc 或 TitleFont_bo.ttc
            if (typeFaceBold == null) {
                if (TMConstant.CURRENT_LANGUAGE.equals("bo")) {
                    if (isFileExists(context, "TitleFont_bo.ttc")) {
                        typeFaceBold = Typeface.createFromAsset(assetManager, "TitleFont_bo.ttc");
                    }
                }

                // The bold font follows the same order; if neither asset exists, typeFaceBold
                // stays null and setTextStyle uses a fallback.
                if (typeFaceBold == null) {
                    if (isFileExists(context, "TitleFont.ttc")) {
                        typeFaceBold = Typeface.createFromAsset(assetManager, "TitleFont.ttc");
                    }
                }
            }
        } catch (Exception ex) {
            TMLog.i(TAG, "初始化自定义字体出错");
        }
        // Set even after an exception, which marks the attempt as done.
        initComplete = true;
    }

    /**
     * 设置文字的样式
     */
    public void setTextStyle(Context context, TextView textView, TMFONT_TEXT_STYLE style) {
        // Converts the public enum to TMFontStyle and delegates to the overload below.
        if (style == TMFONT_TEXT_STYLE.TM_FONT_GLOBAL) {
            setTextStyle(context, textView, TMFontStyle.GLOBAL);
        } else if (style == TMFONT_TEXT_STYLE.TM_FONT_MEDIUM) {
            setTextStyle(context, textView, TMFontStyle.MEDIUM);
        } else if (style == TMFONT_TEXT_STYLE.TM_FONT_BOLD) {
            setTextStyle(context, textView, TMFontStyle.BOLD);
        }
    }

    /**
     * 设置文字的样式
     */
    public void setTextStyle(Context context, TextView textView, TMFontStyle fontStyle) {
        try {

            // Spacing is applied before the useTypeface check, so Tibetan text gets it even when
            // no custom font loaded. Example: a value of 4 dip is converted to pixels and added to
            // each line with multiplier 1. Fallback line spacing is disabled only on API 28 and
            // above.
            if (TMConstant.CURRENT_LANGUAGE.equals("bo")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    textView.setFallbackLineSpacing(false);
                }

                textView.setLineSpacing(TMDensity.dipToPx(context, TMConstant.LANGUAGE_BO_SPACE), 1f);
            }

            // The application context is passed, so init does not hold on to the caller's context.
            if (!initComplete) {
                init(context.getApplicationContext());
            }

            // "1" means no global font was loaded, or a caller set it through setUseTypeface; the
            // view keeps its current typeface.
            if (useTypeface.equals("1")) {
                return;
            }

            switch (fontStyle) {
                case GLOBAL:
                    if (typeFaceGlobal != null) {
                        textView.setIncludeFontPadding(includeFontPadding);
                        textView.setTypeface(typeFaceGlobal);
                    }
                    break;
                // Medium falls back to the global font when its own asset was not found.
                case MEDIUM:
                    if (typeFaceMedium != null) {
                        textView.setIncludeFontPadding(includeFontPadding);
                        textView.setTypeface(typeFaceMedium);
                    } else if (typeFaceGlobal != null) {
                        textView.setIncludeFontPadding(includeFontPadding);
                        textView.setTypeface(typeFaceGlobal);
                    }
                    break;
                // Bold tries the bold asset first. Next it uses the global font with fake bold
                // drawn by the Paint, and last the system bold typeface, which leaves the padding
                // setting unchanged.
                case BOLD:
                    if (typeFaceBold != null) {
                        textView.setIncludeFontPadding(includeFontPadding);
                        textView.setTypeface(typeFaceBold);
                    } else if (typeFaceGlobal != null) {
                        textView.setIncludeFontPadding(includeFontPadding);
                        textView.setTypeface(typeFaceGlobal);
                        textView.getPaint().setFakeBoldText(true);
                    } else {
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure while styling one view is logged, and that view keeps whatever was
            // already applied.
            TMLog.i(TAG, "设置自定义字体出错");
        }
    }

    /**
     * Builds a new Typeface from the asset and stores it in the static Typeface field with the
     * given name. Code that reads that field later, such as Typeface.MONOSPACE from init, gets
     * this font.
     */
    public static void setDefaultFont(Context context,
                                      String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        replaceFont(staticTypefaceFieldName, regular);
    }

    private static void replaceFont(String staticTypefaceFieldName,
                                    final Typeface newTypeface) {
        try {
            // The field is looked up by name on Typeface. A missing field or refused access only
            // prints the stack trace, and the field is left unchanged.
            Field staticField = Typeface.class
                    .getDeclaredField(staticTypefaceFieldName);
            staticField.setAccessible(true);
            staticField.set(null, newTypeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断文件是否存在
     */
    private boolean isFileExists(Context context, String file_name) {
        // Only the root of the asset folder is searched, and each call lists it again. A name
        // inside a subfolder is never found.
        AssetManager assetMgr = context.getAssets();
        // Stays empty if list throws, so the method returns false.
        String fileNameArray[] = {};
        try {
            fileNameArray = assetMgr.list("");
            for (String str : fileNameArray) {
                // Only the argument is trimmed; the listed names must match it exactly, including
                // case.
                if (str.equals(file_name.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getUseTypeface() {
        return useTypeface;
    }

    /**
     * Setting "1" makes setTextStyle skip typefaces entirely. Any other value lets the switch
     * apply whatever typefaces are loaded.
     */
    public void setUseTypeface(String useTypeface) {
        this.useTypeface = useTypeface;
    }

    public int getSizeT9() {
        return sizeT9;
    }

    public int getSizeT8() {
        return sizeT8;
    }

    public int getSizeT7() {
        return sizeT7;
    }

    public int getSizeT6() {
        return sizeT6;
    }

    public int getSizeT5() {
        return sizeT5;
    }

    public int getSizeT4() {
        return sizeT4;
    }

    public int getSizeT3() {
        return sizeT3;
    }

    public int getSizeT2() {
        return sizeT2;
    }

    public int getSizeT1() {
        return sizeT1;
    }

    public int getImportantTitleTextSize() {
        return importantTitleTextSize;
    }

    public int getStandardTitleTextSize() {
        return standardTitleTextSize;
    }

    public int getMainTextTextSize() {
        return mainTextTextSize;
    }

    public int getSecondaryTextTextSize() {
        return secondaryTextTextSize;
    }

    public int getBodyTextTextSize() {
        return bodyTextTextSize;
    }

    public int getSecondaryBodyTextTextSize() {
        return secondaryBodyTextTextSize;
    }

    public int getAuxiliaryTextTextSize() {
        return auxiliaryTextTextSize;
    }

    public int getParaphraseTextTextSize() {
        return paraphraseTextTextSize;
    }

    public int getTipsTextTextSize() {
        return tipsTextTextSize;
    }

    public int getMainTextTextColor() {
        return mainTextTextColor;
    }

    public int getSecondaryTextTextColor() {
        return secondaryTextTextColor;
    }

    public int getAuxiliaryTextTextColor() {
        return auxiliaryTextTextColor;
    }

    public int getTipsTextColor() {
        return tipsTextColor;
    }

    public int getColorN1() {
        return colorN1;
    }

    public int getColorN2() {
        return colorN2;
    }

    public int getColorN3() {
        return colorN3;
    }

    public int getColorN4() {
        return colorN4;
    }

    public int getColorN5() {
        return colorN5;
    }

    public int getColorN6() {
        return colorN6;
    }

    public int getColorB() {
        return colorB;
    }

    public int getColorB1() {
        return colorB1;
    }

    /**
     * The typeface setters bypass init. A later init with isResetInit true clears and reloads
     * them.
     */
    public Typeface getTypeFaceGlobal() {
        return typeFaceGlobal;
    }

    public void setTypeFaceGlobal(Typeface typeFaceGlobal) {
        this.typeFaceGlobal = typeFaceGlobal;
    }

    public Typeface getTypeFaceMedium() {
        return typeFaceMedium;
    }

    public void setTypeFaceMedium(Typeface typeFaceMedium) {
        this.typeFaceMedium = typeFaceMedium;
    }

    public Typeface getTypeFaceBold() {
        return typeFaceBold;
    }

    public void setTypeFaceBold(Typeface typeFaceBold) {
        this.typeFaceBold = typeFaceBold;
    }

    /**
     * True by default and after the bo global font loads, false after the plain global font loads.
     */
    public boolean isIncludeFontPadding() {
        return includeFontPadding;
    }

    /**
     * Returns the empty string unless useTypeface is "2". It checks the assets again instead of
     * storing the name chosen by init, using the same bo-first order.
     */
    public String getTypeFaceGlobalName(Context context){
        if (!"2".equals(useTypeface)){
            return "";
        }

        if (TMConstant.CURRENT_LANGUAGE.equals("bo")) {
            if (isFileExists(context, TYPE_FACE_GLOBAL_BO_NAME)) {
                return TYPE_FACE_GLOBAL_BO_NAME;
            }
        }

        if (isFileExists(context, TYPE_FACE_GLOBAL_NAME)) {
            return TYPE_FACE_GLOBAL_NAME;
        }

        return "";
    }

    /**
     * tmBaseConfig is filled only by init, so before init, or with an empty configured name, the
     * result is the empty string.
     */
    public String getTypefaceBoFontName(){
        if (tmBaseConfig == null){
            return "";
        }

        if (TextUtils.isEmpty(tmBaseConfig.getTypefaceBoFontName())){
            return "";
        }

        return tmBaseConfig.getTypefaceBoFontName();
    }

    /**
     * 藏语且使用 Qomolangma-UchenSarchung 字体时需要缩放文字大小
     */
    public boolean isScaleBoTextSize() {
        // True only when the language is "bo" and the configured name is exactly that file name,
        // extension included.
        return isLanguageBo() && getInstance().getTypefaceBoFontName().equals("Qomolangma-UchenSarchung.ttf");
    }

    /**
     * 判断是否是藏语
     */
    public boolean isLanguageBo() {
        // The same "bo" test is repeated inline in init, setTextStyle and getTypeFaceGlobalName.
        return TMConstant.CURRENT_LANGUAGE.equals("bo");
    }

}
