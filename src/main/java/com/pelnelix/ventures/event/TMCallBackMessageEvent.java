/*
 * Plain public fields with no initial values: the strings are null and result is 0, which reads as
 * success unless the sender sets it.
 */
package com.pelnelix.ventures.event;

/**
 * Result of a native screen opened from a web page, handed back to the page that asked for it:
 * the action the page called, result 0 on success, and a message.
 */
public class TMCallBackMessageEvent {

    public String action;
    public int result;
    public String message;
}
