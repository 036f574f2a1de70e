package com.pelnelix.ventures.tm_qing_news.common;

/** Gson helpers of the news module: those of the video module (fromJson answers null on bad text). */
public class JsonUtils extends com.pelbelio.news.mobile.live_xm.util.JsonUtils {
}
