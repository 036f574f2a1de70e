/*
 * Shows a page of swipeable tabs and an optional status-bar strip, both set up from a JSON
 * `StateResp` passed through the fragment arguments, plus a camera button that opens a bottom
 * popup menu for publishing. `newInstance` stores the JSON, `onCreate` parses it, and
 * `onViewCreated` builds the strip, creates one child fragment per plate by class name, wires the
 * `ViewPager` to the `MagicIndicator`, starts the menu and config requests and registers for
 * EventBus. A menu load or a member change drops the cached popup, so the next camera tap rebuilds
 * it from the current `menuResp`. Item taps go through `popupListener`, which checks login,
 * identity and frozen state before opening a publishing screen. Subscriptions collect in
 * `disposables` and are cleared, along with the EventBus registration, in `onDestroyView`.
 */
package com.ixnevex.matrixnum.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.ixnevex.matisse.Matisse
import com.ixnevex.matisse.MimeType
import com.ixnevex.matisse.engine.impl.GlideEngine
import com.ixnevex.matrixnum.R
import com.ixnevex.matrixnum.bean.MenuResp
import com.ixnevex.matrixnum.bean.StateResp
import com.ixnevex.matrixnum.binder.adapter.NmPopopWindowAdapter
import com.ixnevex.matrixnum.config.callBack.OnItemClickListener
import com.ixnevex.matrixnum.network.Api
import com.ixnevex.matrixnum.ui.activity.ManuscriptActivity
import com.ixnevex.matrixnum.ui.activity.MediaAttestActivity
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity
import com.ixnevex.matrixnum.ui.activity.PostMediaActivity
import com.ixnevex.matrixnum.utils.AppConfiger
import com.ixnevex.matrixnum.utils.Disposables
import com.ixnevex.matrixnum.utils.UITools
import com.pelnelix.ventures.base.TMFragment
import com.pelnelix.ventures.bean.utils.TMSharedPUtil
import com.pelnelix.ventures.devkit.ServerConfig
import com.pelnelix.ventures.devkit.pojo.AppConfig
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent
import com.quavovik.permissionlib.OnRequestPermissionListener
import com.quavovik.permissionlib.TMPermission

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatrixDoubleFragment : TMFragment() {

    private lateinit var mContext: Context
    private lateinit var viewLine: View
    private lateinit var magicIndicator: MagicIndicator
    /**
     * Not private: `initIndicator` hands this fragment itself to the indicator adapter, as it does
     * with `titles` and `themeColor`.
     */
    lateinit var viewPager: ViewPager

    private lateinit var camera: ImageView
    private lateinit var linearDouble: LinearLayout

    private var popupWindow: PopupWindow? = null

    private var stateResp: StateResp? = null

    private val disposables = Disposables()
    var titles = arrayListOf<String>()
    private val fragments = arrayListOf<Fragment>()
    private var menuResp: MenuResp? = null
    /**
     * Reads `viewPager.context`, so the first access must come after `onViewCreated` assigns
     * `viewPager`, or the lateinit access throws.
     */
    val themeColor: Int by lazy {
        Color.parseColor(TMSharedPUtil.getTMThemeColor(viewPager.context))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            val stateJson = bundle.getString("json_parameter", "")
            // A missing or empty argument leaves `stateResp` null, so there is no strip, no tabs,
            // and the camera button keeps its layout visibility.
            if (stateJson.isNotEmpty()) {
                stateResp = Gson().fromJson(stateJson, StateResp::class.java)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_matrix_double, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLine = view.findViewById(R.id.viewLine)
        // Asks the system for its own status bar height resource, falling back to 20dp rounded up,
        // e.g. density 2.75 gives ceil(55.0) = 55 px, density 1.5 gives 30 px.
        val resourceId = mContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        val heightt =
            if (resourceId > 0) mContext.resources.getDimensionPixelSize(resourceId) else Math.ceil(20.0 * resources.displayMetrics.density).toInt()

        stateResp?.let {
            // The strip sits where the status bar is and takes its height, tinted with
            // `stateColor` or transparent when no colour is given.
            if (it.stateShow) {
                val color: Int = if (TextUtils.isEmpty(stateResp?.stateColor)) {
                    // 如果颜色字符串为空或 null，使用透明色
                    Color.TRANSPARENT
                } else {
                    Color.parseColor(stateResp?.stateColor)
                }
                viewLine.setBackgroundColor(color)

                val viewParams = viewLine.layoutParams
                viewParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                viewParams.height = heightt
                viewLine.visibility = View.VISIBLE
            }

            // Both lists are cleared so a recreated view does not duplicate tabs, and each plate
            // adds a title and a fragment at the same index, so tab i always matches page i.
            it.pageClsList?.let { plateLists ->
                titles.clear()
                fragments.clear()
                for (plate in plateLists) {
                    titles.add(plate.plateName)
                    // Fragment.instantiate 通过类名实例化板块 Fragment
                    val fragment = Fragment.instantiate(view.context, plate.androidSrc)
                    //通过 Bundle 传递参数过去。
                    val bundle = Bundle()
                    bundle.putString("code", plate.style)
                    bundle.putInt("plate_id", plate.plate_id)
                    fragment.arguments = bundle
                    fragments.add(fragment)
                }
            }
        }

        magicIndicator = view.findViewById(R.id.magicIndicator)
        viewPager = view.findViewById(R.id.viewPager)
        // Must be assigned before `initIndicator` runs, since that binds the indicator to this
        // `viewPager`.
        viewPager.adapter = PagerAdapter(childFragmentManager)

        camera = view.findViewById(R.id.camera)
        stateResp?.let {
            camera.visibility = if (it.showcamera) View.VISIBLE else View.GONE
        }

        linearDouble = view.findViewById(R.id.linear_double)
        // Both requests run in the background, so a camera tap that comes before the menu arrives
        // builds the popup from an empty list, and a later successful load discards that popup.
        loadMenu()
        loadConfig()
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initIndicator(magicIndicator)
        camera.setOnClickListener {
            showPopup()
        }
    }

    private var appConfig: AppConfig.Config? = null

    /**
     * Only a non-null config replaces `appConfig` and is saved; a failure is printed and the
     * previous value stays.
     */
    private fun loadConfig() {
        val disposable = ServerConfig.getAppConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.let {
                    if (it.config != null) {
                        appConfig = it.config
                        AppConfiger.getInstance().saveConfig(context, appConfig)
                    }
                }
            }, {
                it.printStackTrace()
            })
        disposables.add(disposable)
    }

    private fun initIndicator(magicIndicator: MagicIndicator) {
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = MatrixDoubleFragmentIndicatorAdapter(this)
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * Pages come straight from `fragments` by index, and the count follows its size, under the
     * child fragment manager.
     */
    private inner class PagerAdapter(
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Fetches the publish menu for the current user id, and on success replaces `menuResp`,
     * discards the popup so it is rebuilt, and appends a personal centre entry of type -1 that
     * `popupListener` handles.
     */
    private fun loadMenu() {
        val disposable = Api.getInstance().service.getPublishMenu(
            com.ixnevex.matrixnum.config.ServerConfig.getUserId(context)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response?.let {
                    if (response.menuResp != null) {
                        menuResp = response.menuResp
                        popupWindow = null
                        // 追加个人中心入口
                        menuResp?.menuDataList?.add(MenuResp.MenuData(-1, "个人中心"))
                    }
                }
            }, { throwable ->
                throwable.printStackTrace()
            })
        disposables.add(disposable)
    }

    /** A login or logout changes what the publish menu offers: it is asked for again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberChanged(event: ModifyMemberSuccessEvent) {
        popupWindow = null
        loadMenu()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // Cancels pending menu and config requests so their callbacks do not run against a
        // destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Only indices 3 and 4, the two storage permissions, are requested, for the video branch.
     */
    private val permission = arrayOf(
        Manifest.permission.CAMERA,  //相机
        Manifest.permission.ACCESS_FINE_LOCATION,  //定位
        Manifest.permission.RECORD_AUDIO,  //录音
        Manifest.permission.READ_EXTERNAL_STORAGE,  //文件
        Manifest.permission.WRITE_EXTERNAL_STORAGE  //文件
    )

    private fun showPopup() {
        // The popup is built on the first tap after each menu load. Later taps show the same
        // window with the adapter it was given then.
        if (popupWindow == null) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.matrix_nm_popupwindow_layout, null)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycler)
            // Menu items are laid out five per row.
            val linearLayoutManager = GridLayoutManager(context, 5)
            recyclerView.layoutManager = linearLayoutManager
            val adapter = NmPopopWindowAdapter(menuResp?.menuDataList ?: arrayListOf())
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemListener(position: Int) {
                    // The type is read from `menuResp` at tap time; a missing entry gives 0, which
                    // matches none of the publish types.
                    val type = menuResp?.menuDataList?.get(position)?.type ?: 0
                    popupListener(type)
                    // Dismissing fires the dismiss listener, which restores the window alpha to
                    // 1.0.
                    popupWindow?.dismiss()
                }
            })
            popupWindow = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            popupWindow!!.animationStyle = R.style.AnimBottom
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.isFocusable = true
            popupWindow!!.setOnDismissListener { setBackgroundAlpha(1.0f) }
        }
        // Dims the activity window to 0.4 while the popup is shown at the bottom.
        popupWindow!!.showAtLocation(linearDouble, Gravity.BOTTOM, 0, 0)
        setBackgroundAlpha(0.4f)
    }

    /**
     * Checks run in order: login first, then type 11 skips the identity and frozen checks, then
     * identity 0 sends the user to media attestation, and effect 0 only shows a toast. For
     * example, type 1 with identity 0 opens `MediaAttestActivity`, not the editor, and type -1
     * goes through the same checks.
     */
    private fun popupListener(type: Int) {
        val member = UITools.toLogin(context)
        // A null member ends here with nothing opened.
        if (null != member) {
            if (type == 11) {
                val intent = Intent(context, PostMediaActivity::class.java)
                intent.putExtra("class_type", "QA_type")
                startActivity(intent)
                popupWindow?.dismiss()
                return
            }

            if (menuResp?.identity == 0) {
                //需要进行媒体认证
                startActivity(Intent(context, MediaAttestActivity::class.java))
                return
            }
            if (menuResp?.effect == 0) {
                //冻结状态
                UITools.toastShowLong(context, "当前账号已冻结")
                return
            }

            //支持发稿
            if (type == 1) {
                val intent = Intent(context, PostMediaActivity::class.java)
                intent.putExtra("class_type", "article_type")
                startActivity(intent)
            } else if (type == 2) {
                val intent = Intent(context, PostMediaActivity::class.java)
                intent.putExtra("class_type", "Atlas_type")
                startActivity(intent)
            } else if (type == 4) {
                TMPermission.getInstance().request(this,
                    object : OnRequestPermissionListener {
                        override fun onGranted(granted: List<String>) {
                            // Two permissions were requested, so a size of 2 means both were
                            // granted. The picker then allows one video and forwards to
                            // `PostMediaActivity` with `class_type` set to `video_type`, under
                            // request code 100.
                            if (granted.size == 2) {
                                val map = mutableMapOf<String, String>()
                                map["class_type"] = "video_type"
                                Matisse.from(this@MatrixDoubleFragment)
                                    .choose(MimeType.ofVideo())
                                    .theme(R.style.Matisse_Dracula_ixnevex)
                                    .showSingleMediaType(true)
                                    .countable(false)
                                    .maxSelectable(1)
                                    .imageEngine(GlideEngine())
                                    .setTurnToClass("com.ixnevex.matrixnum.ui.activity.PostMediaActivity")
                                    .setKeyValues(map)
                                    .forResult(100)
                            }
                        }

                        override fun onRequested(requested: List<String?>?) {}
                        // On any denial, opens the app's permission settings and asks the user to
                        // enable them.
                        override fun onDenied(denied: List<String?>?) {
                            TMPermission.getInstance()
                                .openPermissionSetting(activity)
                            Toast.makeText(context, "请开启必要的权限", Toast.LENGTH_SHORT).show()
                        }
                    },
                    false, permission[3], permission[4]
                )
            } else if (type == 6) {
                val intent = Intent(context, PostMediaActivity::class.java)
                intent.putExtra("class_type", "live_type")
                intent.putExtra("matrix_id", menuResp!!.matrix_id)
                startActivity(intent)
            } else if (type == 99) {
                startActivity(Intent(context, ManuscriptActivity::class.java))
            } else if (type == -1) {
                val intent = Intent(context, PersonalMatrixActivity::class.java)
                intent.putExtra("matrix_id", menuResp!!.matrix_id)
                startActivity(intent)
            }
        }
    }

    private fun setBackgroundAlpha(bgAlpha: Float) {
        // Alpha is set on the whole activity window, not on the popup, and the dim flag is added
        // on each call.
        val lp = activity?.window?.attributes
        lp?.alpha = bgAlpha
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity?.window?.setAttributes(lp)
    }

    companion object {
        /**
         * The JSON is kept under "json_parameter" and parsed into a `StateResp` in `onCreate`.
         */
        fun newInstance(jsonStr: String): MatrixDoubleFragment {
            val fragment = MatrixDoubleFragment()
            val bundle = Bundle()
            bundle.putString("json_parameter", jsonStr)
            fragment.arguments = bundle
            return fragment
        }
    }
}
