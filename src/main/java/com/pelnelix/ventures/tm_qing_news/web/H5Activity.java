/*
 * Opens a web page fragment under a title bar and relays between the two. The start methods pack
 * the extras, onCreate turns them into fragment arguments, and the page's later reports through
 * H5Callback update the star, the title and the configurable top icon. The title field starts from
 * the extra and is replaced by the page's own title when it reports one; both sharing and
 * reportTrack use the current value. Back presses, from the key or from the bar's button, go to
 * the fragment first.
 */
package com.pelnelix.ventures.tm_qing_news.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.pojo.NativeTopIcon;

/**
 * A news web page (article, theme, recommended or external page) in H5Fragment under a title bar
 * with star and share. Extras: url, title, description and thumbnail (for sharing), infoID, and
 * whether it may be starred.
 */
public class H5Activity extends TMActivity implements H5Callback {

    /**
     * Values of the h5_type extra. Only external and recommend change the fragment arguments; news
     * leaves both flags false.
     */
    public static final String TYPE_NEWS = "news";
    public static final String TYPE_RECOMMEND = "recommend";
    public static final String TYPE_EXTERNAL = "external";

    private BaseH5Fragment h5Fragment;
    private ImageView imvStar;
    private ImageView icNativeTop;
    private TextView tvTitle;
    private NativeTopIcon nativeTopIcon;
    private String title;
    private String description;
    private String thumbnail;
    /**
     * From the infoID extra, 0 when absent. It is sent to the fragment as plate_id and is also
     * used for sharing and tracking.
     */
    private int infoId;
    /**
     * When false, the star stays hidden whatever the page reports; startH5 and startRecommendH5
     * always pass true.
     */
    private boolean collect;

    public static void startH5(Context context, String title, String url, String desc, String image, int infoId) {
        start(context, TYPE_NEWS, title, url, desc, image, infoId, true);
    }

    public static void startRecommendH5(Context context, String title, String url, String desc, String image, int infoId) {
        start(context, TYPE_RECOMMEND, title, url, desc, image, infoId, true);
    }

    public static void startExternalH5(Context context, String title, String url, String desc, String image, int infoId, boolean collect) {
        start(context, TYPE_EXTERNAL, title, url, desc, image, infoId, collect);
    }

    private static void start(Context context, String type, String title, String url, String desc, String image,
                              int infoId, boolean collect) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("h5_type", type);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("description", desc);
        intent.putExtra("thumbnail", image);
        intent.putExtra("infoID", infoId);
        intent.putExtra("collect", collect);
        // Starting an activity from a non-activity context, such as the application context, needs
        // a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the matrix page's bar: back, title, configured icon, star, share
        setContentView(R.layout.activity_matrix_h5);
        CommonUtils.initTitleBar(this, findViewById(R.id.title_container));
        tvTitle = findViewById(R.id.dc_title_tv);
        imvStar = findViewById(R.id.star);
        icNativeTop = findViewById(R.id.icNativeTop);
        for (int id : new int[]{R.id.iv_back, R.id.star, R.id.share, R.id.icNativeTop}) {
            findViewById(id).setOnClickListener(this);
        }
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("description");
        thumbnail = intent.getStringExtra("thumbnail");
        infoId = intent.getIntExtra("infoID", 0);
        collect = intent.getBooleanExtra("collect", true);
        tvTitle.setText(title);
        CommonUtils.setTitleColor(tvTitle);
        String type = intent.getStringExtra("h5_type");
        Bundle args = new Bundle();
        args.putString("load_url", intent.getStringExtra("url"));
        args.putBoolean(H5Fragment.EXTERNAL, TYPE_EXTERNAL.equals(type));
        args.putBoolean(H5Fragment.IS_RECOMMEND, TYPE_RECOMMEND.equals(type));
        args.putInt("plate_id", infoId);
        // A restored activity already gets its fragment back from the fragment manager; adding
        // another would put a second page in the container.
        if (savedInstanceState == null) {
            h5Fragment = H5Fragment.newInstance(args);
            getSupportFragmentManager().beginTransaction().add(R.id.common_content_ll, h5Fragment).commit();
        } else {
            h5Fragment = (BaseH5Fragment) getSupportFragmentManager().findFragmentById(R.id.common_content_ll);
        }
    }

    @Override
    public void onClick(View v) {
        // The icon branch acts only after upDateNativeTopIcon has stored an icon, the page is an
        // H5Fragment and the icon has a target URL. That URL then loads in this same page.
        int id = v.getId();
        if (id == R.id.iv_back) {
            // The bar's back button goes through onBackPressed too, so it steps back in the page
            // before closing the screen.
            onBackPressed();
        } else if (id == R.id.star) {
            h5Fragment.handleStar();
        } else if (id == R.id.share) {
            if (!h5Fragment.canReprint()) {
                ToastUtils.showToast(this, getString(R.string.tm_qing_news_no_share));
                return;
            }
            // An empty description falls back to the title as the share text. The URL comes from
            // the fragment, not from the url extra.
            ShareH5Utils.share(h5Fragment, title, h5Fragment.getShareLoadUrl(), thumbnail,
                    TextUtils.isEmpty(description) ? title : description, infoId);
        } else if (id == R.id.icNativeTop && nativeTopIcon != null && h5Fragment instanceof H5Fragment
                && !TextUtils.isEmpty(nativeTopIcon.getTopRightUrl())) {
            ((H5Fragment) h5Fragment).loadUrl(nativeTopIcon.getTopRightUrl());
        }
    }

    @Override
    public void updateJsInfo(JSInfo jsInfo) {
        // The star shows only when starring is allowed and the page reported a non-zero
        // informationId; a null report hides it.
        boolean starrable = collect && jsInfo != null && jsInfo.informationId != 0;
        imvStar.setVisibility(starrable ? View.VISIBLE : View.GONE);
        if (!starrable) {
            return;
        }
        // Any non-zero starId means starred and is drawn yellow; an empty reported title below
        // keeps the previous one.
        imvStar.setImageResource(jsInfo.starId != 0 ? R.mipmap.matrix_h5_star_yellow : R.mipmap.matrix_h5_star_white);
        if (!TextUtils.isEmpty(jsInfo.title)) {
            title = jsInfo.title;
            tvTitle.setText(title);
        }
    }

    @Override
    public void upDateNativeTopIcon(NativeTopIcon icon) {
        // The view changes are posted to the UI thread, so this may be called from another thread.
        // The icon is stored inside the post as well, so onClick sees it only once the post has
        // run.
        runOnUiThread(() -> {
            nativeTopIcon = icon;
            icNativeTop.setVisibility(icon.getIsShow() == 1 ? View.VISIBLE : View.GONE);
            // Glide loads only for a shown icon with an image address; otherwise the view's
            // current image is left as it is.
            if (icon.getIsShow() == 1 && !TextUtils.isEmpty(icon.getTopRightImage())) {
                Glide.with(this).load(icon.getTopRightImage()).into(icNativeTop);
            }
        });
    }

    @Override
    public void reportTrack() {
        GSEventManager.getInstance(this).itemClickEvent(infoId, title);
    }

    @Override
    public void onBackPressed() {
        // If the fragment is still null, or does not consume the press, the activity closes
        // normally.
        if (h5Fragment == null || !h5Fragment.onKeyBack()) {
            super.onBackPressed();
        }
    }
}
