/*
 * Full-screen dialog that shows one comment and the replies under it, and lets the user add,
 * report or delete replies. onCreate registers the dialog on the default EventBus, wires the
 * views, fills the header from the given comment and loads the replies with getCommentList.
 * Actions take place in other dialogs: the input box opens TextInputDialogFragment and each row's
 * menu opens CommentOperationDialogFragment, both tagged "FROM_HOT_DISCUSS". The subscriber
 * methods handle only events carrying that tag. Added and deleted replies reload the list from the
 * server, while like changes and reports update the adapter in place.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.inf.CommentOperationListener;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.widget.toast.TMToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogHotDiscuss extends Dialog implements View.OnClickListener {
    private static final String TAG = "DialogHotDiscuss";

    /**
     * Must be an Activity whenever the row menu or input box is opened, because it is cast to
     * reach the fragment manager.
     */
    private final Context mContext;
    /**
     * The parent comment: it supplies the header, the article id for every request and the parent
     * id for loading and adding replies.
     */
    private final CommentBean mCommentBean;
    private ImageView news_comment_head_iv;
    private TextView news_comment_username;
    private TextView news_comment_content_tv;

    private CommentListAdapter listAdapter;
    /**
     * Assigned in onCreate, so getCommentList and all subscribers depend on onCreate having run
     * first.
     */
    private NewsModel newsModel;

    public DialogHotDiscuss(Context context, CommentBean commentBean) {
        super(context, R.style.TMNewsDialog);
        this.mContext = context;
        this.mCommentBean = commentBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_news_hot_discuss);
        newsModel = NewsModelImpl.getInstance(mContext);
        // Registration happens before the first load so that no event is missed; the matching
        // unregister is in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        news_comment_head_iv = findViewById(R.id.news_comment_head_iv);
        news_comment_username = findViewById(R.id.news_comment_username);
        news_comment_content_tv = findViewById(R.id.news_comment_content_tv);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView mLvNews = findViewById(R.id.lv_nav_list_recycle_view);
        mLvNews.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same origin tag. clickMore opens the operation sheet for the tapped
        // reply, and clickHotDiscuss does nothing in this dialog.
        listAdapter = new CommentListAdapter("FROM_HOT_DISCUSS", mContext, new CommentOperationListener() {
            @Override
            public void clickMore(CommentBean commentBean) {
                //弹出举报或删除
                CommentOperationDialogFragment commentOperationDialogFragment = new CommentOperationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", commentBean);
                bundle.putString("from", "FROM_HOT_DISCUSS");
                commentOperationDialogFragment.setArguments(bundle);
                // The framework fragment manager is used because CommentOperationDialogFragment
                // extends android.app.DialogFragment; the cast needs mContext to be an Activity.
                commentOperationDialogFragment.show(((Activity) mContext).getFragmentManager(), null);
            }

            @Override
            public void clickHotDiscuss(CommentBean commentBean) {
                //无需实现
            }
        });

        //添加item分割线的类
        DividerItemDecoration divideritem = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        divideritem.setDrawable(mContext.getResources().getDrawable(R.drawable.bg_divider_gray1));

        //给mLvNews添加分割线
        mLvNews.addItemDecoration(divideritem);
        mLvNews.setHasFixedSize(true);
        mLvNews.setNestedScrollingEnabled(false);
        mLvNews.setAdapter(listAdapter);

        TextView editComment = findViewById(R.id.editComment);
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens text entry with type ADD_COMMENT and this dialog's tag; handText reacts
                // only to an InputEvent carrying that same tag.
                TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_HOT_DISCUSS");
                textInputDialogFragment.setArguments(bundle);
                textInputDialogFragment.show(((Activity) mContext).getFragmentManager(), null);
            }
        });
    }

    private void initData() {
        // The header is filled only when the member is non-null and does not print as empty; the
        // member is serialised and parsed back as MemberBeanX to read its picture and name.
        if (mCommentBean.getMember() != null && !TextUtils.isEmpty(mCommentBean.getMember().toString())) {
            CommentBean.MemberBeanX memberBeanX = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(mCommentBean.getMember()), CommentBean.MemberBeanX.class);
            //设置头像
            GlideApp.with(mContext).load(StringUtil.getRealUrl(memberBeanX.getHead_pic() + ""))
                    .placeholder(R.drawable.ic_news_icon_default).into(news_comment_head_iv);
            //设置昵称
            news_comment_username.setText(memberBeanX.getMember_name() + "");
        }
        //设置评论内容
        news_comment_content_tv.setText(mCommentBean.getContent() + "");
        // The reply list is loaded last, after the header views are filled.
        getCommentList();
    }


    private void getCommentList() {
        // Only page 1 with a page size of 100 is requested, so at most 100 replies under this
        // comment are shown.
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", mCommentBean.getArticle_id());
        params.put("index", 1);//加载第几页
        params.put("page_size", 100);//每页加载多少
        // 父级评论id
        params.put("parent_comment_id", mCommentBean.getComment_id());

        // The token is read on every call, so each reload uses the current sign-in.
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), params,
                new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                        Log.i(TAG, "getCommentList: " + GsonUtil.gson.toJson(data));
                        // A JSON null or an empty object in "list" means there are no replies and
                        // leaves the adapter unchanged; otherwise the array is parsed into
                        // CommentBean objects that replace the adapter's data.
                        if (data.get("list").isJsonNull() || data.get("list").toString().equals("{}")) {
                            //暂无数据

                        } else {
                            //设置评论列表
                            List<CommentBean> list = GsonUtil.gson.fromJson(data.get("list"), new TypeToken<ArrayList<CommentBean>>() {
                            }.getType());
                            listAdapter.setData(list);
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                    }
                });
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register in onCreate so that the bus stops delivering events to a dialog
        // that has left the window.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        setCanceledOnTouchOutside(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack replyCommentBack) {
        if (replyCommentBack.getType().equals("FROM_HOT_DISCUSS")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mCommentBean.getArticle_id(), replyCommentBack.getText(), replyCommentBack.getCommentId() + "", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    // Response handling: a failed parse or missing code shows the network-error
                    // text, 200 shows success and reloads the list, 501 shows token expired, and
                    // other codes show the server msg.
                    JsonObject data = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (data == null || !data.has("code")) {
                        TMToast.show(getContext().getString(R.string.tm_news_network_error));
                        return;
                    }
                    int code = data.get("code").getAsInt();
                    if (200 == code) {
                        TMToast.show(getContext().getString(R.string.tm_news_detail_comment_success));
                        //刷新评论列表
                        getCommentList();
                    } else if (501 == code) {
                        TMToast.show(getContext().getString(R.string.tm_news_token_expired));
                    } else {
                        TMToast.show(data.get("msg").getAsString());
                    }
                }

                @Override
                public void onCancel(Object tag, Throwable throwable) {

                }

                @Override
                public void onError(Object tag, Throwable throwable) {

                }
            });
        }
    }

    //监听评论点赞事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment updateComment) {
        if (listAdapter != null && listAdapter.getData() != null) {
            for (CommentBean commentBean : listAdapter.getData()) {
                if (commentBean.getComment_id() == updateComment.getCommentId()) {
                    commentBean.setIs_like(updateComment.isLike());
                    listAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    //监听评论事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        if (inputEvent.getFromType().equals("FROM_HOT_DISCUSS")) {
            //添加评论
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mCommentBean.getArticle_id(), inputEvent.getText(), mCommentBean.getComment_id() + "", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    // Same response handling as replyCommentBack: success shows a toast and
                    // reloads the list with getCommentList.
                    JsonObject data = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (data == null || !data.has("code")) {
                        TMToast.show(getContext().getString(R.string.tm_news_network_error));
                        return;
                    }
                    int code = data.get("code").getAsInt();
                    if (200 == code) {
                        TMToast.show(getContext().getString(R.string.tm_news_detail_comment_success));
                        //刷新评论列表
                        getCommentList();
                    } else if (501 == code) {
                        TMToast.show(getContext().getString(R.string.tm_news_token_expired));
                    } else {
                        TMToast.show(data.get("msg").getAsString());
                    }
                }

                @Override
                public void onCancel(Object tag, Throwable throwable) {

                }

                @Override
                public void onError(Object tag, Throwable throwable) {

                }
            });
        }
    }

    //监听举报事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent reportEvent) {
        // Report success shows a toast and asks the adapter to refresh its report state without
        // reloading from the server. CommentOperationDialogFragment saves the reported id through
        // SPUtil before posting this event.
        if (reportEvent.getFromType().equals("FROM_HOT_DISCUSS")) {
            //举报成功
            TMToast.show(getContext().getString(R.string.tm_news_report_success));
            listAdapter.updateReportList();
            listAdapter.notifyDataSetChanged();
        }
    }

    //监听删除事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent deleteCommentEvent) {
        // A deletion reloads the replies from the server instead of removing the row locally.
        if (deleteCommentEvent.getFromType().equals("FROM_HOT_DISCUSS")) {
            //删除成功
            TMToast.show(getContext().getString(R.string.tm_news_comment_list_delete_success));
            getCommentList();
        }
    }

    public interface ShareTypeSelectListener {
        void onTypeSelect(int shareType);
    }

}
