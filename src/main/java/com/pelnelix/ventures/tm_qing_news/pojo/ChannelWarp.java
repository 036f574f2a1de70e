/*
 * Both lists start empty rather than null, so callers can add to them or loop over them straight
 * away.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels of one home page split into the user's selection and the rest.
 */
public class ChannelWarp {
    public List<PCategory.Category> myChannel = new ArrayList<>();
    public List<PCategory.Category> otherChannel = new ArrayList<>();
}
