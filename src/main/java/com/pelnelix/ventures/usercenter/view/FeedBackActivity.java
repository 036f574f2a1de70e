/*
 * Feedback form: the user types up to a suggested 200 characters, can attach pictures, and
 * submits. The picture list starts with one empty bean. Picked images are inserted ahead of it and
 * the list is trimmed to at most three entries, and the picker's limit is derived from the current
 * list size. Picking first needs camera, audio and storage permissions. tijiaoData requires a
 * stored token and non-blank text and sends only the message text. The body code then decides
 * between a success panel, an expired-login redirect, a DialogDomain dialog or a server message.
 */
package com.pelnelix.ventures.usercenter.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.matisse.view.TMMatisseActivity;
import com.pelnelix.ventures.tools.Glide4Engine;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserCenterActivity;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.bean.FeedbackPictureBean;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.view.adapter.FeedBackPictureAdapter;
import com.pelnelix.ventures.usercenter.widget.dialog.DialogDomain;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.quavovik.permissionlib.TMPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 意见反馈
 */
public class FeedBackActivity extends UCBaseActivity implements View.OnClickListener {

    private EditText etFeedback;
    private SuperTextView btnSubmit;
    private LinearLayout llSubmitSuccess;

    private List<FeedbackPictureBean> feedbackPictureBeanList;
    private FeedBackPictureAdapter feedBackPictureAdapter;

    /**
     * Request code passed to the Matisse picker and matched again in onActivityResult.
     */
    private final static int REQUEST_CODE_PICK_IMG = 1207;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setPageTitle(getString(R.string.tm_uc_feedback_title));

        etFeedback = findViewById(R.id.et_feedback);
        btnSubmit = findViewById(R.id.btn_submit);
        llSubmitSuccess = findViewById(R.id.ll_feed_success);

        // Final so the text watcher below can update the character counter.
        final TextView tvContentLength = findViewById(R.id.tv_content_length);

        //图片
        RecyclerView rvFeedbackPicture = findViewById(R.id.rv_feedback_picture);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rvFeedbackPicture.setLayoutManager(linearLayoutManager);

        feedbackPictureBeanList = new ArrayList<>();
        // The list is seeded with one empty bean before any picture is chosen; chosen pictures are
        // placed ahead of it.
        feedbackPictureBeanList.add(new FeedbackPictureBean());
        feedBackPictureAdapter = new FeedBackPictureAdapter(feedbackPictureBeanList);

        feedBackPictureAdapter.setAddPictureListener(new FeedBackPictureAdapter.OnAddPictureListener() {
            @Override
            public void addPicture() {
                // When a permission is missing, it is requested and the picker stays closed for
                // this tap; the user must tap again after granting.
                if (requestPermissions()) {
                    chooseImage();
                }
            }
        });

        rvFeedbackPicture.setAdapter(feedBackPictureAdapter);

        TMTitleBar tmTitleBar = findViewById(R.id.title_bar);
        TextView rightTextView = tmTitleBar.getRightTextView();
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTextView.setTextColor(TMColorUtil.getInstance().getTitleBarTextColor());
        rightTextView.setText(getString(R.string.tm_uc_feedback_history));
        // The history entry is styled and wired below but starts hidden.
        rightTextView.setVisibility(View.GONE);

