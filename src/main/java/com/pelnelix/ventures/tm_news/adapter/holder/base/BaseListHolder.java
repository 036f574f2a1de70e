/*
 * Binds one news-list row: a title, optional hash tags, a topping marker, an author strip and up
 * to four small info lines under the title. The constructor looks up each view once through the
 * inherited findView and, when TMNewsConstant.IS_ENABLE_NEW_UI is set, restyles colors, card
 * margins and title size. bindItem runs for each item. It resets the topping and info views, lets
 * the base class bind, then takes one of three paths: publish time only, author strip plus time,
 * or a server-configured list of info keys that handleData turns into text for slots one to four.
 * The choices read shared settings from ConfigUtil and from the inherited columnParamsBean and
 * onlyShowPublishTime.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.base;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Row holder whose protected view fields let subclasses reach the same title, tag, info and author
 * views after this class has bound them.
 */
public class BaseListHolder extends BaseHolder {

    /**
     * Views reused across binds. The topping view and the four info slots are hidden at the start
     * of each bindItem and shown again only when the current item calls for them, so nothing from
     * an earlier item stays on screen.
     */
    protected TextView tvNewsTag, newsTopping;
    protected TextView newsSupplyTv1, newsSupplyTv2, newsSupplyTv3, newsSupplyTv4;
    protected LinearLayout llSubscribe;
    protected TextView tvSubscribeName;
    /**
     * Author avatar; it gets a circle-cropped image and, for most article sources, a click that
     * opens the author's home page.
     */
    protected ImageView ivSubscribeAvatar;
    /**
     * Custom title view that carries the read flag and an inline topping flag. It may be null for
     * some layouts, and most uses check for that first.
     */
    protected NewsTitleTextView tvTitle;

    /**
     * Views must be resolved here, before any bindItem call, because bindItem reads the fields
     * directly.
     */
    public BaseListHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Looks up views and applies static styling that never changes between items. The info slots,
     * newsTopping, llSubscribe, tvSubscribeName and ivSubscribeAvatar are used later without null
     * checks, so every layout bound by this holder must contain them. llMargin, llItemView,
     * vBottomLine, tvTitle and tvVideoNameTag are optional.
     */
    private void initView() {
        tvTitle = (NewsTitleTextView) findView(R.id.tv_news_title);
        tvNewsTag = (TextView) findView(R.id.tv_news_tag);
        newsTopping = (TextView) findView(R.id.tv_news_topping);
        newsSupplyTv1 = (TextView) findView(R.id.news_supply_tv1);
        newsSupplyTv2 = (TextView) findView(R.id.news_supply_tv2);
        newsSupplyTv3 = (TextView) findView(R.id.news_supply_tv3);
        newsSupplyTv4 = (TextView) findView(R.id.news_supply_tv4);
        // Slots five to seven are kept only as locals: they get font and color here and this class
        // does not touch them again.
        TextView newsSupplyTv5 = (TextView) findView(R.id.news_supply_tv5);
        TextView newsSupplyTv6 = (TextView) findView(R.id.news_supply_tv6);
        TextView newsSupplyTv7 = (TextView) findView(R.id.news_supply_tv7);
        llSubscribe = (LinearLayout) findView(R.id.ll_subscribe);
        tvSubscribeName = (TextView) findView(R.id.tv_subscribe_name);
        ivSubscribeAvatar = (ImageView) findView(R.id.iv_subscribe_avatar);
        TextView tvVideoNameTag = (TextView) findView(R.id.tv_video_name_tag);

        // Every info slot and the author name share the MEDIUM font style. The video name tag is
        // styled only when the layout has one.
        TMFontUtil.getInstance().setTextStyle(context, newsSupplyTv1, TMFontStyle.MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, newsSupplyTv2, TMFontStyle.MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, newsSupplyTv3, TMFontStyle.MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, newsSupplyTv4, TMFontStyle.MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, newsSupplyTv5, TMFontStyle.MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, newsSupplyTv6, TMFontStyle.MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, newsSupplyTv7, TMFontStyle.MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, tvSubscribeName, TMFontStyle.MEDIUM);
        if (tvVideoNameTag!=null) {
            TMFontUtil.getInstance().setTextStyle(context, tvVideoNameTag, TMFontStyle.MEDIUM);
        }


        // New-UI styling overrides the layout's text color for all seven slots and the author name
        // with one shared gray resource.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            //适配新版皮肤的代码
            newsSupplyTv1.setTextColor(context.getResources().getColor(R.color.color_A2A4AA));
            newsSupplyTv2.setTextColor(context.getResources().getColor(R.color.color_A2A4AA));
            newsSupplyTv3.setTextColor(context.getResources().getColor(R.color.color_A2A4AA));
            newsSupplyTv4.setTextColor(context.getResources().getColor(R.color.color_A2A4AA));
            newsSupplyTv5.setTextColor(context.getResources().getColor(R.color.color_A2A4AA));
            newsSupplyTv6.setTextColor(context.getResources().getColor(R.color.color_A2A4AA));
            newsSupplyTv7.setTextColor(context.getResources().getColor(R.color.color_A2A4AA));
            tvSubscribeName.setTextColor(context.getResources().getColor(R.color.color_A2A4AA));

        }

