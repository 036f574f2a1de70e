/*
 * Carries the new language code, which stays null until setLanguage is called.
 * BottomNavigationActivity reacts to this event by recreating itself and does not read the value.
 */
package com.pelnelix.ventures.event;

/**
 * Posted once the display language has been switched and saved; screens reload their texts.
 */
public class TMChangeLanguageCompleteEvent {

    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
