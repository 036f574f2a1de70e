/* Stand-in for the in-house banner module com.xw.banner (not served): the title of one page;
 * type 1 marks an ad, whose tag is shown as a label before the title. */
package com.xw.banner;

public class TitleData {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_AD = 1;

    private final String title;
    private final int type;
    private final String tag;

    public TitleData(String title) {
        this(title, TYPE_NORMAL, null);
    }

    public TitleData(String title, int type, String tag) {
        this.title = title;
        this.type = type;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }
}
