/*
 * Renders a section of articles without pictures as a titled card around a vertical list that
 * never scrolls by itself. bind sets the title's visibility and the list's top margin from
 * showHead. It then takes the card background and the title colour either from new-UI resources or
 * from the article's remarks, and hands the child articles, the shared column parameters and the
 * operation listener to a NoPictureStyleAdapter. The more link stays hidden but still gets a click
 * handler with a fixed style payload. The new-UI pass runs after the base bind, so its zero
 * margins replace the 12dp top margin set earlier.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.NoPictureStyleAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.HolderNoPictureStyleBinding;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.ArrayList;

public class NoPictureStyleHolder extends BaseSecondHolder<HolderNoPictureStyleBinding> {

    public NoPictureStyleHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final NewArticleListBean newArticleListBean, int position) {

        // The same LayoutParams instance is edited again at the end of bind.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.rvDefaultStyle.getLayoutParams();
        // A showHead of 1 hides the section title and moves the list down 12dp. Other values show
        // the title and reset the top margin to the layout's 0.
        if (newArticleListBean.getShowHead() == 1) {
            binding.icSecondTitle.getRoot().setVisibility(View.GONE);
            layoutParams.topMargin = TMDensity.dipToPx(context, 12);
            binding.rvDefaultStyle.setLayoutParams(layoutParams);

        } else {
            binding.icSecondTitle.getRoot().setVisibility(View.VISIBLE);
            layoutParams.topMargin = 0;
            binding.rvDefaultStyle.setLayoutParams(layoutParams);
        }

        // INVISIBLE rather than GONE keeps the line's space in the title layout.
        binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);

        // Ends up in columnParamsBean, so the child adapter gets the same title colour that is
        // chosen here.
        int defaultTitleColor = Color.BLACK;

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {

            binding.stvBg.setSolid(context.getResources().getColor(R.color.translucent));
            defaultTitleColor = context.getResources().getColor(R.color.color_45454D);
        } else {
            // A missing remarks object, or a colour string that parseColor rejects, lands in the
            // catch, which falls back to the grey background and a black title. defaultTitleColor
            // is then still black, because its assignment is the last step that can throw.
            try {
                RemarksBean remarksBean = newArticleListBean.getRemarksBean();
                if (!TextUtils.isEmpty(remarksBean.getBgColor())) {
                    binding.stvBg.setSolid(Color.parseColor(remarksBean.getBgColor()));
                } else {
                    binding.stvBg.setSolid(context.getResources().getColor(R.color.color_EFEFEE));
                }
                if (!TextUtils.isEmpty(remarksBean.getTextColor())) {
                    defaultTitleColor = Color.parseColor(remarksBean.getTextColor());
                }
            } catch (Exception e) {
                binding.stvBg.setSolid(context.getResources().getColor(R.color.color_EFEFEE));
                binding.icSecondTitle.tvSecondTitle.setTextColor(Color.BLACK);
            }
        }

        // Both scroll directions are disabled, so the inner list never takes drags and the
        // enclosing feed does the scrolling.
        binding.rvDefaultStyle.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        binding.icSecondTitle.tvSecondTitle.setText(newArticleListBean.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, binding.icSecondTitle.tvSecondTitle, TMFontStyle.BOLD);
        binding.icSecondTitle.llMoreNews.setVisibility(View.GONE);

        // A null child list becomes an empty one, so the adapter always gets a list.
        ArrayList<NewArticleListBean> articleList = newArticleListBean.getArticleList();
        if (articleList == null) {
            articleList = new ArrayList<>();
        }
        columnParamsBean.setTextColor(defaultTitleColor);
        columnParamsBean.setVoiceListButton(newArticleListBean.getRemarksBean().getVoiceListButton());
        NoPictureStyleAdapter noPictureStyleAdapter = new NoPictureStyleAdapter(articleList, columnParamsBean);
        noPictureStyleAdapter.setArticleOperationListener(articleOperationListener);

        binding.rvDefaultStyle.setAdapter(noPictureStyleAdapter);

        // Fixed payload for the more handler: style 3, with zeros for both sizes and the thumbnail
        // style; the link it is attached to was hidden above.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 3);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", 0);

        setMoreClick(binding.icSecondTitle.llMoreNews, newArticleListBean, jsonObject);

        super.bind(newArticleListBean, position);
        if(TMNewsConstant.IS_ENABLE_NEW_UI){
            binding.vBottomLine.setVisibility(View.GONE);
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            binding.rvDefaultStyle.setLayoutParams(layoutParams);
        }
    }


}
