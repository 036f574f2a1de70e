/*
 * Plain data for one subscription, with a getter and setter per field and no logic; the
 * followed-strip adapter reads its id, name and logo.
 */
package com.pelnelix.ventures.tm_subscribe.bean;

/**
 * A subscription (followable column or creator).
 */
public class SubscribeChildBean {

    /**
     * The followed-strip adapter treats -1 and -99 as placeholder entries, not as real
     * subscriptions.
     */
    private int subscribeId;
    private String name;
    /**
     * Passed through ConfigUtil.formatThumbnailUrl before loading, not loaded as it stands.
     */
    private String headLogo;
    private String introOne;
    private String typeName;
    private int typeId;
    /**
     * Held as an int, not a boolean; no values are read or checked here.
     */
    private int isFollow;
    /**
     * These counts are plain ints; no bounds are checked here.
     */
    private int articleNum;
    private int followNum;

    public int getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(int subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public String getIntroOne() {
        return introOne;
    }

    public void setIntroOne(String introOne) {
        this.introOne = introOne;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }
}
