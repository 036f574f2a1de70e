/*
 * Gson model that reuses the base module's VideoCommentResult.ListBean for each comment, so both
 * modules read the same comment shape.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import com.pelbelio.news.mobile.base.rep.VideoCommentResult;

import java.util.List;

/**
 * Comments of a short video (first level, or the replies to pid): {"code","msg","listBeanList":[..]}.
 */
public class VideoCommentRep {
    public int code;
    public String msg;
    public List<VideoCommentResult.ListBean> listBeanList;
}
