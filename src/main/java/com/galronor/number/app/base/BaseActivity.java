/*
 * Base activity that hosts one container fragment in fl_fragment_container and passes back
 * presses, permission results and activity results on to it. onCreate runs a fixed order: set the
 * layout, register with ActivityHandler, initParams, optional EventBus registration, initView
 * (which adds or restores the fragment), then initData. onDestroy undoes the ActivityHandler and
 * EventBus registrations. Subclasses supply getFragment and may override the empty hooks and the
 * layout.
 */
package com.galronor.number.app.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.okex.runner.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类，所有Activity继承此Activity
 */
public  abstract class BaseActivity<F extends Fragment> extends AppCompatActivity implements AnimationClick {

    /**
     * Null until initView runs; after recreation it is the instance the fragment manager restored,
     * not a new one from getFragment.
     */
    protected F mContanierFragment;
    /**
     * The same tag is used to add the fragment and to look it up again after restore.
     */
    private static final String CONTAINER_FRAGMENT_TAG = "container_fragment";

    public F getContanierFragment() {
        return mContanierFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain fl_fragment_container, because initView adds the fragment into
        // that id; an overriding getLayoutId has to keep it.
        setContentView(getLayoutId());
        ActivityHandler.getInstance().addActivity(this);
        initParams();
        // useEventBus is read again in onDestroy to unregister, so an override must return the
        // same value both times.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        initData();
    }

    /**
     * 获取布局
     * @return  layout.xml
     */
    public  int getLayoutId(){
        return R.layout.activity_base;
    }

    /**
     * 初始化方法
     */
    public void initParams(){

    }

    /**
     * 初始化view
     */
    public void initView(Bundle savedInstanceState) {

        // After a rotation or a restore, the fragment manager has already brought back the earlier
        // fragment under its tag, so no second one is added over it.
        if (savedInstanceState != null) {
            mContanierFragment = (F) getSupportFragmentManager().findFragmentByTag(CONTAINER_FRAGMENT_TAG);
        }
        //没有的时候才进行创建
        if (mContanierFragment == null) {
            mContanierFragment = getFragment();
            // If getFragment hands back an instance that is already added, nothing more is added
            // and initView returns early.
            if (mContanierFragment.isAdded()) {
                return;
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // commit only schedules the transaction, so the fragment is not yet attached when
            // initData runs right after.
            fragmentTransaction.add(R.id.fl_fragment_container, mContanierFragment, CONTAINER_FRAGMENT_TAG);
            fragmentTransaction.commit();
        }
    }

    /**
     * Called only when no fragment was restored; it must not return null, because isAdded is
     * called on the result.
     */
    public abstract F getFragment();

    /**
     * 是否需要使用EventBus
     */
    public boolean useEventBus() {
        return false;
    }

    /**
     * 动画转换
     *
     * @param enterAnim
     * @param exitAnim
     */
    @Override
    public void animationSet(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * 动画转换
     */
    @Override
    public void animation() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 初始化数据的方法
     */
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        if (mContanierFragment != null) {
            // The fragment gets the first chance only when it implements OnBackPressedListener and
            // returns true; otherwise the default back handling runs.
            boolean handled = ((mContanierFragment instanceof OnBackPressedListener)
                    &&  ((OnBackPressedListener) mContanierFragment).onBackPressed());
            if (!handled) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Counterpart of addActivity in onCreate, keeping ActivityHandler's registry in step with
        // live activities.
        ActivityHandler.getInstance().removeActivityNotFinish(this);
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mContanierFragment != null) {
            // Passes results on so the fragment can hand them to its own handlers; BaseFragment
            // forwards them to RequestPermissionHelper.
            mContanierFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mContanierFragment != null) {
            mContanierFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
