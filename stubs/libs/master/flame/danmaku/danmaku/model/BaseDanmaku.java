/* Stand-in for DanmakuFlameMaster's BaseDanmaku (not served): one danmaku (bullet comment): its text, style, type and the time in ms it appears at. */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;
    /** Stays centred at the top. */
    public static final int TYPE_FIX_TOP = 5;

    public CharSequence text;
    public int textColor;
    /** Outline colour; 0 draws no outline. */
    public int textShadowColor;
    public float textSize;
    public int padding;
    /** Measured size in px, set when the danmaku is first drawn. */
    public float paintWidth;
    public float paintHeight;
    /** Drawing data kept by the cache stuffer. */
    public Object obj;

    private final int type;
    private long time;

    /**
     * Built directly with its type here, whereas in the library BaseDanmaku is abstract and each
     * type is its own subclass made through a factory.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
