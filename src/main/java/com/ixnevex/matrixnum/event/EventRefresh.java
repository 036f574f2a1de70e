package com.ixnevex.matrixnum.event;

/** Posted when the content lists should load again (e.g. after a content was deleted). */
public class EventRefresh {
}
