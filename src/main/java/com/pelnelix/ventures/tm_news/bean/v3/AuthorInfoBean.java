/*
 * Holds author data that may come from one of two identities: a member (memberId, memberNickname,
 * headPic) or a subscription account (subscribeId, name, headLogo). The getUserHead, getUserName
 * and getUserId methods resolve a single display identity from them. Each resolver checks memberId
 * first and then subscribeId, treating a positive id as present, and falls back to an empty
 * string.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthorInfoBean implements Serializable {


    @SerializedName("subscribe_id")
    private int subscribeId;
    @SerializedName("head_logo")
    private String headLogo;
    @SerializedName("name")
    private String name;


    @SerializedName("member_id")
    private int memberId;

    @SerializedName("member_nickname")
    private String memberNickname;

    @SerializedName("head_pic")
    private String headPic;

    @SerializedName("article_num")
    private int articleNum;

    @SerializedName("follow_num")
    private int followNum;

    @SerializedName("is_like")
    private boolean isLike;


    public int getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(int subscribeId) {
        this.subscribeId = subscribeId;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberNickname() {
        return memberNickname;
    }

    public void setMemberNickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * A positive memberId wins even when subscribeId is also set. With both ids at 0 or below, the
     * fallback is an empty string rather than null, though the chosen field may itself be null.
     */
    public String getUserHead() {
        if (memberId>0){
            return headPic;
        }else if (subscribeId>0){
            return headLogo;
        }else {
            return "";
        }
    }
    public String getUserName() {
        if (memberId>0){
            return memberNickname;
        }else if (subscribeId>0){
            return name;
        }else {
            return "";
        }
    }

    /**
     * Returns the chosen id as text: memberId 0 and subscribeId 7 give "7", while memberId 3 and
     * subscribeId 7 give "3".
     */
    public String getUserId() {
        if (memberId>0){
            return String.valueOf(memberId);
        }else if (subscribeId>0){
            return String.valueOf(subscribeId);
        }else {
            return "";
        }
    }
}
