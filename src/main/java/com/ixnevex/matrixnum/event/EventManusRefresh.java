package com.ixnevex.matrixnum.event;

/** Posted after an article was edited: the manuscript lists should load again. */
public class EventManusRefresh {
}
