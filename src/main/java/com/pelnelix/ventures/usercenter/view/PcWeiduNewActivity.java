/*
 * Shows a paged list of messages built from two server lists, notices and reminders, for the
 * stored user, and opens a tapped item's link. onCreate reads the user, requests the first page,
 * then wires the ListView and pull-to-refresh. getFootprintList sends both requests with the same
 * page number. Each callback appends its items to the shared mDatas list, moves index forward, and
 * recomputes isMore from the two per-list flags. Refresh clears the list and resets paging before
 * reloading, while load-more just calls getFootprintList again, which does nothing once isMore is
 * false.
 */
package com.pelnelix.ventures.usercenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserCenterActivity;
import com.pelnelix.ventures.usercenter.UserCenterAdvActivity;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.TMLoginedUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.bean.UcMessageListData;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PcWeiduNewActivity extends UCBaseActivity implements View.OnClickListener{
    private static final String TAG = "PcUserHistoryActivity";
    private TMUser tmUser;
    /**
     * Owned by the activity and passed by reference to the adapter, so items appended here by the
     * callbacks appear once notifyDataSetChanged runs.
     */
    private final List<UcMessageListData> mDatas = new ArrayList<>();
    private AdapterForList listAdapter;
    /**
     * Next page number to request, starting at 1. Both callbacks set it to the requested page plus
     * one, and refresh puts it back to 1.
     */
    private int index = 1;
    /**
     * Gate checked at the top of getFootprintList: it stays true while either noticeMore or
     * remindMore is true, so loading continues until both lists report their last page.
     */
    private Boolean isMore = true;
    /**
     * Per-list flags that each callback sets by comparing the requested page with that list's
     * total_page.
     */
    private boolean noticeMore = true;
    private boolean remindMore = true;
    private SmartRefreshLayout springView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_weidu_new);
        setPageTitle(getString(R.string.tm_uc_wei_du_title));
        // Read before the first request because getFootprintList passes tmUser's member id to both
        // server calls.
        tmUser = TMSharedPUtil.getTMUser(this);
        getFootprintList();

        ListView collection_list = findViewById(R.id.collection_list);
        listAdapter =new AdapterForList(this , mDatas);
        collection_list.setAdapter(listAdapter);
        collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping an item with an empty url does nothing. A url without an http prefix is
                // joined to BASE_URL, so "/a/b" becomes BASE_URL followed by "/a/b".
                String href = mDatas.get(position).getUrl();
                if(TextUtils.isEmpty(href)){
                    return;
                }else if (!href.startsWith("http")) {
                    href = TMServerConfig.BASE_URL + href;
                }
                // The intent is built on every tap but started only when UrlUtil.isNewJS rejects
                // the href; otherwise gotoNewJS opens the link instead.
                Intent intent = new Intent(PcWeiduNewActivity.this, UserCenterAdvActivity.class);
                intent.putExtra("launchAdvertisingLinksAndroid", href);
                intent.putExtra("launchAdvertisingTitleAndroid", getString(R.string.tm_uc_wei_du_title));
                if (UrlUtil.isNewJS(href)){
                    gotoNewJS(href);
                }else{
                    startActivity(intent);
                }
            }
        });

        springView = findViewById(R.id.springview);
        springView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After a 100 ms delay, the header and footer animations are stopped before the
                // next page is requested, so the indicator stops whatever the response is.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.finishLoadMore();
                        springView.finishRefresh();

                        getFootprintList();
                    }
                }, 100);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.finishLoadMore();
                        springView.finishRefresh();

                        // Resets the list, all three paging flags and the page number, so the
                        // isMore guard passes and page 1 of both lists is fetched again.
                        mDatas.clear();
                        listAdapter.notifyDataSetChanged();
                        isMore = true;
                        noticeMore = true;
                        remindMore = true;
                        index = 1;
                        getFootprintList();
                    }
                }, 100);
            }
        });
        springView.setRefreshHeader(new ClassicsHeader(this));
        springView.setRefreshFooter(new ClassicsFooter(this));
    }


    // Opens the URL in the app's web container with the new JS fragment
    private void gotoNewJS(String href) {
        // Builds an implicit intent whose action is the package name followed by WEB_CONTAINER,
        // rather than naming an activity class.
        String strPkg = getPackageName();
        String packageUrl = strPkg+TMUCConstant.WEB_CONTAINER;
        Intent tmNewJsIntent = new Intent(packageUrl);
        Bundle bundle=new Bundle();
        // The "url" extra holds a fragment class name, while the real link travels as urlStr
        // inside the JSON "param" extra, with type set to 1.
        bundle.putString("url","com.quavovik.tm_new_time.entrance.frag.TmNewJsFragment");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("urlStr",href);
        // Adds tmHideNavgation set to 1 only when the href contains this marker substring;
        // otherwise the JSON carries only urlStr.
        if(href.contains("tenma02xsdwmjs_woryx")){
            jsonObject.addProperty("tmHideNavgation",1);
        }
        String param = GsonUtil.gson.toJson(jsonObject);
        bundle.putString("param",param);
        bundle.putInt("type",1);
        tmNewJsIntent.putExtras(bundle);
        startActivity(tmNewJsIntent);
    }

    private void getFootprintList() {

        if(!isMore){
            return;
        }
        TMLoginedUserAjaxModel tmLoginedUserAjaxModel = TMLoginedUserAjaxModelImpl.getInstance(this);
        // The requested page is captured so that each callback computes index from it rather than
        // from the field, which the other callback may already have advanced.
        final int page = index;
        // Requests 20 notices for the current page; the reminder request below uses the same page
        // and size.
        tmLoginedUserAjaxModel.getNoticeList(index,20,tmUser.getMember_id(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                TMLog.d(TAG, "getNoticeList: " + response);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                // A response that parses to no object, or has no code, is reported as a network
                // error.
                if (jsonObject != null && jsonObject.has("code")) {
                    int status = jsonObject.get("code").getAsInt();
                    if (200 == status) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        if (data != null && data.has("total_page") && data.has("list")) {

                            // For example, with page 3 and total_page 3, noticeMore becomes false
                            // and index moves to 4. isMore stays true while either list has more.
                            if (page >= data.get("total_page").getAsInt()) {
                                noticeMore = false;
                            } else {
                                noticeMore = true;
                            }
                            // Whichever response arrives second decides isMore using both flags.
                            // Both callbacks write the same page plus one to index, so their order
                            // does not matter for paging.
                            isMore = noticeMore || remindMore;
                            index = page + 1;
                            JsonArray articles = data.get("list").getAsJsonArray();
                            if (articles != null) {
                                for (JsonElement e : articles) {
                                    UcMessageListData ucMessageListData = gson.fromJson(e, UcMessageListData.class);
                                    // Items are appended in arrival order, so notices and
                                    // reminders end up grouped by which response came first,
                                    // without sorting.
                                    mDatas.add(ucMessageListData);
                                }
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (501 == status) {
                        // Code 501 shows the token-expired message, clears the saved user, posts
                        // ModifyMemberSuccessEvent and starts UserCenterActivity.
                        showToast(getString(R.string.common_token_expired));
                        TMSharedPUtil.clearTMUser(PcWeiduNewActivity.this);
                        EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                        startActivity(new Intent(PcWeiduNewActivity.this, UserCenterActivity.class));
                    } else {
                        // Any other code shows the server's msg text.
                        showToast(jsonObject.get("msg").getAsString());
                    }
                } else {
                    showToast(getString(R.string.common_network_error));
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                showToast(getString(R.string.common_network_error));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                showToast(getString(R.string.common_cancel_request));
            }
        });
        // Mirrors the notice handler but updates remindMore, so the list keeps paging while the
        // reminder list still has pages even after the notices run out.
        tmLoginedUserAjaxModel.getRemindList(index,20,tmUser.getMember_id(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                TMLog.d(TAG, "getRemindList: " + response);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                if (jsonObject != null && jsonObject.has("code")) {
                    int status = jsonObject.get("code").getAsInt();
                    if (200 == status) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        if (data != null && data.has("total_page") && data.has("list")) {
                            // For example, page 2 with total_page 5 keeps remindMore true, while
                            // page 5 with total_page 5 sets it to false.
                            if (page >= data.get("total_page").getAsInt()) {
                                remindMore = false;
                            } else {
                                remindMore = true;
                            }
                            isMore = noticeMore || remindMore;
                            index = page + 1;
                            JsonArray articles = data.get("list").getAsJsonArray();
                            if (articles != null) {
                                for (JsonElement e : articles) {
                                    UcMessageListData ucMessageListData = gson.fromJson(e, UcMessageListData.class);
                                    mDatas.add(ucMessageListData);
                                }
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if (501 == status) {
                        showToast(getString(R.string.common_token_expired));
                        TMSharedPUtil.clearTMUser(PcWeiduNewActivity.this);
                        EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                        startActivity(new Intent(PcWeiduNewActivity.this, UserCenterActivity.class));
                    } else {
                        showToast(jsonObject.get("msg").getAsString());
                    }
                } else {
                    showToast(getString(R.string.common_network_error));
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                showToast(getString(R.string.common_network_error));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                showToast(getString(R.string.common_cancel_request));
            }
        });




    }

    /**
     * Row adapter over the same list object as mDatas; add and clear change that shared list and
     * then refresh the view.
     */
    private class AdapterForList extends BaseAdapter {

        private Context context = null;
        private List<UcMessageListData> results;
        private ImageView img_icon_video;

        public AdapterForList(Context context , List<UcMessageListData> results) {
            this.context = context;
            this.results = results;
        }

        /**
         * Creates the backing list if it is null, then appends and refreshes.
         */
        public void add(UcMessageListData data) {
            if (results == null) {
                results = new ArrayList<>();
            }
            results.add(data);
            notifyDataSetChanged();
        }

        public void clear() {
            if (results != null) {
                results.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call and ignores convertView, so no rows are recycled.
            View view = LayoutInflater.from(this.context).inflate(R.layout.content_pc_weidu_new, parent, false);
            TextView title = view.findViewById(R.id.title);
            ImageView iv_logo_message = view.findViewById(R.id.iv_logo_message);
            // Every row shows the same TMConstant.logo image, whatever the message.
            iv_logo_message.setImageResource(TMConstant.logo);
            TextView push_time = view.findViewById(R.id.push_time);
            TextView content = view.findViewById(R.id.content);
            TextView url = view.findViewById(R.id.url);

            title.setText(results.get(position).getTitle());
            push_time.setText(results.get(position).getPush_time());
            content.setText(results.get(position).getContent());
            url.setText(getString(R.string.tm_uc_wei_du_look_detail));
            // The detail label is hidden for items without a url, matching the click handler,
            // which ignores those items.
            if (TextUtils.isEmpty(results.get(position).getUrl())){
                url.setVisibility(View.GONE);
            }else{
                url.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }
}
