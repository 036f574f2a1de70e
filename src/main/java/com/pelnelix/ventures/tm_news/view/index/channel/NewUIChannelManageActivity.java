/*
 * Lets the user manage news channels in two four-column grids: the selected channels (apMy) and
 * the rest (apMore), both built from a channel-list JSON. onCreate reads the ids to hide and the
 * current channel from the Intent, builds both grids and the drag handling, then fills them first
 * from the aCache copy and again from the network response, both through getOneTypeListCallback
 * and initChannel. mIds holds the selected typeIds as strings. Adding, deleting or dragging a
 * channel updates apMy's list and SharePChannel together and sets changeType. Picking a channel,
 * or the title bar's right action, posts a ChangeColumnEvent on EventBus and finishes.
 */
package com.pelnelix.ventures.tm_news.view.index.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.bean.news.OneTypeBean;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.LbsLocationBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.event.ChangeColumnEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ShapeUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.widget.SpaceItemDecoration;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewUIChannelManageActivity extends NewsBaseActivity {
    /**
     * Values of mEditMode, toggled by changeEditMode and passed to apMy: in CHANNEL_MODE_CHECK a
     * tap picks a channel, in CHANNEL_MODE_EDIT a tap removes it.
     */
    private static final int CHANNEL_MODE_CHECK = 0;
    private static final int CHANNEL_MODE_EDIT = 1;

    /**
     * 已选择频道
     */
    private ChannelManageAdapter<ColumnBean> apMy;
    /**
     * 未选择频道
     */
    private NewUIAp<ColumnBean> apMore;
    /**
     * Selected typeIds as strings, loaded from SharePChannel; initChannel orders the selected grid
     * by it, and with showIndex on it gets the recommend label at index 0 so its indexes line up
     * with apMy's list, which remove depends on through mIds.remove(position).
     */
    private List<String> mIds = new ArrayList<>();
    /**
     * After initChannel this is the same list object apMy shows, so the delete handlers read it by
     * the adapter position.
     */
    private List<ColumnBean> mMyChannelListA = new ArrayList<>();
    /**
     * After initChannel this is the same list object apMore shows, which NewUIAp's tap handler
     * indexes by adapter position.
     */
    private List<ColumnBean> mMoreChannelList = new ArrayList<>();
    private TextView tvEditChannel;
    private TextView tvMyChannelTips;
    /**
     * Starts as CHANNEL_MODE_CHECK through the int default of 0.
     */
    private int mEditMode;
    private NewsModelImpl mNewsModel;
    /**
     * 要隐藏的Category
     */
    private List<String> categoryIdList;
    /**
     * Last channel-list JSON applied; passed whole in the ChangeColumnEvent.
     */
    private JsonObject columnList;
    /**
     * Channel drawn in the highlight color: from the Intent, -1 when absent, and replaced when a
     * different channel is tapped in check mode.
     */
    private int currentTypeId;
    /**
     * 0 nothing changed, 1 the list was edited (set by every add, remove and drag), 2 only a
     * different channel was picked; 2 is set only while the value is still 0.
     */
    private int changeType = 0;
    /**
     * True when the top-level config's showIndex is "2"; puts a recommend entry at position 0 that
     * shows no delete icon and cannot be dragged over.
     */
    private boolean showIndex;
    private RecyclerView rvMyChannel;
    private TMTitleBar tmTitleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_ui_activity_tm_channel_manage);
        mNewsModel = NewsModelImpl.getInstance(this);
        // Order matters: initView creates apMy and apMore before initData calls setData on them,
        // and initIntent sets categoryIdList and currentTypeId, which initChannel and binding
        // read.
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // noIds is a comma-separated list of typeIds to hide from both grids; split does not
            // trim, so "3, 5" yields " 5", which matches no id.
            if (intent.hasExtra("noIds")) {
                String noIds = intent.getStringExtra("noIds");
                if (noIds != null && !TextUtils.isEmpty(noIds)) {
                    categoryIdList = Arrays.asList(noIds.split(","));
                }
            }
            // Defaults to -1, the same typeId the recommend entry gets, so without this extra the
            // recommend entry is drawn highlighted.
            currentTypeId = intent.getIntExtra("currentTypeId", -1);

        }
    }

    private void initData() {
        if (ConfigUtil.getInstance().getTopLevelConfig() != null) {
            // Anything other than exactly "2", or a missing config, leaves showIndex false.
            showIndex = "2".equals(ConfigUtil.getInstance().getTopLevelConfig().getShowIndex());
        }
        // Selection saved on an earlier visit; getOneTypeListCallback replaces it with the
        // defaults when no selection was ever saved.
        mIds = SharePChannel.getString(currentActivity);
        // The cached list is shown at once; getOneTypeList then rebuilds both grids from the
        // network result through the same callback.
        JsonObject asJsonObject = aCache.getAsJsonObject("CACHE_KEY_COLUMN_LIST");
        if (asJsonObject != null) {
            getOneTypeListCallback(asJsonObject);
        }
        //频道
        getOneTypeList();

    }

    private void getOneTypeList() {
        mNewsModel.getOneTypeList(new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int httpcode, String message, JsonObject jsonObject) {
                getOneTypeListCallback(jsonObject);
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                super.onError(tag, throwable);
            }
        });

    }

    private void getOneTypeListCallback(JsonObject jsonObject) {
        // A null response leaves the grids and the cache as they are.
        if (jsonObject == null) {
            return;
        }
        columnList = jsonObject;
        // Cached so the next visit can draw both grids before the network answers.
        aCache.put("CACHE_KEY_COLUMN_LIST", jsonObject);
        Log.i("getOneTypeList", "getOneTypeList: " + GsonUtil.gson.toJson(jsonObject));

        // The JsonObject is written back to a string and parsed again to map it onto OneTypeBean.
        List<ColumnBean> list = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(jsonObject), OneTypeBean.class).getList();
        /**
         * 是否首次加载频道的标志：true表示曾经加载过频道列表，false表示从来没有加载过
         */
        boolean hasSetting = SharePChannel.getHasSetting(currentActivity);
        /**
         * 已选择频道
         */
        if (!hasSetting) {
            // With no saved setting, whatever selection was loaded is dropped so that the defaults
            // take over.
            mIds.clear();
        }

        // 只有未选中过频道，在按照默认的读取 默认频道
        if ((mIds == null || mIds.isEmpty()) && !hasSetting) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsDefault() == 2) {
                    mIds.add(list.get(i).getTypeId() + "");
                }
            }

        }
        initChannel(list);
    }

    /**
     * Splits onlineList into selected and unselected by membership in mIds, then orders the
     * selected ones by their place in mIds. Example: online ids 1,2,3,4 with mIds "3","1" give
     * selected 3,1 and more 2,4; ids in mIds that the server no longer lists are skipped.
     */
    private void initChannel(List<ColumnBean> onlineList) {
        mMyChannelListA = new ArrayList<>();
        mMoreChannelList = new ArrayList<>();
        for (int i = 0; i < onlineList.size(); i++) {
            String typeId = String.valueOf(onlineList.get(i).getTypeId());
            ColumnBean columnBean = onlineList.get(i);
            if (mIds.contains(typeId)) {
                mMyChannelListA.add(columnBean);
            } else {
                mMoreChannelList.add(columnBean);
            }
        }

        List<ColumnBean> myChannelListAAA = new ArrayList<>();
        // The nested scan rebuilds the selected list in mIds order; an id listed twice in mIds
        // adds its channel twice.
        for (int j = 0; j < mIds.size(); j++) {
            for (int i = 0; i < mMyChannelListA.size(); i++) {

                if (mIds.get(j).equals(mMyChannelListA.get(i).getTypeId() + "")) {
                    myChannelListAAA.add(mMyChannelListA.get(i));
                }
            }
        }
        mMyChannelListA.clear();
        mMyChannelListA.addAll(myChannelListAAA);

        if (showIndex) {
            //添加推荐这个按钮
            ColumnBean indexBtn = new ColumnBean();
            // Synthetic entry with only a name and typeId -1; the label goes into mIds at index 0
            // so that both lists keep the same indexes.
            indexBtn.setTypeName(getString(R.string.tm_news_channel_manage_recommend));
            indexBtn.setTypeId(-1);
            mMyChannelListA.add(0, indexBtn);
            mIds.add(0, getString(R.string.tm_news_channel_manage_recommend));
        }


        // Hidden categories are taken out of both lists after ordering, so neither grid shows
        // them.
        if (categoryIdList != null) {

            List<ColumnBean> myCh = new ArrayList<ColumnBean>();
            for (int i = 0; i < mMyChannelListA.size(); i++) {
                if (!categoryIdList.contains(String.valueOf(mMyChannelListA.get(i).getTypeId()))) {
                    myCh.add(mMyChannelListA.get(i));
                }
            }
            mMyChannelListA = myCh;

            List<ColumnBean> moreCh = new ArrayList<>();
            for (int i = 0; i < mMoreChannelList.size(); i++) {
                if (!categoryIdList.contains(String.valueOf(mMoreChannelList.get(i).getTypeId()))) {
                    moreCh.add(mMoreChannelList.get(i));
                }
            }
            mMoreChannelList = moreCh;
        }


        // setData takes these new list objects, so each adapter and its field share one list from
        // here on.
        apMy.setData(mMyChannelListA);
        apMore.setData(mMoreChannelList);


    }

    private void initView() {
        // The title bar's right action posts the result and closes the screen.
        setRightClick(view -> {
            callback();
        });
        tvEditChannel = (TextView) findViewById(R.id.tv_edit_channel);
        tvMyChannelTips = (TextView) findViewById(R.id.tv_my_channel_tips);

        tmTitleBar = (TMTitleBar) findViewById(R.id.title_bar);
        tvEditChannel.setOnClickListener(this);
        tvEditChannel.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(getApplicationContext())));
        // Rounded white background with a 1dp border in the theme color; the button is hidden
        // next, so its tap reaches changeEditMode through onClick only if it is shown.
        tvEditChannel.setBackground(ShapeUtil.createShape(TMDensity.dipToPx(currentActivity, 1), TMDensity.dipToPx(currentActivity, 10), Color.WHITE, TMSharedPUtil.getTMThemeColor(currentActivity), "#ffffffff"));
        tvEditChannel.setVisibility(View.GONE);
        apMy = new ChannelManageAdapter<ColumnBean>(this, mMyChannelListA, true);
        rvMyChannel = (RecyclerView) findViewById(R.id.rv_my_channel);
        rvMyChannel.setNestedScrollingEnabled(false);
        // Four columns per row, the same as the more-channel grid.
        rvMyChannel.setLayoutManager(new GridLayoutManager(this, 4));
        //设置分割线
        rvMyChannel.addItemDecoration(new SpaceItemDecoration(TMDensity.dipToPx(currentActivity, 10), false, 1));
        //设置拖拽
        if (ConfigUtil.getInstance().getTopLevelConfig() != null) {
            // Read here as well because initView runs before initData, and the drag callback takes
            // showIndex when it is built.
            showIndex = "2".equals(ConfigUtil.getInstance().getTopLevelConfig().getShowIndex());
        }
        // Swipe is off; with showIndex on, the callback refuses moves onto position 0 and turns
        // off the helper's own long-press start, leaving drags to the listener below.
        ItemTouchHelper.Callback callback = new ChannelManageItemTouchHelperCallback(apMy, false, showIndex);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvMyChannel);
        //RecyclerView触摸事件
        rvMyChannel.addOnItemTouchListener(new OnRecyclerItemClickListener(rvMyChannel) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // The item at position 0 is never dragged by long press, whether or not showIndex
                // is on.
                if (vh.getLayoutPosition() == 0) {
                    return;
                } else {
                    itemTouchHelper.startDrag(vh);
                }

            }
        });
        // apMy starts with the empty initial list; initChannel later gives it real data.
        rvMyChannel.setAdapter(apMy);
        // myType 1 makes a tap in this grid move the channel into apMy.
        apMore = new NewUIAp<>(this, mMoreChannelList, 1);
        RecyclerView rvMoreChannel = (RecyclerView) findViewById(R.id.rv_more_channel);
        rvMoreChannel.setNestedScrollingEnabled(false);
        rvMoreChannel.setLayoutManager(new GridLayoutManager(this, 4));
        //设置分割线
        rvMoreChannel.addItemDecoration(new SpaceItemDecoration(TMDensity.dipToPx(currentActivity, 10), false, 1));
        // The more-channel grid stays in check mode; changeEditMode updates only apMy.
        apMore.setEditMode(0);
        rvMoreChannel.setAdapter(apMore);
        ((TMTitleBar) findViewById(R.id.title_bar)).getRightTextView().setOnClickListener(view -> changeEditMode());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_edit_channel) {// 点击编辑
            changeEditMode();
        }
    }

    /**
     * 切换查看/编辑模式
     */
    private void changeEditMode() {
        // Flips between the two modes; apMy then rebinds every item so its delete icon and tap
        // behaviour follow the new mode.
        mEditMode = (mEditMode == CHANNEL_MODE_CHECK) ? CHANNEL_MODE_EDIT : CHANNEL_MODE_CHECK;
        if (mEditMode == CHANNEL_MODE_EDIT) {
            tmTitleBar.getRightTextView().setText(getString(R.string.tm_news_channel_manage_complete));
        } else {
            tmTitleBar.getRightTextView().setText(getString(R.string.tm_news_channel_manage_edit));
        }
        apMy.setEditMode(mEditMode);

    }

    /**
     * 需要传递过去的内容
     * changeType的值
     * 0 未发生改变
     * 1 发生了改变的
     * 2 切换id
     */
    private void callback() {
        // Carries currentTypeId, changeType, the selected channels (with the recommend entry when
        // shown) and the full JSON, then closes the screen.
        ChangeColumnEvent changeColumnEvent = new ChangeColumnEvent();
        changeColumnEvent.setTypeId(currentTypeId);
        changeColumnEvent.setChangeType(changeType);
        changeColumnEvent.setColumnList(mMyChannelListA);
        changeColumnEvent.setAllColumnList(columnList);
        EventBus.getDefault().post(changeColumnEvent);
        finish();
    }

    /**
     * RecyclerView触摸事件
     */
    public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        /**
         * Grid whose child under a touch point is turned into a ViewHolder.
         */
        private final RecyclerView mRecyclerView;
        private final GestureDetectorCompat mGestureDetectorCompat;

        public OnRecyclerItemClickListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            // The detector turns the raw touch stream into single-tap and long-press callbacks.
            mGestureDetectorCompat = new GestureDetectorCompat(currentActivity, new ItemTouchHelperGestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Feeds the detector but returns false, so RecyclerView scrolling and ItemTouchHelper
            // still receive the whole gesture.
            mGestureDetectorCompat.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // RecyclerView calls this only after an intercept, which onInterceptTouchEvent always
            // declines.
            mGestureDetectorCompat.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Touches in the gaps between cells find no child and are ignored.
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                    onItemClick(vh);

                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press over a cell hands its holder to onLongClick, which starts the drag.
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
                    onLongClick(vh);
                }
            }
        }

        public abstract void onItemClick(RecyclerView.ViewHolder vh);

        public abstract void onLongClick(RecyclerView.ViewHolder vh);
    }

    /**
     * ItemTouchHelper的回调
     */
    public class ChannelManageItemTouchHelperCallback extends ItemTouchHelper.Callback {
        /**
         * Used only by onSwiped; onMove and clearView work on apMy directly.
         */
        RecyclerView.Adapter mAdapter;

        boolean isSwipeEnable;
        /**
         * When true, position 0 is pinned: nothing may move onto it and the helper's own
         * long-press drag is off.
         */
        boolean isFirstDragUnable;

        public ChannelManageItemTouchHelperCallback(RecyclerView.Adapter adapter) {
            this.mAdapter = adapter;
            isSwipeEnable = true;
            isFirstDragUnable = false;
        }

        public ChannelManageItemTouchHelperCallback(RecyclerView.Adapter adapter, boolean isSwipeEnable, boolean isFirstDragUnable) {
            this.mAdapter = adapter;
            this.isSwipeEnable = isSwipeEnable;
            this.isFirstDragUnable = isFirstDragUnable;
        }

        /**
         * 返回 dragFlags和swipeFlags的组合值, 描述了ViewHolder允许的拖拽和滑动的方向; 0表示禁止;
         *
         * @param recyclerView The RecyclerView to which ItemTouchHelper is attached.
         * @param viewHolder   The ViewHolder for which the movement information is necessary.
         * @return flags specific to the ViewHolder's <code>absoluteAdapterPosition</code>.
         * @see #makeMovementFlags(int, int)
         * @see #makeFlag(int, int)
         */
        @Override
        public int getMovementFlags(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder) {
            // Grids allow dragging in all four directions and no swipe; a linear list drags
            // vertically and swipes sideways.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                final int dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        /**
         * 拖拽Item时不断被调用，交换数据源中的位置并通知Adapter移动Item，
         * 返回false表示这个viewHolder的拖动不应该移动
         */
        @Override
        public boolean onMove(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, @androidx.annotation.NonNull RecyclerView.ViewHolder target) {
            //得到当拖拽的viewHolder的adapterPosition
            int fromPosition = viewHolder.getAdapterPosition();
            //拿到当前拖拽到的item的adapterPosition
            int toPosition = target.getAdapterPosition();

            // Keeps the recommend entry at index 0 by refusing any move onto it.
            if (isFirstDragUnable && toPosition == 0) {
                return false;
            }

            // Moves the dragged item one slot at a time; from 1 to 3 it swaps (1,2) then (2,3), so
            // the items at 2 and 3 shift left and the dragged item ends at 3.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(apMy.getData(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(apMy.getData(), i, i - 1);
                }
            }
            // Clears the stored order, then writes every typeId in the new order, including -1 for
            // the recommend entry when it is shown.
            SharePChannel.setString(currentActivity, new ArrayList<>(), "");
            for (int i = 0; i < apMy.getData().size(); i++) {
                SharePChannel.putKey(currentActivity, apMy.getData().get(i).getTypeId() + "");
            }

            // Marks the list as edited and the selection as set by the user, so the defaults are
            // not applied on the next visit.
            changeType = 1;
            SharePChannel.putHasSetting(currentActivity, true);
            // Tells the grid only about this move; the full rebind waits for clearView.
            apMy.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        /**
         * 当用户从Viewholder中滑动时调用  the ViewHolder swiped by the user.
         */
        @Override
        public void onSwiped(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int swipeDir) {
            // Reached only when swipe is enabled, which the callback built in initView does not
            // allow.
            int position = viewHolder.getAdapterPosition();
            mAdapter.notifyItemRemoved(position);
            ((ChannelManageAdapter) mAdapter).getData().remove(position);
        }

        /**
         * 长按选中Item的时候开始调用
         * 长按高亮
         */
        @Override
        public void onSelectedChanged(@androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder, int actionState) {
            // Only the start of a drag or swipe sets the highlight; the idle change is left to
            // clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * 手指松开的时候还原颜色
         */
        @Override
        public void clearView(@androidx.annotation.NonNull RecyclerView recyclerView, @androidx.annotation.NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            //还原
            viewHolder.itemView.setBackgroundColor(Color.WHITE);

            for (int i = 0; i < apMy.getData().size(); i++) {
                Log.i("drag后", "onMove: " + apMy.getData().get(i).getTypeName());
            }

            // Writes the final order again after the drop.
            SharePChannel.setString(currentActivity, new ArrayList<>(), "");
            for (int i = 0; i < apMy.getData().size(); i++) {
                SharePChannel.putKey(currentActivity, apMy.getData().get(i).getTypeId() + "");
            }

            // The full rebind refreshes the positions each item's click handlers captured at bind
            // time, which the moves made stale.
            apMy.notifyDataSetChanged();

        }

        /**
         * 是否开启长按拖动
         */
        @Override
        public boolean isLongPressDragEnabled() {
            // The built-in long-press drag is used only when position 0 is not pinned; otherwise
            // drags start from the long-press listener.
            return !isFirstDragUnable;
        }

        /**
         * 是否滑动删除
         */
        @Override
        public boolean isItemViewSwipeEnabled() {
            return isSwipeEnable;
        }
    }

    private class ChannelManageAdapter<T> extends RecyclerView.Adapter<ChannelManageAdapter<T>.NewUIVh> {
        /**
         * Same mode values as the activity's; mEditMode changes only through setEditMode.
         */
        private static final int CHANNEL_MODE_CHECK = 0;
        private static final int CHANNEL_MODE_EDIT = 1;
        private final Context context;
        public List<T> stringList;
        /**
         * Always 0 here, so remove takes the selected-channel path.
         */
        private int myType; //0  表示我的频道  1 表示更多频道
        int mEditMode = CHANNEL_MODE_CHECK;
        /**
         * True for apMy; together with showIndex it marks position 0 as the recommend entry.
         */
        private final boolean isFirstSpecial;

        public ChannelManageAdapter(Context context, List<T> list, boolean isFirstSpecial) {
            this.context = context;
            this.stringList = list;
            myType = 0;
            this.isFirstSpecial = isFirstSpecial;
        }

        @Override
        public NewUIVh onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the layout parameters on the item's root in XML are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.new_ui_news_item_manage_type_rv, null);
            return new NewUIVh(view);
        }

        @Override
        public void onBindViewHolder(NewUIVh holder, int position) {

            ColumnBean columnBean = (ColumnBean) stringList.get(position);
            TMFontUtil.getInstance().setTextStyle(context, holder.tvName, TMFontStyle.GLOBAL);
            holder.ivLbsColumn.setVisibility(View.GONE);
            // The recommend entry shows its localized label whatever name it holds.
            if (isFirstSpecial && position == 0 && showIndex) {
                holder.tvName.setText(getString(R.string.tm_news_channel_manage_recommend));
            } else {
                // A saved LBS location is looked up per typeId in the tm_sp store.
                String lbsKey = "SP_LBS_LOCATION_" + columnBean.getTypeId();
                String locationJson = TMSharedP.getString(currentActivity, "tm_sp", lbsKey);
                //LBS
                if (columnBean.getDataType() == 105 && !TextUtils.isEmpty(locationJson) && columnBean.getRemarksBean().getLbsStyle() == 2) {
                    holder.ivLbsColumn.setVisibility(View.VISIBLE);
                    holder.ivLbsColumn.setColorFilter(TMNewsColorUtil.getInstance().getThemeColor());
                    LbsLocationBean bean = GsonUtil.gson.fromJson(locationJson, LbsLocationBean.class);
                    String district = bean.getDistrict();
                    holder.tvName.setText(district);
                } else {
                    holder.tvName.setText(columnBean.getTypeName());
                }
            }
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                // The current channel is drawn in the theme color; the recommend entry's typeId of
                // -1 equals currentTypeId's default.
                if (currentTypeId == columnBean.getTypeId()) {
                    holder.tvName.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
                } else {
                    holder.tvName.setTextColor(context.getResources().getColor(R.color.color_3D3D59));
                }
            } else {
                if (currentTypeId == columnBean.getTypeId()) {
                    holder.tvName.setTextColor(TMNewsColorUtil.getInstance().getThemeColor());
                } else {
                    holder.tvName.setTextColor(Color.parseColor("#000000"));
                }

            }


            // Delete icons appear only in edit mode, and not at position 0 while showIndex is on.
            if (mEditMode != CHANNEL_MODE_CHECK) {
                if (position == 0 && showIndex) {
                    holder.ivDelete.setVisibility(View.GONE);
                } else {
                    holder.ivDelete.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            //删除 的频道

            holder.ivDelete.setOnClickListener(view -> {
                // At least one entry must stay; the size counts the recommend entry when it is
                // shown.
                if (stringList.size() == 1 && myType == 0) {
                    showToast(getString(R.string.tm_news_channel_manage_min_channel));
                    return;
                }
                // position was captured at bind time; remove's notifyItemRangeChanged rebinds the
                // later items so their captured positions stay current.
                apMore.add(mMyChannelListA.get(position));
                //移动
                remove(position);
                // Writes each remaining typeId to SharePChannel again after the removal.
                for (int i = 0; i < mMyChannelListA.size(); i++) {
                    ColumnBean columnBeanColum = mMyChannelListA.get(i);
                    SharePChannel.putKey(currentActivity, String.valueOf(columnBeanColum.getTypeId()));
                }


            });

            holder.llColumn.setOnClickListener(view -> {
                // In check mode a tap picks the channel and closes the screen.
                if (mEditMode == CHANNEL_MODE_CHECK) {
                    int typeId = ((ColumnBean) stringList.get(position)).getTypeId();
                    if (currentTypeId != typeId) {
                        currentTypeId = typeId;
                        // changeType 2 means only a switch; an earlier edit's 1 is kept.
                        if (changeType == 0) {
                            changeType = 2;
                        }
                    }
                    callback();
                } else {
                    // In edit mode a tap acts like the delete icon.
                    if (stringList.size() == 1 && myType == 0) {
                        showToast(getString(R.string.tm_news_channel_manage_min_channel));
                        return;
                    }
                    apMore.add(mMyChannelListA.get(position));
                    //移动
                    remove(position);
                    for (int i = 0; i < mMyChannelListA.size(); i++) {
                        ColumnBean columnBeanColum = mMyChannelListA.get(i);
                        SharePChannel.putKey(currentActivity, String.valueOf(columnBeanColum.getTypeId()));
                    }
                }
            });

        }

        private List<T> getData() {
            return stringList;
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        /**
         * Appending to the selected list marks it as edited.
         */
        public void add(T mDatas) {
            changeType = 1;
            int position = stringList.size();
            stringList.add(mDatas);
            notifyItemInserted(position);
        }

        public void add(int position, T mDatas) {
            changeType = 1;
            stringList.add(position, mDatas);
            notifyItemInserted(position);
        }

        /**
         * Drops the channel from SharePChannel, the list and mIds at the same index;
         * mIds.remove(position) assumes mIds lines up with the list.
         */
        void remove(int position) {
            changeType = 1;
            //如果当前是 我的频道  这一列表的点击事件是删除
            if (myType == 0) {

                SharePChannel.remove(currentActivity, ((ColumnBean) stringList.get(position)).getTypeId() + "");
                stringList.remove(position);
                notifyItemRemoved(position);
                // Rebinds the shifted items so that the positions their handlers captured match
                // again.
                notifyItemRangeChanged(position, stringList.size());
                mIds.remove(position);
                // Marks the selection as user-set so that the defaults are not applied again.
                SharePChannel.putHasSetting(currentActivity, true);
            }


        }

        /**
         * Rebinds every item so its delete icon and tap behaviour follow the mode.
         */
        public void setEditMode(int mode) {
            this.mEditMode = mode;
            notifyDataSetChanged();
        }

        public void setData(List<ColumnBean> mMyChannelList) {
            // Keeps the caller's list object, so later edits through this adapter change that
            // list.
            this.stringList = (List<T>) mMyChannelList;
            notifyDataSetChanged();
        }

        class NewUIVh extends RecyclerView.ViewHolder {

            TextView tvName;
            ImageView ivDelete;
            LinearLayout llColumn;
            ImageView ivLbsColumn;

            NewUIVh(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                ivLbsColumn = itemView.findViewById(R.id.iv_lbs_column);
                llColumn = itemView.findViewById(R.id.ll_column);
                ivDelete = itemView.findViewById(R.id.iv_delete);
            }
        }
    }

    class NewUIAp<T> extends RecyclerView.Adapter<NewUIAp<T>.NewUIVh> {

        private static final int CHANNEL_MODE_CHECK = 0;
        private static final int CHANNEL_MODE_EDIT = 1;
        private final Context context;
        /**
         * Holds mMoreChannelList after setData, the same list apMy's tap handlers index by
         * position.
         */
        public List<T> stringList;
        /**
         * 1 for apMore; with 0 taps would work as on a selected-channel list.
         */
        private final int myType; //0  表示我的频道  1 表示更多频道
        private int mEditMode = CHANNEL_MODE_CHECK;

        public NewUIAp(Context context, List<T> list, int myType) {
            this.context = context;
            this.stringList = list;
            this.myType = myType;
        }

        @Override
        public NewUIVh onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_ui_news_item_manage_type_rv, null);
            return new NewUIVh(view);
        }

        @Override
        public void onBindViewHolder(NewUIVh holder, int position) {
            Log.i("clickTime", System.currentTimeMillis() + "onBindViewHolder" + position);
            ColumnBean columnBean = (ColumnBean) stringList.get(position);
            TMFontUtil.getInstance().setTextStyle(context, holder.tvName, TMFontStyle.GLOBAL);
            holder.tvName.setText(columnBean.getTypeName());
            // In edit mode the delete icon shows on every item except one named like the recommend
            // entry.
            if (mEditMode != CHANNEL_MODE_CHECK && !columnBean.getTypeName().equals(getString(R.string.tm_news_channel_manage_recommend))) {
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }

            //删除 的频道

            holder.ivDelete.setOnClickListener(view -> {
                if (stringList.size() == 1 && myType == 0) {
                    showToast(getString(R.string.tm_news_channel_manage_min_channel));
                    return;
                }
                apMore.add(mMyChannelListA.get(position));
                //移动
                remove(position);


            });

            holder.tvName.setOnClickListener(view -> {
                //如果该频道是 更多频道
                if (myType == 1) {

                    // The position is -1 while the item is being removed, so a second fast tap is
                    // ignored.
                    if (holder.getAdapterPosition() == -1) {
                        return;
                    }
                    // Uses the live adapter position rather than the bind-time one, because
                    // earlier removals shift the items.
                    apMy.add(mMoreChannelList.get(holder.getAdapterPosition()));
                    // Writes each selected typeId, the new one included, to SharePChannel.
                    for (ColumnBean columnBean1 : apMy.getData()) {
                        SharePChannel.putKey(currentActivity, String.valueOf(columnBean1.getTypeId()));
                    }
                    SharePChannel.putHasSetting(currentActivity, true);
                    // With myType 1, remove also records the id in SharePChannel and appends it to
                    // mIds before dropping the item from this grid.
                    remove(holder.getAdapterPosition());
                    Log.i("clickTime", "holder.getAdapterPosition()" + holder.getAdapterPosition());
                } else {
                    // Reached only with myType 0: a check-mode tap posts an event carrying just
                    // the typeId and closes; an edit-mode tap moves the item to apMore.
                    if (this.mEditMode == CHANNEL_MODE_CHECK) {
                        ChangeColumnEvent columnEvent = new ChangeColumnEvent();
                        int typeId = ((ColumnBean) stringList.get(position)).getTypeId();
                        columnEvent.setTypeId(typeId);
                        EventBus.getDefault().post(columnEvent);
                        finish();
                    } else {
                        apMore.add(mMyChannelListA.get(position));
                        SharePChannel.putHasSetting(currentActivity, true);
                        remove(position);
                    }

                }
            });

        }


        @Override
        public int getItemCount() {
            return stringList.size();
        }

        /**
         * Adds at the end and marks the lists as edited.
         */
        public void add(T mDatas) {
            changeType = 1;
            int position = stringList.size();
            stringList.add(mDatas);
            notifyItemInserted(position);
        }

        public void add(int position, T mDatas) {
            changeType = 1;
            stringList.add(position, mDatas);
            notifyItemInserted(position);
        }

        /**
         * Every removal marks the lists as edited, whichever grid it comes from.
         */
        void remove(int position) {
            changeType = 1;
            //如果当前是 我的频道  这一列表的点击事件是删除
            if (myType == 0) {

                SharePChannel.remove(currentActivity, ((ColumnBean) stringList.get(position)).getTypeId() + "");
                stringList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, stringList.size());
                mIds.remove(position);
            } else {

                // The id is stored and appended to mIds, matching apMy.add, which put the channel
                // at the end, before the item leaves this list.
                SharePChannel.putKey(currentActivity, ((ColumnBean) stringList.get(position)).getTypeId() + "");
                mIds.add(((ColumnBean) stringList.get(position)).getTypeId() + "");
                stringList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, stringList.size());
                Log.i("clickTime remove", System.currentTimeMillis() + "");
            }


        }

        /**
         * Rebinds every item so its delete icon follows the mode.
         */
        public void setEditMode(int mode) {
            this.mEditMode = mode;
            notifyDataSetChanged();
        }

        /**
         * Keeps the caller's list object, so this adapter and mMoreChannelList share it.
         */
        public void setData(List<ColumnBean> mMoreChannelList) {
            this.stringList = (List<T>) mMoreChannelList;
            notifyDataSetChanged();

        }

        class NewUIVh extends RecyclerView.ViewHolder {

            TextView tvName;
            ImageView ivDelete;

            NewUIVh(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                ivDelete = itemView.findViewById(R.id.iv_delete);

            }
        }
    }
}
