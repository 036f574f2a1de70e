/*
 * Plain constants with no fields; any code that relies on ordinal() or on the order of values()
 * depends on this declaration order.
 */
package com.pelnelix.ventures.share.bean;

/**
 * Entries a share dialog can offer: the social platforms, the poster, copying the link,
 * reporting and saving the poster to the album.
 */
public enum TMSharePlatform {
    Wechat,
    WechatMoments,
    QQ,
    QZone,
    WeiBo,
    Poster,
    Copy,
    GlobalReport,
    Report,
    DownloadPoster
}
