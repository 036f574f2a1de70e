/*
 * Shows a full-screen, bottom-anchored dialog that lists top articles. onCreate inflates the
 * layout, takes the shared NewsModel, registers with EventBus, wires the views, and then loads
 * data. Loading reads a cached config JSON to style the title bar, then asks the model for the
 * list; the callback fills TopListAdapter or shows the empty-content view. Tapping an item
 * dismisses the dialog and posts ShowAndJumpPositionEvent with that item's position. The close
 * icon, the blank area and a short tap on the list also dismiss it. The EventBus registration made
 * in onCreate is undone in onDetachedFromWindow.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.hbb.TopListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.ShowAndJumpPositionEvent;
import com.pelnelix.ventures.tm_news.inf.TopListOperationListener;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogTopList extends Dialog implements View.OnClickListener {

    /**
     * Touch-down coordinates on the list, compared on touch-up to tell a tap from a scroll.
     */
    private float scrollX;
    private float scrollY;

    private RecyclerView mTopListRv;

    private Context mContext;

    /**
     * Receives the type number that goClick passes in before the dialog closes.
     */
    public interface ShareTypeSelectListener {
        void onTypeSelect(int type);
    }

    private ShareTypeSelectListener listener;

    private TopListAdapter topListAdapter;

    private NewsModel newsModel;

    private TextView iv_top_list_text;

    private ImageView iv_top_list_icon;

    private ImageView iv_top_list_image;

    private RelativeLayout rv_no_content_flip;

    private View view_top_list_image_gap,
            view_dialog_top_list_blank;


    public DialogTopList(Context context) {
        // The TMNewsDialog style supplies the dialog theme; the context is kept for Glide, the
        // model and the adapter.
        super(context, R.style.TMNewsDialog);
        mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top_list);
        // Must be assigned before initData, because getTopArticleList calls into newsModel.
        newsModel = NewsModelImpl.getInstance(mContext);
        // While registered, deleteCommentEvent is called on the main thread for each
        // DeleteCommentEvent posted.
        EventBus.getDefault().register(this);
        // initView must run before initData, because the config and list callbacks write into the
        // views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mTopListRv = findViewById(R.id.recycler_view_top_list);
        mTopListRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        topListAdapter = new TopListAdapter(mContext, new TopListOperationListener() {

            @Override
            public void clickItem(NewArticleListBean articleBean, int position) {

                // The dialog is dismissed first, and only then is the clicked position posted, so
                // the receiver acts after the list is gone.
                dismiss();

                EventBus.getDefault().post(new ShowAndJumpPositionEvent(position));
            }
        });
        mTopListRv.setHasFixedSize(true);
        mTopListRv.setNestedScrollingEnabled(false);
        mTopListRv.setAdapter(topListAdapter);
        // A tap closes the dialog. For example, down at (100,200) and up at (103,198) gives
        // offsets of 3 and 2, both within 5 px, so the dialog dismisses. Up at (100,260) is a 60
        // px drag, so it stays open. Returning false in every case leaves the event to the
        // RecyclerView, so item clicks and scrolling still work.
        mTopListRv.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                scrollX = motionEvent.getX();
                scrollY = motionEvent.getY();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.getId() != 0 && Math.abs(scrollX - motionEvent.getX()) <= 5 && Math.abs(scrollY - motionEvent.getY()) <= 5) {
                dismiss();
                return false;
            }
            return false;
        });

        iv_top_list_icon = findViewById(R.id.iv_top_list_icon);
        iv_top_list_text = findViewById(R.id.iv_top_list_text);
        iv_top_list_image = findViewById(R.id.iv_top_list_image);
        view_top_list_image_gap = findViewById(R.id.view_top_list_image_gap);
        view_dialog_top_list_blank = findViewById(R.id.view_dialog_top_list_blank);
        rv_no_content_flip = findViewById(R.id.rv_no_content_flip);

        // The transparent area outside the list panel closes the dialog.
        view_dialog_top_list_blank.setOnClickListener(view -> dismiss());
    }

    private void initData() {

        // The "config" preference holds a JSON string, and its "top_settings" value is itself a
        // JSON string, which is why it is parsed a second time.
        String config = SPUtil.getConfig(mContext, "config");
        // A missing config, a non-string value or a bad colour throws here and is caught, which
        // leaves the default title bar in place.
        try {
            JsonObject jsonObject = GsonUtil.gson.fromJson(config, JsonObject.class);
            if (jsonObject.has("top_settings")) {
                if (!TextUtils.isEmpty(jsonObject.get("top_settings").getAsString())) {
                    JsonObject top_title = GsonUtil.gson.fromJson(jsonObject.get("top_settings").getAsString(), JsonObject.class);
                    handleTopListTitleBar(top_title);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list is requested whatever happened with the config.
        getTopArticleList();
    }

    /**
     * "list_name.type" picks the header style: 1 shows words only, 2 shows an icon from "url" plus
     * the words, and 3 shows only an image from "url". Any other type leaves the layout as
     * inflated. "words_color" goes through Color.parseColor, for example "#FF3300". Its
     * exceptions, like a missing "words" key, reach the catch in initData.
     */
    private void handleTopListTitleBar(JsonObject top_settings) {

        if (top_settings.has("list_name")) {

            JsonObject list_name = top_settings.get("list_name").getAsJsonObject();

            if (list_name.has("type")) {
                int texType = list_name.get("type").getAsInt();

                switch (texType) {

                    case 1:
                        // A trailing space is appended to the words shown.
                        iv_top_list_text.setText(list_name.get("words").getAsString() + " ");
                        if (list_name.has("words_color") && !TextUtils.isEmpty(list_name.get("words_color").getAsString())) {
                            iv_top_list_text.setTextColor(Color.parseColor(list_name.get("words_color").getAsString()));
                        }
                        iv_top_list_icon.setVisibility(View.GONE);
                        break;

                    case 2:
                        GlideApp.with(mContext)
                                .load(list_name.get("url").getAsString())
                                .placeholder(TMConstant.logo)
                                .into(iv_top_list_icon);

                        iv_top_list_text.setText(list_name.get("words").getAsString() + " ");
                        if (list_name.has("words_color") && !TextUtils.isEmpty(list_name.get("words_color").getAsString())) {
                            iv_top_list_text.setTextColor(Color.parseColor(list_name.get("words_color").getAsString()));
                        }
                        break;

                    case 3:

                        // Type 3 swaps the text header for a full image and shows the gap view
                        // under it.
                        iv_top_list_text.setVisibility(View.GONE);
                        iv_top_list_icon.setVisibility(View.GONE);

                        iv_top_list_image.setVisibility(View.VISIBLE);
                        view_top_list_image_gap.setVisibility(View.VISIBLE);
                        GlideApp.with(mContext)
                                .load(list_name.get("url").getAsString())
                                .placeholder(R.drawable.ic_news_icon_default)
                                .into(iv_top_list_image);
                        break;
                }
            }
        }
    }

    /**
     * Only responses with "code" 200 are used; any other code leaves the list and the empty view
     * unchanged. The articles are read from "data.list".
     */
    private void getTopArticleList() {

        newsModel.getTopArticleList(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {

                TMLog.i("getTopArticleList", response);

                JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);

                if (jsonObject.get("code").getAsInt() == 200) {

                    try {
                        if (jsonObject.get("data") != null) {

                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            List<NewArticleListBean> NewArticleListBeans = GsonUtil.gson.fromJson(data.get("list"), new TypeToken<List<NewArticleListBean>>() {
                            }.getType());
                            // A null or empty list shows the empty-content view instead of
                            // clearing the adapter.
                            if (NewArticleListBeans != null && !NewArticleListBeans.isEmpty()) {
                                topListAdapter.setData(NewArticleListBeans);
                                rv_no_content_flip.setVisibility(View.GONE);
                            } else {
                                rv_no_content_flip.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed "data" or "list" shows the empty-content view.
                        e.printStackTrace();
                        rv_no_content_flip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A network or model error shows the empty-content view; a cancel changes nothing.
                rv_no_content_flip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onCreate, so events stop once the window is detached.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Notifies the listener, if one is set, and then dismisses the dialog.
     */
    private void goClick(int type) {

        if (listener != null) {
            listener.onTypeSelect(type);
        }
        dismiss();
    }

    /**
     * Window attributes are set after super.show() so that they apply to the window now showing.
     * The window fills the screen and sits at the bottom, and the bottomDialog animation slides
     * it.
     */
    public void show() {
        super.show();
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);

        setCanceledOnTouchOutside(true);

        window.setWindowAnimations(R.style.bottomDialog);
    }


    /**
     * Called on the main thread for each DeleteCommentEvent posted while the dialog is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent deleteCommentEvent) {

        deleteCommentEvent.getFromType().equals("FROM_HOT_DISCUSS");
    }

    @Override
    public void onClick(View view) {

    }
}
