/* Stand-in for DanmakuFlameMaster's IDanmakus (not served): a collection of danmakus ordered by time. */
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    void clear();

    /** A copy of the items, in time order. */
    List<BaseDanmaku> snapshot();
}
