/*
 * Shows a horizontal strip of recommended subscriptions under a heading. The constructor hides the
 * more link and creates one list and one adapter that are reused for the life of the holder. Each
 * bind sets the heading, requests the subscriptions named by item.getSubscribeIds() and refills
 * that shared list when the answer arrives. A bind counter discards answers that belong to an
 * earlier bind of the same reused holder.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.HoldersubscriblestyleBinding;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeRecommendAdapter;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.ArrayList;
import java.util.List;

public class SubscribeStyleHolder extends BaseSecondHolder<HoldersubscriblestyleBinding> {
    private static final String TAG = SubscribeStyleHolder.class.getSimpleName();
    private final TextView tvSecondTitle;
    private final RecyclerView rvSubscribe;
    private final LinearLayout icSecondTitle;
    private final SubscribeModel mModel;
    /**
     * Backing list owned by listAdapter; it is only cleared and refilled in place, so the adapter
     * always keeps the same instance.
     */
    private final List<SubscribeChildBean> dataList;
    private final SubscribeRecommendAdapter listAdapter;
    private final View vSubscribeBottomLine;
    /**
     * Incremented on every bind; a response is applied only if the sequence it captured still
     * equals this value. For example, bind A takes 1 and rebind B takes 2, so A's late reply sees
     * 1 != 2 and is ignored.
     */
    private int mBindSeq;

    public SubscribeStyleHolder(@NonNull View itemView) {
        super(itemView);
        // The more link is hidden once at construction, and bind never shows it again.
        itemView.findViewById(R.id.ll_more_news).setVisibility(View.GONE);
        tvSecondTitle = itemView.findViewById(R.id.tv_second_title);
        rvSubscribe = itemView.findViewById(R.id.rv_subscribe);
        icSecondTitle = itemView.findViewById(R.id.ic_second_title);
        vSubscribeBottomLine = itemView.findViewById(R.id.v_subscribe_bottom_line);

        mModel = SubscribeModelImpl.getInstance(context);
        dataList = new ArrayList<>();
        listAdapter = new SubscribeRecommendAdapter(context, dataList);
    }

    @Override
    public void bind(NewArticleListBean item, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvSubscribe.getLayoutParams();
        // Only showHead 1 hides the heading and adds a 12dp gap above the list. Other values show
        // it again with the layout's 0 gap.
        if (item.getShowHead() == 1) {
            icSecondTitle.setVisibility(View.GONE);
            layoutParams.topMargin = TMDensity.dipToPx(context, 12);
        } else {
            icSecondTitle.setVisibility(View.VISIBLE);
            layoutParams.topMargin = 0;
        }
        rvSubscribe.setLayoutParams(layoutParams);
        // A horizontal list with vertical scrolling switched off; a new layout manager is set on
        // every bind.
        rvSubscribe.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        tvSecondTitle.setText(item.getTypeName());
        // 设置标题样式
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);
        rvSubscribe.setAdapter(listAdapter);
        // Until the response comes back, the strip still shows whatever an earlier bind loaded,
        // since the list is not cleared here.
        final String token = TMSharedPUtil.getTMToken(context);
        final int bindSeq = ++mBindSeq;
        mModel.getSubscribeListByIds(token, item.getSubscribeIds(), new RxNewsBaseCallBack<JsonObject>(context) {
            @Override
            protected void OnNext(Object o, int code, String msg, JsonObject jsonObject) {
                if (bindSeq != mBindSeq) {
                    return;
                }
                // Reads the list field. If it is absent Gson returns null, and the previous
                // entries stay.
                List<SubscribeChildBean> list = GsonUtil.gson.fromJson(jsonObject.get("list"), new TypeToken<List<SubscribeChildBean>>() {
                }.getType());
                if (list != null) {
                    dataList.clear();
                    dataList.addAll(list);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
        super.bind(item, position);

        // New UI only, applied after super.bind: the list gets a card background, side padding and
        // a bottom gap, and the separate bottom line is hidden.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            rvSubscribe.setPadding(getPageInterval(), 0, getPageInterval(), 0);
            rvSubscribe.setBackgroundResource(R.drawable.new_ui_bg_common_card);
            LinearLayout.LayoutParams rvSubscribeLayoutParams = (LinearLayout.LayoutParams) rvSubscribe.getLayoutParams();
            rvSubscribeLayoutParams.bottomMargin = getListInterval();
            vSubscribeBottomLine.setVisibility(View.GONE);
        }
    }
}
