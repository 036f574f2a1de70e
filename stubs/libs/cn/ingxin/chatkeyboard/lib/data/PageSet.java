/* Stand-in for the ingxin chat keyboard (not served): one tab of the emoticon panel. */
package cn.ingxin.chatkeyboard.lib.data;

import cn.ingxin.emoticons.emoticons.Emoticon;

import java.util.ArrayList;
import java.util.List;

public class PageSet {

    private final int column;
    private final List<Emoticon> emoticons;
    private final int icon;

    PageSet(Builder builder) {
        column = builder.column;
        emoticons = builder.emoticons;
        icon = builder.icon;
    }

    public int getColumn() {
        return column;
    }

    public List<Emoticon> getEmoticons() {
        return emoticons;
    }

    /** Drawable resource of the tab, 0 for none. */
    public int getIcon() {
        return icon;
    }

    public static class Builder {
        int column = 7;
        List<Emoticon> emoticons = new ArrayList<>();
        int icon;

        public Builder setColumn(int column) {
            this.column = column;
            return this;
        }

        public Builder setEmoticons(List<Emoticon> emoticons) {
            this.emoticons = emoticons != null ? emoticons : new ArrayList<Emoticon>();
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public PageSet build() {
            return new PageSet(this);
        }
    }
}
