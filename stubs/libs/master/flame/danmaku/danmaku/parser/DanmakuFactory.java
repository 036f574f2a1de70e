/* Stand-in for DanmakuFlameMaster's DanmakuFactory (not served): makes new danmakus of a type, and holds the show time. */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    /** How long a danmaku is shown, in ms (scrolling ones times the context's speed factor). */
    public static final long DANMAKU_DURATION = 3800;

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
