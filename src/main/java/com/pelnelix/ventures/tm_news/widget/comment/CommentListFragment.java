/*
 * Shows the comments of one article as a tree of top-level comments with nested replies, and
 * handles posting, replying, liking, reporting and deleting them. Top-level comments load from the
 * news model 20 at a time, using the id of the last loaded comment as a cursor (lastId). Replies
 * load on demand a few at a time when a footer node is tapped. New comments and replies arrive as
 * EventBus events after the input dialog posts them, and are spliced into both the adapter's node
 * tree and the local commentParentBeans list. onBindView must run first: it wires views, builds
 * the adapter and issues the first request that everything else builds on.
 */
package com.pelnelix.ventures.tm_news.widget.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListV2Adapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.comment.CommentChildBean;
import com.pelnelix.ventures.tm_news.bean.v3.comment.CommentFooterBean;
import com.pelnelix.ventures.tm_news.bean.v3.comment.CommentParentBean;
import com.pelnelix.ventures.tm_news.event.CommentSuccessEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.inf.CommentLoadListener;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.widget.dialog.DeleteCommentDialog;
import com.pelnelix.ventures.tm_news.widget.dialog.LongPressCommentDialog;
import com.pelnelix.ventures.tm_news.widget.dialog.ReportCommentDialog;
import com.pelnelix.ventures.tm_news.widget.status.GLoading;
import com.pelnelix.ventures.tm_news.widget.status.GlobalStatusCommentAdapter;
import com.pelnelix.ventures.tm_news.widget.status.ResourceConfig;
import com.pelnelix.ventures.tools.TMApp;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.toast.TMToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps two views of the same data. The adapter holds the flattened tree of parents, children and
 * footer nodes. commentParentBeans holds only the top-level comments, and it drives the paging
 * cursor and the empty checks.
 */
public class CommentListFragment extends NewsBaseFragment {
    private static final String TAG = "CommentListFragment";

    private SmartRefreshLayout srlRefresh;
    private RecyclerView rvCommentList;
    private CommentListV2Adapter commentListV2Adapter;

    private NewsModel newsModel;
    /**
     * Top-level comments only, in display order. New comments go in at index 0 to match the
     * adapter, and onLoadMore reads the last entry's id as the next cursor.
     */
    private List<CommentParentBean> commentParentBeans;
    /**
     * Supplied from outside through setHeaderView, and only added to the adapter if set before
     * initData runs. When non-null it occupies layout position 0, so scroll targets are shifted by
     * one.
     */
    private View headerView;
    /**
     * Inflated once in initView and added as the adapter footer only when there is no further
     * page, or after a new comment leaves fewer than a page of items.
     */
    private View footerView;
    /**
     * Paging cursor for top-level comments. A value of 0 means first page: the response replaces
     * the list. Any other value is the id of the last loaded parent, and the response is appended.
     */
    private int lastId = 0;

    private CommentLoadListener commentLoadListener;
    private Context mContext;
    private NewArticleListBean articleListBean;

