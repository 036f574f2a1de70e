/*
 * Shows a two-level comment thread in a RecyclerView: top-level comments, their replies, and a
 * footer row under a thread that loads more replies. getItemType maps each node's bean class to
 * view type 0, 1 or 2. The three providers registered in the constructor inflate and bind the
 * layout for that type. The providers do not act on taps themselves: each tap or long press is
 * forwarded as an ACTION_* code plus the bean to the one OnCommentOperationListener that all three
 * share. The footer keeps a loading flag on its bean, and taps are ignored while that flag is set.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.widget.DialogHotDiscuss;
import com.pelnelix.ventures.tm_news.bean.v3.comment.CommentChildBean;
import com.pelnelix.ventures.tm_news.bean.v3.comment.CommentFooterBean;
import com.pelnelix.ventures.tm_news.bean.v3.comment.CommentMemberBean;
import com.pelnelix.ventures.tm_news.bean.v3.comment.CommentParentBean;
import com.pelnelix.ventures.tm_news.databinding.ItemCommentChildBinding;
import com.pelnelix.ventures.tm_news.databinding.ItemCommentFooterBinding;
import com.pelnelix.ventures.tm_news.databinding.ItemCommentParentBinding;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.NumberUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

/**
 * The ints returned by getItemType must equal the getItemViewType values of the registered
 * providers (parent 0, child 1, footer 2), or a node finds no provider to bind it.
 */
public class CommentListV2Adapter extends BaseNodeAdapter {

    /**
     * Action codes passed as the first argument of OnCommentOperationListener.onCommentOperation,
     * so the listener can tell which control fired and which bean it concerns.
     */
    public static final int ACTION_REPLY_COMMENT = 1;//回复评论
    public static final int ACTION_REPLY_REPLY = 2;//回复回复
    public static final int ACTION_DELETE = 3;//删除评论
    public static final int ACTION_PRAISE = 4;//点赞评论
    public static final int ACTION_LOAD_COMMENT_CHILD = 5;//加载更多回复
    public static final int ACTION_REPORT = 6;//举报
    public static final int ACTION_LONG_PRESS = 7;//长按
    /**
     * A null listener is allowed: every callback below checks for null before calling it, so taps
     * then do nothing.
     */
    public CommentListV2Adapter(OnCommentOperationListener onCommentOperationListener) {
        addNodeProvider(new ParentHolder(onCommentOperationListener));
        addNodeProvider(new ChildHolder(onCommentOperationListener));
        addFooterNodeProvider(new FooterHolder(onCommentOperationListener));
    }

