/*
 * Shows the personal-center page: running, walking and goal totals, a rank icon, and the cache
 * size, plus buttons that open other screens. initData asks a MinePresenter for all values once,
 * and the presenter answers through the setters below. Later, UpdateEvent messages handled on the
 * main thread reload only the run part or only the goal part. onResume and the clear button
 * refresh the cache-size hint. Every click goes through one onClick switch keyed on the view id.
 */
package com.galronor.number.app.mvp.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.about_us.AboutUsActivity;
import com.galronor.number.app.mvp.achievement.AchievementActivity;
import com.galronor.number.app.mvp.feedback.FeedBackActivity;
import com.galronor.number.app.mvp.finish.FinishUserInfoActivity;
import com.galronor.number.app.mvp.hostory_path.HistoryPathActivity;
import com.galronor.number.app.mvp.login.LoginActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.AntiShakeUtils;
import com.galronor.number.app.utils.CacheManager;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.QLImageTitleButton;
import com.galronor.number.app.widget.dialog.CommonDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：个人中心
 */
public class MineFragment extends BaseFragment<MineContract.Presenter> implements MineContract.View, View.OnClickListener {

    private TextView mTvAllPath;
    private TextView mTvAllWalk;
    private TextView mTvAllTime;
    private TextView mTvAllAims;
    private ImageView mIvRank;
    /**
     * Kept as a field, unlike the other buttons, because initClearText writes the cache size into
     * its right-hand text.
     */
    private QLImageTitleButton mBtCLear;


    @Override
    public MineContract.Presenter getPresenter() {
        // Each call returns a new MinePresenter bound to this fragment as its view.
        return new MinePresenter(this);
    }


    // 1: 跑步数据更新，2: 目标数据更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent updateEvent) {
        // Without a presenter the event is dropped, not queued; a type other than 1 or 2 is also
        // ignored.
        if (mPresenter == null) {
            return;
        }
        if (updateEvent.type == 1) {
            mPresenter.loadRunInfo();
        } else if (updateEvent.type == 2) {
            mPresenter.loadAimsNumber();
        }
    }

    @Override
    public void initView(View rootView) {
        mTvAllPath = rootView.findViewById(R.id.mTvAllPath);
        mTvAllWalk = rootView.findViewById(R.id.mTvAllWalk);
        mTvAllTime = rootView.findViewById(R.id.mTvAllTime);
        mTvAllAims = rootView.findViewById(R.id.mTvAllAims);

        mIvRank = rootView.findViewById(R.id.mIvRank);

        mBtCLear = rootView.findViewById(R.id.mBtCLear);
        // Listeners are wired only after mBtCLear is looked up, because initListener uses that
        // field directly.
        initListener(rootView);
    }

    private void initListener(View rootView) {
        rootView.findViewById(R.id.mBtRunList).setOnClickListener(this);
        rootView.findViewById(R.id.mBtMyInfo).setOnClickListener(this);
        rootView.findViewById(R.id.mBtMyRank).setOnClickListener(this);
        rootView.findViewById(R.id.mBtFeedBack).setOnClickListener(this);
        rootView.findViewById(R.id.mBtAboutUs).setOnClickListener(this);
        rootView.findViewById(R.id.mBtUseAgree).setOnClickListener(this);
        rootView.findViewById(R.id.mBtYS).setOnClickListener(this);
        mBtCLear.setOnClickListener(this);
        rootView.findViewById(R.id.mBtUpdate).setOnClickListener(this);
        rootView.findViewById(R.id.mTvSubmit).setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Loads goals, runs and rank in one pass; unlike onEvent, there is no null check here, so
        // mPresenter must already be set.
        mPresenter.loadAllData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, so the size reflects cache changes made while this page was
        // not showing.
        initClearText();
    }


    private void initClearText() {
        // Any failure while reading or showing the size is only printed, and the previous hint
        // stays in place.
        try {
            mBtCLear.getTvRight().setHint(CacheManager.getInstance().getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public String setCenterTitle() {
        return "我的";
    }

    @Override
    public int setLeftImage() {
        return 0;
    }

    @Override
    public String setLeftText() {
        return "";
    }

    @Override
    public int setLeftTextColor() {
        return 0;
    }

    @Override
    public int getToolBarLayoutId() {
        return R.layout.fragment_home_title;
    }

    @Override
    public int appBarDriverColor() {
        return R.color.driver_home_color;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public boolean needAppBarDriver() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setAllTime(long time) {
        // Divides as a double, so 5400 becomes 1.5 before DataUtil.getMaxTwoZero formats it;
        // integer division would give 1.
        mTvAllTime.setText(DataUtil.getMaxTwoZero((double) time / 3600));
    }


    @Override
    public void setAllPath(double path) {
        mTvAllPath.setText(DataUtil.getMaxTwoZero(path) + "公里");
    }

    @Override
    public void setWalkNumber(long walkNumber) {
        mTvAllWalk.setText(DataUtil.getDataByNumber(walkNumber));
    }

    @Override
    public void setAllAims(long allAims) {
        mTvAllAims.setText(String.valueOf(allAims));
    }

    @Override
    public void setRank(int rank) {
        // The value is used as a drawable resource id; zero or a negative value leaves the current
        // image unchanged.
        if (rank > 0) {
            if (mIvRank != null) {
                mIvRank.setImageResource(rank);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that AntiShakeUtils rejects are dropped before any action runs.
        if (AntiShakeUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.mBtRunList: {
                startActivity(new Intent(getActivity(), HistoryPathActivity.class));
            }
            break;

            case R.id.mBtMyInfo: {
                startActivity(new Intent(getActivity(), FinishUserInfoActivity.class));
            }
            break;

            case R.id.mBtMyRank: {
                startActivity(new Intent(getActivity(), AchievementActivity.class));
            }
            break;

            case R.id.mBtFeedBack: {
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
            }
            break;


            case R.id.mBtAboutUs: {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
            break;

            case R.id.mBtUseAgree: {
                WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/user_agreement.html", "用户协议");
            }
            break;

            case R.id.mBtYS: {
                WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/privacy_policy.html", "隐私政策");
            }
            break;

            case R.id.mBtCLear: {
                // After clearing, the hint is recomputed so the shown size matches the emptied
                // cache.
                CacheManager.getInstance().clearAllCache();
                initClearText();
                showMessage("缓存已清除~");
            }
            break;

            case R.id.mBtUpdate: {
                // No version check is made here: the wait dialog shows for one second, and then
                // the same message is always shown.
                showWaitDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMessage("已是最新版本~");
                        hideWaitDialog();
                    }
                }, 1000);
            }
            break;

            case R.id.mTvSubmit: {
                // Logging out asks for confirmation first; only the positive button changes any
                // state.
                new CommonDialog(getActivity())
                        .setTitle("提示")
                        .setMessage("是否需要退出登录？")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick(Dialog dialog) {
                                dialog.dismiss();
                                // Removes the stored phone key, opens LoginActivity, and finishes
                                // the host activity so it is not left on the back stack.
                                SPUtil.getInstance().remove("phone");
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                getActivity().finish();
                            }

                            @Override
                            public void onNegtiveClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
            break;
        }
    }
}
