package com.pelnelix.ventures.event;

/**
 * Asks the host to let the user change the display language.
 */
public class TMChangeLanguageEvent {
}