        // The outer margin container switches between two spacing schemes depending on the UI
        // flag.
        LinearLayout llMargin = (LinearLayout) findView(R.id.ll_margin);
        if (llMargin != null) {
            // The cast requires llMargin's parent to be a LinearLayout. The params object is
            // edited in place here, before the first layout pass.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llMargin.getLayoutParams();
            // New UI: the row becomes a padded card with no top gap and one list interval below
            // it. Old UI: a list interval sits above and below instead.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                params.topMargin = 0;
                llMargin.setPadding(getPageInterval(), getPageInterval(), getPageInterval(), getPageInterval());
                llMargin.setBackgroundResource(R.drawable.new_ui_bg_common_card);
                params.bottomMargin = getListInterval();
            } else {
                params.topMargin = getListInterval();
                params.bottomMargin = getListInterval();
            }
        }

        LinearLayout llItemView = (LinearLayout) findView(R.id.ll_item_view);
        if (llItemView != null) {
            // Only horizontal padding is applied, so vertical spacing comes solely from llMargin
            // above.
            llItemView.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        }

        View vBottomLine = findView(R.id.v_bottom_line);
        if (vBottomLine != null) {
            // The bottom divider is hidden under the new UI because the card background already
            // separates rows.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                vBottomLine.setVisibility(View.GONE);
            }
        }

        if (tvTitle != null) {
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                tvTitle.setTextColor(context.getResources().getColor(R.color.color_45454D));
                // Single-argument setTextSize is in sp, so the new-UI title is 15sp.
                tvTitle.setTextSize(15);
            }
        }
    }


    @Override
    protected void bindItem(NewArticleListBean item) {
        newsTopping.setVisibility(View.GONE);
        if (tvTitle != null) {
            tvTitle.setShowTopping(false);
        }
        // Base-class binding runs between the topping reset and the read-state update.
        super.bindItem(item);
        if (tvTitle != null) {
            // Read state is looked up by article id so titles of already opened articles can
            // render differently.
            tvTitle.setRead(isRead(context, item.getArticleId()));
        }
        // All four info slots start hidden. Each path below shows only the slots it fills.
        newsSupplyTv1.setVisibility(View.GONE);
        newsSupplyTv2.setVisibility(View.GONE);
        newsSupplyTv3.setVisibility(View.GONE);
        newsSupplyTv4.setVisibility(View.GONE);

        if (tvNewsTag != null) {
            // Under the new UI, tags are never shown.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                tvNewsTag.setVisibility(View.GONE);
            } else {
                // Tag source: a non-empty getLabelArr() is used in full, otherwise a non-empty
                // single getLabel(), otherwise nothing.
                List<String> content = new ArrayList<>();
                if (item.getLabelArr() != null && !item.getLabelArr().isEmpty()) {
                    content.addAll(item.getLabelArr());
                } else if (!TextUtils.isEmpty(item.getLabel())) {
                    content.add(item.getLabel());
                }
                // Tags need at least one label, plus either a column that displays labels with an
                // item that is not secondary, or a secondary item whose own getDisplayLabel() is
                // 1.
                if (!content.isEmpty() && ((columnParamsBean.isDisplayLabel() && !item.isSecondaryColumn()) || (item.isSecondaryColumn() && item.getDisplayLabel() == 1))) {
                    StringBuilder text = new StringBuilder();
                    for (String s : content) {
                        // Each label becomes "#label " in turn. For labels ["a", "b"] the text is
                        // "#a #b ", with a trailing space.
                        text.append(String.format("#%s", s)).append(" ");
                    }
                    tvNewsTag.setText(text.toString());
                    tvNewsTag.setVisibility(View.VISIBLE);
                    TMFontUtil.getInstance().setTextStyle(context, tvNewsTag, TMFontStyle.BOLD);
                    // Color comes from the item, and the BOLD style is reapplied on every bind.
                    tvNewsTag.setTextColor(item.getLabelColorRes());
                } else {
                    tvNewsTag.setVisibility(View.GONE);
                }
            }
        }


        // Time-only mode fills slot one with the formatted publish time. If formatting yields an
        // empty string, the slot stays hidden.
        if (onlyShowPublishTime) {
            //只有显示发布时间的情况下
            String timeStr = StringUtil.getTimeStr(context, item.getPublishTime());
            if (!TextUtils.isEmpty(timeStr)) {
                newsSupplyTv1.setVisibility(View.VISIBLE);
                newsSupplyTv1.setText(timeStr);
            }

        } else {
            // The author strip is hidden first and shown only when author info resolves for this
            // item.
            llSubscribe.setVisibility(View.GONE);
            // A non-null author selects the author path. A null one falls through to the
            // configured info keys.
            AuthorInfoBean authorInfoBean = ArticleUtil.getAuthorInfo(item);
            if (authorInfoBean != null) {
                llSubscribe.setVisibility(View.VISIBLE);
                tvSubscribeName.setText(authorInfoBean.getUserName());
                // The name size is forced to 10sp on each bind, in sp units.
                tvSubscribeName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                RequestOptions options = new RequestOptions().circleCrop();
                // The avatar is loaded with a circle crop from a thumbnail URL built by
                // ConfigUtil.
                Glide.with(context).load(ConfigUtil.getInstance().formatThumbnailUrl(authorInfoBean.getUserHead(), 99)).apply(options).into(ivSubscribeAvatar);

                // Name and avatar open the author's home page unless the column's article source
                // is 3. Both lambdas capture this bind's authorInfoBean.
                if (columnParamsBean.getArticleSource() != 3) {
                    tvSubscribeName.setOnClickListener(v -> ActivityUtil.getInstance().goToHomePage(context, authorInfoBean));
                    ivSubscribeAvatar.setOnClickListener(v -> ActivityUtil.getInstance().goToHomePage(context, authorInfoBean));
                }

                //如果显示了作者信息，则只显示发布时间
                newsSupplyTv1.setVisibility(View.GONE);
                // With an author shown, slot one holds only the publish time, and slots two to
                // four stay hidden.
                String timeStr = StringUtil.getTimeStr(context, item.getPublishTime());
                if (!TextUtils.isEmpty(timeStr)) {
                    newsSupplyTv1.setVisibility(View.VISIBLE);
                    newsSupplyTv1.setText(timeStr);
                }

            } else {
                //不显示作者信息 则显示其他信息
                newsTopping.setVisibility(View.GONE);
                // Without an author, both topping markers are reset again before the top-level
                // config decides whether to show one.
                tvTitle.setShowTopping(false);
                // This path needs both a top-level config and its list-show-info JSON. If either
                // is null, all four slots stay hidden.
                if (ConfigUtil.getInstance().getTopLevelConfig() != null) {
                    if (ConfigUtil.getInstance().getTopLevelConfig().getListShowInfo() != null) {
                        // The list-show-info value is parsed on each bind as a JSON array of
                        // strings, such as ["shijian","laiyuan"], giving the key for each slot in
                        // order.
                        List<String> content = GsonUtil.gson.fromJson(ConfigUtil.getInstance().getTopLevelConfig().getListShowInfo(), new TypeToken<List<String>>() {
                        }.getType());
                        // Topping applies only to items with a non-zero top time. getTopLabelSite
                        // picks where the marker goes.
                        if (item.getTopTime() != 0) {
                            String flag = ConfigUtil.getInstance().getTopLevelConfig().getTopLabelSite();
                            // "1" draws the marker inside the title, "2" shows the separate
                            // newsTopping view, and any other value shows neither.
                            if ("1".equals(flag)) {
                                if (tvTitle != null) {
                                    tvTitle.setShowTopping(true);
                                    // Text is set again after setShowTopping(true), so the title
                                    // view renders the marker together with the item's title.
                                    tvTitle.setText(item.getTitle());
                                }
                            } else if ("2".equals(flag)) {
                                newsTopping.setVisibility(View.VISIBLE);
                            } else {
                                newsTopping.setVisibility(View.GONE);
                                tvTitle.setShowTopping(false);
                            }
                        }
                        // Each parsed key is passed with its index. Only indices 0 to 3 map to a
                        // slot, so keys past the fourth produce nothing.
                        for (int i = 0; content != null && i < content.size(); i++) {
                            handleData(i, content, item);
                        }
                    }
                }
            }
        }
    }

    /**
     * Serializes any object to indented JSON with a Gson instance built fresh on each call.
     * Objects Gson cannot handle fail as Gson itself does.
     */
    public static String toJson(Object obj) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();
        return gson.toJson(obj);
    }


    /**
     * Fills one info slot from one config key. The position selects the slot (0 gives slot one, up
     * to 3 for slot four), and the key at that same index selects which article field appears. A
     * slot is first made visible, then hidden if its value is empty or zero, and any unknown key
     * hides it.
     */
    private void handleData(int position, List<String> content, NewArticleListBean bean) {
        if (position == 0) {
            newsSupplyTv1.setVisibility(View.VISIBLE);
            // For "zuozhe" the slot shows getAuthor(), for "laiyuan" getSource(), for "shijian"
            // the formatted publish time, and for "bianji" getEditor(). Each of these is hidden
            // when the string is empty.
            switch (content.get(0)) {
                case "zuozhe":
                    if (TextUtils.isEmpty(bean.getAuthor())) {
                        newsSupplyTv1.setVisibility(View.GONE);
                    }
                    newsSupplyTv1.setText(bean.getAuthor());
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(bean.getSource())) {
                        newsSupplyTv1.setVisibility(View.GONE);
                    }
                    newsSupplyTv1.setText(bean.getSource());
                    break;
                case "shijian":
                    // The time is formatted twice, once for the emptiness check and once for the
                    // text.
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(context, bean.getPublishTime()))) {
                        newsSupplyTv1.setVisibility(View.GONE);
                    }
                    newsSupplyTv1.setText(StringUtil.getTimeStr(context, bean.getPublishTime()));
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(bean.getEditor())) {
                        newsSupplyTv1.setVisibility(View.GONE);
                    }
                    newsSupplyTv1.setText(bean.getEditor());
                    break;
                // A comment count is written only when non-zero. For example, 12 gives "12" plus
                // the comment string resource. A zero count hides the slot.
                case "pinglunliang":
                    if (bean.getCommentNum() == 0) {
                        newsSupplyTv1.setVisibility(View.GONE);
                    } else {
                        newsSupplyTv1.setText(bean.getCommentNum() + context.getString(R.string.tm_news_list_comment));
                    }
                    // The comment icon is set at the right end even when the slot is hidden.
                    // setCompoundDrawables uses the drawable's current bounds as they are.
                    newsSupplyTv1.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                // The like count and the read count set their text even when zero, but the slot is
                // hidden in that case.
                case "shoucangliang":
                    if (bean.getLikeNum() == 0) {
                        newsSupplyTv1.setVisibility(View.GONE);
                    }
                    newsSupplyTv1.setText(bean.getLikeNum() + context.getString(R.string.tm_news_list_fav));
                    break;
                case "dianjilang":
                    if (bean.getReadNum() == 0) {
                        newsSupplyTv1.setVisibility(View.GONE);
                    }
                    // Visibility depends on getReadNum(), while the shown number comes from
                    // StringUtil's formatting of the whole bean.
                    newsSupplyTv1.setText(StringUtil.getInstance().getReadNum(bean) + context.getString(R.string.tm_news_list_read));
                    break;
                // Any key not listed hides slot one.
                default:
                    newsSupplyTv1.setVisibility(View.GONE);
                    break;
            }
        }
        // Same key handling as position 0, applied to slot two.
        if (position == 1) {
            newsSupplyTv2.setVisibility(View.VISIBLE);
            switch (content.get(1)) {
                case "zuozhe":
                    if (TextUtils.isEmpty(bean.getAuthor())) {
                        newsSupplyTv2.setVisibility(View.GONE);
                    }
                    newsSupplyTv2.setText(bean.getAuthor());
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(bean.getSource())) {
                        newsSupplyTv2.setVisibility(View.GONE);
                    }
                    newsSupplyTv2.setText(bean.getSource());
                    break;
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(context, bean.getPublishTime()))) {
                        newsSupplyTv2.setVisibility(View.GONE);
                    }
                    newsSupplyTv2.setText(StringUtil.getTimeStr(context, bean.getPublishTime()));
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(bean.getEditor())) {
                        newsSupplyTv2.setVisibility(View.GONE);
                    }
                    newsSupplyTv2.setText(bean.getEditor());
                    break;
                case "pinglunliang":
                    if (bean.getCommentNum() == 0) {
                        newsSupplyTv2.setVisibility(View.GONE);
                    } else {
                        newsSupplyTv2.setText(bean.getCommentNum() + context.getString(R.string.tm_news_list_comment));
                    }
                    newsSupplyTv2.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "shoucangliang":
                    if (bean.getLikeNum() == 0) {
                        newsSupplyTv2.setVisibility(View.GONE);
                    }
                    newsSupplyTv2.setText(bean.getLikeNum() + context.getString(R.string.tm_news_list_fav));
                    break;
                case "dianjilang":
                    if (bean.getReadNum() == 0) {
                        newsSupplyTv2.setVisibility(View.GONE);
                    }
                    newsSupplyTv2.setText(StringUtil.getInstance().getReadNum(bean) + context.getString(R.string.tm_news_list_read));
                    break;
                default:
                    newsSupplyTv2.setVisibility(View.GONE);
                    break;
            }
        }
        // Same key handling, applied to slot three.
        if (position == 2) {
            newsSupplyTv3.setVisibility(View.VISIBLE);
            switch (content.get(2)) {
                case "zuozhe":
                    if (TextUtils.isEmpty(bean.getAuthor())) {
                        newsSupplyTv3.setVisibility(View.GONE);
                    }
                    newsSupplyTv3.setText(bean.getAuthor());
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(bean.getSource())) {
                        newsSupplyTv3.setVisibility(View.GONE);
                    }
                    newsSupplyTv3.setText(bean.getSource());
                    break;
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(context, bean.getPublishTime()))) {
                        newsSupplyTv3.setVisibility(View.GONE);
                    }
                    newsSupplyTv3.setText(StringUtil.getTimeStr(context, bean.getPublishTime()));
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(bean.getEditor())) {
                        newsSupplyTv3.setVisibility(View.GONE);
                    }
                    newsSupplyTv3.setText(bean.getEditor());
                    break;
                case "pinglunliang":
                    if (bean.getCommentNum() == 0) {
                        newsSupplyTv3.setVisibility(View.GONE);
                    } else {
                        newsSupplyTv3.setText(bean.getCommentNum() + context.getString(R.string.tm_news_list_comment));
                    }
                    newsSupplyTv3.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "shoucangliang":
                    if (bean.getLikeNum() == 0) {
                        newsSupplyTv3.setVisibility(View.GONE);
                    }
                    newsSupplyTv3.setText(bean.getLikeNum() + context.getString(R.string.tm_news_list_fav));
                    break;
                case "dianjilang":
                    if (bean.getReadNum() == 0) {
                        newsSupplyTv3.setVisibility(View.GONE);
                    }
                    newsSupplyTv3.setText(StringUtil.getInstance().getReadNum(bean) + context.getString(R.string.tm_news_list_read));
                    break;
                default:
                    newsSupplyTv3.setVisibility(View.GONE);
                    break;
            }
        }
        // Same key handling, applied to slot four, the last slot handleData fills.
        if (position == 3) {
            newsSupplyTv4.setVisibility(View.VISIBLE);
            switch (content.get(3)) {
                case "zuozhe":
                    if (TextUtils.isEmpty(bean.getAuthor())) {
                        newsSupplyTv4.setVisibility(View.GONE);
                    }
                    newsSupplyTv4.setText(bean.getAuthor());
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(bean.getSource())) {
                        newsSupplyTv4.setVisibility(View.GONE);
                    }
                    newsSupplyTv4.setText(bean.getSource());
                    break;
                case "shijian":
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(context, bean.getPublishTime()))) {
                        newsSupplyTv4.setVisibility(View.GONE);
                    }
                    newsSupplyTv4.setText(StringUtil.getTimeStr(context, bean.getPublishTime()));
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(bean.getEditor())) {
                        newsSupplyTv4.setVisibility(View.GONE);
                    }
                    newsSupplyTv4.setText(bean.getEditor());
                    break;
                case "pinglunliang":
                    if (bean.getCommentNum() == 0) {
                        newsSupplyTv4.setVisibility(View.GONE);
                    } else {
                        newsSupplyTv4.setText(bean.getCommentNum() + context.getString(R.string.tm_news_list_comment));
                    }
                    newsSupplyTv4.setCompoundDrawables(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "shoucangliang":
                    if (bean.getLikeNum() == 0) {
                        newsSupplyTv4.setVisibility(View.GONE);
                    }
                    newsSupplyTv4.setText(bean.getLikeNum() + context.getString(R.string.tm_news_list_fav));
                    break;
                case "dianjilang":
                    if (bean.getReadNum() == 0) {
                        newsSupplyTv4.setVisibility(View.GONE);
                    }
                    newsSupplyTv4.setText(StringUtil.getInstance().getReadNum(bean) + context.getString(R.string.tm_news_list_read));
                    break;
                default:
                    newsSupplyTv4.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