    /**
     * Type is chosen by bean class alone. A node of any other class gets -1, which matches none of
     * the providers' types.
     */
    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof CommentParentBean) {
            return 0;
        } else if (node instanceof CommentChildBean) {
            return 1;
        } else if (node instanceof CommentFooterBean) {
            return 2;
        }
        return -1;
    }

    /**
     * Binds a top-level comment (CommentParentBean) to item_comment_parent, view type 0.
     */
    public static class ParentHolder extends BaseNodeProvider {

        private final OnCommentOperationListener onCommentOperationListener;

        public ParentHolder(OnCommentOperationListener onCommentOperationListener) {
            this.onCommentOperationListener = onCommentOperationListener;
        }

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_comment_parent;
        }

        /**
         * Returns a ParentItemHolder so that convert can cast the holder and reach its view
         * binding.
         */
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), viewGroup, false);
            return new ParentItemHolder(view);
        }

        /**
         * Recycled rows keep the state of the previous bean, so each field below is set on every
         * call and is not only changed when it differs.
         */
        @Override
        public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
            ParentItemHolder holder = (ParentItemHolder) baseViewHolder;
            CommentParentBean bean = (CommentParentBean) baseNode;
            // The member is used without a null check, so every parent bean must carry one.
            CommentMemberBean member = bean.getMember();
            // The avatar URL is first passed through formatThumbnailUrl with 99, then loaded into
            // the avatar view by Glide.
            Glide.with(context).load(ConfigUtil.getInstance().formatThumbnailUrl(member.getHead_pic(), 99)).into(holder.binding.ivAvatar);
            // Resetting these four views first is what keeps, say, a "pending review" label from
            // an earlier bean showing on a reused row.
            holder.binding.stvRole.setVisibility(View.GONE);
            holder.binding.tvStatus.setVisibility(View.GONE);
            holder.binding.stvDelete.setVisibility(View.GONE);
            holder.binding.stvReply.setVisibility(View.VISIBLE);

            // Only the user's own comments can be in a non-visible state. For those the reply
            // button is swapped for a status label: status 1 gives the wait-review text, 3 the
            // rejected text, and any other non-2 value shows the label with whatever text the view
            // already holds.
            if (bean.isIs_self()) {//如果是自己的评论
                int status = bean.getStatus();
                //    状态 1=待审核，2=可见，3=不可见
                if (status != 2) {
                    holder.binding.stvReply.setVisibility(View.GONE);
                    holder.binding.tvStatus.setVisibility(View.VISIBLE);
                    if (status == 1) {
                        holder.binding.tvStatus.setText(context.getString(R.string.tm_news_comment_wait_review));
                    } else if (status == 3) {
                        holder.binding.tvStatus.setText(context.getString(R.string.tm_news_comment_rejected));
                    }
                }
                // The text is set here, but visibility is left as reset above. Only the author
                // branch that follows makes stvRole visible.
                holder.binding.stvRole.setText(context.getString(R.string.tm_news_comment_author_me));
            }
            // The author check runs after the self check, so when both are true the author text
            // overwrites the "me" text.
            if (bean.isIs_author()) {
                holder.binding.stvRole.setVisibility(View.VISIBLE);
                holder.binding.stvRole.setText(context.getString(R.string.tm_news_comment_author));
            }
            // Only is_hot equal to 2 shows the hot tag. The click listener is attached in either
            // case.
            holder.binding.tvHot.setVisibility(bean.getIs_hot() == 2 ? View.VISIBLE : View.GONE);
            // The dialog takes a CommentBean, so the parent bean is serialized to JSON and parsed
            // back. Only fields whose JSON names match between the two classes carry over.
            holder.binding.tvHot.setOnClickListener(view -> new DialogHotDiscuss(getContext(), GsonUtil.gson.fromJson(GsonUtil.gson.toJson(bean), CommentBean.class)).show());
            holder.binding.tvName.setText(member.getMember_nickname());
            holder.binding.tvContent.setText(bean.getContent());
            holder.binding.tvCreateTime.setText(StringUtil.getTimeStr(context, bean.getCreate_time()));
            // A count of zero or below leaves the label empty, so only the icon shows. For
            // example, 0 gives "" and 1200 gives whatever NumberUtil.formatNumber makes of 1200.
            if (bean.getLike_num() <= 0) {
                holder.binding.tvLikeNum.setText("");
            } else {
                holder.binding.tvLikeNum.setText(NumberUtil.formatNumber(bean.getLike_num()));
            }
            // Icon and text colour follow is_like together: liked shows the like icon with
            // color_CD933B, not liked the outline icon with color_0E0E0E. The icon is placed above
            // the count text.
            Drawable drawable;
            if (bean.isIs_like()) {
                drawable = getContext().getDrawable(R.drawable.ic_comment_like_v2);
                holder.binding.tvLikeNum.setTextColor(getContext().getResources().getColor(R.color.color_CD933B));
            } else {
                drawable = getContext().getDrawable(R.drawable.ic_comment_un_like_v2);
                holder.binding.tvLikeNum.setTextColor(getContext().getResources().getColor(R.color.color_0E0E0E));
            }
            holder.binding.tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // When the comment has replies, the divider is indented 55dp on the left instead of
            // 15dp, so it lines up with the reply rows beneath. For example, child_cnt 3 gives
            // margins (55dp, 0, 15dp, 0).
            holder.binding.vBottomLine.setVisibility(View.VISIBLE);
            //设置分割线的margin
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.binding.vBottomLine.getLayoutParams();
            if (bean.getChild_cnt() > 0) {
                params.setMargins(TMDensity.dipToPx(context, 55), 0, TMDensity.dipToPx(context, 15), 0);
            } else {
                params.setMargins(TMDensity.dipToPx(context, 15), 0, TMDensity.dipToPx(context, 15), 0);
            }
            // The layout params are changed in place, but they must be set back on the view for
            // the new margins to be applied.
            holder.binding.vBottomLine.setLayoutParams(params);
            // The avatar opens the member's home page with no check on the member id.
            holder.binding.ivAvatar.setOnClickListener(view -> ActivityUtil.getInstance().goToPersonalHomePage(getContext(), member.getMember_id()));
            // The reply button, the delete button and the like count each forward their own action
            // code with this parent bean. The listener is captured from the provider, not from the
            // row.
            holder.binding.stvReply.setOnClickListener(view -> {
                if (onCommentOperationListener != null) {
                    onCommentOperationListener.onCommentOperation(ACTION_REPLY_COMMENT, bean);
                }
            });
            holder.binding.stvDelete.setOnClickListener(view -> {
                if (onCommentOperationListener != null) {
                    onCommentOperationListener.onCommentOperation(ACTION_DELETE, bean);
                }
            });
            holder.binding.tvLikeNum.setOnClickListener(view -> {
                if (onCommentOperationListener != null) {
                    onCommentOperationListener.onCommentOperation(ACTION_PRAISE, bean);
                }
            });

            // A tap on the row acts as reply only when status is 2 (visible). This also covers the
            // user's own pending or rejected comments, whose reply button is hidden above.
            holder.itemView.setOnClickListener(view -> {
                if(onCommentOperationListener != null && bean.getStatus() == 2){
                    onCommentOperationListener.onCommentOperation(ACTION_REPLY_COMMENT, bean);
                }
            });
            holder.itemView.setOnLongClickListener(view -> {
                if(onCommentOperationListener != null){
                    onCommentOperationListener.onCommentOperation(ACTION_LONG_PRESS,bean);
                }
                // Returning true consumes the long press, so on release the row's click
                // listener does not run.
                return true;
            });
        }

        /**
         * Holds the generated view binding for item_comment_parent, bound once when the holder is
         * created and reused on every bind.
         */
        public static class ParentItemHolder extends BaseViewHolder {

            ItemCommentParentBinding binding;

            public ParentItemHolder(View itemView) {
                super(itemView);
                binding = ItemCommentParentBinding.bind(itemView);
            }
        }
    }

    /**
     * Binds a reply (CommentChildBean) to item_comment_child, view type 1. It is laid out like the
     * parent row and also shows whom the reply answers.
     */
    public static class ChildHolder extends BaseNodeProvider {

        private final OnCommentOperationListener onCommentOperationListener;

        public ChildHolder(OnCommentOperationListener onCommentOperationListener) {
            this.onCommentOperationListener = onCommentOperationListener;
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_comment_child;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), viewGroup, false);
            return new ChildItemHolder(view);
        }

        /**
         * Both member and reply_member are dereferenced without null checks, so each reply bean
         * must carry both.
         */
        @Override
        public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
            ChildItemHolder holder = (ChildItemHolder) baseViewHolder;
            CommentChildBean bean = (CommentChildBean) baseNode;
            CommentMemberBean member = bean.getMember();
            CommentMemberBean reply_member = bean.getReply_member();
            // When the replier's id equals the replied-to member's id, the row is treated as a
            // reply to the thread and the "→ nickname" part is hidden. For example, member 7
            // replying to member 7 hides the triangle and the target nickname. Member 7 replying
            // to member 9 shows both.
            boolean isReplyParent = member.getMember_id() == reply_member.getMember_id();

            Glide.with(context).load(ConfigUtil.getInstance().formatThumbnailUrl(member.getHead_pic(), 99)).into(holder.binding.ivAvatar);

            // These six views are reset on every bind so that a recycled row does not keep a
            // hidden triangle or a status label from its last bean.
            holder.binding.stvRole.setVisibility(View.GONE);
            holder.binding.tvStatus.setVisibility(View.GONE);
            holder.binding.stvDelete.setVisibility(View.GONE);
            holder.binding.stvReply.setVisibility(View.VISIBLE);
            holder.binding.ivReplyTriangle.setVisibility(View.VISIBLE);
            holder.binding.tvReplyMemberNickname.setVisibility(View.VISIBLE);


            if (bean.isIs_self()) {//如果是自己的评论
                holder.binding.stvRole.setText(context.getString(R.string.tm_news_comment_author_me));
                int status = bean.getStatus();
                //    状态 1=待审核，2=可见，3=不可见
                if (status != 2) {
                    holder.binding.tvStatus.setVisibility(View.VISIBLE);
                    holder.binding.stvReply.setVisibility(View.GONE);
                    if (status == 1) {
                        holder.binding.tvStatus.setText(context.getString(R.string.tm_news_comment_wait_review));
                    } else if (status == 3) {
                        holder.binding.tvStatus.setText(context.getString(R.string.tm_news_comment_rejected));
                    }
                }
            }
            // This runs after the self branch and hides stvRole again. The author branch after it
            // can still show the author tag.
            if (isReplyParent) {
                holder.binding.stvRole.setVisibility(View.GONE);
                holder.binding.ivReplyTriangle.setVisibility(View.GONE);
                holder.binding.tvReplyMemberNickname.setVisibility(View.GONE);
            }
            if (bean.isIs_author()) {
                holder.binding.stvRole.setVisibility(View.VISIBLE);
                holder.binding.stvRole.setText(context.getString(R.string.tm_news_comment_author));
            }
            holder.binding.tvMemberNickname.setText(member.getMember_nickname());
            // The target nickname is always set, even when the view has just been hidden, so a
            // later rebind only needs to change visibility.
            holder.binding.tvReplyMemberNickname.setText(reply_member.getMember_nickname());
            holder.binding.tvHot.setVisibility(bean.getIs_hot() == 2 ? View.VISIBLE : View.GONE);
            holder.binding.tvContent.setText(bean.getContent());
            holder.binding.tvCreateTime.setText(StringUtil.getTimeStr(context, bean.getCreate_time()));

            // The like count and icon follow the same rules as in the parent row: a count of zero
            // or below leaves the text empty, and is_like picks the icon and colour.
            if (bean.getLike_num() <= 0) {
                holder.binding.tvLikeNum.setText("");
            } else {
                holder.binding.tvLikeNum.setText(NumberUtil.formatNumber(bean.getLike_num()));
            }

            Drawable drawable;
            if (bean.isIs_like()) {
                drawable = getContext().getDrawable(R.drawable.ic_comment_like_v2);
                holder.binding.tvLikeNum.setTextColor(getContext().getResources().getColor(R.color.color_CD933B));
            } else {
                drawable = getContext().getDrawable(R.drawable.ic_comment_un_like_v2);
                holder.binding.tvLikeNum.setTextColor(getContext().getResources().getColor(R.color.color_0E0E0E));
            }
            holder.binding.tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            holder.binding.vBottomLine.setVisibility(View.VISIBLE);
            // To hide the divider under the last reply of a thread, the parent node is looked up
            // in the adapter's flat data list. The last entry of its child list is then compared
            // with this bean by comment_id. With no adapter attached the divider simply stays
            // visible.
            BaseNodeAdapter adapter = getAdapter();
            if (adapter != null) {
                int parentIndex = adapter.findParentNode(bean);
                CommentParentBean parentNode = (CommentParentBean) adapter.getData().get(parentIndex);

                // 最后一条回复隐藏分割线
                if ((parentNode.getChild() != null && !parentNode.getChild().isEmpty() && ((CommentChildBean) parentNode.getChild().get(parentNode.getChild().size() - 1)).getComment_id() == bean.getComment_id())) {
                    // INVISIBLE rather than GONE keeps the row height the same as the other
                    // replies.
                    holder.binding.vBottomLine.setVisibility(View.INVISIBLE);
                }
            }
            // Unlike the parent row, a member id of -1 is treated as having no home page, so the
            // tap is ignored.
            holder.binding.ivAvatar.setOnClickListener(view -> {
                int uid = member.getMember_id();
                if (uid == -1) {
                    return;
                }
                ActivityUtil.getInstance().goToPersonalHomePage(getContext(), member.getMember_id());
            });
            // Here reply taps forward ACTION_REPLY_REPLY, so the listener can tell a reply to a
            // reply from a reply to a top-level comment.
            holder.binding.stvReply.setOnClickListener(view -> {
                if (onCommentOperationListener != null) {
                    onCommentOperationListener.onCommentOperation(ACTION_REPLY_REPLY, bean);
                }
            });
            holder.binding.stvDelete.setOnClickListener(view -> {
                if (onCommentOperationListener != null) {
                    onCommentOperationListener.onCommentOperation(ACTION_DELETE, bean);
                }
            });
            holder.binding.tvLikeNum.setOnClickListener(view -> {
                if (onCommentOperationListener != null) {
                    onCommentOperationListener.onCommentOperation(ACTION_PRAISE, bean);
                }
            });
            // As with the parent row, a row tap replies only when status is 2.
            holder.itemView.setOnClickListener(view -> {
                if(onCommentOperationListener != null && bean.getStatus() == 2){
                    onCommentOperationListener.onCommentOperation(ACTION_REPLY_REPLY, bean);
                }
            });
            // Returning true consumes the long press, so the row's click listener does not also
            // fire on release.
            holder.itemView.setOnLongClickListener(view -> {
                if(onCommentOperationListener != null){
                    onCommentOperationListener.onCommentOperation(ACTION_LONG_PRESS,bean);
                }
                return true;
            });
        }

        /**
         * Holds the generated view binding for item_comment_child, bound once when the holder is
         * created.
         */
        public static class ChildItemHolder extends BaseViewHolder {

            ItemCommentChildBinding binding;

            public ChildItemHolder(View itemView) {
                super(itemView);
                binding = ItemCommentChildBinding.bind(itemView);
            }
        }
    }

    /**
     * Binds the "expand replies" footer (CommentFooterBean) under a thread, view type 2. It reads
     * the thread's counts from the parent bean that the footer bean carries.
     */
    public static class FooterHolder extends BaseNodeProvider {

        private final OnCommentOperationListener onCommentOperationListener;


        public FooterHolder(OnCommentOperationListener onCommentOperationListener) {
            this.onCommentOperationListener = onCommentOperationListener;
        }

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_comment_footer;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
            // A null node leaves the row as it was from its last bind.
            if (baseNode == null) {
                return;
            }
            CommentFooterBean bean = (CommentFooterBean) baseNode;
            CommentParentBean commentParentBean = bean.getCommentParentBean();
            // The layout position at bind time is stored on the bean, so the listener can later
            // tell which adapter row the footer is.
            bean.setPosition(baseViewHolder.getLayoutPosition());
            FooterItemHolder holder = (FooterItemHolder) baseViewHolder;
            // Replies still on the server = total reply count minus replies already loaded. For
            // example, child_cnt 10 with 1 loaded gives 9, and child_cnt 3 with 3 loaded gives 0.
            int childCount = commentParentBean.getChild_cnt() - commentParentBean.getChild().size();

            // With more than one reply loaded the label is a generic "more replies". With one or
            // none loaded it shows the remaining count, for example "expand" + 9 + the reply-count
            // text.
            if (commentParentBean.getChild().size() > 1) {
                holder.binding.tvChildCnt.setText(context.getString(R.string.tm_news_comment_expand_more_replies));
            } else {
                holder.binding.tvChildCnt.setText(context.getString(R.string.tm_news_comment_expand) + childCount + context.getString(R.string.tm_news_comment_reply_count));
            }
            // When nothing is left to load, the expand part of the footer is hidden.
            if (childCount <= 0) {
                holder.binding.llOpen.setVisibility(View.GONE);
            }else{
                holder.binding.llOpen.setVisibility(View.VISIBLE);
            }
            // Arrow and progress bar show the bean's loading flag, so a recycled footer shows the
            // right state for the bean it now shows.
            if(!bean.isLoading()){
                holder.binding.ivArrow.setVisibility(View.VISIBLE);
                holder.binding.pbLoading.setVisibility(View.GONE);
            }else{
                holder.binding.ivArrow.setVisibility(View.GONE);
                holder.binding.pbLoading.setVisibility(View.VISIBLE);
            }
            // Sets the flag and switches the row to "loading" before the listener is called, so a
            // second tap during the load is ignored. Nothing in this provider clears the flag.
            holder.itemView.setOnClickListener(view -> {
                if (onCommentOperationListener != null && !bean.isLoading()) {
                    bean.setLoading(true);
                    holder.binding.tvChildCnt.setText(context.getString(R.string.tm_news_loading));
                    holder.binding.ivArrow.setVisibility(View.GONE);
                    holder.binding.pbLoading.setVisibility(View.VISIBLE);
                    onCommentOperationListener.onCommentOperation(ACTION_LOAD_COMMENT_CHILD, bean);
                }
            });
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), viewGroup, false);
            return new FooterItemHolder(view);
        }

        /**
         * Holds the generated view binding for item_comment_footer, bound once when the holder is
         * created.
         */
        public static class FooterItemHolder extends BaseViewHolder {
            ItemCommentFooterBinding binding;

            public FooterItemHolder(View itemView) {
                super(itemView);
                binding = ItemCommentFooterBinding.bind(itemView);
            }
        }
    }

    /**
     * Receives one of the ACTION_* codes and the parent, child or footer bean whose row fired it.
     */
    public interface OnCommentOperationListener {
        void onCommentOperation(int type, BaseNode node);
    }

}
