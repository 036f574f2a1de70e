/*
 * Shows the signed-in member's browsing history as a paged list with pull-to-refresh and
 * load-more, and lets the user select entries and delete them. onCreate wires the adapter
 * callbacks, the title-bar edit toggle and the refresh listener, then loads page 1.
 * getFootprintList fetches one page of 20 and merges it into historyList, advancing index.
 * sendDeleteMessage sends the selected ids, then leaves edit mode and reloads from page 1. Tapping
 * an entry opens either an activity or a web page described by the entry's extend JSON.
 */
package com.pelnelix.ventures.usercenter.view;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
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
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserCenterActivity;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.databinding.ActivityPcUserHistoryBinding;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.bean.UcHistoryListData;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.view.adapter.HistoryAdapter;
import com.pelnelix.ventures.widget.TMTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PcUserHistoryActivity extends UCBaseActivity implements View.OnClickListener {
    private static final String TAG = "PcUserHistoryActivity";
    private ActivityPcUserHistoryBinding binding;
    private HistoryAdapter historyAdapter;
    /**
     * Entries from all loaded pages; cleared only when a page-1 response arrives, so refresh
     * replaces the list and load-more appends to it.
     */
    private final List<UcHistoryListData> historyList = new ArrayList<>();
    private TMUser tmUser;
    /**
     * One-based number of the next page to request; incremented after each successful page and set
     * back to 1 by refresh and after a delete.
     */
    private int index = 1;
    private TextView editTextView;
    /**
     * True while the list is in selection mode; flipped only by changeEdit.
     */
    private boolean isEdit = false;
    /**
     * Flipped by each tap on the select-all label and passed to the adapter.
     */
    private boolean isSetFull = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pc_user_history);
        // Read once here; its member code goes into every page request.
        tmUser = TMSharedPUtil.getTMUser(this);
        historyAdapter = new HistoryAdapter(this);
        binding.rvHistory.setAdapter(historyAdapter);
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter.setClickListener(new HistoryAdapter.HistoryItemListener() {
            @Override
            public void onHistoryItemClick(UcHistoryListData collectionListData) {
                // extend is a JSON string; the tap is ignored unless it holds an androidInfo
                // object with native, src, paramStr and wwwFolder keys and a non-empty src.
                String extend = collectionListData.getExtend();
                if (TextUtils.isEmpty(extend)) {
                    return;
                }
                JsonObject jsonObject = GsonUtil.gson.fromJson(extend, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("androidInfo")) {
                    return;
                }
                JsonObject androidInfo = jsonObject.get("androidInfo").getAsJsonObject();
                if (androidInfo == null || !androidInfo.has("native") || !androidInfo.has("src") || !androidInfo.has("paramStr") || !androidInfo.has("wwwFolder") || TextUtils.isEmpty(androidInfo.get("src").getAsString())) {
                    return;
                }
                // For native entries, src is taken as a fully qualified activity class name loaded
                // by reflection, with paramStr forwarded as an extra; if the class is not found,
                // the stack trace is printed and nothing opens.
                if (androidInfo.get("native").getAsBoolean()) {
                    String nativeSrc = androidInfo.get("src").getAsString();
                    try {
                        Class<?> temfindClass = Class.forName(nativeSrc);
                        Intent intent = new Intent(PcUserHistoryActivity.this, temfindClass);
                        intent.putExtra("paramStr", androidInfo.get("paramStr").getAsString());
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent();
                    if (androidInfo.get("src").getAsString().startsWith("http")) {
                        intent.putExtra("paramStr", androidInfo.get("src").getAsString());
                    } else {
                        intent.putExtra("paramStr", "file:///android_asset/pages/" + androidInfo.get("wwwFolder").getAsString() + androidInfo.get("src").getAsString());
                    }
                    intent.setClass(PcUserHistoryActivity.this, PcUserCollectionWebActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onSelectSizeChange(int selectSize) {
                // With nothing selected the delete button is disabled and greyed; otherwise it is
                // enabled, theme-coloured and the label reads select1 + count + select2.
                if (selectSize == 0) {
                    binding.stvDelete.setEnabled(false);
                    binding.tvSelectSize.setText("");
                    binding.stvDelete.setStrokeColor(getResources().getColor(R.color.color_999999));
                    binding.stvDelete.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    binding.stvDelete.setEnabled(true);
                    binding.tvSelectSize.setText(getString(R.string.tm_uc_user_history_select1) + selectSize + getString(R.string.tm_uc_user_history_select2));
                    binding.stvDelete.setStrokeColor(TMColorUtil.getInstance().getThemeColor());
                    binding.stvDelete.setTextColor(TMColorUtil.getInstance().getThemeColor());
                }
                // The select-all icon is checked only when the selection count equals the number
                // of loaded entries.
                if (selectSize == historyList.size()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_cb_check);
                    drawable.setColorFilter(TMColorUtil.getInstance().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
                    binding.tvAllSelect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_cb_uncheck);
                    binding.tvAllSelect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        });
        TMTitleBar titleBar = findViewById(R.id.title_bar);
        setPageTitle(getString(R.string.tm_uc_user_history_title));
        editTextView = titleBar.getRightTextView();
        editTextView.setText(getString(R.string.tm_uc_user_history_btn_edit));
        // Each tap switches between browsing and selection mode.
        editTextView.setOnClickListener(view -> {
            changeEdit();
        });
        binding.stvDelete.setOnClickListener(this);
        binding.tvAllSelect.setOnClickListener(this);
        binding.srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both indicators are stopped before the request; index is left as is, so the next
                // page is fetched.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.srlRefresh.finishRefresh();
                        binding.srlRefresh.finishLoadMore();
                        getFootprintList();
                    }
                }, 100);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.srlRefresh.finishRefresh();
                        binding.srlRefresh.finishLoadMore();
                        // Clearing the no-more-data state and resetting index makes the page-1
                        // response replace historyList.
                        binding.srlRefresh.resetNoMoreData();
                        index = 1;
                        getFootprintList();
                    }
                }, 100);
            }
        });
        binding.srlRefresh.setRefreshHeader(new ClassicsHeader(this));
        binding.srlRefresh.setRefreshFooter(new ClassicsFooter(this));
        // Only the first load shows the dialog; the refresh paths reach hideLoadingDialog too,
        // through the same callbacks.
        showLoadingDialog();
        getFootprintList();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; the branches below react only to their own view
        // ids.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.common_back_iv) {
            finish();
        } else if (id == R.id.stv_delete) {
            sendDeleteMessage();
        } else if (id == R.id.tv_all_select) {
            // Each tap selects or deselects every entry through the adapter.
            isSetFull = !isSetFull;
            historyAdapter.setFull(isSetFull);
        }
    }

    private void sendDeleteMessage() {
        // With nothing selected no request is sent; the adapter's id string is sent as
        // footprint_id.
        if (TextUtils.isEmpty(historyAdapter.getSelectIdString())) {
            return;
        }
        showLoadingDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("footprint_id", historyAdapter.getSelectIdString());
        TMLoginedUserAjaxModelImpl.getInstance(this).deleteHistory(jsonObject.toString(), new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                // After a delete, the event is posted on the default EventBus, edit mode is left
                // and the list is reloaded from page 1 with load-more re-enabled.
                EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                showToast(getString(R.string.tm_uc_user_history_delete_success));
                changeEdit();
                binding.srlRefresh.resetNoMoreData();
                index = 1;
                getFootprintList();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // On failure the dialog closes and edit mode with its selection stays as it was.
                hideLoadingDialog();
                showToast(getString(R.string.tm_uc_user_history_delete_fail));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
                showToast(getString(R.string.tm_uc_user_history_delete_fail));
            }
        });
    }

    /**
     * Clears any selection first, then swaps modes. Entering edit mode shows the delete bar with
     * the button disabled until onSelectSizeChange reports a selection, and turns off refresh and
     * load-more so the list cannot reload while items are selected; leaving reverses this.
     */
    private void changeEdit() {
        historyAdapter.setFull(false);
        if (isEdit) {
            editTextView.setText(getString(R.string.tm_uc_user_history_btn_edit));
            editTextView.setTextColor(TMColorUtil.getInstance().getTitleBarTextColor());
            historyAdapter.setEdit(false);
            isEdit = false;
            binding.llDelete.setVisibility(View.GONE);
            binding.srlRefresh.setEnableLoadMore(true);
            binding.srlRefresh.setEnableRefresh(true);
        } else {
            editTextView.setText(getString(R.string.tm_uc_user_history_btn_complete));
            editTextView.setTextColor(TMColorUtil.getInstance().getThemeColor());
            historyAdapter.setEdit(true);
            isEdit = true;
            binding.llDelete.setVisibility(View.VISIBLE);
            binding.stvDelete.setEnabled(false);
            binding.srlRefresh.setEnableLoadMore(false);
            binding.srlRefresh.setEnableRefresh(false);
        }
    }

    private void getFootprintList() {
        TMEncryptBean tmEncryptBean = new TMEncryptBean();
        // Requests page index for the member with a page size of 20, matching the short-page check
        // below, and sends an encrypted header from a new TMEncryptBean.
        TMLoginedUserAjaxModelImpl.getInstance(this, tmEncryptBean.getEncryptHeader()).getFootprintList(index, tmUser.getMember_code(), 20, 1, 1, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                hideLoadingDialog();
                TMLog.d(TAG, "onNext: " + response);
                Gson gson = new Gson();
                // A response that does not parse or lacks a code is reported as a network error.
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                if (jsonObject == null || !jsonObject.has("code")) {
                    showToast(getString(R.string.common_network_error));
                    return;
                }
                int code = jsonObject.get("code").getAsInt();
                if (200 == code) {
                    // A page is taken only if data has both "totla_page" (spelled so) and "list";
                    // index then advances even if no rows are added.
                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                    if (data != null && data.has("totla_page") && data.has("list")) {
                        if (index == 1) {
                            historyList.clear();
                        }
                        index++;
                        JsonArray jsonArray = data.get("list").getAsJsonArray();
                        // Rows are added only when time_list is also present; its contents are not
                        // read otherwise.
                        JsonArray timeList = data.has("time_list") ? data.get("time_list").getAsJsonArray() : null;
                        if (jsonArray != null && timeList != null) {
                            TMLog.d(TAG, "onNext: cfscds");
                            List<UcHistoryListData> temList = new ArrayList<>();
                            for (JsonElement jsonElement : jsonArray) {
                                TMLog.d(TAG, "onNext: 12232");
                                UcHistoryListData historyListData = gson.fromJson(jsonElement, UcHistoryListData.class);
                                // Each row from the server is marked as an ordinary row, not a
                                // title.
                                historyListData.setIs_title(false);
                                temList.add(historyListData);
                            }
                            // A short page marks the last page. With 45 entries, pages 1 and 2
                            // give 20 each, page 3 gives 5 and sets no-more-data, leaving index at
                            // 4.
                            if (temList.size() < 20) {
                                binding.srlRefresh.finishLoadMoreWithNoMoreData();
                            }
                            historyList.addAll(temList);
                        }
                        // The adapter gets the same list instance on every page.
                        historyAdapter.setData(historyList);
                    }
                    // With no entries the empty view replaces the list and the edit button is
                    // hidden and disabled, so selection mode cannot be entered.
                    if (historyList.isEmpty()) {
                        editTextView.setVisibility(View.GONE);
                        editTextView.setEnabled(false);
                        binding.llContent.setVisibility(View.GONE);
                        binding.llEmptyView.setVisibility(View.VISIBLE);
                    } else {
                        editTextView.setEnabled(true);
                        editTextView.setVisibility(View.VISIBLE);
                        binding.llContent.setVisibility(View.VISIBLE);
                        binding.llEmptyView.setVisibility(View.GONE);
                    }
                } else if (501 == code) {
                    // Code 501 clears the stored user, posts the event and opens
                    // UserCenterActivity; this activity is not finished.
                    showToast(getString(R.string.common_token_expired));
                    TMSharedPUtil.clearTMUser(PcUserHistoryActivity.this);
                    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                    startActivity(new Intent(PcUserHistoryActivity.this, UserCenterActivity.class));
                } else {
                    // Any other code shows the server's msg text.
                    showToast(jsonObject.get("msg").getAsString());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
                // Transport failures close the dialog and leave the current list unchanged.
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
