package com.pelnelix.ventures.tm_news.model;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the comment detail screen (CommentDetailV2Activity); the screen keeps its state in
 * its own fields.
 */
public class CommentDetailV2ViewModel extends ViewModel {
}
