package com.pelnelix.ventures.tm_qing_news.web;

/**
 * An advert page (/web/fsad/h5.html): the same web screen as H5Activity, with the same extras.
 */
public class AdvertiseH5Activity extends H5Activity {
}
