/*
 * Runs community actions for a single MicInfos post: toggling its like state and opening its
 * images in the full-screen browser. `micPraise` needs a logged-in user and sends the request on
 * an IO thread. It then writes the server's like state back into the post, swaps the heart icon,
 * reports the change through the callback and tracks it. The context-only constructor leaves
 * `micInfos` null, so `micPraise` and `showImageBigView` without a list need the two-argument
 * constructor.
 */
package com.ixnevex.matrixnum.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.photo_browse.ImageBrowseIntent;
import com.pelnelix.ventures.bean.TMUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityUtils {

    private MicInfos micInfos;
    private Context mContext;

    public CommunityUtils(MicInfos micInfos, Context mContext) {
        this.micInfos = micInfos;
        this.mContext = mContext;
    }

    public CommunityUtils(Context context) {
        this.mContext = context;
    }

    public void micPraise(ImageView iv_vote, MicPraiseCallBack callBack) {
        // The view stays disabled until the request ends, so repeated taps cannot send overlapping
        // likes. It is re-enabled on the no-user path, on success and on error.
        iv_vote.setEnabled(false);
        TMUser tmUser = UITools.toLogin(mContext);
        if (tmUser == null) {
            iv_vote.setEnabled(true);
            return;
        }
        long memberId = tmUser.getMember_id();
        Api.getInstance().service.likeMic(micInfos.id, memberId)
                .subscribeOn(Schedulers.io())                      //在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (!TextUtils.isEmpty(bean.showMsg)) {
                        UITools.toastShowLong(mContext, bean.showMsg);
                    } else {
                        UITools.toastShowLong(mContext, bean.message);
                    }
                    // Without `dataResp` the old `isLike` is kept, so the icon and callback below
                    // follow the previous state.
                    if (bean.dataResp != null) {
                        micInfos.isLike = bean.dataResp.likeId;
                    }
                    // Only a non-empty path without "http" is prefixed with
                    // `ServerConfig.VERSION_URL`. In every other case the callback receives an
                    // empty string.
                    String head_pic = "";
                    if (!TextUtils.isEmpty(tmUser.getHead_pic()) && !tmUser.getHead_pic().contains("http")) {
                        head_pic = ServerConfig.VERSION_URL + tmUser.getHead_pic();
                    }
                    if (micInfos.isLike == 1) { //1点赞 0取消赞
                        callBack.onLike(head_pic);
                        iv_vote.setImageResource(R.mipmap.ic_matrix_iv_heart_like);
                        Track.like((int)micInfos.id);
                    } else {
                        callBack.onDisLike(head_pic);
                        iv_vote.setImageResource(R.mipmap.matrix_media_iv_heart);
                        Track.disLike((int)micInfos.id);
                    }
                    iv_vote.setEnabled(true);
                }, (Throwable e) -> {
                    e.printStackTrace();
                    iv_vote.setEnabled(true);
                });
    }


    public void showImageBigView(ImageView iv_image, List<String> imgs, int index) {
        ArrayList<String> urls = new ArrayList<>();
        // With no list given, the comma-separated `micInfos.img` is used. For example,
        // "a.jpg,b.jpg" opens two images starting at `index`.
        if (imgs == null) {
            String[] split = micInfos.img.split(",");
            // `split` drops trailing empty strings, so an `img` made only of commas such as ","
            // yields no entries, and nothing opens.
            if (split.length < 1) return;
            Collections.addAll(urls, split);
        } else {
            urls.addAll(imgs);
        }
        ImageBrowseIntent.showUrlImageBrowse(iv_image.getContext(), urls, index);
    }


    public interface MicPraiseCallBack {
        void onLike(String head_pic);
        void onDisLike(String head_pic);
    }

    public void shareMic() {

    }
}
