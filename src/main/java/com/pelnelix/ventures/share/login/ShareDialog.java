/*
 * Shows a bottom-anchored share dialog with a horizontal row of platform buttons built from the
 * platforms given to the constructor. The constructor copies the chosen platforms. On the first
 * show(), Android's Dialog calls onCreate, which turns each platform into an icon and a label,
 * fills the adapter and wires the click handling. A click maps the tapped icon back to an integer
 * share type, passes it to the listener through goClick, and dismisses the dialog. show() then
 * stretches the window to full width at the bottom of the screen.
 */
package com.pelnelix.ventures.share.login;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.share.R;
import com.pelnelix.ventures.share.adapter.SharePlatformAdapter;
import com.pelnelix.ventures.share.bean.TMSharePlatform;
import com.pelnelix.ventures.share.bean.TMSharePlatformIcon;
import com.pelnelix.ventures.share.config.TMShareConstant;
import com.pelnelix.ventures.share.widget.TMDialog;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends TMDialog implements View.OnClickListener {

    /**
     * Holds a copy of the caller's list, so later changes to that list do not reach the dialog; a
     * null or empty argument leaves it empty and the row shows no items.
     */
    protected final List<TMSharePlatform> tmSharePlatforms = new ArrayList<>();
    private ShareTypeSelectListener listener;

    private Context mContext;

    public ShareDialog(Context context, List<TMSharePlatform> tmSharePlatforms, ShareTypeSelectListener listener) {
        super(context, R.style.TMShareDialog);
        this.mContext = context;
        this.listener = listener;
        if (tmSharePlatforms != null && !tmSharePlatforms.isEmpty()) {
            this.tmSharePlatforms.clear();
            this.tmSharePlatforms.addAll(tmSharePlatforms);
        }
    }

    /**
     * Chooses between two layouts via a global flag; both must contain rv_share_platform, since
     * onCreate uses that view without a null check.
     */
    public int getContentViewId() {
        return TMShareConstant.IS_ENABLE_NEW_UI ? R.layout.new_ui_dialog_tm_share : R.layout.dialog_tm_share;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // resourceImgs and resourceText are parallel lists, so index i in each describes the same
        // button; every recognised platform adds exactly one entry to both, and an unrecognised
        // one adds nothing to either.
        List<Integer> resourceImgs = new ArrayList<>();
        List<String> resourceText = new ArrayList<>();
        if (!tmSharePlatforms.isEmpty()) {
            for (TMSharePlatform platform : tmSharePlatforms) {
                if (platform.equals(TMSharePlatform.QQ)) {
                    resourceImgs.add(R.mipmap.share_item_3);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_qq_friend));
                } else if (platform.equals(TMSharePlatform.QZone)) {
                    resourceImgs.add(R.mipmap.share_item_4);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_qq_zone));
                } else if (platform.equals(TMSharePlatform.Wechat)) {
                    resourceImgs.add(R.mipmap.share_item_1);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_wx_friend));
                } else if (platform.equals(TMSharePlatform.WechatMoments)) {
                    resourceImgs.add(R.mipmap.share_item_2);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_wx_circle));
                } else if (platform.equals(TMSharePlatform.WeiBo)) {
                    resourceImgs.add(R.mipmap.share_item_7);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_wb));
                } else if (platform.equals(TMSharePlatform.Poster)) {
                    resourceImgs.add(R.mipmap.share_item_poster);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_poster));
                } else if (platform.equals(TMSharePlatform.Copy)) {
                    resourceImgs.add(R.mipmap.share_item_5);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_copy_link));
                } else if (platform.equals(TMSharePlatform.GlobalReport)) {
                    resourceImgs.add(R.mipmap.share_item_6);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_report));
                } else if (platform.equals(TMSharePlatform.Report)) {
                    resourceImgs.add(R.mipmap.share_item_8);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_report));
                } else if (platform.equals(TMSharePlatform.DownloadPoster)) {
                    resourceImgs.add(R.mipmap.share_item_download);
                    resourceText.add(mContext.getString(R.string.tm_share_platform_save_local));
                }
            }
        }

        List<TMSharePlatformIcon> tmSharePlatformIcons = new ArrayList<>();
        // Pairs the two lists by index, so the adapter position of each item equals its index in
        // resourceImgs, which the click listener relies on.
        for (int i = 0; i < resourceImgs.size(); i++) {
            TMSharePlatformIcon tmSharePlatformIcon = new TMSharePlatformIcon();
            tmSharePlatformIcon.setIcon(resourceImgs.get(i));
            tmSharePlatformIcon.setText(resourceText.get(i));
            tmSharePlatformIcons.add(tmSharePlatformIcon);
        }

        SharePlatformAdapter adapter = new SharePlatformAdapter(mContext, tmSharePlatformIcons);
        // The share type is derived from the icon at the clicked position, not from the platform
        // enum. For example, with platforms [Wechat, Report], position 1 yields share_item_8, so
        // goClick(26) is called. This is why every icon in the build loop must be unique per
        // platform.
        adapter.setOnItemClickListener(position -> {
            Integer resourceImg = resourceImgs.get(position);
            if (resourceImg == R.mipmap.share_item_1) {
                //微信
                goClick(11);
            } else if (resourceImg == R.mipmap.share_item_2) {
                //朋友圈
                goClick(12);
            } else if (resourceImg == R.mipmap.share_item_3) {
                //QQ
                goClick(13);
            } else if (resourceImg == R.mipmap.share_item_4) {
                //QQ空间
                goClick(14);
            } else if (resourceImg == R.mipmap.share_item_5) {
                //复制链接
                goClick(21);
            } else if (resourceImg == R.mipmap.share_item_6) {
                // 举报
                goClick(22);
            } else if (resourceImg == R.mipmap.share_item_7) {
                // 微博
                goClick(15);
            } else if (resourceImg == R.mipmap.share_item_8) {
                // 举报
                goClick(26);
            } else if (resourceImg == R.mipmap.share_item_poster) {
                // 分享海报
                goClick(24);
            } else if (resourceImg == R.mipmap.share_item_download) {
                // 保存海报
                goClick(25);
            }
        });
        // The cancel view is optional; a layout without tv_cancel simply offers no cancel button.
        TextView tvCancel = findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(v -> dismiss());
        }
        RecyclerView rvSharePlatform = findViewById(R.id.rv_share_platform);
        rvSharePlatform.setLayoutManager(getLayoutManager());
        rvSharePlatform.setAdapter(adapter);
    }

    /**
     * Notifies the listener first and then always dismisses, so a null listener still closes the
     * dialog after a selection.
     */
    protected void goClick(int shareType) {
        if (listener != null) {
            listener.onTypeSelect(shareType);
        }
        dismiss();
    }

    @Override
    public void show() {
        // Window attributes are applied after super.show(), so the full-width, wrap-content size
        // and bottom gravity take effect on the shown window.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the integer share type chosen in onCreate's click mapping, such as 11 for the first
     * icon or 25 for the download icon.
     */
    public interface ShareTypeSelectListener {
        void onTypeSelect(int shareType);
    }
}
