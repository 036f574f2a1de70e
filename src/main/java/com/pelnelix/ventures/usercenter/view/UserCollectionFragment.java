/*
 * Lists the current user's collected items of one type, with pull-to-refresh and paged load-more.
 * initView reads the stored TMUser, wires the item click handler and the refresh layout, and
 * requests the first page. getStarList asks for 10 items at the current index, adds them to
 * dataList and hands the whole list to the adapter after each successful response. The index field
 * is the shared paging cursor: refresh resets it to 1, and each accepted page moves it forward.
 * Tapping an item parses its JSON 'extend' field and opens either a native activity by class name
 * or TMWebContainerActivity with a built URL.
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

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserCenterActivity;
import com.pelnelix.ventures.usercenter.databinding.FragmentUserCollectionBinding;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.bean.UcCollectionListData;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.pelnelix.ventures.usercenter.view.adapter.UserCollectionAdapter;
import com.quavovik.tm_new_time.container.TMWebContainerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserCollectionFragment extends TMFragment implements View.OnClickListener {
    private static final String TAG = UserCollectionFragment.class.getSimpleName();
    private Context context;
    private FragmentUserCollectionBinding binding;
    private TMUser tmUser;
    private UserCollectionAdapter collectionAdapter;
    /**
     * Holds every page loaded so far and is cleared only when a page-1 response is accepted.
     */
    private final List<UcCollectionListData> dataList = new ArrayList<>();
    /**
     * Next page number to request, starting at 1.
     */
    private int index = 1;
    /**
     * Collection category sent to the server; onViewCreated overwrites it from the arguments.
     */
    private int type = 1;

    /**
     * The type goes into the arguments Bundle, and onViewCreated reads it back from there.
     */
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);

        Fragment userCollectionFragment = new UserCollectionFragment();
        userCollectionFragment.setArguments(bundle);
        return userCollectionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Binds the view that onCreateView already inflated, so binding becomes usable only from
        // this point on.
        binding = DataBindingUtil.bind(view);
        final Bundle bundle = getArguments();
        if (bundle != null) {
           // If the arguments exist but have no "type" key, type becomes 0 rather than the field
           // default of 1.
           type = bundle.getInt("type", 0);
        }
        initView();
    }
    private void initView() {
        // The user is read once here, and getStarList sends its member code with every page
        // request.
        tmUser = TMSharedPUtil.getTMUser(context);
        collectionAdapter = new UserCollectionAdapter(context);
        collectionAdapter.setClickListener(data -> {
            /**
             * 解析传递过来的JSON数据
             */
            String extendStr = data.getExtend();
            // An item with no extend string does nothing when tapped.
            if(TextUtils.isEmpty(extendStr)) {
                return;
            }
            JsonObject extend = new Gson().fromJson(extendStr, JsonObject.class);
            if(extend != null && extend.has("androidInfo")) {
                JsonObject androidInfo = extend.get("androidInfo").getAsJsonObject();
                if(androidInfo == null) {
                    return;
                }
                // All four keys must be present; if any is missing, the tap is ignored.
                if(androidInfo.has("native") && androidInfo.has("src") && androidInfo.has("paramStr") && androidInfo.has("wwwFolder")) {
                    String src = androidInfo.get("src").getAsString();
                    boolean isNative = androidInfo.get("native").getAsBoolean();
                    String paramStr = androidInfo.get("paramStr").getAsString();
                    String wwwFolder = androidInfo.get("wwwFolder").getAsString();
                    // For a native target, src is a fully qualified class name loaded by
                    // reflection and paramStr is passed on as an extra; if the class is missing,
                    // an error toast is shown.
                    if(isNative && !"".equals(src)) {
                        try {
                            Class<?> componentClass = Class.forName(src);
                            Intent intent = new Intent(context, componentClass);
                            intent.putExtra("paramStr", paramStr);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.tm_uc_user_collection_error_component));
                        }
                    }
                    if(!isNative && !"".equals(src)) {
                        //非原生页面交给Web容器打开
                        Intent intent = new Intent();
                        String url = src.startsWith("http") ? src : ((UrlUtil.isNewJS(src) ? TMServerConfig.BASE_URL : "file:///android_asset/pages/" + wwwFolder) + src);
                        // If paramStr parses to null, a new empty object is used; urlStr is then
                        // added, and the same JSON is sent under both "param" and
                        // "multi_window_arguments".
                        JsonObject objectArg = GsonUtil.gson.fromJson(paramStr, JsonObject.class);
                        if(objectArg == null) {
                            objectArg = new JsonObject();
                        }
                        objectArg.addProperty("urlStr",url);
                        intent.putExtra("param", GsonUtil.gson.toJson(objectArg));
                        intent.putExtra("multi_window_arguments", GsonUtil.gson.toJson(objectArg));
                        intent.setClass(context, TMWebContainerActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        binding.rvCollection.setAdapter(collectionAdapter);
        binding.rvCollection.setLayoutManager(new LinearLayoutManager(context));
        binding.srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both handlers close the refresh and load-more animations after 100 ms and then
                // send the request, so the indicators do not wait for the response.
                new Handler().postDelayed(() -> {
                    binding.srlRefresh.finishRefresh();
                    binding.srlRefresh.finishLoadMore();
                    getStarList();
                },100);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Handler().postDelayed(() -> {
                    binding.srlRefresh.finishRefresh();
                    binding.srlRefresh.finishLoadMore();
                    // Refresh clears any no-more-data state and goes back to page 1, so the next
                    // accepted response replaces the list instead of adding to it.
                    binding.srlRefresh.resetNoMoreData();
                    index = 1;
                    getStarList();
                },100);
            }
        });
        binding.srlRefresh.setRefreshHeader(new ClassicsHeader(context));
        binding.srlRefresh.setRefreshFooter(new ClassicsFooter(context));
        // Only the first load shows a dialog; later loads from the refresh layout still call
        // hideLoadingDialog in their callbacks.
        showLoadingDialog();
        getStarList();
    }
    private void getStarList() {
        TMEncryptBean tmEncryptBean = new TMEncryptBean();
        // Requests page index with a page size of 10 for this member and type, building a new
        // encrypt header on each call.
        TMLoginedUserAjaxModelImpl.getInstance(context, tmEncryptBean.getEncryptHeader())
                .getStarList(index, tmUser.getMember_code(), 10,type, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        TMLog.d(TAG, "onNext: " + response);
                        hideLoadingDialog();
                        JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                        if (jsonObject == null || !jsonObject.has("code")) {
                            showToast(getString(R.string.common_network_error));
                            return;
                        }
                        int code = jsonObject.get("code").getAsInt();
                        if (200 == code) {
                            JsonObject object = jsonObject.get("data").getAsJsonObject();
                            // Unless data holds both "totla_page" and "list", the response changes
                            // nothing and index stays where it was.
                            if (object != null && object.has("totla_page") && object.has("list")) {
                                // Page 1 replaces the list, and later pages are added after it.
                                if (index == 1) {
                                    dataList.clear();
                                }
                                // index moves forward before the items are read, so after page 1
                                // is accepted, index is 2 and the next load-more asks for page 2.
                                index ++;
                                final JsonArray array = object.get("list").getAsJsonArray();
                                if (array != null) {
                                    for (JsonElement jsonElement : array) {
                                        final UcCollectionListData collectionData = GsonUtil.gson.fromJson(jsonElement, UcCollectionListData.class);
                                        dataList.add(collectionData);
                                    }
                                    //当前返回列表数不足10条，将加载更多显示为没有更多数据
                                    if (array.size() < 10) {
                                        // A short page, such as 7 items when 10 were asked for,
                                        // marks the end so load-more stops; a full page of 10
                                        // leaves load-more enabled.
                                        binding.srlRefresh.finishLoadMoreWithNoMoreData();
                                    }
                                }
                                collectionAdapter.setData(dataList);

                                // Switches between the list and the empty view based on everything
                                // loaded so far, not only this page.
                                if (dataList.isEmpty()) {
                                    binding.rvCollection.setVisibility(View.GONE);
                                    binding.llEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    binding.rvCollection.setVisibility(View.VISIBLE);
                                    binding.llEmptyView.setVisibility(View.GONE);
                                }
                            }
                        } else if (501 == code) {
                            showToast(getString(R.string.common_token_expired));// token 失效
                            TMSharedPUtil.clearTMUser(context);
                            // Posts ModifyMemberSuccessEvent so that subscribers learn the stored
                            // user was cleared, then opens UserCenterActivity.
                            EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                            startActivity(new Intent(context, UserCenterActivity.class));
                        } else {
                            showToast(jsonObject.get("msg").getAsString()); // 提示用户错误信息
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        hideLoadingDialog();
                        showToast(getString(R.string.common_network_error));
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        hideLoadingDialog();
                        showToast(getString(R.string.common_cancel_request));

                    }
                });
    }
}