        RxView.clicks(rightTextView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(FeedBackActivity.this, FeedbackHistoryActivity.class));
                    }
                });

        RxView.clicks(btnSubmit)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Submits first and then hides the keyboard, whatever the outcome of the
                        // submit checks.
                        tijiaoData();
                        //收起虚拟键盘
                        FeedBackActivity.hideSoftKeyboard(FeedBackActivity.this);
                    }
                });

        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, for example 12/200; this watcher does not
                // limit the text itself.
                tvContentLength.setText(s.length() + "/200");
            }
        });
    }

    @Override
    protected void initTheme() {
        super.initTheme();

        btnSubmit.setSolid(TMColorUtil.getInstance().getThemeColor());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving the list untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_PICK_IMG) {
            List<String> list = Matisse.obtainPathResult(data);
            // Iterating backward while inserting at index 0 keeps the picked order: picks A,B give
            // A,B,empty, with ids 1 and 2. Ids restart at 1 for each batch.
            for (int i = list.size() - 1; i >= 0; i--) {
                String path = list.get(i);
                FeedbackPictureBean feedbackPictureBean = new FeedbackPictureBean();
                feedbackPictureBean.setLocalPath(path);
                feedbackPictureBean.setId(i + 1);
                feedbackPictureBeanList.add(0, feedbackPictureBean);
            }

            // maxSelectable keeps the list at no more than four entries, so removing one at index
            // 3 leaves at most three. For example, three picks on the starting list give four
            // entries, and the empty bean at index 3 is dropped.
            if (feedbackPictureBeanList.size() > 3) {
                feedbackPictureBeanList.remove(3);
            }

            feedBackPictureAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Returns true only when camera, audio, write and read storage are all granted. Otherwise it
     * requests them and returns false.
     */
    private boolean requestPermissions() {
        String[] permissions = new String[4];
        permissions[0] = Manifest.permission.CAMERA;
        permissions[1] = Manifest.permission.RECORD_AUDIO;
        permissions[2] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissions[3] = Manifest.permission.READ_EXTERNAL_STORAGE;

        TMPermission tmPermission = TMPermission.getInstance();
        if (!tmPermission.hasPermission(this, permissions)) {
            tmPermission.request(this, true, permissions);
            return false;
        }
        return true;
    }

    /**
     * 选择图片
     * <p>
     * 必须传递requetCode，并重写onActivityResult方法获取图片
     */
    private void chooseImage() {
        // The capture authority is the package name plus .provider, which must match a
        // FileProvider the app declares for camera capture.
        CaptureStrategy captureStrategy = new CaptureStrategy(true, getPackageName() + ".provider");
        Matisse
                .from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(4 - feedbackPictureBeanList.size())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(captureStrategy)
                .spanCount(4)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_CODE_PICK_IMG, TMMatisseActivity.class);
    }

    /**
     * Without a stored token it shows a toast and opens the login screen through an implicit
     * intent built from the package name. Otherwise the text must be non-blank.
     */
    private void tijiaoData() {
        String token = TMSharedPUtil.getTMToken(this);
        if (TextUtils.isEmpty(token)) {
            showToast(getString(R.string.tm_uc_feedback_pls_login));
            startActivity(new Intent(getPackageName() + ".usercenter.login"));
            return;
        }


        // Whitespace-only text is rejected, but the text is sent untrimmed.
        if (TextUtils.isEmpty(etFeedback.getText()) || TextUtils.isEmpty(etFeedback.getText().toString().trim())) {
            showToast(getString(R.string.tm_uc_feedback_pls_input_content));
            return;
        }

        showLoadingDialog();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("message", etFeedback.getText().toString());

        // Unlike the bind and password requests, this model instance is obtained without an
        // encrypt header.
        TMLoginedUserAjaxModelImpl.getInstance(this)
                .addOpinionInfo(jsonObject.toString(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        hideLoadingDialog();

                        TMLog.d(TAG, "onNext: " + response);

                        final JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);

                        if (jsonObject != null && jsonObject.has("code")) {
                            final int statusCode = jsonObject.get("code").getAsInt();

                            if (HttpURLConnection.HTTP_OK == statusCode) {
                                // Success only reveals the confirmation panel; the screen stays
                                // open.
                                llSubmitSuccess.setVisibility(View.VISIBLE);
                            } else if (501 == statusCode) {//退出登录作处理 、
                                // The stored user is cleared and UserCenterActivity is opened, but
                                // unlike the binding screen no ModifyMemberSuccessEvent is posted.
                                FeedBackActivity.this.showToast(FeedBackActivity.this.getString(R.string.common_token_expired));
                                TMSharedPUtil.clearTMUser(FeedBackActivity.this);
                                startActivity(new Intent(FeedBackActivity.this, UserCenterActivity.class));
                            } else if (999 == statusCode) {
                                TMLog.d("xxx", "bingo");
                                new DialogDomain(FeedBackActivity.this).show();
                            } else {
                                // Every other code shows the server's msg field.
                                showToast(jsonObject.get("msg").getAsString());
                            }

                            return;
                        }

                        showToast(getString(R.string.common_network_error));
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        hideLoadingDialog();

                        showToast(getString(R.string.common_network_error));
                    }

                    @Override
                    public void onCancel(Object tag, Throwable cause) {
                        hideLoadingDialog();
                    }
                });
    }


    /**
     * Hides the soft keyboard using the focused view's window token, and does nothing when no view
     * in the activity has focus.
     */
    public static void hideSoftKeyboard(final Activity ctx) {
        View currentFocusView = ctx.getCurrentFocus();
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) ctx.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
