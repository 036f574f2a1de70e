/*
 * Shows comment records as RecyclerView rows with avatar, nickname, time, like count and
 * emoticon-rendered text. In top-level mode each row also gets a reply button, and the delete
 * button's visibility comes from the current user id and the two matrix ids set through
 * setMatrixId and setMatrixComein. Those ids are read on every bind, so they should be set before
 * rows are bound. The list passed to the constructor is kept as the same object, and removeComment
 * changes it in place. Reply, delete and report clicks go to optional callbacks set after
 * construction, while the like checkbox sends its request itself through VideoPlayRequest.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.ingxin.emoticions.xlh.XlhResolverFactory;
import cn.ingxin.emoticons.def.DefResolverFactory;
import cn.ingxin.emoticons.emoticons.XEmoticon;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.rep.VideoCommentResult;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.view.pop.ReportPop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 说      明：评论列表adapter
 */
public class VideoCommentAdapter extends RecyclerView.Adapter<VideoCommentAdapter.VideoCommentHolder> {

    private List<VideoCommentResult.ListBean> mList;    //数据源
    private Context mContext;                             //上下文对象
    /**
     * True means rows are top-level comments: the reply button is shown with the child count and
     * forwards clicks to the listener.
     */
    private boolean isFirst;                              //是否为主评
    private VideoCommentItemClickListener listener;
    private OnDeleteComment deleteComment;
    /**
     * Compared with videoMatrixId in onBindViewHolder; when both match and are positive, every row
     * offers delete.
     */
    public int matrixId;
    private int videoMatrixId;
    /**
     * When true, the like checkbox and like count are made INVISIBLE on every row, so they still
     * take up their layout space.
     */
    private boolean isDYinComeIn = false;//判断是抖音进来的
    /**
     * The same default head image is used while loading and when loading fails.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.live_xm_default_head)
            .error(R.mipmap.live_xm_default_head);
    private ReportPop.OnReportListener<VideoCommentResult.ListBean> onReportListener;

    /**
     * Built once in each constructor and reused to render the content of every row.
     */
    private final XEmoticon xEmoticon;

    public VideoCommentAdapter(List<VideoCommentResult.ListBean> list, Context context, boolean isFirst) {
        mList = list;
        mContext = context;
        this.isFirst = isFirst;
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
    }

    /**
     * Same as the three-argument constructor, but it can also switch on the hidden-like mode.
     */
    public VideoCommentAdapter(List<VideoCommentResult.ListBean> list, Context context, boolean isFirst, boolean
            isDYinComeIn) {
        mList = list;
        mContext = context;
        this.isFirst = isFirst;
        this.isDYinComeIn = isDYinComeIn;
        xEmoticon = new XEmoticon.Builder()
                .addResolverFactory(XlhResolverFactory.create())
                .addResolverFactory(DefResolverFactory.create())
                .build();
    }

    /**
     * 设置视频作者的矩阵Id
     */
    public void setMatrixId(int matrixId) {
        this.matrixId = matrixId;
    }

    /**
     * 设置视频是否有矩阵Id
     */
    public void setMatrixComein(int matrixId) {
        videoMatrixId = matrixId;
    }

    /**
     * indexOf matches by equals and removes only the first match; null input, a null list or an
     * absent bean does nothing. notifyItemRemoved lets RecyclerView animate, and the rows below
     * shift up by one.
     */
    public void removeComment(VideoCommentResult.ListBean bean) {
        if (mList == null || bean == null) return;
        int index = mList.indexOf(bean);
        if (index == -1) return;
        mList.remove(index);
        notifyItemRemoved(index);
    }

