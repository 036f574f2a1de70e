/*
 * Pairs a parsed creator status with an ApplyCondition that can travel between Android components
 * as a Parcelable. ApplyCondition writes needBindMobile and then needVerifyIdCard as one byte
 * each, and its Parcel constructor reads them back in the same order, treating any nonzero byte as
 * true. The outer bean itself is not Parcelable, so only the condition can be passed on this way.
 */
package com.pelnelix.ventures.tm_news.bean.v3.creator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前用户的创作者信息：status 2 为账号异常；ApplyCondition 为申请创作者的前提条件
 */
public class CreatorInfoBean {
    private int status;
    private ApplyCondition applyCondition;

    public int getStatus() {
        return status;
    }

    public ApplyCondition getApplyCondition() {
        return applyCondition;
    }

    public static class ApplyCondition implements Parcelable {
        private boolean needBindMobile;
        private boolean needVerifyIdCard;

        public ApplyCondition(boolean needBindMobile, boolean needVerifyIdCard) {
            this.needBindMobile = needBindMobile;
            this.needVerifyIdCard = needVerifyIdCard;
        }

        /**
         * Must read the fields in exactly the order writeToParcel writes them; reversing either
         * side would swap the two flags.
         */
        protected ApplyCondition(Parcel in) {
            needBindMobile = in.readByte() != 0;
            needVerifyIdCard = in.readByte() != 0;
        }

        public boolean isNeedBindMobile() {
            return needBindMobile;
        }

        public boolean isNeedVerifyIdCard() {
            return needVerifyIdCard;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (needBindMobile ? 1 : 0));
            dest.writeByte((byte) (needVerifyIdCard ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild ApplyCondition objects and arrays
         * from a Parcel.
         */
        public static final Creator<ApplyCondition> CREATOR = new Creator<ApplyCondition>() {
            @Override
            public ApplyCondition createFromParcel(Parcel in) {
                return new ApplyCondition(in);
            }

            @Override
            public ApplyCondition[] newArray(int size) {
                return new ApplyCondition[size];
            }
        };
    }
}