    /**
     * A value of 1 suppresses the empty view after loads, and makes delete report to the listener
     * instead of showing the empty view.
     */
    private int showLocation = 2;//list 位置 1-article  2-other

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_comment_list;
    }

    @Override
    protected void onBindView(View view, Bundle savedInstanceState) {
        super.onBindView(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        // The registration check prevents a second register call for the same subscriber when the
        // view is bound again, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        mContext = requireContext();
        articleListBean = (NewArticleListBean) arguments.getSerializable("articleListBean");
        boolean showLoadingView = arguments.getBoolean("showLoadingView", true);

        // initView must run before initData, because initData attaches the adapter to the
        // RecyclerView found in initView.
        initView(view);
        initData();
        if (showLoadingView)
            showLoadingView();
        getCommentParentItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initWrappedStatusViewConfig() {
        ResourceConfig resourceConfig = new ResourceConfig();
        GlobalStatusCommentAdapter globalStatusCommentAdapter = new GlobalStatusCommentAdapter(resourceConfig);
        GLoading.initDefault(globalStatusCommentAdapter);
    }

    /**
     * Swaps the article and reloads using the current lastId. The list is only replaced when that
     * cursor is 0; otherwise the new page is appended.
     */
    public void refreshData(NewArticleListBean bean) {
        this.articleListBean = bean;
        getCommentParentItems();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentSuccess(CommentSuccessEvent event) {
        int commentId = event.getCommentId();
        int parentCommentId = event.getParentCommentId();
        String type = event.getType();
        JsonObject content = event.getContent();
        if (content == null)
            return;


        if (type.equals("ADD_COMMENT")) {

            // The new top-level comment is parsed from the content's "comment" field. It is
            // inserted at index 0 in both commentParentBeans and the adapter, so the two lists
            // stay aligned.
            CommentParentBean commentParentBean = GsonUtil.gson.fromJson(content.get("comment"), CommentParentBean.class);
            showLoadSuccessView();

            commentParentBeans.add(0, commentParentBean);

            commentListV2Adapter.addData(0, commentParentBean);


            // Informs the listener that the list is now non-empty before the footer and scroll
            // updates.
            refreshParentPage();

            // 20 matches the page size requested in getCommentParentItems. For example, with 3
            // comments and no footer, this first comment posted makes 4, which is fewer than 20,
            // so the footer is added.
            if (commentListV2Adapter.getFooterLayoutCount() <= 0 && commentParentBeans.size() < 20) {
                commentListV2Adapter.addFooterView(footerView);
            }
            //滑动到第一条
            setScrollToFirst();

        } else if (type.equals("ADD_REPLY")) {

            // Matching on either id covers both reply shapes built by doReplyComment. A reply to a
            // parent sends the parent's id as commentId, while a reply to a child sends the
            // parent's id as parentCommentId.
            CommentChildBean commentChildBean = GsonUtil.gson.fromJson(content.get("comment"), CommentChildBean.class);

            List<BaseNode> data = commentListV2Adapter.getData();
            for (BaseNode item : data) {
                if (item instanceof CommentParentBean) {
                    CommentParentBean parentBean = (CommentParentBean) item;
                    if (parentBean.getComment_id() == commentId || parentBean.getComment_id() == parentCommentId) {
                        // The reply is placed first in both the bean's child list and the node
                        // tree, and child_cnt is bumped so the count shown stays consistent.
                        parentBean.getChild().add(0, commentChildBean);

                        commentListV2Adapter.nodeAddData(parentBean, 0, commentChildBean);

                        parentBean.setChild_cnt(parentBean.getChild_cnt() + 1);

                        //滑动父评上一级
                        int position = commentListV2Adapter.findParentNode(commentChildBean);

                        LinearLayoutManager layoutManager = (LinearLayoutManager) rvCommentList.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(headerView != null ? position + 1 : position, 0);
                        }

                        // Finds the footer node that belongs to this parent and clears its loading
                        // state. It only matches when commentId is the parent's own id, that is, a
                        // direct reply to a top-level comment.
                        for (int i = 0; i < commentListV2Adapter.getData().size(); i++) {
                            BaseNode baseNode = commentListV2Adapter.getData().get(i);
                            if (baseNode instanceof CommentFooterBean) {
                                CommentFooterBean commentFooterBean = (CommentFooterBean) baseNode;
                                if (commentFooterBean.getCommentParentBean().getComment_id() == commentId) {
                                    commentFooterBean.setCommentParentBean(parentBean);
                                    commentFooterBean.setLoading(false);
                                    commentListV2Adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a listener, including the footer removal. With one, it reports whether
     * the list is empty and drops the footer once no top-level comments remain.
     */
    private void refreshParentPage() {
        if (commentLoadListener != null) {
            commentLoadListener.onLoadCallback(commentParentBeans.isEmpty());
            if (commentListV2Adapter.getFooterLayoutCount() > 0 && commentParentBeans.isEmpty()) {
                commentListV2Adapter.removeAllFooterView();
            }
        }
    }

    @Override
    protected void onLoadRetry() {
        super.onLoadRetry();
        getCommentParentItems();
    }

    private void initView(View view) {
        srlRefresh = view.findViewById(R.id.srl_refresh);
        rvCommentList = view.findViewById(R.id.rv_comment_list);
        // Load-more uses the last parent's id as the cursor, leaving lastId unchanged on an empty
        // list. Refresh resets the cursor to 0 and re-enables load-more, which is turned off once
        // the server reports no further page.
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!commentParentBeans.isEmpty()) {
                    lastId = commentParentBeans.get(commentParentBeans.size() - 1).getComment_id();
                }
                getCommentParentItems();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lastId = 0;
                srlRefresh.setEnableLoadMore(true);
                getCommentParentItems();
            }
        });
        // Inflated without a parent, so it is not attached anywhere until addFooterView.
        footerView = getLayoutInflater().inflate(R.layout.layout_comment_list_footer, null);
    }

    private void initData() {
        newsModel = NewsModelImpl.getInstance(mContext);
        // Created empty here so the refresh listener and the event handler never see null after
        // onBindView.
        commentParentBeans = new ArrayList<>();
        // actions: 1 reply, 2 expand, 3 delete, 4 like, 5 more children, 6 report, 7 long press
        commentListV2Adapter = new CommentListV2Adapter((action, item) -> {
            if (action == 1) {
                doReplyComment(item);
            } else if (action == 2) {
                doReplyComment(item);
            } else if (action == 5) {
                // Action 5 comes from a footer node. Its parent must already hold at least one
                // child, because the last child's id becomes the cursor, and 5 more are fetched
                // after it.
                CommentFooterBean commentFooterBean = (CommentFooterBean) item;
                CommentParentBean commentParentBean = commentFooterBean.getCommentParentBean();
                CommentChildBean lastChildData = commentParentBean.getChild().get(commentParentBean.getChild().size() - 1);
                int lastPosition = lastChildData.getComment_id();

                getCommentChildItems(commentFooterBean.getPosition(), commentParentBean, commentParentBean.getComment_id(), lastPosition);
            } else if (action == 6) {
                doReportComment(item);
            } else if (action == 3) {
                doDeleteComment(item);
            } else if (action == 4) {
                likeComment(item);
            } else if (action == 7) {
                // The ownership flag and status are read from whichever node type was pressed and
                // passed to the dialog. The dialog answers 1 reply, 2 report or 3 delete. A node
                // of another type passes false and 0.
                boolean is_self = false;
                int status = 0;
                if (item instanceof CommentParentBean) {
                    CommentParentBean parentBean = (CommentParentBean) item;
                    is_self = parentBean.isIs_self();
                    status = parentBean.getStatus();
                } else if (item instanceof CommentChildBean) {
                    CommentChildBean childBean = (CommentChildBean) item;
                    is_self = childBean.isIs_self();
                    status = childBean.getStatus();
                }
                LongPressCommentDialog longPressCommentDialog = new LongPressCommentDialog(mContext, is_self, status, action1 -> {
                    if (action1 == 1) {
                        doReplyComment(item);
                    } else if (action1 == 2) {
                        doReportComment(item);
                    } else if (action1 == 3) {
                        doDeleteComment(item);
                    }
                });
                longPressCommentDialog.show();
            }
        });
        rvCommentList.setLayoutManager(new LinearLayoutManager(mContext));
        rvCommentList.setAdapter(commentListV2Adapter);

        // The header is only attached if setHeaderView was called before onBindView.
        if (getHeaderView() != null) {
            commentListV2Adapter.addHeaderView(getHeaderView());
        }

    }

    private void doReplyComment(BaseNode item) {
        // A reply to a parent sends parentCommentId 0 and the parent's id as commentId. A reply to
        // a child sends the enclosing parent's id plus the child's own id.
        if (item instanceof CommentParentBean) {
            CommentParentBean parentBean = (CommentParentBean) item;
            showCommentInputDialog("ADD_REPLY", 0, parentBean.getComment_id(), getString(R.string.tm_news_comment_list_reply) + " " + parentBean.getMember().getMember_nickname());
        } else if (item instanceof CommentChildBean) {
            CommentChildBean childBean = (CommentChildBean) item;
            int commentId = childBean.getComment_id();

            // findParentNode returns the enclosing parent's index in adapter data, and the node
            // there is cast to a top-level comment.
            int position = commentListV2Adapter.findParentNode(childBean);
            CommentParentBean parentBean = (CommentParentBean) commentListV2Adapter.getData().get(position);
            int parentCommentId = parentBean.getComment_id();
            String s = getString(R.string.tm_news_comment_list_reply) + " " + childBean.getMember().getMember_nickname();

            showCommentInputDialog("ADD_REPLY", parentCommentId, commentId, s);
        }
    }

    private void doReportComment(BaseNode item) {
        // Both node types open the same report dialog keyed by that node's comment id. Other node
        // types do nothing.
        if (item instanceof CommentParentBean) {
            CommentParentBean parentBean = (CommentParentBean) item;
            ReportCommentDialog reportCommentDialog = new ReportCommentDialog(mContext, parentBean.getComment_id());
            reportCommentDialog.show();
        } else if (item instanceof CommentChildBean) {
            CommentChildBean childBean = (CommentChildBean) item;
            ReportCommentDialog reportCommentDialog = new ReportCommentDialog(mContext, childBean.getComment_id());
            reportCommentDialog.show();
        }
    }

    private void doDeleteComment(BaseNode item) {
        // Deletion only proceeds when the user confirms. Cancelling leaves the list untouched.
        DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(mContext, isConfirm -> {
            if (isConfirm) {
                deleteComment(item);
            }
        });
        deleteCommentDialog.show();
    }

    public void showCommentInputDialog() {
        // Opens the input for a new top-level comment, with both ids 0 and no hint.
        showCommentInputDialog("ADD_COMMENT", 0, 0, "");
    }

    public void showCommentInputDialog(String type, int parentCommentId, int commentId, String hint) {
        // Returns without opening anything when not logged in. The true flag is passed to
        // TMApp.isLogin, whose handling of it is not shown here.
        if (!TMApp.isLogin(mContext, true)) return;

        InputCommentFragment inputCommentFragment = new InputCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("fromType", "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG");
        bundle.putInt("parentCommentId", parentCommentId);
        bundle.putInt("commentId", commentId);
        bundle.putString("hint", hint);
        bundle.putSerializable("articleListBean", articleListBean);
        inputCommentFragment.setArguments(bundle);
        // mContext is cast to Activity and the platform FragmentManager is used, so this fragment
        // must be hosted in an Activity context.
        inputCommentFragment.show(((Activity) mContext).getFragmentManager(), null);
    }

    /**
     * Requests one page of 20 top-level comments after lastId. The callback decides between
     * replacing and appending by checking lastId.
     */
    private void getCommentParentItems() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("article_id", articleListBean.getArticleId());
        paramsMap.put("last_id", lastId);
        paramsMap.put("offset", 20);
        newsModel.getCommentParentItems(TMSharedPUtil.getTMToken(mContext), paramsMap, new RxNewsBaseCallBack<JsonObject>(mContext) {

            @Override
            protected void OnNext(Object tag, int code, String errorMsg, JsonObject data) {
                // Both indicators are stopped whichever gesture started the request, since the two
                // share this method.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();

                // On a first-page request the local list is cleared before the response is
                // checked, so a malformed first page leaves commentParentBeans empty.
                if (lastId == 0) {
                    commentParentBeans.clear();
                }
                // The response counts as failed unless it has a "list" field holding a JSON array.
                if (data == null || !data.has("list") || !data.get("list").isJsonArray()) {

                    showLoadFailedView();
                    return;
                }

                showLoadSuccessView();

                // has_next is read without a presence check, so the response is expected to always
                // carry it alongside "list".
                boolean hasNext = data.get("has_next").getAsBoolean();
                List<CommentParentBean> dataItems = GsonUtil.gson.fromJson(data.get("list"), new TypeToken<List<CommentParentBean>>() {
                }.getType());
                commentParentBeans.addAll(dataItems);

                // setList replaces the adapter contents for the first page, and addData appends
                // later pages after the existing nodes.
                if (lastId == 0) {
                    commentListV2Adapter.setList(dataItems);
                } else {
                    commentListV2Adapter.addData(dataItems);
                }

                // When has_next is false, load-more is disabled and the footer is attached once.
                // This is skipped when nothing was loaded, so an empty list shows no footer.
                if (!hasNext) {
                    srlRefresh.setEnableLoadMore(false);
                    srlRefresh.finishLoadMoreWithNoMoreData();
                    if (commentListV2Adapter.getFooterLayoutCount() == 0 && !commentListV2Adapter.getData().isEmpty()) {
                        commentListV2Adapter.addFooterView(footerView);
                    }
                }

                // When placed in an article (location 1), the empty view is not shown. The
                // listener call below lets the host react instead.
                if (commentListV2Adapter.getData().isEmpty() && getShowLocation() != 1) {
                    showEmptyView();
                }


                refreshParentPage();

            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                showLoadFailedView();
            }
        });
    }

    /**
     * The default batch is 5 children per request.
     */
    private void getCommentChildItems(int footerPosition, CommentParentBean commentParentBean, int parentCommentId, int lastId) {
        getCommentChildItems(footerPosition, commentParentBean, parentCommentId, lastId, 5);
    }

    /**
     * Fetches replies of one parent after the child with id lastId. footerPosition identifies the
     * footer node whose loading state is reset when the request finishes.
     */
    private void getCommentChildItems(int footerPosition, CommentParentBean commentParentBean, int parentCommentId, int lastId, int offset) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("parent_comment_id", parentCommentId);
        paramsMap.put("last_id", lastId);
        paramsMap.put("offset", offset);
        newsModel.getCommentChildItems(TMSharedPUtil.getTMToken(mContext), paramsMap, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String errorMsg, JsonObject data) {

                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                // An invalid response returns here before recoveryLoading, so the footer keeps its
                // loading state in that case.
                if (data == null || !data.has("list") || !data.get("list").isJsonArray()) {
                    return;
                }

                recoveryLoading(footerPosition, commentParentBean);

                List<CommentChildBean> childDatas = GsonUtil.gson.fromJson(data.get("list"), new TypeToken<List<CommentChildBean>>() {
                }.getType());

                // The insert index is taken from the child list size before addAll. For example, 3
                // existing children plus 5 fetched go in at node index 3, and the bean's list then
                // holds 8.
                commentListV2Adapter.nodeAddData(commentParentBean, commentParentBean.getChild().size(), childDatas);


                commentParentBean.getChild().addAll(childDatas);
                // The full redraw refreshes counts and footers that the node insert alone does not
                // rebind.
                commentListV2Adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
                // Failures still reset the footer so it can be tapped again.
                recoveryLoading(footerPosition, commentParentBean);
            }
        });
    }

    /**
     * Treats footerPosition minus one as the footer node's index in adapter data. Any failure is
     * swallowed: a wrong type, or an out-of-range index such as -1 when the delete path passes 0,
     * leaves the list untouched.
     */
    private void recoveryLoading(int footerPosition, CommentParentBean commentParentBean) {
        try {
            List<BaseNode> data = commentListV2Adapter.getData();
            CommentFooterBean item = (CommentFooterBean) data.get(footerPosition - 1);
            item.setCommentParentBean(commentParentBean);
            item.setLoading(false);
            commentListV2Adapter.notifyItemChanged(footerPosition - 1);
        } catch (Exception e) {

        }

    }

    private void deleteComment(BaseNode baseNode) {
        // The loading dialog shown below is hidden in both onNext and onError. commentId stays 0
        // for a node of neither comment type.
        if (!TMApp.isLogin(requireContext())) return;
        showLoadingDialog();
        int commentId = 0;
        if (baseNode instanceof CommentParentBean) {
            commentId = ((CommentParentBean) baseNode).getComment_id();
        } else if (baseNode instanceof CommentChildBean) {
            commentId = ((CommentChildBean) baseNode).getComment_id();
        }
        newsModel.deleteComment(TMSharedPUtil.getTMToken(mContext), commentId, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Log.d(TAG, "onNext: " + response);
                hideLoadingDialog();
                JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                // A body with no "code" is treated as a network error. 200 means success, 501
                // means the token expired, and any other code shows the server's "msg".
                if (jsonObject == null || !jsonObject.has("code")) {
                    TMToast.show(getString(R.string.tm_news_network_error));
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    //删除成功
                    NewsStatisticsUtils.getInstance().reportDeleteComment(articleListBean);
                    // For a top-level comment, its child nodes are removed from the tree first.
                    // Then the parent is dropped from both the adapter data and
                    // commentParentBeans, and the list is redrawn once.
                    if (baseNode instanceof CommentParentBean) {
                        if (baseNode.getChildNode() != null) {
                            for (BaseNode bn : baseNode.getChildNode()) {
                                commentListV2Adapter.nodeRemoveData(baseNode, bn);
                            }
                        }

                        commentListV2Adapter.getData().remove(baseNode);
                        commentParentBeans.remove(baseNode);
                        commentListV2Adapter.notifyDataSetChanged();
                        // In article placement the listener decides what to show, including
                        // removing the footer when empty. Elsewhere the empty view appears once no
                        // top-level comments remain.
                        if (getShowLocation() == 1) {
                            refreshParentPage();
                        } else if (commentParentBeans.isEmpty()) {
                            showEmptyView();
                        }


                    } else if (baseNode instanceof CommentChildBean) {
                        // For a reply, the parent is located by adapter index, the node is removed
                        // from its tree, and child_cnt and the bean's child list are reduced to
                        // match.
                        int parentNode = commentListV2Adapter.findParentNode(baseNode);
                        CommentParentBean commentParentBean = (CommentParentBean) commentListV2Adapter.getData().get(parentNode);

                        commentListV2Adapter.nodeRemoveData(commentParentBean, baseNode);

                        //更新数目
                        commentParentBean.setChild_cnt(commentParentBean.getChild_cnt() - 1);
                        commentParentBean.getChild().remove(baseNode);

                        // When the last visible reply was deleted, one reply (offset 1, cursor 0)
                        // is fetched from the start to refill the parent. footerPosition 0 sends
                        // recoveryLoading down its ignored path.
                        if (commentParentBean.getChildNode().isEmpty()) {
                            getCommentChildItems(0, commentParentBean, commentParentBean.getComment_id(), 0, 1);
                        }


                    }


                } else if (501 == code) {
                    TMToast.show(getString(R.string.tm_news_token_expired));
                } else {
                    TMToast.show(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * Toggles based on the node's current like flag, calling unlike when it is already liked and
     * like otherwise. The local counts change only after the server returns 200.
     */
    private void likeComment(BaseNode baseNode) {
        if (!TMApp.isLogin(requireContext())) return;
        boolean isLike = false;
        int commentId = 0;
        if (baseNode instanceof CommentParentBean) {
            CommentParentBean commentParentBean = (CommentParentBean) baseNode;
            isLike = commentParentBean.isIs_like();
            commentId = commentParentBean.getComment_id();
        } else if (baseNode instanceof CommentChildBean) {
            CommentChildBean commentChildBean = (CommentChildBean) baseNode;
            isLike = commentChildBean.isIs_like();
            commentId = commentChildBean.getComment_id();
        }

        if (isLike) {
            //取消点赞
            int finalCommentId = commentId;
            newsModel.noLikeComment(TMSharedPUtil.getTMToken(mContext), commentId, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (jsonObject == null || !jsonObject.has("code")) {
                        TMToast.show(getString(R.string.tm_news_network_error));
                        return;
                    }
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        TMToast.show(getString(R.string.tm_news_list_un_like_success));
                        // UpdateComment is broadcast so other subscribers can refresh their counts
                        // after the state changes.
                        EventBus.getDefault().post(new UpdateComment());

                        // A parent's count and flag are edited in place, and the whole list is
                        // redrawn.
                        if (baseNode instanceof CommentParentBean) {
                            CommentParentBean parentBean = (CommentParentBean) baseNode;
                            parentBean.setLike_num(parentBean.getLike_num() - 1);
                            parentBean.setIs_like(false);
                            commentListV2Adapter.notifyDataSetChanged();
                        } else if (baseNode instanceof CommentChildBean) {
                            // For a reply, the parent's child list is walked to find the reply by
                            // id, with index counting its position. For example, a match on the
                            // third entry gives index 2, and nodeSetData rebinds that node under
                            // the parent.
                            int parentNode = commentListV2Adapter.findParentNode(baseNode);
                            CommentParentBean parentBean = (CommentParentBean) commentListV2Adapter.getData().get(parentNode);
                            List<CommentChildBean> child = ((CommentParentBean) commentListV2Adapter.getData().get(parentNode)).getChild();
                            int index = 0;
                            for (CommentChildBean commentChildBean : child) {
                                if (commentChildBean.getComment_id() == finalCommentId) {
                                    commentChildBean.setLike_num(commentChildBean.getLike_num() - 1);
                                    commentChildBean.setIs_like(false);

                                    commentListV2Adapter.nodeSetData(parentBean, index, commentChildBean);
                                    break;
                                }
                                index++;
                            }
                        }


                    } else if (501 == code) {
                        TMToast.show(getString(R.string.tm_news_token_expired));
                    } else {
                        TMToast.show(jsonObject.get("msg").getAsString());
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {

                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });
        } else {
            //去点赞
            int finalCommentId1 = commentId;
            // Mirrors the unlike path, with the count raised by one, the flag set, and a praise
            // statistic reported first.
            newsModel.likeComment(TMSharedPUtil.getTMToken(mContext), commentId, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                    if (jsonObject == null || !jsonObject.has("code")) {
                        TMToast.show(getString(R.string.tm_news_network_error));
                        return;
                    }
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        TMToast.show(getString(R.string.tm_news_list_like_success));
                        NewsStatisticsUtils.getInstance().reportPraiseComment(articleListBean);
                        EventBus.getDefault().post(new UpdateComment());
                        if (baseNode instanceof CommentParentBean) {
                            CommentParentBean parentBean = (CommentParentBean) baseNode;
                            parentBean.setLike_num(parentBean.getLike_num() + 1);
                            parentBean.setIs_like(true);
                            commentListV2Adapter.notifyDataSetChanged();
                        } else if (baseNode instanceof CommentChildBean) {
                            int parentNode = commentListV2Adapter.findParentNode(baseNode);
                            CommentParentBean parentBean = (CommentParentBean) commentListV2Adapter.getData().get(parentNode);
                            List<CommentChildBean> child = ((CommentParentBean) commentListV2Adapter.getData().get(parentNode)).getChild();
                            int index = 0;
                            for (CommentChildBean commentChildBean : child) {
                                if (commentChildBean.getComment_id() == finalCommentId1) {
                                    commentChildBean.setLike_num(commentChildBean.getLike_num() + 1);
                                    commentChildBean.setIs_like(true);

                                    commentListV2Adapter.nodeSetData(parentBean, index, commentChildBean);
                                    break;
                                }
                                index++;
                            }

                        }


                    } else if (501 == code) {
                        TMToast.show(getString(R.string.tm_news_token_expired));
                    } else {
                        TMToast.show(jsonObject.get("msg").getAsString());
                    }
                }

                @Override
                public void onError(Object tag, Throwable e) {

                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });
        }
    }

    /**
     * Does nothing before views exist or while the list is moving. A state of 0 is RecyclerView's
     * idle state. The header takes position 0, so the first comment sits at 1 when a header is
     * set, and it is placed 20dp from the top.
     */
    public void setScrollToFirst() {
        if (rvCommentList == null)
            return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvCommentList.getLayoutManager();
        if (layoutManager == null)
            return;
        //如果不是闲时，先不要滑动
        if (rvCommentList.getScrollState() != 0)
            return;

        //滑动到第一条
        layoutManager.scrollToPositionWithOffset(headerView == null ? 0 : 1, TMDensity.dipToPx(currentActivity, 20));
    }

    /**
     * The listener receives a flag that is true when no top-level comments remain. Setting it also
     * enables the footer removal in refreshParentPage.
     */
    public void setCommentLoadListener(CommentLoadListener commentLoadListener) {
        this.commentLoadListener = commentLoadListener;
    }

    /**
     * Counts every node in adapter data, replies and reply footers included, so it can exceed the
     * number of top-level comments. Returns 0 before the adapter is built.
     */
    public int getDataSize() {
        if (commentListV2Adapter != null) {
            return commentListV2Adapter.getData().size();
        }
        return 0;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Must be set before onBindView for the header to be added. It also shifts the scroll targets
     * in commentSuccess and setScrollToFirst.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    /**
     * Only the value 1 is treated specially (article placement); every other value behaves like
     * the default 2.
     */
    public void setShowLocation(int showLocation) {
        this.showLocation = showLocation;
    }

    public int getShowLocation() {
        return showLocation;
    }
}