    @NonNull
    @Override
    public VideoCommentHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, viewGroup, false);
        VideoCommentHolder holder = new VideoCommentHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final VideoCommentHolder holder, int i) {
        VideoCommentResult.ListBean data = mList.get(i);
        holder.mItem = data;
        if (!isFirst) {
            //隐藏回复按钮
            holder.tvCommentButton.setVisibility(View.GONE);
        } else {
            //显示回复按钮
            holder.tvCommentButton.setVisibility(View.VISIBLE);
            // For example, a child_count of 3 shows "3回复".
            holder.tvCommentButton.setText(data.getChild_count() + "回复");
            // The listener is reattached on every bind and reads the position when clicked, not
            // when bound, so the index stays correct after removals.
            holder.tvCommentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a
                        // removal is still pending, and that value is passed on unchanged.
                        listener.onReplyClick(holder.getAdapterPosition());
                    }
                }
            });
        }
        final String uName = data.getMember_nickname();
        // The empty-string prefix turns values into text, so the numeric time and like count go
        // through setText(CharSequence) and not the int overload, which would treat a number as a
        // resource id.
        holder.tvUserName.setText("" + uName);
        holder.tvTime.setText("" + data.getComment_time());
        holder.praiseCountTv.setText("" + data.getLike_count());

        xEmoticon.displayEmoticon(holder.tvContent, data.getComment_content());

        Glide.with(mContext).load(data.getHead_pic()).apply(options).into(holder.ivHeadPhoto);
        // A non-zero like_id marks the comment as already liked by the current user.
        holder.cbPraise.setChecked(data.getLike_id() != 0);
        if (isDYinComeIn) {
            holder.cbPraise.setVisibility(View.INVISIBLE);
            holder.praiseCountTv.setVisibility(View.INVISIBLE);
        } else {
            holder.cbPraise.setVisibility(View.VISIBLE);
            holder.praiseCountTv.setVisibility(View.VISIBLE);
        }

        // Example: with videoMatrixId 5 and matrixId 5, every row shows delete; with matrixId 7,
        // only rows whose member_id equals the current user id do. When videoMatrixId is 0 or
        // less, only the user's own comments show it.
        if (videoMatrixId > 0) {//矩阵作者可以删除任意评论
            if (videoMatrixId == matrixId || ServerConfig.getUserId(mContext) == data.getMember_id()) {
                holder.tvDelet.setVisibility(View.VISIBLE);
            } else {
                holder.tvDelet.setVisibility(View.GONE);
            }
        } else {//用户只可以删除自己的评论
            if (ServerConfig.getUserId(mContext) == data.getMember_id()) {
                holder.tvDelet.setVisibility(View.VISIBLE);
            } else {
                holder.tvDelet.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return mList == null ? 0 : mList.size();
    }

    public static String unicodeToString(String str) {
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }
        return str;
    }

    public void setOnItemClickListener(VideoCommentItemClickListener listener) {
        this.listener = listener;
    }

    public void setDeleteComment(OnDeleteComment deleteComment) {
        this.deleteComment = deleteComment;
    }

    public void setOnReportListener(ReportPop.OnReportListener<VideoCommentResult.ListBean> onReportListener) {
        this.onReportListener = onReportListener;
    }

    /**
     * Receives the row's bean when its delete button is tapped; the adapter does not remove it,
     * removeComment does that.
     */
    public interface OnDeleteComment {
        void onDeleteListener(VideoCommentResult.ListBean item);
    }

    /**
     * 回调
     */
    public interface VideoCommentItemClickListener {
        /**
         * 回复点击回调
         *
         * @param position 原评论在列表中的下标
         */
        void onReplyClick(int position);
    }


    /**
     * Inner, non-static class so its click handlers can reach mList, mContext and the adapter's
     * listener fields.
     */
    class VideoCommentHolder extends RecyclerView.ViewHolder {
        /**
         * Set on every bind; the report popup uses it instead of looking up the list by position.
         */
        private VideoCommentResult.ListBean mItem;
        //控件
        private CircleImageView ivHeadPhoto;
        private TextView tvUserName, tvTime, tvContent, tvCommentButton, praiseCountTv, tvDelet;
        private CheckBox cbPraise;

        VideoCommentHolder(View itemView) {
            super(itemView);
            //绑定控件
            ivHeadPhoto = itemView.findViewById(R.id.iv_head_photo);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCommentButton = itemView.findViewById(R.id.tv_comment_button);
            cbPraise = itemView.findViewById(R.id.praise_count_ib);
            praiseCountTv = itemView.findViewById(R.id.praise_count_tv);
            tvDelet = itemView.findViewById(R.id.tv_delet);
            View ivClose = itemView.findViewById(R.id.iv_close);
            cbPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A CheckBox has already toggled when onClick runs, so isChecked() is the
                    // requested new state. The box is disabled first so repeated taps don't start
                    // another request, and both views are handed to the request.
                    cbPraise.setEnabled(false);
                    //调赞接口
                    new VideoPlayRequest(mContext, mList.get(getLayoutPosition()))
                            .commentPrasise(cbPraise.isChecked(), cbPraise, praiseCountTv);
                }
            });
            tvDelet.setOnClickListener(v -> {
                if (deleteComment != null) {
                    // The bean is looked up by layout position at click time, so it follows the
                    // row's current place in mList.
                    deleteComment.onDeleteListener(mList.get(getLayoutPosition()));
                }
            });
            ivClose.setOnClickListener(v -> ReportPop.show(v, onReportListener, mItem));

        }
    }
}
