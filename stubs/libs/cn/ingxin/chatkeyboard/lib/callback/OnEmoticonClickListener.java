/* Stand-in for the ingxin chat keyboard (not served): emoticon panel callbacks. */
package cn.ingxin.chatkeyboard.lib.callback;

import cn.ingxin.emoticons.emoticons.Emoticon;

public interface OnEmoticonClickListener {

    /** An emoticon was tapped: its position in the page set, and the page set's index. */
    void onEmoticonClick(Emoticon emoticon, int position, int pageNumber);

    /** A key without emoticon was tapped, e.g. "DELETE_OPERATION". */
    void onOperation(String key);
}
