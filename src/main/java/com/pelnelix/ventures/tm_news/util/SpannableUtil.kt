/*
 * Builds a SpannableStringBuilder over the given text and colors each case-insensitive, literal
 * match of the keyword with a ForegroundColorSpan, or each of its single characters when isCut is
 * set. The string overload parses the color and then delegates to the Int version. Any exception
 * inside the matching loop is logged, and the builder is still returned with whatever spans were
 * already set.
 */
package com.pelnelix.ventures.tm_news.util

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.pelnelix.ventures.log.TMLog
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

object SpannableUtil {

    /**
     * Color.parseColor runs before the try block, so a color string it cannot parse throws to the
     * caller instead of being logged.
     */
    fun stringToHighLight(text: String, keyWord: String, color: String, isCut: Boolean = false) =
        stringToHighLight(text, keyWord, Color.parseColor(color), isCut)

    /**
     * @param text 搜索的这个内容
     * @param keyWord 搜索词
     * @param color 高亮颜色
     * @param isCut 是否把搜索词拆成单个字符分别高亮
     */
    fun stringToHighLight(
        text: String,
        keyWord: String,
        color: Int,
        isCut: Boolean = false
    ): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder(text)
        try {
            var keyword: ArrayList<String?>? = null
            // With isCut, "ab" becomes ["a", "b"] and each letter is colored wherever it occurs,
            // so an empty keyWord gives an empty list and no spans.
            if (isCut) {
                keyword = ArrayList<String?>()
                val length = keyWord.length
                for (i in 0 until length) {
                    val key: String? = keyWord.substring(i, i + 1)
                    keyword.add(key)
                }
            } else {
                keyword = arrayListOf(keyWord)
            }
            val i = keyword.indices.iterator()

            while (i.hasNext()) {
                val index = i.next()
                val important: String? = keyword.get(index)
                // Pattern.quote makes regex symbols in the keyword match literally, and (?i) lets
                // "News" also color "news".
                val p: Pattern = Pattern.compile("(?i)" + Pattern.quote(important!!))
                val m: Matcher = p.matcher(text)
                // Matches come from the original text, which has the same characters as the
                // builder, so the offsets line up. Matches of one keyword never overlap, but spans
                // from different characters can.
                while (m.find()) {
                    val start: Int = m.start()
                    val end: Int = m.end()
                    spanBuilder.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } catch (e: Exception) {
            // On failure the caller still gets a usable builder, possibly with only some matches
            // colored.
            TMLog.d("tag", "stringToHighLight-Error-------->$e")
        }
        return spanBuilder
    }

}
