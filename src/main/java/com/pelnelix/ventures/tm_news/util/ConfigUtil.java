/*
 * Keeps one process-wide instance that turns a stored JSON configuration into display settings for
 * the news lists. initTopLevelConfig has to run before the getters can see server values: it reads
 * the saved config string once, parses it into TopLevelConfig, and builds the image style list
 * that getImgStyle falls back on. The config getters return fixed defaults when the config or a
 * field is missing, and three of them are overridden outright by the new-UI flag. The thumbnail
 * helpers chain together: getThumbnailUrl parses a JSON array and picks one URL, then
 * formatThumbnailUrl completes that URL and appends an image style query.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.bean.v3.ImgSettingBean;
import com.pelnelix.ventures.tm_news.bean.v3.config.TopLevelConfig;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tools.TMPictureCompressionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigUtil {

    /**
     * Created lazily by getInstance on its first call and reused afterwards; the private
     * constructor stops any other instance from being made.
     */
    private static ConfigUtil instance;
    private TopLevelConfig topLevelConfig;
    /**
     * Filled only by initImageStyleList, with four style_key=value entries in the order one to
     * four, or left empty. Entries are appended and never removed.
     */
    private final List<String> imageStyleList = new ArrayList<>();
    public HashMap<String, String> searchTabTitleMap = new HashMap<>();
    /**
     * These two flags change only through their setters and are never derived from topLevelConfig.
     */
    private boolean showTagGlobal = false;
    private boolean showGreenBar = false;
    /**
     * 主题色
     */
    private String themeColor = "#b29CB680";

    private ConfigUtil() {
    }

    public static ConfigUtil getInstance() {
        if (instance == null) {
            instance = new ConfigUtil();
        }
        return instance;
    }


    /**
     * 是否显示绿条
     */
    public boolean isShowGreenBar() {
        return showGreenBar;
    }

    public void setShowGreenBar(boolean showGreenBar) {
        this.showGreenBar = showGreenBar;
    }

    public void initTopLevelConfig(Context context) {
        // The null guard means a loaded config is parsed only once. If the stored string is blank,
        // the field stays null and a later call tries again.
        if (null == topLevelConfig) {
            String config = SPUtil.getConfig(context, "config");
            if (!TextUtils.isEmpty(config)) {
                // The style list is built right after parsing because getImgStyle's fallback
                // depends on it. setTopLevelConfig skips this step, so setting a config directly
                // leaves the list as it was.
                this.topLevelConfig = GsonUtil.gson.fromJson(config, TopLevelConfig.class);
                initImageStyleList();
            }
        }
    }

    private void initImageStyleList() {

        try {
            if (null == topLevelConfig) {
                return;
            }

            String imgSetting = topLevelConfig.getImgSetting();

            if (TextUtils.isEmpty(imgSetting)) {
                return;
            }

            ImgSettingBean imgSettingBean = GsonUtil.gson.fromJson(imgSetting, ImgSettingBean.class);

            if (null == imgSettingBean) {
                return;
            }

            // Crop styles are used only when enable_cut is exactly 2; any other value leaves the
            // list empty.
            if (2 != imgSettingBean.getEnable_cut()) {
                return;
            }

            String img_cloud_type = imgSettingBean.getImg_cloud_type();

            if (TextUtils.isEmpty(img_cloud_type)) {
                return;
            }
            // Only the "aliyun" cloud type produces entries. Each entry is the shared style_key
            // joined to one style value, e.g. key k with style_one s gives "k=s" at index 0.
            if ("aliyun".equals(img_cloud_type)) {
                String style_key = imgSettingBean.getStyle_key();
                imageStyleList.add(style_key + "=" + imgSettingBean.getStyle_one());
                imageStyleList.add(style_key + "=" + imgSettingBean.getStyle_two());
                imageStyleList.add(style_key + "=" + imgSettingBean.getStyle_three());
                imageStyleList.add(style_key + "=" + imgSettingBean.getStyle_four());
            }

        } catch (Exception e) {
        }


    }


    public TopLevelConfig getTopLevelConfig() {
        return topLevelConfig;
    }

    public void setTopLevelConfig(TopLevelConfig topLevelConfig) {
        this.topLevelConfig = topLevelConfig;
    }


    /**
     * 获得封面图圆角
     * <p>
     * 1：圆角，2：直角
     */
    public int getRoundedCover() {
        // The mapping is inverted: a config value of 0 yields 1 (rounded), and any other value
        // yields 2. A missing config also yields 2.
        boolean isRoundedCover = false;
        if (topLevelConfig != null) {
            isRoundedCover = (topLevelConfig.getRoundedCover() == 0);
        }
        return isRoundedCover ? 1 : 2;
    }

    public int getReportListEnter() {
        // Falls back to 1 when no config has been loaded.
        if (topLevelConfig != null) {
            return topLevelConfig.getReportListEnter();
        } else {
            return 1;
        }
    }


    /**
     * 是否通过标识来显示语音播放按钮，默认都不显示
     *
     * @param voiceShowButton 要检查的标识位
     * @return true 显示播放按钮
     */
    public boolean showVoiceButton(int voiceShowButton) {
        boolean isFlag = false;
        if (topLevelConfig != null) {
            // Bitwise test: the button shows when the flag shares any bit with the config mask.
            // For example, flag 2 against mask 6 gives 2 and shows, while flag 1 against mask 6
            // gives 0 and hides.
            if ((voiceShowButton & topLevelConfig.getVoiceShowButton()) > 0) {
                isFlag = true;
            }
        }
        return isFlag;
    }

    /**
     * 返回格式化后的图片样式
     */
    public String getImgStyle() {
        // Index 0 maps to compression style 2 in the overload below.
        return getImgStyle(0);
    }

    /**
     * 返回格式化后的图片样式
     */
    public String getImgStyle(int index) {
        //将下标转换为图片压缩工具的样式类型
        String imageSuffix;
        // Indices 99, 0, 1, 2 and 3 map to compression styles 1, 2, 3, 4 and 6. Any other index
        // gets no suffix and goes straight to the list fallback.
        if (index == 99) {
            imageSuffix = TMPictureCompressionUtils.getInstance().getImageSuffix(1);
        } else if (index == 0) {
            imageSuffix = TMPictureCompressionUtils.getInstance().getImageSuffix(2);
        } else if (index == 1) {
            imageSuffix = TMPictureCompressionUtils.getInstance().getImageSuffix(3);
        } else if (index == 2) {
            imageSuffix = TMPictureCompressionUtils.getInstance().getImageSuffix(4);
        } else if (index == 3) {
            imageSuffix = TMPictureCompressionUtils.getInstance().getImageSuffix(6);
        } else {
            imageSuffix = "";
        }

        // A non-empty suffix from the compression utility wins over the configured style list.
        if (!TextUtils.isEmpty(imageSuffix)) {
            return imageSuffix;
        }

        // Out-of-range indices are clamped: 99 takes the first entry and any other index takes the
        // last, so with four entries index 5 returns entry 3. With an empty list, every lookup
        // here throws, and formatThumbnailUrl's catch turns that into an unstyled URL.
        if (index >= imageStyleList.size()) {
            if (index == 99) {
                return imageStyleList.get(0);
            }
            return imageStyleList.get(imageStyleList.size() - 1);
        }

        return imageStyleList.get(index);
    }


    /**
     * 根据索引返回图片，将图片格式化
     */
    public String getThumbnailUrl(String thumbnail, int index) {

        // Uses image style index 0.
        return getThumbnailUrl(thumbnail, index, 0);

    }

    /**
     * 解析图片地址数组，取出对应下标的图片并格式化
     */
    public String getThumbnailUrl(String thumbnail, int index, int imageStyleIndex) {

        try {
            // The TypeToken keeps the generic element type so Gson yields a List of String. A null
            // input makes fromJson return null and a non-array input makes it throw; both cases
            // end in the catch and return an empty string.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> thumbnails = GsonUtil.gson.fromJson(thumbnail, type);
            // An index past the end of the array returns an empty string instead of failing.
            if (thumbnails.size() > index) {
                return formatThumbnailUrl(thumbnails.get(index), imageStyleIndex);
            }

        } catch (Exception e) {

        }


        return "";
    }

    /**
     * 根据图片的格式转化图片
     */
    public String formatThumbnailUrl(String thumbnailUrl, int imageStyleIndex) {

        if (TextUtils.isEmpty(thumbnailUrl)) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder(thumbnailUrl);

        try {


            // Relative paths get the server base URL prepended before any other check, so the
            // later tests see the full URL.
            if (!stringBuilder.toString().startsWith("http")) {
                //拼接一下头部
                stringBuilder.insert(0, TMServerConfig.BASE_URL);

            }

            //判断是否为gif,若为gif则直接显示
            if (stringBuilder.toString().toLowerCase().endsWith("gif")) {
                // The check is case-insensitive and looks only at the end of the URL, so GIFs
                // never get a style appended.
                return stringBuilder.toString();
            }

            String imgStyle = getImgStyle(imageStyleIndex);
            if (TextUtils.isEmpty(imgStyle)) {
                return stringBuilder.toString();
            }

            //判断是否已经拼接有
            //格式化后图片格式为 style_key=style_one
            if (imgStyle.contains("=")) {
                // The key is the text before the first '='. If it appears anywhere in the URL, the
                // URL counts as already styled and no second style is appended.
                String key = imgStyle.split("=")[0];
                if (stringBuilder.toString().contains(key)) {
                    return stringBuilder.toString();
                }
            }


            // Chooses ? or & depending on whether a query already exists, e.g. a.jpg becomes
            // a.jpg?k=v, while a.jpg?w=1 becomes a.jpg?w=1&k=v.
            if (!stringBuilder.toString().contains("?")) {
                stringBuilder.append("?");
            } else {
                stringBuilder.append("&");
            }

            stringBuilder.append(imgStyle);


        } catch (Exception e) {

        }


        // After an exception, whatever the builder holds so far is returned, which can be the
        // completed URL without a style.
        return stringBuilder.toString();
    }

    public float getListTextSize() {
        // With the new UI enabled, the configured font style is ignored completely.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            return TMNewsConstant.DEFAULT_TITLE_TEXT_SIZE;
        }
        if (topLevelConfig == null || TextUtils.isEmpty(topLevelConfig.getFontStyle())) {
            return TMNewsConstant.DEFAULT_TITLE_TEXT_SIZE;
        }

        try {
            // fontStyle is itself a JSON string. A missing title_size key makes get return null,
            // and the resulting exception falls through to the default.
            JsonObject jsonObject = GsonUtil.gson.fromJson(topLevelConfig.getFontStyle(), JsonObject.class);
            if (null == jsonObject) {
                return TMNewsConstant.DEFAULT_TITLE_TEXT_SIZE;
            }
            //标题大小
            return Float.parseFloat(jsonObject.get("title_size").getAsString());
        } catch (Exception e) {

        }

        return TMNewsConstant.DEFAULT_TITLE_TEXT_SIZE;
    }

    /**
     * 获得块级间隔
     */
    public int getPlateInterval() {
        int plate = TMNewsConstant.DEFAULT_PLATE_INTERVAL;

        // The configured plate spacing replaces the default only when it is positive; zero or a
        // negative value keeps the default.
        if (topLevelConfig != null && topLevelConfig.getInnerPadding() != null
                && topLevelConfig.getInnerPaddingBean().getPlate() > 0) {
            plate = topLevelConfig.getInnerPaddingBean().getPlate();
        }


        return plate;
    }


    /**
     * 获得列表部分间距
     */
    public int getListInterval() {
        // Unlike getListTextSize, this ignores the new-UI flag and reads list_interval from the
        // same fontStyle JSON, with the same fallback when the key is missing or not numeric.
        if (topLevelConfig == null || TextUtils.isEmpty(topLevelConfig.getFontStyle())) {
            return TMNewsConstant.DEFAULT_LIST_INTERVAL;
        }

        try {
            JsonObject jsonObject = GsonUtil.gson.fromJson(topLevelConfig.getFontStyle(), JsonObject.class);
            if (null == jsonObject) {
                return TMNewsConstant.DEFAULT_LIST_INTERVAL;
            }
            //列表间距
            return Integer.parseInt(jsonObject.get("list_interval").getAsString());
        } catch (Exception e) {

        }

        return TMNewsConstant.DEFAULT_LIST_INTERVAL;
    }

    /**
     * 获得页面头部的间距
     */
    public int getPageInterval() {
        int page = TMNewsConstant.DEFAULT_PAGE_INTERVAL;

        // As with plate spacing, only a positive configured value overrides the default.
        if (topLevelConfig != null && topLevelConfig.getInnerPadding() != null
                && topLevelConfig.getInnerPaddingBean().getPage() > 0) {
            page = topLevelConfig.getInnerPaddingBean().getPage();
        }

        return page;
    }


    /**
     * 获得没有选中的颜色
     */
    public int getTabNoSelectColor() {

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            // With the new UI enabled, a fixed colour is used regardless of the config.
            return Color.parseColor("#0B0B2F");
        }

        if (topLevelConfig != null && topLevelConfig.getParentPlateStyleBean() != null
                && !TextUtils.isEmpty(topLevelConfig.getParentPlateStyleBean().getNoSelectColor())) {
            // Color.parseColor throws IllegalArgumentException for a malformed configured string,
            // and nothing here catches it.
            return Color.parseColor(topLevelConfig.getParentPlateStyleBean().getNoSelectColor());
        } else {
            return Color.parseColor("#8C8C8C");
        }
    }

    /**
     * 获得选中的颜色
     */
    public int getTabSelectColor() {

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            // With the new UI enabled, the selected colour always comes from the shared theme
            // colour.
            return TMNewsColorUtil.getInstance().getThemeColor();
        }

        if (topLevelConfig != null && topLevelConfig.getParentPlateStyleBean() != null
                && !TextUtils.isEmpty(topLevelConfig.getParentPlateStyleBean().getSelectColor())) {
            return Color.parseColor(topLevelConfig.getParentPlateStyleBean().getSelectColor());
        } else {
            return TMNewsColorUtil.getInstance().getThemeColor();
        }
    }


    /**
     * 获得背景图的url
     */
    public String getTabBgImg() {

        // Returns an empty string when the config or the background image field is missing or
        // blank.
        if (topLevelConfig != null && topLevelConfig.getParentPlateStyleBean() != null
                && !TextUtils.isEmpty(topLevelConfig.getParentPlateStyleBean().getBgImg())) {
            return topLevelConfig.getParentPlateStyleBean().getBgImg();
        }
        return "";
    }

    /**
     * 获得分享默认url
     */
    public String getDefaultShareImg() {
        String img_url = "";
        if (topLevelConfig != null && !TextUtils.isEmpty(topLevelConfig.getDefaultShareImg())) {
            img_url = topLevelConfig.getDefaultShareImg();
        }

        return img_url;
    }

    public boolean isShowTagGlobal() {
        return showTagGlobal;
    }

    public void setShowTagGlobal(boolean showTagGlobal) {
        this.showTagGlobal = showTagGlobal;
    }

    /**
     * 用户改变主题色，ARGB格式
     */
    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }
}
