/*
 * First step of the creator application: the user picks a company or personal account and a
 * creator type, then Next opens InputCreatorInfoActivity with subscribeType and typeId. Each tap
 * on the type field reloads the type list from the server into createTypeBeanList and shows it in
 * a new BottomSheetDialog. That dialog's confirm button copies the selected item's id and name
 * back onto this screen. When the next screen returns RESULT_OK, this one finishes too.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.creator.ChooseCreateTypeAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.creator.CreateTypeBean;
import com.pelnelix.ventures.tm_news.widget.ShadowLayout;
import com.pelnelix.ventures.tm_news.widget.SpaceItemDecoration;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMSharedP;

import java.util.ArrayList;
import java.util.List;

public class ChooseCreatorTypeActivity extends NewsBaseActivity implements ChooseCreatorTypeContract.View {
    /**
     * Request code for InputCreatorInfoActivity, checked in onActivityResult.
     */
    private static final int REQ_APPLY_CREATOR = 1207;
    private TextView tvChooseCreateType;
    /**
     * The same list object lives across dialog openings and is refilled only after a successful
     * response; otherwise the dialog shows what the last load left, or the empty view.
     */
    private final List<CreateTypeBean> createTypeBeanList = new ArrayList<>();
    private ChooseCreatorTypePresenter presenter;
    /**
     * 0 means no type confirmed yet; Next refuses to continue until the dialog's confirm sets it.
     */
    private int typeId;
    /**
     * 1 is the company card and 2 the personal card. It starts at 1, so pressing Next without
     * tapping a card sends the company value.
     */
    private int subscribeType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_creator_type);
        initView();
        initPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored, so the user stays here and can change the
        // choices.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQ_APPLY_CREATOR) {
            finish();
        }
    }

    private void initPresenter() {
        presenter = new ChooseCreatorTypePresenter(this);
        presenter.attachView(this);
    }

    private void initView() {

        ShadowLayout slPersonal = findViewById(R.id.slPersonal);
        ShadowLayout slCompany = findViewById(R.id.slCompany);

        ImageView ivPersonalBorder = findViewById(R.id.ivPersonalBorder);
        ImageView ivCompanyBorder = findViewById(R.id.ivCompanyBorder);

        ImageView ivPersonalSelected = findViewById(R.id.ivPersonalSelected);
        ImageView ivCompanySelected = findViewById(R.id.ivCompanySelected);

        TextView btnNext = findViewById(R.id.btn_next);

        tvChooseCreateType = findViewById(R.id.tvChooseCreateType);
        tvChooseCreateType.setOnClickListener(v -> {
            getCreatorTypeList();
        });

        btnNext.setOnClickListener(v -> {
            if (typeId == 0) {
                showToast(getString(R.string.tm_news_creator_choose_type));
                return;
            }
            Intent intent = new Intent(ChooseCreatorTypeActivity.this, InputCreatorInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("subscribeType", subscribeType);
            bundle.putInt("typeId", typeId);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQ_APPLY_CREATOR);
        });

        // Card taps change only subscribeType and swap the selected marker and border drawables;
        // typeId is left alone.
        slPersonal.setOnClickListener(v -> {
            subscribeType = 2;
            ivPersonalSelected.setVisibility(View.VISIBLE);
            ivCompanySelected.setVisibility(View.INVISIBLE);
            ivPersonalBorder.setBackgroundResource(R.drawable.bg_white_shadow_radius_3_selected);
            ivCompanyBorder.setBackgroundResource(R.drawable.bg_white_shadow_radius_3_normal);
        });

        slCompany.setOnClickListener(v -> {
            subscribeType = 1;
            ivPersonalSelected.setVisibility(View.INVISIBLE);
            ivCompanySelected.setVisibility(View.VISIBLE);
            ivPersonalBorder.setBackgroundResource(R.drawable.bg_white_shadow_radius_3_normal);
            ivCompanyBorder.setBackgroundResource(R.drawable.bg_white_shadow_radius_3_selected);
        });

        // Every time this screen is created, SP_SUBSCRIBE_INFO in the "tm_sp" preferences is
        // overwritten with an empty string.
        TMSharedP.putString(ChooseCreatorTypeActivity.this, "tm_sp", "SP_SUBSCRIBE_INFO", "");
    }

    private void getCreatorTypeList() {
        showLoadingDialog();
        String token = TMSharedPUtil.getTMToken(this);
        // On error or cancel the loading dialog is only hidden and no sheet appears; a reply
        // always leads to the sheet.
        presenter.getCreatorTypeList(token, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String s) {
                hideLoadingDialog();
                getCreatorTypeListCallback(s);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                hideLoadingDialog();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Replaces the list only when code is 200 and data is an array that parses to a non-null list.
     * The sheet is shown in every case, so an empty or rejected reply still opens it with the
     * previous list or the empty view.
     */
    public void getCreatorTypeListCallback(String s) {
        if (!TextUtils.isEmpty(s) && !s.equals("[]")) {
            JsonObject json = GsonUtil.gson.fromJson(s, JsonObject.class);
            int code = json.get("code").getAsInt();
            if (code == 200 && json.get("data").isJsonArray()) {
                List<CreateTypeBean> tempList = GsonUtil.gson.fromJson(json.get("data"), new TypeToken<List<CreateTypeBean>>() {
                }.getType());
                if (tempList != null) {
                    createTypeBeanList.clear();
                    createTypeBeanList.addAll(tempList);
                }
            }
        }

        BottomSheetDialog bottomSheetDialog = createChooseCreateTypeDialog(createTypeBeanList);
        bottomSheetDialog.show();
    }

    /**
     * A new dialog is built on every call; it reads and writes the activity's typeId and title
     * text directly.
     */
    private BottomSheetDialog createChooseCreateTypeDialog(List<CreateTypeBean> createTypeBeanList) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_create_type, null);

        TextView tvEmptyView = popupView.findViewById(R.id.tvEmptyView);
        LinearLayout llClose = popupView.findViewById(R.id.llClose);
        TextView tvConfirm = popupView.findViewById(R.id.tvConfirm);

        RecyclerView rvCreateType = popupView.findViewById(R.id.rvCreateType);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rvCreateType.getLayoutParams();
        // The grid has three columns, so up to three items fill one 161dp row, and more than 12
        // items (over four rows) are capped at 307dp. For 4 to 12 items the layout's own height is
        // kept.
        if (createTypeBeanList.size() <= 3) {
            layoutParams.height = TMDensity.dipToPx(this, 161);
        } else if (createTypeBeanList.size() > 12) {
            layoutParams.height = TMDensity.dipToPx(this, 307);
        }

        ChooseCreateTypeAdapter adapter = new ChooseCreateTypeAdapter(ChooseCreatorTypeActivity.this, createTypeBeanList, typeId);
        rvCreateType.setLayoutManager(new GridLayoutManager(this, 3));
        rvCreateType.addItemDecoration(new SpaceItemDecoration(TMDensity.dipToPx(this, 15), true, 1));
        rvCreateType.setAdapter(adapter);

        tvEmptyView.setVisibility(View.GONE);
        rvCreateType.setVisibility(View.GONE);
        // Exactly one of the empty text and the grid is visible, depending on whether the list has
        // items.
        if (createTypeBeanList.isEmpty()) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            rvCreateType.setVisibility(View.VISIBLE);
        }

        // Closing leaves typeId and the field text unchanged.
        llClose.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            boolean isSelect = false;
            // The first bean with its selected flag set wins; its id and name become typeId and
            // the field text.
            for (CreateTypeBean createTypeBean : createTypeBeanList) {
                if (createTypeBean.isSelected()) {
                    isSelect = true;
                    typeId = createTypeBean.getType_id();
                    tvChooseCreateType.setText(createTypeBean.getType_name());
                    break;
                }
            }

            // With nothing selected, a toast is shown and the dialog stays open.
            if (!isSelect) {
                showToast(getString(R.string.tm_news_creator_choose_type));
                return;
            }


            bottomSheetDialog.dismiss();
        });

        bottomSheetDialog.setContentView(popupView);
        return bottomSheetDialog;
    }


}
