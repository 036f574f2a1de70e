/*
 * Shares one unread-message count and turns counts into badge text.
 */
package com.pelnelix.ventures.usercenter.utils;

/**
 * The member's count of unread messages, shown as a badge on the messages entry.
 */
public class MessageUtil {

    private static final MessageUtil INSTANCE = new MessageUtil();

    public int messageNum = 0;

    private MessageUtil() {
    }

    public static MessageUtil getInstance() {
        return INSTANCE;
    }

    /** The badge text: the number, "99+" above 99. */
    public String getShowNum(int num) {
        // For example, 99 gives "99" and 100 gives "99+"; negative counts pass through unchanged.
        return num > 99 ? "99+" : String.valueOf(num);
    }
}
