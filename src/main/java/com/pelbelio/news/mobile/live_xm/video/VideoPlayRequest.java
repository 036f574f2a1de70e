/*
 * Sends like, unlike and favourite requests for a video or audio item, and like or unlike requests
 * for a comment, then keeps the caller's CheckBox, count TextView and bound data object in step
 * with the server's answer. Each public method first checks for a logged-in user through
 * CommonUtils.toLogin, except for likes when the config allows unrestricted thumbs, and reverts
 * the checkbox when it cannot go on. Otherwise it calls Api on the io scheduler and handles the
 * result on the main thread. Success updates counts and ids on mParam or mListBean and redraws the
 * checkbox background; errors restore the earlier checked state. The video methods need the
 * VideoItem constructor, and commentPrasise needs the ListBean constructor.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.entity.APIResult;
import com.pelbelio.news.mobile.base.rep.AddPraiseResult;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.pojo.Star;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.JsonUtils;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VideoPlayRequest {
    private Context mContext;
    /**
     * Video or audio item whose counts, like_id and star_id are changed in place by the response
     * handlers; null when the comment constructor was used.
     */
    private VideoItem mParam;
    /**
     * Comment whose like_count and like_id are changed in place by commentPrasise; null when the
     * VideoItem constructor was used.
     */
    private VideoCommentResult.ListBean mListBean;

    /**
     * For videoPraiseRequest, starVideo and videoShortPraise, which all read and write mParam.
     */
    public VideoPlayRequest(Context context, VideoItem bean) {
        mContext = context;
        mParam = bean;
    }

    /**
     * For commentPrasise only; mParam stays null here, so the video methods cannot be used on this
     * instance.
     */
    public VideoPlayRequest(Context context, VideoCommentResult.ListBean bean) {
        mContext = context;
        mListBean = bean;
    }

    /**
     * isChecked is the state the user just toggled to: true sends addVideoPraise and false sends
     * deleteVideoPraise. dataPro picks the icon set in changeLikeCheckBoxBg. Every exit re-enables
     * cb, and failures put it back to the state it had before the tap.
     */
    public void videoPraiseRequest(boolean isChecked, CheckBox cb, TextView praiseCountTv, String dataPro) {
        // Without a config nothing is sent: the toggle is undone and the icon redrawn to match.
        AppConfig.Config config = AppConfiger.getInstance().getConfig(mContext);
        int tempNum = 0;
        if (config == null) {
            cb.setChecked(!isChecked);
            cb.setEnabled(true);
            changeLikeCheckBoxBg(!isChecked, cb, dataPro);
            return;
        } else {
            // In unrestricted-thumbs mode a like goes ahead without login and member_id stays 0.
            // An unlike in this mode is refused and the box is flipped back.
            if (config.isNORestrictThumbs) {
                if (isChecked) {
                } else {
                    cb.setChecked(!isChecked);
                    cb.setEnabled(true);
                    changeLikeCheckBoxBg(!isChecked, cb, dataPro);
                    return;
                }
            } else {
                // Login is required in restricted mode. On failure the box is reverted, but the
                // background is not redrawn, unlike the other early exits.
                TMUser user = CommonUtils.toLogin(mContext);
                if (user == null) {
                    cb.setChecked(!isChecked);
                    cb.setEnabled(true);
                    return;
                }
                tempNum = user.getMember_id();
            }
        }
        // The hook and statistics fire before the request, so they are recorded even when the
        // server call later fails. The thumbsUp action is 1 for a like and 2 for an unlike.
        VideoUtils.hookPraise(isChecked, mParam.getVideo_id(), dataPro);
        StatisticsManager.thumbsUp(CommonUtils.getUserMobile(mContext), String.valueOf(mParam.getVideo_id()), mParam.getVideo_title(), isChecked ? 1 : 2, 0);
        // 0 for an unrestricted-thumbs like, otherwise the logged-in user's member id.
        int memberId = tempNum;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", TMSharedPUtil.getTMToken(mContext));
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        if (isChecked) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("video_id", mParam.getVideo_id());
            map.put("member_id", memberId);
            String json = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Api.getInstance().service.addVideoPraise(headers, body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                // Only code 200 changes counts. Any other code shows the server
                                // message and leaves the box in the state the user set, re-enabled
                                // below.
                                if (result.getCode() == 200) {
                                    try {
                                        int likeCount;
                                        // Items with a matrix_id show default plus real likes. For
                                        // example, default 10 and thumbs_up_num 4 displays 15 and
                                        // stores 5. Other items count on thumbsUpNumFront alone: 7
                                        // becomes 8.
                                        if (mParam.getMatrix_id() > 0) {
                                            likeCount = mParam.getDefault_thumbs_up_num() + mParam.getThumbs_up_num() + 1;
                                            mParam.setThumbs_up_num(mParam.getThumbs_up_num() + 1);
                                        } else {
                                            likeCount = mParam.thumbsUpNumFront + 1;
                                            mParam.thumbsUpNumFront = likeCount;
                                        }
                                        praiseCountTv.setText(likeCount + "");
                                        praiseCountTv.setVisibility(View.VISIBLE);
                                        // The returned like_id is kept so a later unlike can send
                                        // it. A non-numeric id throws into the catch, which skips
                                        // the toast, icon and star event but still reaches
                                        // setEnabled.
                                        mParam.setLike_id(Integer.valueOf(result.getData().getLike_id()));
                                        ToastUtil.showToast("点赞成功");
                                        changeLikeCheckBoxBg(true, cb, dataPro);
                                        GSEventManager.getInstance(mContext).addStar(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.showToast(result.getMsg());
                                }
                                cb.setEnabled(true);

                            },
                            e -> {
                                e.printStackTrace();
                                cb.setChecked(false);
                                cb.setEnabled(true);
                                changeLikeCheckBoxBg(false, cb, dataPro);
                                ToastUtil.showToast("操作失败");
                            });

        } else {
            HashMap<String, Object> map = new HashMap<>();
            // Sends the like_id stored by the earlier like; it is 0 if none was recorded.
            map.put("like_id", mParam.getLike_id());
            map.put("member_id", memberId);
            map.put("video_id", mParam.getVideo_id());

            String json = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Api.getInstance().service.deleteVideoPraise(
                    headers, body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.getCode() == 200) {
                            int likeCount;
                            // Mirrors the like branch with minus one. For example, default 10 and
                            // thumbs 5 displays 14 and stores 4.
                            if (mParam.getMatrix_id() > 0) {
                                likeCount = mParam.getDefault_thumbs_up_num() + mParam.getThumbs_up_num() - 1;
                                mParam.setThumbs_up_num(mParam.getThumbs_up_num() - 1);
                            } else {
                                likeCount = mParam.thumbsUpNumFront - 1;
                                mParam.thumbsUpNumFront = likeCount;
                            }
                            // Only the shown number is clamped. A front count of 0 stores -1 but
                            // displays 0.
                            praiseCountTv.setText(Math.max(0, likeCount) + "");
                            // Clearing like_id marks the item as not liked for the next toggle.
                            mParam.setLike_id(0);
                            cb.setEnabled(true);
                            changeLikeCheckBoxBg(false, cb, dataPro);
                            ToastUtil.showToast("取消点赞成功");
                        } else {
                            ToastUtil.showToast(result.getMsg());
                            cb.setEnabled(true);
                        }

                    }, e -> {
                        // A failed unlike restores the checked box and the tinted icon, with no
                        // toast.
                        e.printStackTrace();
                        cb.setChecked(true);
                        cb.setEnabled(true);
                        changeLikeCheckBoxBg(true, cb, dataPro);
                    });
        }

    }

    /**
     * Likes or unlikes the comment in mListBean. Login is always required, and a failed login only
     * reverts the box. Counts change locally after the response, and the comment icon is left to
     * the caller.
     */
    public void commentPrasise(boolean isChecked, final CheckBox cb, final TextView praiseCountTv) {
        TMUser user = CommonUtils.toLogin(mContext);
        if (user == null) {
            cb.setChecked(!isChecked);
            cb.setEnabled(true);
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", TMSharedPUtil.getTMToken(mContext));
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        if (isChecked) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("comment_id", mListBean.getComment_id());
            map.put("member_id", user.getMember_id());
            String json = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Api.getInstance().service.addCommentPraise(headers, body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<AddPraiseResult>() {
                        @Override
                        public void accept(AddPraiseResult addPraiseResult) throws Exception {
                            // Every emitted result is applied as a like, with no result code read.
                            // For example, like_count 3 becomes 4 on screen and in the bean.
                            try {
                                int i = mListBean.getLike_count() + 1;
                                praiseCountTv.setText(i + "");
                                mListBean.setLike_count(i);
                                // A like_id that cannot be parsed throws into the catch after the
                                // count has already been updated, so the success toast and
                                // starComment event are skipped.
                                mListBean.setLike_id(Integer.valueOf(addPraiseResult.getData().getLike_id()));
                                ToastUtil.showToast("点赞成功");
                                GSEventManager.getInstance(mContext).starComment();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cb.setEnabled(true);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // A failed like unchecks the box again.
                            cb.setChecked(false);
                            cb.setEnabled(true);
                            ToastUtil.showToast("操作失败");
                        }
                    });
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("comment_id", mListBean.getComment_id());
            map.put("member_id", user.getMember_id());
            String json = new Gson().toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Api.getInstance().service.deleteCommentPraise(headers, body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<APIResult<List<String>>>() {
                        @Override
                        public void accept(APIResult<List<String>> result) throws Exception {
                            // The decrement is not clamped, so a count of 0 shows and stores -1.
                            int i = mListBean.getLike_count() - 1;
                            praiseCountTv.setText(i + "");
                            mListBean.setLike_id(0);
                            mListBean.setLike_count(i);
                            cb.setEnabled(true);
                            ToastUtil.showToast("取消点赞成功");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            // A failed unlike re-checks the box with no toast.
                            cb.setChecked(true);
                            cb.setEnabled(true);
                        }
                    });

        }

    }

    /**
     * The direction comes from bean.getStar_id(), not from isChecked: 0 means not yet favourited,
     * so this call adds; any other value removes. bean feeds the hook and statistics, while mParam
     * supplies the id sent to the server and receives the new star_id.
     */
    public void starVideo(boolean isChecked, final CheckBox cb, VideoItem bean, String dataPro) {
        boolean isStar = (bean.getStar_id() == 0);
        TMUser user = CommonUtils.toLogin(mContext);
        if (user == null) {
            // !isStar is the state before the tap, so a failed login puts the box and icon back to
            // it.
            cb.setChecked(!isStar);
            cb.setEnabled(true);
            changeCheckBoxBg(!isStar, cb, dataPro);
            return;
        }
        VideoUtils.hookStar(isStar, bean.getVideo_id(), dataPro);
        String className;
        // The audio label sends the audio details screen class with the favourite; every other
        // dataPro sends the video detail screen.
        if (dataPro.equals("音频")) {
            className = "com.pelbelio.news.mobile.live_xm.audio.ui.AudioDetailsActivity";
        } else {
            className = "com.pelbelio.news.mobile.live_xm.video.VideoPlayDetailActivity";
        }
        // Statistics are recorded before the request, so a failed favourite is still counted.
        StatisticsManager.collect(CommonUtils.getUserMobile(cb.getContext()), String.valueOf(bean.getVideo_id()), bean.getVideo_title(), 0, isStar);
        if (isStar) {
            Star star = new Star();
            star.videoId = bean.getVideo_id();
            // The favourite carries a JSON Star holding only videoId, together with the target
            // class name.
            Api.getInstance().service.addStar(mParam.getVideo_id(),
                    user.getMember_id(),
                    true,
                    className,
                    JsonUtils.toJson(star)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Storing the returned starId flips the next starVideo call on this item
                        // into a removal.
                        mParam.setStar_id(Integer.valueOf(result.data.starId));
                        cb.setEnabled(true);
                        changeCheckBoxBg(true, cb, dataPro);
                        ToastUtil.showToast("收藏成功");
                        GSEventManager.getInstance(mContext).collectionEvent(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url(), true);
                    }, e -> {
                        e.printStackTrace();
                        cb.setChecked(false);
                        changeCheckBoxBg(false, cb, dataPro);
                        cb.setEnabled(true);
                        ToastUtil.showToast("操作失败");
                    });
        } else {
            // Removal is keyed by video id and member id only; no star id is sent.
            int videoId = mParam.getVideo_id();
            Api.getInstance().service.deleteStar(
                    videoId,
                    user.getMember_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // Resetting star_id to 0 makes the next call add the favourite again.
                        mParam.setStar_id(0);
                        cb.setEnabled(true);
                        changeCheckBoxBg(false, cb, dataPro);
                        ToastUtil.showToast("取消收藏成功");
                        GSEventManager.getInstance(mContext).collectionEvent(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url(), false);
                    }, e -> {
                        e.printStackTrace();
                        cb.setChecked(true);
                        changeCheckBoxBg(true, cb, dataPro);
                        cb.setEnabled(true);

                        ToastUtil.showToast("操作失败");
                    });
        }
    }

    /**
     * Like icon for three modes: audio, short video and the default live-play icon. Checked icons
     * are tinted with the stored theme colour using SRC_ATOP; unchecked icons have any filter
     * cleared. Any exception, such as a theme colour string parseColor rejects, is printed and
     * leaves the old background in place.
     */
    private void changeLikeCheckBoxBg(boolean isChecked, CheckBox cb, String dataPro) {
        if (isChecked) {
            try {
                int colorPrimaryDark = Color.parseColor(TMSharedPUtil.getTMThemeColor(cb.getContext().getApplicationContext()));
                Drawable mDrawable = null;
                if ("音频".equals(dataPro)) {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.live_xm_audio_paraise);
                } else if ("短视频".equals(dataPro)) {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.live_xm_audio_like);
                } else {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.ic_live_play_praise_selected);
                }
                mDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);
                cb.setBackground(mDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                Drawable mDrawable = null;
                if ("音频".equals(dataPro)) {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.live_xm_audio_paraise_default);
                } else if ("短视频".equals(dataPro)) {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.video_dy_like_default);
                } else {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.ic_live_play_right_praise);
                }
                mDrawable.setColorFilter(null);
                cb.setBackground(mDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Favourite icon for two modes: audio or the default. Checked uses the theme colour tint, as
     * in changeLikeCheckBoxBg.
     */
    private void changeCheckBoxBg(boolean isChecked, CheckBox cb, String dataPro) {
        if (isChecked) {
            try {
                int colorPrimaryDark = Color.parseColor(TMSharedPUtil.getTMThemeColor(cb.getContext().getApplicationContext()));
                Drawable mDrawable = null;
                if ("音频".equals(dataPro)) {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.live_xm_audio_like);
                } else {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.ic_live_play_title_collect_pressed);
                }
                mDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);
                cb.setBackground(mDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Unlike the like icons, the unfavourited icon is tinted white instead of having
                // its filter cleared.
                int colorPrimaryDark = Color.parseColor("#ffffff");

                Drawable mDrawable = null;
                if ("音频".equals(dataPro)) {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.live_xm_audio_like_default);
                } else {
                    mDrawable = cb.getResources().getDrawable(R.mipmap.ic_live_play_title_collect);
                }
                mDrawable.setColorFilter(colorPrimaryDark, PorterDuff.Mode.SRC_ATOP);
                cb.setBackground(mDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Uses the single likeVideo endpoint for both directions. The local toggle is chosen by
     * mParam.getLike_id(), not by isChecked: 0 means this response is a like, and like_id is then
     * set to the marker 1 rather than a server id. Login is always required.
     */
    public void videoShortPraise(boolean isChecked, CheckBox cb, TextView praiseCountTv, String dataPro) {
        TMUser user = CommonUtils.toLogin(mContext);
        if (user == null) {
            cb.setChecked(!isChecked);
            cb.setEnabled(true);
            changeLikeCheckBoxBg(!isChecked, cb, dataPro);

            return;
        }
        int memberId = user.getMember_id();
        VideoUtils.hookPraise(isChecked, mParam.getVideo_id(), dataPro);
        StatisticsManager.thumbsUp(CommonUtils.getUserMobile(mContext), String.valueOf(mParam.getVideo_id()), mParam.getVideo_title(), isChecked ? 1 : 2, 0);
        Api.getInstance().service.likeVideo(
                mParam.getVideo_id(),
                memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Any code other than 200 leaves counts and icon unchanged, and the box stays
                    // as the user set it.
                    if (result.code == 200) {
                        if (mParam.getLike_id() == 0) {
                            mParam.setLike_id(1);
                            // Default 5 and thumbs 2 displays 8 and stores 3.
                            praiseCountTv.setText((mParam.getDefault_thumbs_up_num() + mParam.getThumbs_up_num() + 1) + "");
                            mParam.setThumbs_up_num(mParam.getThumbs_up_num() + 1);
                            ToastUtil.showToast("点赞成功");
                            changeLikeCheckBoxBg(true, cb, dataPro);
                            GSEventManager.getInstance(mContext).addStar(mParam.getVideo_id(), mParam.getVideo_title(), mParam.getShare_url());
                        } else {
                            mParam.setLike_id(0);
                            // Unclamped: default 0 and thumbs 0 displays and stores -1.
                            praiseCountTv.setText((mParam.getDefault_thumbs_up_num() + mParam.getThumbs_up_num() - 1) + "");
                            mParam.setThumbs_up_num(mParam.getThumbs_up_num() - 1);
                            ToastUtil.showToast("取消点赞成功");
                            changeLikeCheckBoxBg(false, cb, dataPro);
                        }
                    }
                    cb.setEnabled(true);
                }, e -> {
                    e.printStackTrace();
                    cb.setEnabled(true);
                    // On failure the box returns to the state before the tap, which is the
                    // opposite of isChecked.
                    if (isChecked) {
                        cb.setChecked(false);
                        changeLikeCheckBoxBg(false, cb, dataPro);
                    } else {
                        cb.setChecked(true);
                        changeLikeCheckBoxBg(true, cb, dataPro);
                    }
                });

    }


}
