/*
 * Base row holder that looks up the logo, title, source and time views once, reads the app config,
 * and installs a click listener that opens the details screen and reports the click. Binders
 * assign item and then call setView, which records a show event and fills the shared views.
 * setStyleImage lets subclasses load images in the style the config selects.
 */
package com.ixnevex.matrixnum.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.utils.AppConfiger;
import com.ixnevex.matrixnum.utils.GSEventManager;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.JumpUtils;
import com.ixnevex.matrixnum.utils.Track;
import com.ixnevex.matrixnum.utils.UITools;
import com.ixnevex.matrixnum.utils.XRatioImageView;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

/**
 * 名称： item Holder基类
 */

public class BaseMediaViewHolder extends RecyclerView.ViewHolder {
    private ImageView image_logo;
    /**
     * Must be assigned before setView or any click, since both read its fields directly.
     */
    public Matrixlist item;
    private TextView tv_title;
    private TextView tv_source;
    private TextView tv_times;
    /**
     * Read once per holder; it may be null, and setStyleImage treats null like any picType other
     * than yj.
     */
    private AppConfig.Config config;

    public BaseMediaViewHolder(View itemView) {
        super(itemView);
        config = AppConfiger.getInstance().getConfig(itemView.getContext());
        image_logo = itemView.findViewById(R.id.image_logo);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_source = itemView.findViewById(R.id.tv_source);
        tv_times = itemView.findViewById(R.id.tv_times);
        if (tv_title != null) {
            UITools.setTextSpance(tv_title);
        }

        itemView.setOnClickListener(v -> {
            JumpUtils.Jump2Details(v.getContext(), item);
            // The reported URL prefers url, falls back to extUrl, and stays empty when both are
            // empty; url "" with extUrl "x" reports "x".
            String real_url = "";
            if (!TextUtils.isEmpty(item.url)) {
                real_url = item.url;
            } else if (!TextUtils.isEmpty(item.extUrl)) {
                real_url = item.extUrl;
            }
            GSEventManager.getInstance().itemClickEvent(item.plate_id, item.title, real_url);
        });
    }

    public void setView() {
        Track.showItem(item.plate_id);
        GlideUtils.loadCircleImage(itemView.getContext(), item.matrix_logo, image_logo);
        tv_title.setText(item.title);
        tv_source.setText(item.matrix_name);
        tv_times.setText(item.create_time);
    }

    public void setStyleImage(XRatioImageView image, String url) {
        if (null != config && "yj".equals(config.picType)) {
            GlideUtils.loadCornerImage(itemView.getContext(), url, image);
        } else {
            GlideUtils.nornalImage(itemView.getContext(), url, image);
        }
    }
}
