/*
 * Shows a popup dialog whose content travels in the fragment arguments as Serializable beans,
 * while the click listener is set directly on the instance by Builder.build. The view shows the
 * bean's title and picture (with only generic content, neither picture nor box) and routes every
 * tap to the listener, which decides whether to dismiss. The listener is not saved, so a copy
 * recreated by the system closes itself in onCreate. onStart makes the window transparent and full
 * width, so the layout draws its own background.
 */
package com.pelnelix.ventures.activity.popup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.R;
import com.pelnelix.ventures.activity.popup.bean.ActivityPopupBean;
import com.pelnelix.ventures.activity.popup.bean.ActivityPopupGeneric;
import com.pelnelix.ventures.activity.popup.inf.ActivityPopupClickListener;

/**
 * The activity popup: the popup's picture with its title below, a close button and, when the
 * popup offers it (is_remind 1), a "never remind" box. A tap on the picture or title, the box and
 * the close button are reported to the listener given to the Builder, which decides what happens.
 */
public class ActivityPopupFragment extends DialogFragment {

    /**
     * Shared by Builder.build, which writes these keys, and onCreate, which reads them.
     */
    private static final String KEY_BEAN = "activity_popup_bean";
    private static final String KEY_GENERIC = "activity_popup_generic";

    private ActivityPopupBean popupBean;
    private ActivityPopupGeneric<?> popupGeneric;
    /**
     * Kept only in this field, not in the arguments, so it is lost when the system recreates the
     * fragment; only build sets it.
     */
    private ActivityPopupClickListener clickListener;

    public ActivityPopupBean getActivityPopupBean() {
        return popupBean;
    }

    public ActivityPopupGeneric<?> getActivityPopupGeneric() {
        return popupGeneric;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title bar, and theme 0 leaves the theme to DialogFragment's
        // default.
        setStyle(STYLE_NO_TITLE, 0);
        Bundle args = getArguments();
        if (args != null) {
            // A key that was stored with a null value reads back as null, so either field may be
            // null.
            popupBean = (ActivityPopupBean) args.getSerializable(KEY_BEAN);
            popupGeneric = (ActivityPopupGeneric<?>) args.getSerializable(KEY_GENERIC);
        }
        if (savedInstanceState != null && clickListener == null) {
            // recreated by the system: the listener is gone, so the popup closes
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside does nothing, so the popup closes only through its own controls or through
        // back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_activity_popup, container, false);
        ImageView ivImage = root.findViewById(R.id.iv_activity_popup_image);
        TextView tvTitle = root.findViewById(R.id.tv_activity_popup_title);
        CheckBox cbNeverRemind = root.findViewById(R.id.cb_activity_popup_never_remind);
        View ivClose = root.findViewById(R.id.iv_activity_popup_close);

        if (popupBean != null) {
            tvTitle.setText(popupBean.getTitle());
            // Without an image URL the picture view is hidden, which leaves the title as the only
            // tap target for opening.
            if (!TextUtils.isEmpty(popupBean.getImage_url())) {
                Glide.with(this).load(popupBean.getImage_url()).into(ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
            }
            // The box shows only when is_remind equals 1; any other value hides it.
            cbNeverRemind.setVisibility(popupBean.getIs_remind() == 1 ? View.VISIBLE : View.GONE);
        } else {
            // Generic content fills no title here, so the check below hides the title unless the
            // layout itself supplies text.
            ivImage.setVisibility(View.GONE);
            cbNeverRemind.setVisibility(View.GONE);
        }
        // Decided from the text actually shown, which also hides a bean's empty title.
        tvTitle.setVisibility(TextUtils.isEmpty(tvTitle.getText()) ? View.GONE : View.VISIBLE);

        View.OnClickListener open = v -> {
            if (clickListener == null) {
                return;
            }
            // The bean takes precedence when both are set, so the generic content is reported only
            // when there is no bean.
            if (popupBean != null) {
                clickListener.clickActivityPopup(this, popupBean);
            } else {
                clickListener.clickActivityPopup(this, popupGeneric);
            }
        };
        ivImage.setOnClickListener(open);
        tvTitle.setOnClickListener(open);
        cbNeverRemind.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (clickListener != null) {
                // The box is visible only with a bean, so a tap on it passes that bean; the
                // checked state is reported on every change, both on and off.
                clickListener.clickNeverRemind(this, popupBean, isChecked);
            }
        });
        ivClose.setOnClickListener(v -> {
            // With a listener, closing is left to it, so the popup stays open unless the listener
            // dismisses it.
            if (clickListener != null) {
                clickListener.clickClose(this);
            } else {
                // Allows state loss, so closing still works after the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show, and full width
            // overrides the dialog's narrower default.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Makes the popup: its bean (or generic content) and the listener of its clicks. */
    public static class Builder {

        private ActivityPopupBean popupBean;
        private ActivityPopupGeneric<?> popupGeneric;
        private ActivityPopupClickListener clickListener;

        public Builder setActivityPopupBean(ActivityPopupBean popupBean) {
            this.popupBean = popupBean;
            return this;
        }

        public Builder setActivityPopupGeneric(ActivityPopupGeneric<?> popupGeneric) {
            this.popupGeneric = popupGeneric;
            return this;
        }

        public Builder setClickActivityPopupListener(ActivityPopupClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Each call makes a new fragment, so one Builder can make several popups that share the
         * same listener.
         */
        public ActivityPopupFragment build() {
            ActivityPopupFragment fragment = new ActivityPopupFragment();
            Bundle args = new Bundle();
            args.putSerializable(KEY_BEAN, popupBean);
            // Both keys are always written, even when a value is null, and onCreate reads them
            // back as null.
            args.putSerializable(KEY_GENERIC, popupGeneric);
            fragment.setArguments(args);
            // Not put in the arguments, so this link holds only as long as the instance itself
            // lives.
            fragment.clickListener = clickListener;
            return fragment;
        }
    }
}
