/*
 * Shows the user-center screen: the signed-in member's name and avatar or a login button,
 * font-size, push and night-mode settings, cache size, app version, and three third-party sign-in
 * buttons. onViewCreated binds the views, restores saved settings from TMSharedPUtil and wires
 * throttled RxView click streams to the actions. showMemberInfo reads login state from
 * TMSharedPUtil. It runs once at setup and again whenever a ModifyMemberSuccessEvent is posted on
 * EventBus, which logout does after clearing the stored user. The cache size is measured on a
 * worker thread, and third-party sign-in results are passed through Handlers before they touch
 * views or go to the server. Colors follow TMThemeManager's day or night mode in initTheme and in
 * the font-size picker.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.login.LoginUtil;
import com.pelnelix.ventures.statistics.TMSCStatisticsUtil;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMCacheManager;
import com.pelnelix.ventures.tools.TMThemeManager;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.view.setting.AboutUsActivity;
import com.pelnelix.ventures.widget.TMTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener, but onClick handles no view ids. Clicks are handled by the
 * RxView subscriptions made in onViewCreated and showMemberInfo.
 */
public class UserCenterFragment extends TMFragment implements View.OnClickListener {


  private Button loginBtn;
  private RelativeLayout personalDataRl;
  private RelativeLayout logoutRl;
  private TextView nickNameTv;
  private ImageView avatarIv;
  private RelativeLayout toolsRl;
  private RelativeLayout activityRl;
  private TextView fontSizeTv;
  private RelativeLayout fontSizeRl;
  /**
   * Built on the first tap of the font-size row, then reused for every later tap.
   */
  private OptionsPickerView fontSizePickerView;
  /**
   * Labels from R.array.font_size. Positions 0, 1 and 2 stand for stored sizes 16, 14 and 18, both
   * when the saved size is shown and when a new one is picked.
   */
  private List<String> fontSize;
  private RelativeLayout clearCacheRl;
  private TextView cacheSizeTv;
  private TextView versionNameTv;
  private RelativeLayout aboutUsRl;
  private ImageButton backRl;
  /**
   * Replaced on each showMemberInfo call. It is null when TMSharedPUtil holds no user.
   */
  private TMUser tmUser;
  private Switch pushSw;
  private Switch nightSw;
  private Button weichatThirhLogin;
  private Button qqThirhLogin;
  private Button weiboThirhLogin;
  /**
   * The root view, kept so initTheme can look up the section layouts and divider views after
   * onViewCreated has returned.
   */
  private View mContentView;
  /**
   * Parsed in onViewCreated from the stored color strings. Wherever the mode is DAY this color is
   * used, otherwise nightThemeColor.
   */
  private int themeColor;
  private int nightThemeColor;
  private static final String TAG = "UserCenterFragment";
  private int aaa = 1;
  private TextView aboutusrltext;
  /**
   * Written by the sign-in listener's onComplete and read later by thirdMHandler. It is expected
   * to hold the uid, type, member_name, head_pic and sex keys, plus openid when type is 2.
   */
  private HashMap<String, Object> thirdhashMap;


