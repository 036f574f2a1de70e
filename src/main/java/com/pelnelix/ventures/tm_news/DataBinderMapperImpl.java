/*
 * Maps between the module's binding layouts and their binding classes in both directions.
 * getDataBinder takes an inflated root view and a layout id, checks that the view's tag is the tag
 * string for that same layout, and builds the matching Impl. getLayoutId goes the other way, from
 * a tag string to a layout id, and convertBrIdToString turns variable ids back into names.
 * getDataBinder and getLayoutId must list the same layouts with the same tag strings. Adding a
 * layout to only one of them means one direction finds it and the other does not.
 */
package com.pelnelix.ventures.tm_news;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.databinding.ArticleSupplyInfoBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.Holder40BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.Holder41BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.Holder42BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.Holder43BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.Holder44BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.HolderNoPictureStyleBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.HolderSecondHeadV2BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.HolderVideoStyleBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.HolderdefaultstyleBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.HoldersubscriblestyleBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemApplicationParentBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemCompositeMatrixBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemFastNewsBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemRollApplicationBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemRotationBoxBlockBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemRotationNewsChildBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemRotationNewsParentBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemSlideCardParentBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemSpecialChildBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemSpecialListBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemSquareRotationBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemSubscribeCategoryListBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemSubscribeCategoryParentBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemThreePictureCardChildBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.LayoutNewsLbsTopStyle1BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.LayoutNewsLbsTopStyle2BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.LayoutVideoDurationViewBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.NewsItemList41pBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.NewsItemList5NopBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.NewsItemVideo1BigImageV3BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.NewsItemVideo2DoubleImageV2BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ActivityNewsCommentDetailV2BindingImpl;
import com.pelnelix.ventures.tm_news.databinding.DialogReportCommentBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemCommentChildBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemCommentFooterBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.ItemCommentParentBindingImpl;
import com.pelnelix.ventures.tm_news.databinding.LayoutNewsDetailBottomCommentBindingImpl;

