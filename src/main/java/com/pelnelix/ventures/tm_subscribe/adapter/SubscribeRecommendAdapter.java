/*
 * Binds a list of SubscribeChildBean rows into recommendation cards, each with a name, an intro
 * line, a round avatar and a follow button, and sends follow or unfollow requests through the
 * shared SubscribeModel. onBindViewHolder reads each bean's isFollow flag to choose the button
 * style. On a click it calls followSubscribe or unFollowSubscribe with the bound position. A code
 * 200 reply flips isFollow in the same list the adapter holds, redraws every row and posts a
 * RefreshFollowStatusEvent on the default EventBus. Card margins depend on whether the row is the
 * last one, so binding also reads getItemCount.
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
import com.pelnelix.ventures.share.widget.shadowLayout.ShadowLayout;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowStatusEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.textview.TMSuperTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscribeRecommendAdapter extends RecyclerView.Adapter<SubscribeRecommendAdapter.TypeViewHolder> {

    private static final String TAG = SubscribeRecommendAdapter.class.getSimpleName();


    /**
     * Kept by reference rather than copied, so the follow callbacks write isFollow into the
     * caller's own beans. It may be null, in which case getItemCount returns 0 and no row is
     * bound.
     */
    private final List<SubscribeChildBean> childList;
    private final Context context;
    /**
     * Obtained once in the constructor from SubscribeModelImpl.getInstance(context) and used for
     * both the follow and the unfollow request.
     */
    private final SubscribeModel mModel;

    public SubscribeRecommendAdapter(Context context, List<SubscribeChildBean> childList) {
        this.childList = childList;
        this.context = context;
        mModel = SubscribeModelImpl.getInstance(context);
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the view itself while the
        // parent's layout params still shape it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_recommend, parent, false);
        return new TypeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The holder keeps no view references, so every bind looks its views up again with
        // findViewById.
        SubscribeChildBean bean = childList.get(position);

        TextView subscribeName = holder.itemView.findViewById(R.id.tv_subscribe_name);
        TextView tagDes = holder.itemView.findViewById(R.id.intro_one_tv);
        TMSuperTextView subscribeBtn = holder.itemView.findViewById(R.id.btn_subscribe);
        ImageView avatarIv = holder.itemView.findViewById(R.id.iv_subscribe_avatar);
        ShadowLayout cardView = holder.itemView.findViewById(R.id.card_subscribe);
        LinearLayout bgLl = holder.itemView.findViewById(R.id.ll_subscribe_bg);

        subscribeName.setText(bean.getName());
        tagDes.setText(bean.getIntroOne());

        // circleCrop makes the avatar round; the logo URL first passes through formatThumbnailUrl
        // with 0 as its second argument.
        RequestOptions options = new RequestOptions().circleCrop();
        Glide.with(context)
                .load(ConfigUtil.getInstance().formatThumbnailUrl(bean.getHeadLogo(), 0))
                .apply(options)
                .into(avatarIv);

        // With the new UI flag on, the button is shown, the intro line is hidden and the card
        // shadow is removed. With the flag off nothing here is touched, so those views keep what
        // the layout gives them.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            subscribeBtn.setVisibility(View.VISIBLE);
            tagDes.setVisibility(View.GONE);
            cardView.setShadowColor(Color.TRANSPARENT);
            cardView.setShadowLimit(0);
        }

        // Only isFollow == 1 counts as followed; 0 or any other value takes the follow branch.
        // Each branch sets fill, stroke, corner, label, text color and background together,
        // because a recycled holder still carries the previous row's styling.
        if (bean.getIsFollow() == 1) {
            subscribeBtn.setSolid(Color.TRANSPARENT);
            subscribeBtn.setStrokeColor(Color.parseColor("#B5B5B5"));
            subscribeBtn.setStrokeWidth(TMDensity.dipToPx(context, 1.0F));
            subscribeBtn.setCorner(TMDensity.dipToPx(context, 15.0F));
            subscribeBtn.setText(
                    TMNewsConstant.IS_ENABLE_NEW_UI
                    ? context.getString(R.string.tm_news_subscribe_subscribed)
                    : context.getString(R.string.tm_news_list_followed));
            subscribeBtn.setTextColor(context.getResources().getColor(R.color.color_222222));
            // Only the followed state uses the drawable background; the other branch replaces it
            // with a translucent color resource.
            bgLl.setBackgroundResource(R.drawable.new_ui_bg_subscribe);
        } else {
            subscribeBtn.setSolid(Color.WHITE);
            subscribeBtn.setStrokeColor(TMNewsColorUtil.getInstance().getThemeColor());
            subscribeBtn.setStrokeWidth(TMDensity.dipToPx(context, 1.0F));
            subscribeBtn.setCorner(TMDensity.dipToPx(context, 15.0F));
            subscribeBtn.setText(
                    TMNewsConstant.IS_ENABLE_NEW_UI
                    ? context.getString(R.string.tm_news_subscribe_un_subscribe)
                    : context.getString(R.string.tm_news_list_un_follow));
            subscribeBtn.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
            bgLl.setBackgroundColor(context.getResources().getColor(R.color.translucent));
        }

        // The listener is replaced on every bind and uses the bean and position captured by that
        // bind.
        subscribeBtn.setOnClickListener(v -> {
            TMUser user = TMSharedPUtil.getTMUser(context);
            // A missing user or a member id of 0 counts as logged out. The code starts an implicit
            // intent whose action is the package name plus ".usercenter.login", and it sends no
            // request.
            if (user == null || user.getMember_id() == 0) {
                Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
                return;
            }

            // The request is chosen from the bean's current flag. After a 200 reply has flipped
            // it, a second tap sends the opposite request.
            if (bean.getIsFollow() == 1) {
                unFollowSubscribe(position, bean.getSubscribeId(), user.getMember_id());
            } else {
                followSubscribe(position, bean.getSubscribeId(), user.getMember_id());
            }
        });

        // A tap anywhere on the card except the button opens this bean's subscription home page.
        holder.itemView.setOnClickListener(v -> {
            ActivityUtil.getInstance().goToSubscribeHomePage(context, bean);
        });

        //动态设置卡片的外边距
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        // The cast requires the card's parent to be a LinearLayout. The bottom margin comes from
        // the configured list interval, converted through dipToPx.
        layoutParams.bottomMargin = TMDensity.dipToPx(context, ConfigUtil.getInstance().getListInterval());
        // Example: with 5 rows, position 4 gets left 2 and right 4 before dipToPx, and positions 0
        // to 3 get left 4 and right 8.
        if (position == getItemCount() - 1) {
            layoutParams.leftMargin = TMDensity.dipToPx(context, 2.0F);
            layoutParams.rightMargin = TMDensity.dipToPx(context, 4.0F);
        } else {
            layoutParams.leftMargin = TMDensity.dipToPx(context, 4.0F);
            layoutParams.rightMargin = TMDensity.dipToPx(context, 8.0F);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return childList == null ? 0 : childList.size();
    }

    /**
     * Holds only the item view, because onBindViewHolder does all of its own lookups.
     */
    public static class TypeViewHolder extends RecyclerView.ViewHolder {

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The token is read when the request is sent, so a login that happens after binding is picked
     * up. Only a 200 code changes anything: the bean at position is marked followed, every row is
     * redrawn, and the event carries the subscribe id with true. Other codes, cancel and error
     * leave the list and the button as they were.
     */
    public void followSubscribe(int position, int subscribeId, int memberId) {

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
                    // The bean at this position is changed in place, and that is what the redraw
                    // reads to restyle the button.
                    childList.get(position).setIsFollow(1);
                    notifyDataSetChanged();
                    // Posted after the local update. Receivers of this event can match on the
                    // subscribe id, and true marks a follow.
                    EventBus.getDefault().post(new RefreshFollowStatusEvent(subscribeId, 0, true));
                }
            }

            // Cancel and error are ignored, so no message is shown and the button keeps its old
            // label.
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Mirrors followSubscribe. On code 200 it sets isFollow to 0, redraws every row and posts the
     * event with false. Every other outcome is ignored.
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
                    childList.get(position).setIsFollow(0);
                    notifyDataSetChanged();
                    // Besides the subscribe id, the false here is the only thing telling receivers
                    // that this was an unfollow; the middle argument is 0 in both methods.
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
