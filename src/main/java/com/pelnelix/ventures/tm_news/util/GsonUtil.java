package com.pelnelix.ventures.tm_news.util;

/**
 * The news module's name for the app's shared Gson (GsonUtil.gson).
 */
public class GsonUtil extends com.pelnelix.ventures.tools.GsonUtil {
}