/**
 * The news module's data binding layouts, as the binding compiler would list them: the root tag
 * "layout/<name>_0" of each layout names it, and its id makes its Impl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds a binding for a single root view. Each check needs both the requested layout id and
     * the view's tag to name the same layout. A view inflated from one layout but asked for under
     * another id gets no binding. The checks are independent pairs, so their order does not change
     * the result.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once and compared with String.equals against each literal, so a tag that
        // is not a String never matches any layout and ends in null.
        Object tag = view.getTag();
        // An untagged view is an error rather than a miss. It throws even when layoutId belongs to
        // no layout here, while a tagged view that matches nothing gets null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The "_0" ending is part of each literal, so a tag with any other ending falls through
        // every check, even for a listed layout.
        if (layoutId == R.layout.article_supply_info && "layout/article_supply_info_0".equals(tag)) {
            return new ArticleSupplyInfoBindingImpl(component, view);
        }
        // Each Impl name follows its layout name with underscores dropped and the next letter
        // capitalised: holder_40 gives Holder40BindingImpl. holderdefaultstyle has no underscores,
        // so only its first letter changes, giving HolderdefaultstyleBindingImpl.
        if (layoutId == R.layout.holder_40 && "layout/holder_40_0".equals(tag)) {
            return new Holder40BindingImpl(component, view);
        }
        if (layoutId == R.layout.holder_41 && "layout/holder_41_0".equals(tag)) {
            return new Holder41BindingImpl(component, view);
        }
        if (layoutId == R.layout.holder_42 && "layout/holder_42_0".equals(tag)) {
            return new Holder42BindingImpl(component, view);
        }
        if (layoutId == R.layout.holder_43 && "layout/holder_43_0".equals(tag)) {
            return new Holder43BindingImpl(component, view);
        }
        if (layoutId == R.layout.holder_44 && "layout/holder_44_0".equals(tag)) {
            return new Holder44BindingImpl(component, view);
        }
        if (layoutId == R.layout.holder_no_picture_style && "layout/holder_no_picture_style_0".equals(tag)) {
            return new HolderNoPictureStyleBindingImpl(component, view);
        }
        if (layoutId == R.layout.holder_second_head_v2 && "layout/holder_second_head_v2_0".equals(tag)) {
            return new HolderSecondHeadV2BindingImpl(component, view);
        }
        if (layoutId == R.layout.holder_video_style && "layout/holder_video_style_0".equals(tag)) {
            return new HolderVideoStyleBindingImpl(component, view);
        }
        if (layoutId == R.layout.holderdefaultstyle && "layout/holderdefaultstyle_0".equals(tag)) {
            return new HolderdefaultstyleBindingImpl(component, view);
        }
        if (layoutId == R.layout.holdersubscriblestyle && "layout/holdersubscriblestyle_0".equals(tag)) {
            return new HoldersubscriblestyleBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_application_parent && "layout/item_application_parent_0".equals(tag)) {
            return new ItemApplicationParentBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_composite_matrix && "layout/item_composite_matrix_0".equals(tag)) {
            return new ItemCompositeMatrixBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_fast_news && "layout/item_fast_news_0".equals(tag)) {
            return new ItemFastNewsBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_roll_application && "layout/item_roll_application_0".equals(tag)) {
            return new ItemRollApplicationBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_rotation_box_block && "layout/item_rotation_box_block_0".equals(tag)) {
            return new ItemRotationBoxBlockBindingImpl(component, view);
        }
        // item_rotation_news_child and item_rotation_news_parent are separate layouts with
        // separate Impls; the child or parent ending is part of both the id and the tag.
        if (layoutId == R.layout.item_rotation_news_child && "layout/item_rotation_news_child_0".equals(tag)) {
            return new ItemRotationNewsChildBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_rotation_news_parent && "layout/item_rotation_news_parent_0".equals(tag)) {
            return new ItemRotationNewsParentBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_slide_card_parent && "layout/item_slide_card_parent_0".equals(tag)) {
            return new ItemSlideCardParentBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_special_child && "layout/item_special_child_0".equals(tag)) {
            return new ItemSpecialChildBindingImpl(component, view);
        }
        // item_special_child and item_special_list are distinct entries, like the
        // subscribe_category pair below. Each call builds a new Impl, so two views of one layout
        // get two separate bindings.
        if (layoutId == R.layout.item_special_list && "layout/item_special_list_0".equals(tag)) {
            return new ItemSpecialListBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_square_rotation && "layout/item_square_rotation_0".equals(tag)) {
            return new ItemSquareRotationBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_subscribe_category_list && "layout/item_subscribe_category_list_0".equals(tag)) {
            return new ItemSubscribeCategoryListBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_subscribe_category_parent && "layout/item_subscribe_category_parent_0".equals(tag)) {
            return new ItemSubscribeCategoryParentBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_three_picture_card_child && "layout/item_three_picture_card_child_0".equals(tag)) {
            return new ItemThreePictureCardChildBindingImpl(component, view);
        }
        // layout_news_lbs_top_style1 and style2 differ only in the trailing digit, so each check
        // must compare the full tag string; a prefix test would confuse them.
        if (layoutId == R.layout.layout_news_lbs_top_style1 && "layout/layout_news_lbs_top_style1_0".equals(tag)) {
            return new LayoutNewsLbsTopStyle1BindingImpl(component, view);
        }
        if (layoutId == R.layout.layout_news_lbs_top_style2 && "layout/layout_news_lbs_top_style2_0".equals(tag)) {
            return new LayoutNewsLbsTopStyle2BindingImpl(component, view);
        }
        if (layoutId == R.layout.layout_video_duration_view && "layout/layout_video_duration_view_0".equals(tag)) {
            return new LayoutVideoDurationViewBindingImpl(component, view);
        }
        // news_item_list4_1p maps to NewsItemList41pBindingImpl: the underscore is dropped, so
        // "4_1p" reads "41p".
        if (layoutId == R.layout.news_item_list4_1p && "layout/news_item_list4_1p_0".equals(tag)) {
            return new NewsItemList41pBindingImpl(component, view);
        }
        if (layoutId == R.layout.news_item_list5_nop && "layout/news_item_list5_nop_0".equals(tag)) {
            return new NewsItemList5NopBindingImpl(component, view);
        }
        // The video layouts keep their digits in the Impl names. Renaming a layout file therefore
        // means changing its id, its tag literal, its Impl import and its case in getLayoutId
        // together.
        if (layoutId == R.layout.news_item_video1_big_image_v3 && "layout/news_item_video1_big_image_v3_0".equals(tag)) {
            return new NewsItemVideo1BigImageV3BindingImpl(component, view);
        }
        if (layoutId == R.layout.news_item_video2_double_image_v2 && "layout/news_item_video2_double_image_v2_0".equals(tag)) {
            return new NewsItemVideo2DoubleImageV2BindingImpl(component, view);
        }
        // The last six layouts are checked the same way as the rest. The int comparison comes
        // first in each condition, so a string comparison runs only where the layout id already
        // matches.
        if (layoutId == R.layout.activity_news_comment_detail_v2 && "layout/activity_news_comment_detail_v2_0".equals(tag)) {
            return new ActivityNewsCommentDetailV2BindingImpl(component, view);
        }
        if (layoutId == R.layout.dialog_report_comment && "layout/dialog_report_comment_0".equals(tag)) {
            return new DialogReportCommentBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_comment_child && "layout/item_comment_child_0".equals(tag)) {
            return new ItemCommentChildBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_comment_footer && "layout/item_comment_footer_0".equals(tag)) {
            return new ItemCommentFooterBindingImpl(component, view);
        }
        if (layoutId == R.layout.item_comment_parent && "layout/item_comment_parent_0".equals(tag)) {
            return new ItemCommentParentBindingImpl(component, view);
        }
        if (layoutId == R.layout.layout_news_detail_bottom_comment && "layout/layout_news_detail_bottom_comment_0".equals(tag)) {
            return new LayoutNewsDetailBottomCommentBindingImpl(component, view);
        }
        // Reached when no layout id and tag pair matched, including a known layout whose view
        // carries another layout's tag. Callers get null, not an exception.
        return null;
    }

    /**
     * This multi-view form always returns null, so none of these layouts is bound from an array of
     * root views through this mapper.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup from a root tag to its layout id, the inverse of the pairs in getDataBinder.
     * For example, "layout/holder_41_0" gives R.layout.holder_41.
     */
    @Override
    public int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null is answered with 0 before
        // the switch.
        if (tag == null) {
            return 0;
        }
        // Each case must be the exact tag that getDataBinder compares against. Both lists run in
        // the same order, so an entry missing on either side is easy to spot.
        switch (tag) {
            case "layout/article_supply_info_0":
                return R.layout.article_supply_info;
            case "layout/holder_40_0":
                return R.layout.holder_40;
            case "layout/holder_41_0":
                return R.layout.holder_41;
            case "layout/holder_42_0":
                return R.layout.holder_42;
            case "layout/holder_43_0":
                return R.layout.holder_43;
            case "layout/holder_44_0":
                return R.layout.holder_44;
            case "layout/holder_no_picture_style_0":
                return R.layout.holder_no_picture_style;
            case "layout/holder_second_head_v2_0":
                return R.layout.holder_second_head_v2;
            case "layout/holder_video_style_0":
                return R.layout.holder_video_style;
            case "layout/holderdefaultstyle_0":
                return R.layout.holderdefaultstyle;
            case "layout/holdersubscriblestyle_0":
                return R.layout.holdersubscriblestyle;
            case "layout/item_application_parent_0":
                return R.layout.item_application_parent;
            case "layout/item_composite_matrix_0":
                return R.layout.item_composite_matrix;
            case "layout/item_fast_news_0":
                return R.layout.item_fast_news;
            case "layout/item_roll_application_0":
                return R.layout.item_roll_application;
            case "layout/item_rotation_box_block_0":
                return R.layout.item_rotation_box_block;
            case "layout/item_rotation_news_child_0":
                return R.layout.item_rotation_news_child;
            case "layout/item_rotation_news_parent_0":
                return R.layout.item_rotation_news_parent;
            case "layout/item_slide_card_parent_0":
                return R.layout.item_slide_card_parent;
            case "layout/item_special_child_0":
                return R.layout.item_special_child;
            case "layout/item_special_list_0":
                return R.layout.item_special_list;
            case "layout/item_square_rotation_0":
                return R.layout.item_square_rotation;
            case "layout/item_subscribe_category_list_0":
                return R.layout.item_subscribe_category_list;
            case "layout/item_subscribe_category_parent_0":
                return R.layout.item_subscribe_category_parent;
            case "layout/item_three_picture_card_child_0":
                return R.layout.item_three_picture_card_child;
            case "layout/layout_news_lbs_top_style1_0":
                return R.layout.layout_news_lbs_top_style1;
            case "layout/layout_news_lbs_top_style2_0":
                return R.layout.layout_news_lbs_top_style2;
            case "layout/layout_video_duration_view_0":
                return R.layout.layout_video_duration_view;
            case "layout/news_item_list4_1p_0":
                return R.layout.news_item_list4_1p;
            case "layout/news_item_list5_nop_0":
                return R.layout.news_item_list5_nop;
            case "layout/news_item_video1_big_image_v3_0":
                return R.layout.news_item_video1_big_image_v3;
            case "layout/news_item_video2_double_image_v2_0":
                return R.layout.news_item_video2_double_image_v2;
            case "layout/activity_news_comment_detail_v2_0":
                return R.layout.activity_news_comment_detail_v2;
            case "layout/dialog_report_comment_0":
                return R.layout.dialog_report_comment;
            case "layout/item_comment_child_0":
                return R.layout.item_comment_child;
            case "layout/item_comment_footer_0":
                return R.layout.item_comment_footer;
            case "layout/item_comment_parent_0":
                return R.layout.item_comment_parent;
            case "layout/layout_news_detail_bottom_comment_0":
                return R.layout.layout_news_detail_bottom_comment;
            // Unknown tags also give 0. Android resource ids are never 0, so 0 can only mean no
            // match.
            default:
                return 0;
        }
    }

    /**
     * Only id 0 has a name, "_all", which matches BR._all; every other id gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
