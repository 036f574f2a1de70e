/* Stand-in for the ingxin emoticon library (not served): one emoticon, a text code such as
 * "[微笑]" that is stored in messages, and the emoji text it is shown as. */
package cn.ingxin.emoticons.emoticons;

public class Emoticon {

    private final String code;
    private final String text;

    public Emoticon(String code, String text) {
        this.code = code;
        this.text = text;
    }

    /** The token written into the text, e.g. "[微笑]". */
    public String getCode() {
        return code;
    }

    /** What the token is shown as, an emoji. */
    public String getText() {
        return text;
    }
}
