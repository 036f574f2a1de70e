/*
 * Callback contract that a hosted fragment uses to ask its host activity to hide the host's title
 * bar.
 */
package com.pelnelix.ventures.tools.change_activity;

/**
 * Implemented by an activity that hosts a fragment under its own title bar; a fragment that
 * brings its own header asks the host to hide the host's title.
 */
public interface TitleChange {

    void hideTitle();
}
