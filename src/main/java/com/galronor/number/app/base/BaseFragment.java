/*
 * Base fragment that builds its root view in code: a vertical LinearLayout holding an optional
 * status-bar placeholder, an optional toolbar wired from overridable hooks, and the subclass's
 * body layout. Lifecycle order matters: onCreate registers with EventBus, onCreateView builds the
 * views and calls initView, onActivityCreated creates the presenter and then calls initData,
 * onStart forwards to the presenter, and onDestroy unregisters, destroys the presenter and hides
 * the loading dialog. It also implements BaseView's loading dialog and messages, and offers
 * back-stack navigation, permission requests and fragment replacement in the host's container.
 */
package com.galronor.number.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.okex.runner.R;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.utils.DialogUtils;
import com.galronor.number.app.utils.StatusBarUtils;
import com.galronor.number.app.utils.ToastUtils;
import com.galronor.number.app.utils.permissions.OnPermissionCallBack;
import com.galronor.number.app.utils.permissions.RequestPermissionHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * fragment 普遍基类
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment
        implements BaseView, OnBackPressedListener,
        View.OnTouchListener {

    /**
     * Null during initView, because getPresenter runs later in onActivityCreated; initView must
     * not use it.
     */
    protected P mPresenter;
    protected Context context;
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected View mRootView;
    // 默认toolbar
    protected ImageButton mIbLeftImage;
    protected TextView mTvCenterTitle;
    protected ImageButton mIbRightImage;
    protected View mLlTitle;
    protected View mVDriver;
    protected TextView mLeftText;
    protected TextView mRightText;
    protected View mStatusPlaceholderView;

    /**
     * Created on the first showWaitDialog and then reused for later calls.
     */
    private Dialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments that answer true are registered here and unregistered in onDestroy.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is only filled here, so it is null before the view is created.
        context = getContext();
        mLayoutInflater = inflater;
        mRootView = getContentView();
        // initView receives the whole root, so it can find both toolbar and body views.
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState );
        // The presenter is created before initData so initData can already use it.
        mPresenter = getPresenter();
        initData();
    }

    public View getContentView() {

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        linearLayout.setLayoutParams(layoutParams);
        //状态栏地方的占位视图
        if (setUseStatusView()) {
            mStatusPlaceholderView = new View(getContext());
            // Its height is the status-bar height and its color matches the toolbar background,
            // filling the area behind a transparent status bar.
            LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatuBarHeight(getContext(), getActivity()));
            mStatusPlaceholderView.setLayoutParams(statusBarParams);
            mStatusPlaceholderView.setBackgroundColor(ContextCompat.getColor(getContext(), setToolBarBackgroud()));
            linearLayout.addView(mStatusPlaceholderView);
        }
        // 判断是否需要加入toolbar布局
        if (showToolbar()) {
            // Inflated with a null parent, so the toolbar layout's root layout_ attributes are
            // dropped and the LinearLayout applies its defaults.
            View toolBarView = mLayoutInflater.inflate(getToolBarLayoutId(), null);
            initDefaultToolBar(toolBarView);
            linearLayout.addView(toolBarView);
        }
        // By default (false) the status bar is made transparent and system insets are ignored, and
        // the placeholder fills that gap. Returning true colors the status bar with
        // setToolBarBackgroud and lets the layout fit the system windows.
        if (!setUseSatusbar()) {
            StatusBarUtils.transparencyBar(getActivity());
            linearLayout.setFitsSystemWindows(false);
        } else {
            StatusBarUtils.setStatusBarColor(getActivity(), setToolBarBackgroud());
            linearLayout.setFitsSystemWindows(true);
        }
        // true selects light mode for dark status-bar icons; false selects the white variant.
        if (setStatusbarGrey()) {
            StatusBarUtils.statusBarLightMode(getActivity());
        } else {
            StatusBarUtils.statusBarLightModeWhite(getActivity());
        }
        // Also inflated without a parent, so match_parent params are set here to make the body
        // fill the rest.
        View bodyView = mLayoutInflater.inflate(getBodyLayoutId(), null);
        bodyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearLayout.addView(bodyView);
        return linearLayout;
    }


    /**
     * 初始化默认toolbar
     */
    public void initDefaultToolBar(View defaultView) {

        mIbLeftImage = defaultView.findViewById(R.id.ib_left_image);
        mTvCenterTitle = defaultView.findViewById(R.id.tv_center_title);
        mIbRightImage = defaultView.findViewById(R.id.ib_right_image);
        mLlTitle = defaultView.findViewById(R.id.ll_title);
        mLeftText = defaultView.findViewById(R.id.tv_left_text);
        mRightText = defaultView.findViewById(R.id.tv_right_text);
        mVDriver = defaultView.findViewById(R.id.v_drive);
        // 图片
        if (setLeftImage() == 0) {
            mIbLeftImage.setVisibility(View.GONE);
        } else {
            mIbLeftImage.setVisibility(View.VISIBLE);
            mIbLeftImage.setImageDrawable(getResources().getDrawable(setLeftImage()));
        }
        if (setRightImage() == 0) {
            mIbRightImage.setVisibility(View.GONE);
        } else {
            mIbRightImage.setVisibility(View.VISIBLE);
            mIbRightImage.setImageDrawable(getResources().getDrawable(setRightImage()));
            // The right click handler is attached only when a right image exists.
            mIbRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setRightImageClick();
                }
            });
        }

        mLlTitle.setBackgroundColor(getResources().getColor(setTitleBg()));

        // 中间标题文字
        mTvCenterTitle.setText(setCenterTitle());
        mTvCenterTitle.setTextColor(getResources().getColor(setCenterTitleColor()));
        // 左图标的点击事件
        mIbLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLeftImageClickListener();
            }
        });
        // Null or empty text hides the field. The hook is called several times, so overrides
        // should return the same value on each call.
        if (setLeftText() == null || setLeftText().equals("")) {
            mLeftText.setVisibility(View.GONE);
        } else {
            mLeftText.setText(setLeftText());
            // A color of 0 keeps the layout's own text color; the right text below has no such
            // check, so setRightTextColor must return a valid color id.
            if (setLeftTextColor() != 0) {
                mLeftText.setTextColor(getResources().getColor(setLeftTextColor ()));
            }
            mLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftTextClick();
                }
            });
        }
        if (setRightText() == null || setRightText().equals("")) {
            mRightText.setVisibility(View.GONE);
        } else {
            mRightText.setText(setRightText());
            mRightText.setTextColor(getResources().getColor(setRightTextColor()));
            mRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightTextClick();
                }
            });
        }
        // The divider's visibility and color both come from hooks, shown in driver_color by
        // default.
        mVDriver.setVisibility(needAppBarDriver() ? View.VISIBLE : View.GONE);
        mVDriver.setBackgroundColor(getResources().getColor(appBarDriverColor()));
    }

    /**
     * 是否使用顶部导航栏
     */
    public boolean showToolbar() {
        return true;
    }

    /**
     * 返回顶部导航栏布局 如果不用本地默认的 重写此方法把自定义布局的id传入
     */
    public int getToolBarLayoutId() {
        return R.layout.fragment_title;
    }

    public int getstatusbarAndToolbarHeight() {
        return 0;
    }

    /**
     * 设置状态栏地方的背景色
     */
    public int setToolBarBackgroud() {
        return R.color.white;
    }

    /**
     * 是否使用状态栏地方的占位视图
     */
    public boolean setUseStatusView() {
        return true;
    }

    /**
     * 是否使用状态栏  默认沉浸式 false  true 不使用
     */
    public boolean setUseSatusbar() {
        return false;
    }

    /**
     * status状态栏灰色模式 true  灰色 false 白色
     */
    public boolean setStatusbarGrey() {
        return true;
    }

    /**
     * 获取中间标题
     */
    public String setCenterTitle() {
        return "";
    }

    /**
     * 获取中间标题的颜色
     */
    public int setCenterTitleColor() {
        return R.color.title_color;
    }

    /**
     * 设置左图标
     */
    public int setLeftImage() {
        return R.mipmap.ic_go_back;
    }

    /**
     * 左图标的点击事件
     */
    public void onLeftImageClickListener() {
        // 处理了Fragment的返回事件还是交给Activity处理
        if (!doBackAction()) {
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 设置右图标
     */
    public int setRightImage() {
        return 0;
    }

    /**
     * 右图标点击事件
     */
    public void setRightImageClick() {

    }

    /**
     * 设置标题背景色
     */
    public int setTitleBg() {
        return R.color.white;
    }

    /**
     * 设置左字段内容
     */
    public String setLeftText() {
        return "";
    }

    /**
     * 设置左字段色值
     * @return int
     */
    public int setLeftTextColor() {
        return R.color.title_color;
    }

    /**
     * 设置右字段值
     */
    public String setRightText() {
        return "";
    }

    /**
     * 设置右字段色值
     * @return int
     */
    public int setRightTextColor() {
        return R.color.white;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters under the same flag that onCreate registered with.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // A loading dialog still showing would outlive the activity's window.
        hideWaitDialog();
    }

    /**
     * 是否需要使用EventBus
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * Fragment回退事件
     */
    @Override
    public boolean onBackPressed() {
        // false lets BaseActivity fall through to the default back handling.
        return false;
    }

    public void useAnimationIntent() {
        // Calls overridePendingTransition through the host, which applies to the transition just
        // started, so call it right after startActivity or finish.
        if (getActivity() instanceof AnimationClick) {
            AnimationClick animationClick = (AnimationClick) getActivity();
            animationClick.animation();
        }
    }

    /**
     * @param enterAnim
     * @param exitAnim
     */
    public void useAnimationSetIntent(int enterAnim, int exitAnim) {

        if (getActivity() instanceof AnimationClick) {
            AnimationClick animationClick = (AnimationClick) getActivity();
            animationClick.animationSet(enterAnim, exitAnim);
        }
    }

    /**
     *退出PopupWindow
     * @param popupWindow
     */
    public void dissMissPop(PopupWindow popupWindow) {
        // Accepts null and windows that are already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     *
     * @return Presenter
     */
    public abstract P getPresenter();

    /**
     * 设置布局的方法
     *
     */
    public abstract int getBodyLayoutId();
    /**
     * 初始化view的方法
     *
     * @param view
     */
    public abstract void initView(View view);

    /**
     * 初始化数据的方法
     */
    public abstract void initData();

    /**
     * 默认显示 loading
     */
    @Override
    public void showWaitDialog() {
        if (progressDialog == null){
            progressDialog = DialogUtils.createProgressDialog(getActivity());
        }
        // Checking isShowing keeps repeated calls from showing the same dialog again.
        if(!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * 隐藏 loading
     */
    @Override
    public void hideWaitDialog() {
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void showMessage(String message) {
        // A null message is ignored, so nothing is shown.
        if (message != null)
            ToastUtils.showToast(message);
    }

    @Override
    public void showMessage(int resId) {
        showMessage(getResources().getString(resId));
    }

    public boolean doBackAction() {
        //Fragment回退事件
        if (getFragmentManager().getBackStackEntryCount() <= 0) {
            return false;
        } else {
            getFragmentManager().popBackStack();
            return true;
        }
    }


    /**
     * 请求权限
     */
    public void requestPermission(String[] permissions, OnPermissionCallBack onPermissionCallBack) {
        // Does nothing when detached or when the list is null or empty; in that case the callback
        // is never called.
        if (getActivity() != null && permissions != null && permissions.length != 0) {
            RequestPermissionHelper.with(getActivity()).needRepeatApplication().permission(permissions).request(onPermissionCallBack);
        }
    }

    /**
     * The host activity forwards permission results here; they go on to the helper that asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RequestPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * 跳转新的fragment,没有处理是否存在
     */
    public void jumpNewFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_left_out,
                R.anim.fragment_left_in, R.anim.fragment_right_out);
        // replace removes the current fragment from the host's container, and the back-stack
        // entry, named by class, restores it on pop. The four animations are enter, exit,
        // pop-enter and pop-exit in that order.
        fragmentTransaction.replace(R.id.fl_fragment_container, fragment).addToBackStack(fragment.getClass().getName());
        fragmentTransaction.commit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root, so taps on empty areas do not reach views behind this
        // fragment.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
    }

    /**
     * The toolbar divider is shown by default; return false to hide it.
     */
    public boolean needAppBarDriver() {
        return true;
    }

    public int appBarDriverColor() {
        return R.color.driver_color;
    }

    public void onLeftTextClick() {
    }
    public void onRightTextClick() {
    }
}
