/*
 * Binds SubscribeChildBean rows into a second card style with a name, a round avatar and a follow
 * button, and toggles follow state through the shared SubscribeModel. Each bind picks the button's
 * background, label and text color from the bean's isFollow flag. It also wires a click that
 * either opens login or sends the matching request with the bound position. A 200 reply writes
 * isFollow into the held list, redraws every row and posts a RefreshFollowStatusEvent on the
 * default EventBus. This style has no new-UI switch and sets no per-position margins.
 */
package com.pelnelix.ventures.tm_subscribe.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.ShapeUtil;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订阅号推荐列表 样式 V2
 */
public class SubscribeRecommendV2Adapter extends RecyclerView.Adapter<SubscribeRecommendV2Adapter.TypeViewHolder> {

    private static final String TAG = SubscribeRecommendV2Adapter.class.getSimpleName();


    /**
     * Kept by reference, so follow results land in the caller's own beans. A null list is allowed
     * and yields zero rows.
     */
    private final List<SubscribeChildBean> childList;
    private final Context context;
    /**
     * The shared model from SubscribeModelImpl.getInstance(context), used for both requests.
     */
    private final SubscribeModel mModel;

    public SubscribeRecommendV2Adapter(Context context, List<SubscribeChildBean> childList) {
        this.childList = childList;
        this.context = context;
        mModel = SubscribeModelImpl.getInstance(context);
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView, not the inflater, attaches the
        // row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_recommend_v2, parent, false);
        return new TypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Views are found again on every bind because the holder stores none of them.
        SubscribeChildBean bean = childList.get(position);

        LinearLayout ll_subscribe_item = holder.itemView.findViewById(R.id.ll_subscribe_item);
        TextView tv_subscribe_name = holder.itemView.findViewById(R.id.tv_subscribe_name);
        TextView btn_subscribe = holder.itemView.findViewById(R.id.btn_subscribe);
        ImageView iv_subscribe_avatar = holder.itemView.findViewById(R.id.iv_subscribe_avatar);

        tv_subscribe_name.setText(bean.getName());
        // head_default is set as both placeholder and error image, so a slow or failed logo load
        // still shows a default avatar.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(R.drawable.head_default)
                .placeholder(R.drawable.head_default);
        Glide.with(context)
                .load(ConfigUtil.getInstance().formatThumbnailUrl(bean.getHeadLogo(), 0))
                .apply(options)
                .into(iv_subscribe_avatar);


        // Only isFollow == 1 counts as followed. Both branches set background, label and text
        // color together, because recycled holders otherwise keep the previous row's look.
        if (bean.getIsFollow() == 1) {
            btn_subscribe.setBackgroundResource(R.drawable.btn_cancel_follow_article);
            btn_subscribe.setText(context.getString(R.string.tm_news_list_followed));
            btn_subscribe.setTextColor(context.getResources().getColor(R.color.color_222222));
        } else {
            // The unfollowed background is built in code by ShapeUtil.createShape from the stored
            // theme color string. The same string goes to Color.parseColor for the text, so it
            // must be a format parseColor accepts, or binding throws.
            btn_subscribe.setBackground(ShapeUtil.createShape(TMDensity.dipToPx(context, 1.0F), TMDensity.dipToPx(context, 15.0F), Color.WHITE, TMSharedPUtil.getTMThemeColor(context), "#00ffffff"));
            btn_subscribe.setText(context.getString(R.string.tm_news_list_un_follow));
            btn_subscribe.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(context)));
        }

        // A null user or a member id of 0 counts as logged out. The click then starts the
        // package-scoped login action and returns before any request.
        btn_subscribe.setOnClickListener(v -> {
            TMUser user = TMSharedPUtil.getTMUser(context);
            if (user == null || user.getMember_id() == 0) {
                Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
                return;
            }

            // The branch reads the flag at click time, so after a 200 reply has flipped it, the
            // next tap sends the opposite request.
            if (bean.getIsFollow() == 1) {
                unFollowSubscribe(position, bean.getSubscribeId(), user.getMember_id());
            } else {
                followSubscribe(position, bean.getSubscribeId(), user.getMember_id());
            }
        });

        // A tap on the rest of the card opens this bean's subscription home page.
        holder.itemView.setOnClickListener(v -> {
            ActivityUtil.getInstance().goToSubscribeHomePage(context, bean);
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than throwing.
        return childList == null ? 0 : childList.size();
    }

    /**
     * Package-private and bare; it only wraps the inflated row.
     */
    static class TypeViewHolder extends RecyclerView.ViewHolder {

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Sends a follow request. On code 200 only, the row at the bound position is marked followed,
     * the whole list is redrawn, and an event with true is posted so other listeners can update.
     * Cancel and error change nothing.
     */
    public void followSubscribe(int position, int subscribeId, int memberId) {

        // The token is looked up when the request is sent, not when the adapter is built.
        String token = TMSharedPUtil.getTMToken(context);
        TMLog.i(TAG, "followSubscribe");

        /*
         * 关注
         * 参数 1（subscribeId）: 订阅号 id
         * 参数2（memberId）: 用户 id
         */
        mModel.followSubscribe(token, subscribeId, memberId, new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String message, JsonObject response) {
                if (code == 200) {
                    // The position is the one captured at bind time, and the bean there is what
                    // the following redraw reads.
                    childList.get(position).setIsFollow(1);
                    notifyDataSetChanged();
                    // True marks a follow. Receivers match the subscription by the id in the first
                    // argument.
                    EventBus.getDefault().post(new RefreshFollowStatusEvent(subscribeId, 0, true));
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Reverse of followSubscribe: same token lookup and logging. On code 200 it sets isFollow to
     * 0, redraws all rows and posts the event with false. Any other code, a cancel or an error
     * leaves state unchanged.
     */
    public void unFollowSubscribe(int position, int subscribeId, int memberId) {

        String token = TMSharedPUtil.getTMToken(context);
        TMLog.i(TAG, "unFollowSubscribe");

        /*
         * 取消关注
         * 参数 1（subscribeId）: 订阅号 id
         * 参数2（memberId）: 用户 id
         */
        mModel.unFollowSubscribe(token, subscribeId, memberId, new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String message, JsonObject response) {
                if (code == 200) {
                    // Writing 0 back into the held bean makes the next bind choose the follow
                    // style and makes the next tap send a follow request.
                    childList.get(position).setIsFollow(0);
                    notifyDataSetChanged();
                    // The false flag is what tells receivers this was an unfollow; the middle
                    // argument is 0 in both methods.
                    EventBus.getDefault().post(new RefreshFollowStatusEvent(subscribeId, 0, false));
                }
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

}
