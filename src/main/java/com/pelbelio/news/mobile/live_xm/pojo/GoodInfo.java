/*
 * Plain model, Serializable so that it can travel inside a serialised VideoItem.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.io.Serializable;

/**
 * A product shown over a video: name, price text, image and the shop page it opens.
 */
public class GoodInfo implements Serializable {
    public String name;
    public String price;
    public String img;
    public String externalUrl;
}