  /**
   * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so the
   * cache-size text set by the worker thread in showCacheSize is applied on that thread, not on
   * the worker.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        cacheSizeTv.setText((String) msg.obj);
      }
    }
  };

  /**
   * Receives the what == 0 message sent from the sign-in onComplete. Its handler then submits
   * thirdhashMap to the server and logs its uid, so the work runs on this handler's Looper.
   */
  private Handler thirdMHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 0) {
        // Uses the map stored by the latest onComplete. If another sign-in finishes before this
        // message is handled, the newer map is the one submitted.
        thirdTMLoginUtilCancel(thirdhashMap);
        String aa = (String) thirdhashMap.get("uid");
        TMLog.d(TAG, "onComplete: " + aa);
        aboutusrltext.setText(aa);
      }
    }
  };

  /**
   * A true TMUCConstant.BundleParam.SHOW_BACK_BUTTON in args makes the title bar's back button
   * visible in onViewCreated.
   */
  public static Fragment newInstance(Bundle args) {
    Fragment fragment = new UserCenterFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View layoutView = inflater.inflate(R.layout.fragment_user_center, container, false);
    return layoutView;
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // EventBus throws if the same subscriber registers twice. onViewCreated can run again when the
    // view is recreated, while unregistering happens only in onDestroy.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Color.parseColor throws IllegalArgumentException if a stored string is not a color it can
    // parse.
    themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(requireActivity()));
    nightThemeColor = Color.parseColor(TMSharedPUtil.getTMNightThemeColor(requireActivity()));

    mContentView = view;
    TMTitleBar titleBar = view.findViewById(R.id.title_bar);
    titleBar.getCenterTextView().setText(getString(R.string.tm_uc_user_center_title));
    backRl = titleBar.getLeftImageButton();
    // Hidden unless the arguments ask for it. A click on it calls the activity's onBackPressed.
    backRl.setVisibility(View.INVISIBLE);

    Bundle args = getArguments();
    if (args != null && args.getBoolean(TMUCConstant.BundleParam.SHOW_BACK_BUTTON)) {
      backRl.setVisibility(View.VISIBLE);
    }

    loginBtn = view.findViewById(R.id.btn_login);
    personalDataRl = view.findViewById(R.id.personal_data_rl);
    logoutRl = view.findViewById(R.id.logout_rl);
    nickNameTv = view.findViewById(R.id.nick_name_tv);
    avatarIv = view.findViewById(R.id.iv_avatar);
    toolsRl = view.findViewById(R.id.tools_rl);
    activityRl = view.findViewById(R.id.activity_rl);
    fontSizeTv = view.findViewById(R.id.font_size_tv);
    fontSizeRl = view.findViewById(R.id.font_size_rl);
    clearCacheRl = view.findViewById(R.id.clear_cache_rl);
    cacheSizeTv = view.findViewById(R.id.cache_size_tv);
    versionNameTv = view.findViewById(R.id.version_name_tv);
    aboutUsRl = view.findViewById(R.id.about_us_rl);
    aboutusrltext = view.findViewById(R.id.about_us_rl_text);
    pushSw = view.findViewById(R.id.push_sw);
    nightSw = view.findViewById(R.id.night_sw);
    weichatThirhLogin = view.findViewById(R.id.iv_wx_third_login);
    qqThirhLogin = view.findViewById(R.id.iv_qq_third_login);
    weiboThirhLogin = view.findViewById(R.id.iv_wb_third_login);
    fontSize = Arrays.asList(getResources().getStringArray(R.array.font_size));

    loginBtn.setTextColor(themeColor);

    // Maps the stored size to a label, e.g. 14 gives fontSize.get(1). Any value other than 16, 14
    // or 18 leaves fontSizeTv with its layout text.
    int fontSizeNum = TMSharedPUtil.getTMFontSize(requireActivity());
    if (fontSizeNum == 16) {
      fontSizeTv.setText(fontSize.get(0));
    } else if (fontSizeNum == 14) {
      fontSizeTv.setText(fontSize.get(1));
    } else if (fontSizeNum == 18) {
      fontSizeTv.setText(fontSize.get(2));
    }

    pushSw.setChecked(TMSharedPUtil.getTMPush(requireActivity()));
    nightSw.setChecked(TMSharedPUtil.getTMNight(requireActivity()));

    // The listeners are attached after setChecked, so restoring the saved states does not save
    // them again or switch the theme.
    pushSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TMSharedPUtil.saveTMPush(requireActivity(), isChecked);
      }
    });

    nightSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TMSharedPUtil.saveTMNight(requireActivity(), isChecked);
        // Switches TMThemeManager to the opposite of its current mode instead of reading
        // isChecked. The saved flag is applied again in onStart.
        TMThemeManager.setThemeMode(TMThemeManager.getThemeMode() ==
                TMThemeManager.ThemeMode.DAY ? TMThemeManager.ThemeMode.NIGHT : TMThemeManager.ThemeMode.DAY);
      }
    });


    // Called directly with a null event to draw the initial logged-in or logged-out state. The
    // method does not read its event argument.
    showMemberInfo(null);
    // throttleFirst lets the first click through and drops further clicks for one second, so a
    // quick double tap opens only one login screen.
    RxView.clicks(loginBtn).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        login();
      }
    });

    RxView.clicks(fontSizeRl).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        initFontSizePickerView();
      }
    });

    RxView.clicks(clearCacheRl).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        clearCache();
      }
    });

    RxView.clicks(logoutRl).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        logout();
      }
    });

    RxView.clicks(backRl).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        requireActivity().onBackPressed();
      }
    });

    RxView.clicks(aboutUsRl).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        aboutUs();
      }
    });


    // Sign-in type codes are 2 for weichatThirhLogin, 1 for qqThirhLogin and 3 for
    // weiboThirhLogin. They are handed to LoginUtil.Login unchanged.
    RxView.clicks(weichatThirhLogin).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        thirdLoginNew(2);
      }
    });

    RxView.clicks(qqThirhLogin).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        thirdLoginNew(1);
      }
    });

    RxView.clicks(weiboThirhLogin).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        thirdLoginNew(3);
      }
    });


    // Starts the first asynchronous measurement. cacheSizeTv keeps its layout text until mHandler
    // delivers the result.
    showCacheSize();

    versionNameTv.setText(TMAndroid.getVersionName(requireActivity()));

}

  @Override
  public void onStart() {
    super.onStart();
    // requireActivity throws when the fragment is not attached, so the theme is restored only
    // while it is added.
    if (isAdded()) {
      // Rebuilds the mode from the saved night flag, which keeps it in line with nightSw after the
      // toggle in its listener.
      TMThemeManager.setThemeMode(TMSharedPUtil.getTMNight(requireActivity()) ?
              TMThemeManager.ThemeMode.NIGHT : TMThemeManager.ThemeMode.DAY);
      onThemeChanged();
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showMemberInfo(ModifyMemberSuccessEvent event) {
    // Read again on every call, so after logout clears the user this returns the empty state.
    tmUser = TMSharedPUtil.getTMUser(requireActivity());
    // A member counts as logged in only if a user is stored and its member code is non-empty.
    if (tmUser != null && !TextUtils.isEmpty(tmUser.getMember_code())) {
      logoutRl.setVisibility(View.VISIBLE);
      // An empty member_name falls back to the mobile number. A user with no name shows that
      // number as the nickname.
      nickNameTv.setText(TextUtils.isEmpty(tmUser.getMember_name())
              ? tmUser.getMobile() : tmUser.getMember_name());
      loginBtn.setVisibility(View.GONE);

      // This subscription opens the personal data screen, and it is made only in the logged-in
      // branch.
      RxView.clicks(personalDataRl).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
          personalData();
        }
      });

      if (!TextUtils.isEmpty(tmUser.getHead_pic())) {
        // A path such as "/upload/a.png" is loaded as TMServerConfig.BASE_URL + "/upload/a.png". A
        // value starting with "http" is loaded as is. An empty head_pic leaves the avatar as it
        // was.
        if (tmUser.getHead_pic().startsWith("http")) {
          Glide.with(requireActivity()).load(tmUser.getHead_pic()).into(avatarIv);
        } else {
          Glide.with(requireActivity()).load(TMServerConfig.BASE_URL + tmUser.getHead_pic()).into(avatarIv);
        }

      }

    } else {
      logoutRl.setVisibility(View.GONE);
      nickNameTv.setText(getString(R.string.common_not_login));
      loginBtn.setVisibility(View.VISIBLE);

      RxView.clicks(personalDataRl).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
        }
      });
      // Resets the avatar so a picture loaded for a previous member is not left showing.
      avatarIv.setImageResource(R.drawable.uc_ic_setting_default_avatar);
    }


  }

  /**
   * 退出登录
   */
  private void logout() {
    //上报统计
    TMSCStatisticsUtil.getInstance().appLogin(2);
    // The user is cleared before the event is posted, so the showMemberInfo run by that event
    // reads no user and switches to the logged-out layout.
    TMSharedPUtil.clearTMUser(requireActivity());
    EventBus.getDefault().post(new ModifyMemberSuccessEvent());
  }

  /**
   * 登录
   */
  private void login() {

    // The result of the login screen comes back through a ModifyMemberSuccessEvent, not through an
    // activity result.
    Intent intent = new Intent(requireActivity(), LoginByValidateCodeActivity.class);
    startActivity(intent);
  }

  /**
   * 个人资料
   */
  private void personalData() {
    Intent intent = new Intent(requireActivity(), PersonalDataActivity.class);
    startActivity(intent);
  }

  /**
   * 关于我们
   */
  private void aboutUs() {

    Intent intent = new Intent(requireActivity(), AboutUsActivity.class);
    startActivity(intent);

  }

  /**
   * 初始化字体大小选择器
   */
  private void initFontSizePickerView() {
    // The builder reads the theme mode and colors when the picker is built, so a later day or
    // night change does not recolor the cached picker.
    if (fontSizePickerView == null) {
      OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(requireActivity(), new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
          fontSizeTv.setText(fontSize.get(options1));
          // The default of 16 also covers any unexpected position. Choosing position 1 shows
          // fontSize.get(1) and saves 14.
          int index = 16;
          if (options1 == 0) {
            index = 16;
          } else if (options1 == 1) {
            index = 14;
          } else if (options1 == 2) {
            index = 18;
          }
          TMSharedPUtil.saveTMFontSize(requireActivity(), index);
        }
      }).setSubmitText(getString(R.string.tm_uc_user_center_dialog_btn_sure))
              .setCancelText(getString(R.string.tm_uc_user_center_dialog_btn_cancel))
              .setTitleText(getString(R.string.tm_uc_user_center_dialog_message))
              .setSubCalSize(18)
              .setTitleSize(20)
              .setTextColorCenter(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? themeColor : nightThemeColor)
              .setTitleColor(getResources().getColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.color.wheel_title_color : R.color.wheel_title_color_night))
              .setSubmitColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? themeColor : nightThemeColor)
              .setCancelColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? themeColor : nightThemeColor)
              .isCenterLabel(false)
              .setOutSideCancelable(false)
              .setBgColor(getResources().getColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.color.wheel_bg_color : R.color.wheel_bg_color_night))
              .setTitleBgColor(getResources().getColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? R.color.wheel_bg_color : R.color.wheel_bg_color_night));

      fontSizePickerView = pickerBuilder.build();
      // The picker rows are the same fontSize list, so options1 indexes straight into it in the
      // select callback above.
      fontSizePickerView.setPicker(fontSize);
    }
    fontSizePickerView.show();
  }

  /**
   * 清除缓存
   */
  private void clearCache() {
    // Clears the cache and then measures it again, so the label shows what is left after clearing.
    TMCacheManager.clearAllCache(requireActivity());
    showCacheSize();
  }

  private void showCacheSize() {
    // Measuring the cache runs off the main thread. Only the resulting string goes back through
    // mHandler to touch the view.
    new Thread() {
      @Override
      public void run() {
        try {
          // If the fragment has been detached, requireActivity throws IllegalStateException. The
          // empty catch drops it and the label stays unchanged.
          String size = TMCacheManager.getTotalCacheSize(requireActivity());
          Message message = new Message();
          message.what = 0;
          message.obj = size;
          mHandler.sendMessage(message);
        } catch (Exception e) {

        }


      }
    }.start();

  }

  /**
   * 新第三方登录入口
   */
  private void thirdLoginNew(int thirdLoginType) {


    // onComplete does not act on the views or the network itself. It stores the result and sends a
    // message to thirdMHandler.
    LoginUtil.Login(thirdLoginType, requireActivity(), new LoginUtil.LoginListener() {

      @Override
      public void onComplete(int type, HashMap<String, Object> res) {
        thirdhashMap = res;
        Message message = new Message();
        message.what = 0;
        thirdMHandler.sendMessage(message);
      }

      @Override
      public void onError(int type, String msg) {
        // A failure reported by the sign-in SDK shows only a toast. Nothing is sent to the server.
        showToast(getString(R.string.tm_uc_user_center_login_fail));
      }

      @Override
      public void onCancel(int type) {

      }

    }, true);

  }


  /**
   * 将第三方登录结果提交到服务器
   *
   * @param res
   */
  private void thirdTMLoginUtilCancel(HashMap<String, Object> res) {
    TMEncryptBean encryptBean = new TMEncryptBean();
    JsonObject jb1 = new JsonObject();
    // Gson's addProperty stores a null String as JSON null, so missing string keys still appear in
    // the request.
    jb1.addProperty("uid", (String) res.get("uid"));
    jb1.addProperty("type", (Integer) res.get("type"));
    jb1.addProperty("member_name", (String) res.get("member_name"));
    // openid is added only for type 2. The Integer casts require "type" and "sex" to be Integers,
    // and a missing "type" fails here when it is unboxed.
    if ((Integer) res.get("type") == 2) {
      jb1.addProperty("openid", (String) res.get("openid"));
    }
    jb1.addProperty("head_pic", (String) res.get("head_pic"));
    jb1.addProperty("sex", (Integer) res.get("sex"));
    // Sends the JSON text with headers from a new TMEncryptBean. Only toasts report the outcome.
    TMUserAjaxModelImpl.getInstance(requireActivity(), encryptBean.getEncryptHeader()).thirdLogin(jb1.toString(), new RxStringCallback() {
      @Override
      public void onNext(Object tag, String response) {

        // The response body is not read, and the stored user is not updated here.
        showToast(getString(R.string.tm_uc_user_center_login_success));

      }

      @Override
      public void onError(Object tag, Throwable e) {

        showToast(getString(R.string.common_network_error));

      }

      @Override
      public void onCancel(Object tag, Throwable e) {

        showToast(getString(R.string.common_cancel_request));

      }

    });

  }

  /**
   * 按当前主题设置各区域颜色
   */

  @Override
  protected void initTheme() {
    super.initTheme();
    // The header row uses the same day or night color choice as the login button and the picker.
    personalDataRl.setBackgroundColor(TMThemeManager.getThemeMode() == TMThemeManager.ThemeMode.DAY ? themeColor : nightThemeColor);
    LinearLayout basicsll = mContentView.findViewById(R.id.basics_ll);
    LinearLayout itemonell = mContentView.findViewById(R.id.item_one_ll);
    LinearLayout itemtwoll = mContentView.findViewById(R.id.item_two_ll);
    LinearLayout itemthreell = mContentView.findViewById(R.id.item_three_ll);

    TextView line1 = mContentView.findViewById(R.id.line1_tv);
    TextView line2 = mContentView.findViewById(R.id.line2_tv);
    TextView line3 = mContentView.findViewById(R.id.line3_tv);
    TextView line4 = mContentView.findViewById(R.id.line4_tv);
    TextView line5 = mContentView.findViewById(R.id.line5_tv);
    TextView line6 = mContentView.findViewById(R.id.line6_tv);
    TextView line7 = mContentView.findViewById(R.id.line7_tv);
    TextView line8 = mContentView.findViewById(R.id.line8_tv);

    // getCurrentThemeRes picks the resource for the current mode, and that id is then resolved to
    // a color.
    basicsll.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.basics_bg_color)));
    itemonell.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.item_bg_color)));
    itemtwoll.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.item_bg_color)));
    itemthreell.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.item_bg_color)));

    logoutRl.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.item_bg_color)));

    // All eight divider views take the same line color for the current mode.
    line1.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.line_color)));
    line2.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.line_color)));
    line3.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.line_color)));
    line4.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.line_color)));
    line5.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.line_color)));
    line6.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.line_color)));
    line7.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.line_color)));
    line8.setBackgroundColor(getResources().getColor(TMThemeManager.getCurrentThemeRes(requireActivity(), R.color.line_color)));
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onViewCreated. Because it is guarded, it still works if the
    // fragment never got a view.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onClick(View v) {
    // No ids are handled. The empty default only passes the click to the base class.
    super.onClick(v);
    switch (v.getId()) {
      default:

    }

  }


}
