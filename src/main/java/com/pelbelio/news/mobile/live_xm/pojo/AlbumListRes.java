/*
 * Gson model wrapping a list of VideoItem in the shared APIResult envelope under baseRep.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import com.pelbelio.news.mobile.base.entity.APIResult;

import java.util.List;

/**
 * The items of an album (theme): {"baseRep":{"code","msg","data":[VideoItem...]}}.
 */
public class AlbumListRes {
    public APIResult<List<VideoItem>> baseRep;
}
