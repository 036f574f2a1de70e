/*
 * Binds CommentBean items into item_news_comment rows showing the author's avatar and name, the
 * text and a relative time. Taps on the row and on its more button go to the
 * CommentOperationListener. Comment ids reported earlier are read from SPUtil into reportList at
 * construction. A row whose comment id is in that list shows a fixed reported text instead of its
 * content, and updateReportList rereads the stored list.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.inf.CommentOperationListener;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表（CommentBean）：头像、昵称、内容、时间，"更多" 交给 listener；已举报的评论显示为已举报。
 * from 为所在界面的标记。
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.Holder> {
    private final String from;
    private final Context context;
    private final CommentOperationListener listener;
    private List<CommentBean> data = new ArrayList<>();
    private List<String> reportList;

    public CommentListAdapter(String from, Context context, CommentOperationListener listener) {
        this.from = from;
        this.context = context;
        this.listener = listener;
        reportList = SPUtil.getReportArticle(context);
    }

    public List<CommentBean> getData() {
        return data;
    }

    /**
     * The list is taken as the adapter's own, not copied, and the whole list is redrawn.
     * getItemCount treats a null list as empty.
     */
    public void setData(List<CommentBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only rereads the list; rows already on screen keep their text until they are bound again, so
     * a notify call is needed after this to refresh them.
     */
    public void updateReportList() {
        reportList = SPUtil.getReportArticle(context);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CommentBean bean = data.get(position);
        // getMember is converted to MemberBeanX by writing it to JSON and reading it back with
        // Gson, which gives typed getters whatever form the member is held in.
        CommentBean.MemberBeanX member = bean.getMember() == null ? null
                : GsonUtil.gson.fromJson(GsonUtil.gson.toJson(bean.getMember()), CommentBean.MemberBeanX.class);
        if (member != null) {
            holder.name.setText(member.getMember_name());
            GlideApp.with(context).load(StringUtil.getRealUrl(member.getHead_pic() + ""))
                    .placeholder(R.drawable.ic_news_icon_default).into(holder.head);
        }
        // Matching is by text: the comment id goes through String.valueOf, so id 57 is found only
        // if "57" is stored.
        boolean reported = reportList != null && reportList.contains(String.valueOf(bean.getComment_id()));
        holder.content.setText(reported ? context.getString(R.string.tm_news_reading_comment_reported) : bean.getContent());
        holder.time.setText(StringUtil.getTimeStr(context, bean.getCreate_time()));
        // Both lambdas capture the bean for this position, so taps act on the comment bound to the
        // row most recently.
        holder.more.setOnClickListener(v -> listener.clickMore(bean));
        holder.itemView.setOnClickListener(v -> listener.clickHotDiscuss(bean));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;
        final TextView content;
        final TextView time;
        final View more;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.news_comment_head_iv);
            name = itemView.findViewById(R.id.news_comment_username);
            content = itemView.findViewById(R.id.news_comment_content_tv);
            time = itemView.findViewById(R.id.news_comment_time_tv);
            more = itemView.findViewById(R.id.news_comment_more_iv);
        }
    }
}
