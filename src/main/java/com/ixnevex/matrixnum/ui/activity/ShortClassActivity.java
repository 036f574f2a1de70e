/*
 * Shows a listing screen for either a topic or a category, chosen by the "class_type" intent
 * extra, with a header, a follow button and four tabbed pages in a ViewPager bound to a
 * MagicIndicator. onCreate reads the extras, fills the header for the chosen mode, builds the tab
 * labels and page fragments in matching order, then wires indicator and pager together. The public
 * showGroup, showTopic and follow methods let other code push header counts and follow state into
 * the views. Tapping follow sends a request through Api on an IO thread, then toggles the local
 * state and counter on the main thread when it succeeds. Pending requests are kept in a
 * Disposables set that is cleared in onDestroy.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.PagerNavigator;
import com.ixnevex.matrixnum.binder.adapter.ViewPagerAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.ui.GroupTopicShortListFragment;
import com.ixnevex.matrixnum.ui.MicTopGroupFragment;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ShortClassActivity extends TMActivity {

    private ImageView ivAgenctIcon;
    private TextView tvAgenctName, tvJoinNum, tvTitle, tvFollowNum, tvFollow, tvTopicName;
    private MagicIndicator magicIndicator;
    /**
     * Tab labels, index-aligned with fragmentList; both lists are filled in onCreate before
     * initIndicatorAndPager uses them.
     */
    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Set to 2 in topic mode and 1 otherwise, then passed to every page fragment.
     */
    private int clsType = 0;
    private ConstraintLayout constrainClas;
    private LinearLayout mLinearTopic;
    private String classType;
    /**
     * isFollow mirrors the button, with 1 meaning followed; groupAttent is the follower count
     * shown in the header and is adjusted locally on each successful toggle.
     */
    private int id, groupAttent, topicJion, isFollow;
    private String head_url;
    private Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_short_class);
        UITools.initTitleBar(this, findViewById(R.id.short_class_layout));
        // Views must be looked up before the mode branch below, because that branch writes into
        // them.
        findId();
        // When the extra is absent, classType stays null and the else branch treats the screen as
        // a category.
        if (getIntent().hasExtra("class_type")) {
            classType = getIntent().getStringExtra("class_type");
        }
        // Defaults to 0 when missing; the same id goes to every page and to the follow request.
        id = getIntent().getIntExtra("id", 0);
        String name = getIntent().getStringExtra("title");
        if ("topic".equals(classType)) {
            clsType = 2;
            stringList.add("全部动态");
            tvTitle.setText("话题");
            String format = String.format(getResources().getString(R.string.matrix_topic_string), name);
            tvTopicName.setText(format);
            mLinearTopic.setVisibility(View.VISIBLE);
        } else {
            head_url = getIntent().getStringExtra("head_url");
            clsType = 1;
            stringList.add("全部");
            tvTitle.setText("分类");
            tvAgenctName.setText(name);
            GlideUtils.loadCircleImage(this, head_url, ivAgenctIcon);
            constrainClas.setVisibility(View.VISIBLE);
        }
        // These three labels are shared by both modes, giving four labels for the four fragments
        // added next, in the same order.
        stringList.add("最新");
        stringList.add("最热");
        stringList.add("微图文");
        fragmentList.add(GroupTopicShortListFragment.newInstance(clsType, 1, id));
        fragmentList.add(GroupTopicShortListFragment.newInstance(clsType, 2, id));
        fragmentList.add(GroupTopicShortListFragment.newInstance(clsType, 3, id));
        fragmentList.add(MicTopGroupFragment.newInstance(clsType, id));
        initIndicatorAndPager(stringList);
    }

    /**
     * The navigator builds its titles from the label list and switches the pager on tap. An
     * adapter that is already a ViewPagerAdapter is reset with the current fragments; otherwise a
     * new one is created.
     */
    private void initIndicatorAndPager(List<String> stringList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        PagerNavigator navigator = new PagerNavigator(stringList, viewPager);
        commonNavigator.setAdapter(navigator);
        if (viewPager.getAdapter() instanceof ViewPagerAdapter) {
            ((ViewPagerAdapter) viewPager.getAdapter()).resetData(fragmentList);
        } else {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
            // The limit of 8 is larger than the four pages, so every page stays created while the
            // user switches tabs.
            viewPager.setOffscreenPageLimit(8);
            viewPager.setAdapter(viewPagerAdapter);
        }
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator keeps the indicator's scroll and selection in sync with pager
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Opens on the second tab rather than the first.
        viewPager.setCurrentItem(1);
    }

    private void findId() {

        ImageView imageBack = findViewById(R.id.image_media_back);
        tvTitle = findViewById(R.id.image_media_title);
        UITools.setImageColor(imageBack);
        UITools.setTitleColor(tvTitle);
        ivAgenctIcon = findViewById(R.id.agency_icon);
        tvAgenctName = findViewById(R.id.agency_name);
        tvFollowNum = findViewById(R.id.follow_num);
        tvJoinNum = findViewById(R.id.tv_join);
        tvFollow = findViewById(R.id.tv_follow);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
        constrainClas = findViewById(R.id.constrain_clas);
        mLinearTopic = findViewById(R.id.linear_topic);
        tvTopicName = findViewById(R.id.topic_name);

        imageBack.setOnClickListener(v -> finish());
        tvFollow.setOnClickListener(v -> attent());
    }

    /**
     * Toggles the follow state through the server. The button is disabled while the request is
     * pending so repeated taps cannot send duplicates, and both callbacks enable it again.
     */
    private void attent() {
        TMUser user = UITools.toLogin(this);
        // A null user ends the action before any request is sent.
        if (user == null) {
            return;
        }
        tvFollow.setEnabled(false);
        Disposable subscribe = Api.getInstance().service.followGroup(id, user.getMember_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // On status 200, showMsg is shown if it is non-empty, otherwise message.
                    if (result.code == 200) {
                        if (!TextUtils.isEmpty(result.showMsg)) {
                            UITools.toastShowLong(this, result.showMsg);
                        } else {
                            UITools.toastShowLong(this, result.message);
                        }
                        // The new state is derived from the local isFollow, not from the response.
                        // Example: isFollow 0 and groupAttent 10 become 1 and 11, and the label
                        // shows the follow text with 11.
                        if (isFollow == 0) {
                            isFollow = 1;
                            tvFollow.setText("取消关注");
                            tvFollow.setBackground(getResources().getDrawable(R.drawable.matrix_fans_btn_bg));
                            tvFollow.setTextColor(Color.parseColor("#333333"));
                            groupAttent++;
                            tvFollowNum.setText(groupAttent+"人关注");
                        } else {
                            isFollow = 0;
                            tvFollow.setText("关注");
                            tvFollow.setBackground(getResources().getDrawable(R.drawable.matrix_asset_btn_bg));
                            tvFollow.setTextColor(Color.parseColor("#ffffff"));
                            groupAttent--;
                            tvFollowNum.setText(groupAttent+"人关注");
                        }
                    } else {
                        UITools.toastShowLong(this, result.message);
                    }
                    tvFollow.setEnabled(true);
                }, throwable -> {
                    throwable.printStackTrace();
                    tvFollow.setEnabled(true);
                });
        // Registered so onDestroy can dispose it and stop the callback from touching views after
        // the screen is gone.
        disposables.add(subscribe);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so no pending request calls back into a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Replaces the follower count that attent later increments or decrements.
     */
    public void showGroup(int attentNum) {
        this.groupAttent = attentNum;
        tvFollowNum.setText(groupAttent + "人关注");
    }

    public void showTopic(int take) {
        this.topicJion = take;
        tvJoinNum.setText(topicJion + "人参与");
    }

    /**
     * Any state other than 1 gets the unfollowed style, so attent's next toggle follows.
     */
    public void follow(int state) {
        this.isFollow = state;
        if (isFollow == 1) {
            tvFollow.setText("取消关注");
            tvFollow.setBackground(getResources().getDrawable(R.drawable.matrix_fans_btn_bg));
            tvFollow.setTextColor(Color.parseColor("#333333"));
        } else {
            tvFollow.setText("关注");
            tvFollow.setBackground(getResources().getDrawable(R.drawable.matrix_asset_btn_bg));
            tvFollow.setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
