/*
 * Shows a row of column tabs above a ViewPager of child fragments, one page per column. Columns
 * arrive as a JSON list in the "typeList" argument. initRequestData turns each column into a
 * fragment chosen by its data type. It fills three parallel lists (fragments, titles,
 * titleColumns) that the pager adapter and the MagicIndicator navigator read by index, so the tab
 * strip must be built after those lists are filled. A second path appends columns from a
 * presenter's channel-list response, ordered by locally saved channel ids, and a ChangeColumnEvent
 * received over EventBus picks which of those columns to open.
 */
package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.bean.news.OneTypeBean;
import com.pelnelix.ventures.tm_news.event.ChangeColumnEvent;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.FragmentUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.view.index.NewsMainContract;
import com.pelnelix.ventures.tm_news.view.index.NewsMainPresenter;
import com.pelnelix.ventures.tm_news.view.index.channel.NewUIChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.widget.pagertitleview.IndexPagerTitleView;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for NewsMainContract: after onClick asks the presenter for the channel list,
 * the presenter calls refreshChannelList with the response.
 */
public class RelatedColumnNewsMainFragment extends TMFragment implements NewsMainContract.View {


    private MagicIndicator tabLayout;
    private ViewPager contentViewPager;
    private FragmentStatePagerAdapter adapter;
    /**
     * fragments, titles and titleColumns are parallel: entry i of each describes page i, so every
     * add must go to all three or to none.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;
    private FragmentActivity mContext;
    private NewsMainContract.Presenter mPresenter;
    //主页面布局
    private LinearLayout mMainContentLL;
    private RelativeLayout lvNoContent;

    /**
     * Set by jumpPage, then used and cleared by the next refreshChannelList.
     */
    private ChangeColumnEvent changeColumnEvent;
    /**
     * Running total of measured tab widths in pixels, and the count of tabs measured so far; the
     * global-layout callbacks in getTitleView add to both and compare the count with
     * titles.size().
     */
    private int tabContentWidth = 0;
    private int tabContentIndex = 0;
    private ArrayList<ColumnBean> currentList;
    /**
     * Replaced with a fresh list in initRequestData before the tab strip reads it.
     */
    private ArrayList<ColumnBean> titleColumns = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_related_news_main, container, false);
        // Hides the host activity's title bar only when the host implements TitleChange.
        if (requireActivity() instanceof TitleChange) {
            ((TitleChange) requireActivity()).hideTitle();
        }
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Assigned first because initPresenter, initRequestData and initTabLayoutStyle all read
        // mContext.
        mContext = requireActivity();
        initPresenter();
        initView(view);
        initRequestData();
        // This must run after initRequestData. getTitleView reads titleColumns, which is filled
        // there.
        initTabLayoutStyle();
    }

    /**
     * The presenter gets this fragment as its view, so channel-list responses come back to
     * refreshChannelList.
     */
    private void initPresenter() {
        mPresenter = new NewsMainPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView(View view) {
        // These lists are replaced again in initRequestData; the adapter methods read the fields
        // on each call, so they see the new lists.
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        ImageView noShowIv = view.findViewById(R.id.related_column_no_show_iv);
        mMainContentLL = view.findViewById(R.id.related_column_main_ll);
        lvNoContent = view.findViewById(R.id.related_column_no_content);
        //ViewPager
        contentViewPager = view.findViewById(R.id.related_column_view_pager);
        //MagicIndicator
        tabLayout = view.findViewById(R.id.related_column_tab_layout);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, off-screen pages stay at most STARTED and
        // only the visible page is resumed.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the ViewPager drop and re-instantiate its current pages on
                // every notifyDataSetChanged, so added columns show up.
                return POSITION_NONE;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are kept; nothing is destroyed here.
            }
        };
        contentViewPager.setAdapter(adapter);

        /*监听器*/
        noShowIv.setOnClickListener(this);
    }

    private void initTabLayoutStyle() {
        // The same tab type string is passed to every IndexPagerTitleView.
        String tabType = ConfigUtil.getInstance().getTopLevelConfig().getListTypeShow();
        final CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Half the configured interval goes on each side of the strip; with an interval of 20 and
        // a density of 2, dip2px gives 40 px and each side gets 20 px.
        int padding = UIUtil.dip2px(mContext, ConfigUtil.getInstance().getTopLevelConfig().getLevel1TypeInterval()) / 2;
        commonNavigator.setPadding(padding, 0, padding, 0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from titles, so titleColumns must be at least as long for
                // getTitleView to read it.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColumnBean columnBean = titleColumns.get(index);
                IndexPagerTitleView titleView = new IndexPagerTitleView(
                        context,
                        columnBean,
                        tabType,
                        true,
                        false
                );
                titleView.setOnClickListener(view -> {
                    contentViewPager.setCurrentItem(index);
                });
                // Each tab reports its width once: after its first layout it adds to the shared
                // totals and removes its own listener.
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tabContentIndex++;
                        tabContentWidth += titleView.getMeasuredWidth();
                        titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Once all tabs are measured, spread them evenly if they fit on screen
                        if (tabContentIndex >= titles.size()) {
                            // When isLanguageBo is true, 100 px is added before the comparison.
                            // For example, tabs totalling 950 px become 1050 px, which still fits
                            // a 1080 px screen and turns on adjust mode, so the tabs share the
                            // screen width instead of scrolling.
                            if ((TMFontUtil.getInstance().isLanguageBo() ? tabContentWidth + 100 : tabContentWidth) < ScreenUtil.getScreenWidth(context)) {
                                commonNavigator.setAdjustMode(true);
                                commonNavigator.notifyDataSetChanged();
                            }
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the selected tab.
                return null;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Binds the strip to the pager so page scrolls and selections move the tabs.
        ViewPagerHelper.bind(tabLayout, contentViewPager);
    }

    private void initRequestData() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        titleColumns = new ArrayList<>();

        // Without arguments the lists stay empty, and the content and empty-state views keep their
        // layout visibility.
        if (getArguments() == null) {
            return;
        }

        String typeList = getArguments().getString("typeList");
        // A null result, which Gson gives for a null or empty string, becomes an empty list below.
        currentList = GsonUtil.gson.fromJson(typeList, new TypeToken<List<ColumnBean>>() {}.getType());
        if (currentList == null) currentList = new ArrayList<>();

        for (int i = 0; i < currentList.size(); i++) {
            ColumnBean itemBean = currentList.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("channel_id", itemBean.getTypeId());
            bundle.putInt("thumbnail_style", itemBean.getThumbnailStyle());
            bundle.putInt("data_type", itemBean.getDataType());

            // Data types 1, 9, 10 and 11 get the relation list fragment that also receives the
            // column's position i.
            if ((itemBean.getDataType() == 1
                    || itemBean.getDataType() == 9
                    || itemBean.getDataType() == 10
                    || itemBean.getDataType() == 11)) {
                fragments.add(FragmentUtil.createNewsListRelationFragment(itemBean, i));
            } else if (itemBean.getDataType() == 2) {
                Log.i("RelatedColumnNews", "执行一次");
                // For data type 2, getSmallStyleOne picks the page kind: 1 a web page, 2 a
                // fragment class named in the native info, 3 an H5 fragment.
                if (itemBean.getSmallStyleOne() == 1) {
                    String nativeInfoJson = itemBean.getNoNativeInfo();
                    JsonObject nativeInfoObj = GsonUtil.gson.fromJson(nativeInfoJson, JsonObject.class);
                    String index_url = "";
                    if (nativeInfoObj != null && nativeInfoObj.has("index_url") && !TextUtils.isEmpty(nativeInfoObj.get("index_url").getAsString())) {
                        index_url = nativeInfoObj.get("index_url").getAsString();
                    }
                    Bundle mBundle = new Bundle();
                    if (index_url.startsWith("http://") || index_url.startsWith("https://")) {
                        mBundle.putString("load_url", index_url);
                    } else {
                        mBundle.putString("load_url", "file:///android_asset/pages/" + index_url);
                    }
                    TMWebFragment tmWebFragment = TMWebFragment.newInstance(mBundle);
                    fragments.add(tmWebFragment);
                } else if (itemBean.getSmallStyleOne() == 2) {
                    JsonObject nativeInfoJsonObj = GsonUtil.gson.fromJson(itemBean.getNativeInfo(), JsonObject.class);
                    // A column without an android_info entry is skipped before its title is added,
                    // so the parallel lists stay aligned.
                    if (nativeInfoJsonObj.get("android_info") == null) continue;
                    try {
                        // The android_info value is a fragment class name that is instantiated by
                        // reflection.
                        Fragment fragment = Fragment.instantiate(requireActivity(), nativeInfoJsonObj.get("android_info").getAsString());
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("title", itemBean.getTypeName());
                        try {
                            bundle1.putString("param", itemBean.getParam());
                            JsonObject paramObj = GsonUtil.gson.fromJson(itemBean.getParam(), JsonObject.class);
                            // Each key of the param JSON becomes its own argument as a string,
                            // except the two height keys, which are parsed to int;
                            // {"h5TitleBarHeight":"44"} is stored as the int 44.
                            for (String key : paramObj.keySet()) {
                                if ("h5TitleBarHeight".equals(key) || "h5StatusBarHeight".equals(key)) {
                                    bundle1.putInt(key, Integer.parseInt(paramObj.get(key).getAsString()));
                                } else {
                                    bundle1.putString(key, paramObj.get(key).getAsString());
                                }
                            }
                        } catch (Exception exception) {
                            // A bad param only loses the remaining arguments; the fragment is
                            // still added with what was put so far.
                            exception.printStackTrace();
                        }
                        fragment.setArguments(bundle1);
                        fragments.add(fragment);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // If instantiation fails, the whole column, title included, is skipped.
                        continue;
                    }

                } else if (itemBean.getSmallStyleOne() == 3) {
                    try {
                        fragments.add(FragmentUtil.createH5Fragment(mContext, itemBean));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // A failed H5 fragment skips the column the same way.
                        continue;
                    }
                }
            } else if (itemBean.getDataType() == 14) {
                fragments.add(FragmentUtil.createOnLevelSubscribeColumn(itemBean));
            } else {
                // Every other data type gets the relation fragment without a position.
                fragments.add(FragmentUtil.createNewsListRelationFragment(itemBean));
            }

            titles.add(itemBean.getTypeName());
            titleColumns.add(itemBean);
            // Notifying after each column keeps the adapter count equal to fragments.size().
            adapter.notifyDataSetChanged();
        }
        //设置ViewPager为第一个Fragment
        contentViewPager.setCurrentItem(0);
        //展示内容
        lvNoContent.setVisibility(View.GONE);
        // Content is shown even when the loop added no column.
        mMainContentLL.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.related_column_no_show_iv) {
            // Requests the channel list with the stored token; the presenter answers through
            // refreshChannelList.
            mPresenter.getChannelList(TMSharedPUtil.getTMToken(requireActivity()));
        } else if (view.getId() == R.id.iv_channel_manage) {
            Intent columnIntent = new Intent(requireActivity(), NewUIChannelManageActivity.class);
            startActivity(columnIntent);
        } else if (view.getId() == R.id.ll_news_search) {
            Intent searchIntent = new Intent(requireActivity(), NewsSearchActivity.class);
            requireActivity().startActivity(searchIntent);
        }
    }

    @Override
    public void refreshChannelList(JsonObject response) {
        Log.i("refreshChannelList", "refreshChannelList: " + GsonUtil.gson.toJson(response));
        // The response is re-serialized and parsed into OneTypeBean; a missing or empty list
        // leaves the pager unchanged.
        OneTypeBean typeBean = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(response), OneTypeBean.class);
        if (typeBean != null && typeBean.getList() != null && !typeBean.getList().isEmpty()) {
            ArrayList<ColumnBean> list = new ArrayList<>();
            //对本地有序列表进行判断
            if (!SharePChannel.getString(mContext).isEmpty()) {
                for (int i = 0; i < SharePChannel.getString(mContext).size(); i++) {
                    for (int j = 0; j < typeBean.getList().size(); j++) {
                        if (SharePChannel.getString(mContext).get(i).equals("" + typeBean.getList().get(j).getTypeId())) {
                            list.add(typeBean.getList().get(j));
                        }
                    }
                }
            } else {
                //没有本地列表
                for (int i = 0; i < typeBean.getList().size(); i++) {
                    // Without saved ids, only columns whose isDefault is 2 are taken, in response
                    // order.
                    if (typeBean.getList().get(i).getIsDefault() == 2) {
                        list.add(typeBean.getList().get(i));
                    }
                }
            }
            // These columns are appended after any already in the lists, each with the default
            // news list fragment for its type id.
            for (int i = 0; i < list.size(); i++) {
                int typeId = list.get(i).getTypeId();
                fragments.add(FragmentUtil.createNewsListDefaultFragment(typeId));
                titles.add(list.get(i).getTypeName());
                titleColumns.add(list.get(i));
                adapter.notifyDataSetChanged();
            }
            // Keeps up to three pages on each side of the current one alive.
            contentViewPager.setOffscreenPageLimit(3);
            contentViewPager.setCurrentItem(0);
            //展示内容
            lvNoContent.setVisibility(View.GONE);
            mMainContentLL.setVisibility(View.VISIBLE);

            //当有跳转事件时，跳转到对应的栏目页
            if (changeColumnEvent != null) {
                // Searches the columns built in this call for the event's type id and opens the
                // first match.
                int columnTypeId = changeColumnEvent.getTypeId();
                int currentIndex = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTypeId() == columnTypeId) {
                        currentIndex = i;
                        break;
                    }
                }
                contentViewPager.setCurrentItem(currentIndex);
            }
        }
        // Cleared whether or not the response had a usable list, so an event applies to one
        // response at most.
        changeColumnEvent = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpPage(ChangeColumnEvent changeColumnEvent){
        this.changeColumnEvent = changeColumnEvent;
    }
}
