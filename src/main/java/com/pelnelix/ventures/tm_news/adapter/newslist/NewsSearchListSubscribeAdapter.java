/*
 * Lists subscription sources found by a search, with the search keyword highlighted in each name
 * and intro. Every row uses the same layout and holder. The follow button checks for a logged-in
 * member. If there is none, it opens the login screen. Otherwise it calls followSubscribe or
 * unFollowSubscribe, which send the request through SubscribeModel. On a 200 state these update
 * the row's follow flag, rebind the list and post a RefreshFollowStatusEvent on the default
 * EventBus.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.ShapeUtil;
import com.pelnelix.ventures.tm_news.util.SpannableUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 封刊 订阅源搜索result适配器
 *
 */
public class NewsSearchListSubscribeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by setData and appended to by addData. getItemCount tolerates null, but addData and
     * the follow calls need a real list.
     */
    private List<SubscribeChildBean> listData = new ArrayList<>();
    private final Context mContext;
    private String mType = "";

    /**
     * Obtained once from SubscribeModelImpl.getInstance with the adapter's context, and used for
     * both follow and unfollow requests.
     */
    private final SubscribeModel mModel;
    /**
     * Null until setKeyWords is called. It is passed as the highlight term on every bind.
     */
    private String mKey;

    public NewsSearchListSubscribeAdapter(Context context) {
        this.mContext = context;
        mModel = SubscribeModelImpl.getInstance(context);
    }

    public void setData(List<SubscribeChildBean> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    public List<SubscribeChildBean> getData() {
        return this.listData;
    }

    public void addData(List<SubscribeChildBean> data) {
        this.listData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout and build the same holder, and getItemViewType
        // only ever returns 1.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_subscribe_child, parent, false);
            return new FCHolderVideo(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_subscribe_child, parent, false);
            return new FCHolderVideo(view);
        }


    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position is passed on so the follow button can look its item up again when the request
        // starts.
        SubscribeChildBean jsonObject = listData.get(position);
        if (holder instanceof FCHolderVideo) {
            FCHolderVideo fcHolderVideo = (FCHolderVideo) holder;
            fcHolderVideo.bind(jsonObject, position);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Ignores payloads and always does a full rebind.
        onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    public void setType(String type) {
        this.mType = type;

    }

    public String getType() {
        return this.mType;
    }

    public void setKeyWords(String key) {
        this.mKey = key;
    }

    /**
     * 关注订阅号
     *
     * @param position    列表位置
     * @param subscribeId 订阅号ID
     * @param memberId    会员ID
     */
    public void followSubscribe(final int position, int subscribeId, int memberId) {
        // The token is read when the request starts, so a login or logout since the row was bound
        // is taken into account.
        String tmToken = TMSharedPUtil.getTMToken(mContext);
        // position must still be a valid index of listData when the button is clicked, or get
        // throws IndexOutOfBoundsException.
        final SubscribeChildBean followItem = listData.get(position);
        mModel.followSubscribe(tmToken, subscribeId, memberId,new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(@Nullable Object tag, int state, String message, @Nullable JsonObject result) {
                // Only state 200 changes anything. For other states, and for cancel or error, the
                // flag and the button keep their earlier look.
                if (state==200) {
                    // The item taken from listData when the request was sent gets the flag. The
                    // whole list is rebound to restyle the button, then
                    // RefreshFollowStatusEvent is posted with this subscribeId and true.
                    followItem.setIsFollow(1);
                    NewsSearchListSubscribeAdapter.this.notifyDataSetChanged();
                    EventBus.getDefault().post(new RefreshFollowStatusEvent(subscribeId, 0,true));

                }
            }

            @Override
            public void onCancel(@Nullable Object tag, @NonNull Throwable throwable) {

            }

            @Override
            public void onError(@Nullable Object tag, @NonNull Throwable throwable) {

            }
        });
    }

    /***
     * 取消关注
     */
    public void unFollowSubscribe(final int position, int subscribeId, int memberId) {
        String tmToken = TMSharedPUtil.getTMToken(mContext);
        final SubscribeChildBean unFollowItem = listData.get(position);
        // Mirrors followSubscribe: on state 200 the captured item gets flag 0 and the event
        // carries false.
        mModel.unFollowSubscribe(tmToken, subscribeId, memberId,new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(@Nullable Object tag, int state, String message, @Nullable JsonObject result) {
                if (state==200) {
                    unFollowItem.setIsFollow(0);
                    NewsSearchListSubscribeAdapter.this.notifyDataSetChanged();
                    EventBus.getDefault().post(new RefreshFollowStatusEvent(subscribeId, 0,false));


                }
            }

            @Override
            public void onCancel(@Nullable Object tag, @NonNull Throwable throwable) {

            }

            @Override
            public void onError(@Nullable Object tag, @NonNull Throwable throwable) {

            }
        });
    }

    /**
     * 订阅源 holder
     */
    class FCHolderVideo extends RecyclerView.ViewHolder {
        private final TextView subscribe_name_tv;
        private final TextView subscribe_tag_tv;
        private final TextView intro_one_tv;
        private final TMRoundedImageView news_image1;
        private final TextView subscribeBtn;
        private final LinearLayout itemSearchSubscribeChildLL;

        FCHolderVideo(View itemView) {
            super(itemView);
            this.subscribe_name_tv = itemView.findViewById(R.id.tv_subscribe_name);
            this.subscribe_tag_tv = itemView.findViewById(R.id.subscribe_tag_tv);
            this.intro_one_tv = itemView.findViewById(R.id.intro_one_tv);
            this.news_image1 = itemView.findViewById(R.id.iv_subscribe_head);
            this.subscribeBtn = itemView.findViewById(R.id.btn_subscribe);
            this.itemSearchSubscribeChildLL = itemView.findViewById(R.id.ll_item_search_subscribe_child);

        }

        void bind(final SubscribeChildBean item, int position) {
            // Head images always get a fixed 22 dp corner radius, converted to pixels, whatever
            // the config says.
            int radius = TMDensity.dipToPx(mContext, 22);
            news_image1.setCornerRadius(radius);
            // 标题
            if (!TextUtils.isEmpty(item.getName())) {

                // Shows the name with the matching keyword text colored in the theme color. The
                // name is only set when it is non-empty.
                subscribe_name_tv.setText(SpannableUtil.INSTANCE.stringToHighLight(item.getName(),mKey, TMNewsColorUtil.getInstance().getThemeColor(),false));
            }
            // The tag label is shown or hidden on every bind, so a recycled row never keeps a
            // stale tag.
            if (!TextUtils.isEmpty(item.getTypeName())) {
                subscribe_tag_tv.setVisibility(View.VISIBLE);
                subscribe_tag_tv.setText(item.getTypeName());
            } else {
                subscribe_tag_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getIntroOne())) {
                intro_one_tv.setText(SpannableUtil.INSTANCE.stringToHighLight(item.getIntroOne(),mKey, TMNewsColorUtil.getInstance().getThemeColor(),false));

            }
            String headLogo = item.getHeadLogo();
            if (!TextUtils.isEmpty(headLogo)) {
                // The thumbnail URL is built by ConfigUtil. If loading fails, Glide shows
                // head_default.
                GlideApp.with(mContext).load(ConfigUtil.getInstance().formatThumbnailUrl(headLogo, 0)).error(R.drawable.head_default).into(news_image1);
            }
            // Tapping the row body opens the subscription's home page for this item.
            itemSearchSubscribeChildLL.setOnClickListener(view -> {
                ActivityUtil.getInstance().goToSubscribeHomePage(mContext,item);
            });




            // Only 1 counts as followed and gets the grey button. Any other value shows the follow
            // button outlined in the theme color.
            if (item.getIsFollow() == 1) {
                subscribeBtn.setBackgroundResource(R.drawable.btn_subscibe_search_no);
                subscribeBtn.setText(mContext.getString(R.string.tm_news_list_followed));
                subscribeBtn.setTextColor(mContext.getResources().getColor(R.color.color_838383));
            } else {
                subscribeBtn.setBackground(ShapeUtil.createShape(TMDensity.dipToPx(mContext, 1), TMDensity.dipToPx(mContext, 15), Color.WHITE, TMSharedPUtil.getTMThemeColor(mContext), "#00ffffff"));
                subscribeBtn.setText(mContext.getString(R.string.tm_news_list_un_follow));
                // The stored theme color string must be one Color.parseColor accepts, or this line
                // throws IllegalArgumentException.
                subscribeBtn.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
            }

            // The user is read at tap time. A null user or a member id of 0 counts as not logged
            // in.
            subscribeBtn.setOnClickListener(view -> {
                TMUser tmUser = TMSharedPUtil.getTMUser(mContext);

                if (tmUser != null && tmUser.getMember_id() != 0) {
                    // The follow flag is read at tap time, so after a successful follow the same
                    // button sends an unfollow next.
                    if (item.getIsFollow() == 1) {
                        unFollowSubscribe(position, item.getSubscribeId(), tmUser.getMember_id());
                    } else {

                        followSubscribe(position, item.getSubscribeId(), tmUser.getMember_id());
                    }

                } else {
                    // 未登录时跳转登录页
                    Intent intent = new Intent(mContext.getPackageName() + ".usercenter.login");
                    mContext.startActivity(intent);
                }
            });


        }
    }

}
