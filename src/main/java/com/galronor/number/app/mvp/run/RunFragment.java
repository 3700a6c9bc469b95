/*
 * Shows an exercise summary: an advertisement ticker, weather text and icon in the toolbar,
 * today's goals, today's run time, steps, distance and session count, a progress ring for today
 * and seven smaller rings with percentages. initData asks the RunPresenter once for ads and
 * weather, then calls loadData, which requests goals and run data. The presenter answers through
 * the RunContract.View setters, and each setter overwrites only its own widgets. An UpdateEvent of
 * type 1 or 2 reruns loadData so the figures refresh while the fragment stays alive. Tapping the
 * start button opens a mode picker, then asks for permissions, and only then opens RunMapActivity.
 */
package com.galronor.number.app.mvp.run;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.HomeAdBean;
import com.galronor.number.app.bean.WeatherBean;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.run.run_map.RunMapActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.utils.ImageUtils;
import com.galronor.number.app.utils.permissions.OnPermissionCallBack;
import com.galronor.number.app.widget.CircleBarView;
import com.okex.runner.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunFragment extends BaseFragment<RunContract.Presenter> implements RunContract.View,
        View.OnClickListener {
    /**
     * Ticker for advertisement titles; it is cleared and refilled on every setAd call and hidden
     * when there are none.
     */
    private ViewFlipper mViewFlipper;
    /**
     * Single-line goal text; it is shown whenever mViewAims is hidden, for either the one-goal
     * case or the empty case.
     */
    private TextView mTvAimsNo;
    /**
     * Ticker holding one row per goal; it is used only when there are two or more goals.
     */
    private ViewFlipper mViewAims;
    private TextView mTvTime;
    private TextView mTvWalkNumber;
    private TextView mTvAllPath;
    private TextView mTvRunSize;
    /**
     * mCbvAll is today's ring; mCb1 to mCb7 are filled in order from entries 0 to 6 of the list
     * passed to setWeekProgress.
     */
    private CircleBarView mCbvAll, mCb1, mCb2, mCb3, mCb4, mCb5, mCb6, mCb7;
    /**
     * Each ring has a label and a percentage text with the same digit; both switch colour together
     * depending on whether that entry is above zero.
     */
    private TextView mTv1, mTvProgress1, mTv2, mTvProgress2, mTv3, mTvProgress3, mTv4, mTvProgress4, mTv5, mTvProgress5,
            mTv6, mTvProgress6, mTv7, mTvProgress7, mTvAimsNumber;


    @Override
    public String setCenterTitle() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    public RunContract.Presenter getPresenter() {
        return new RunPresenter(this);
    }

    @Override
    public void initView(View root) {
        mViewFlipper = root.findViewById(R.id.view_flipper);
        mTvAimsNo = root.findViewById(R.id.mTvAimsNo);
        mViewAims = root.findViewById(R.id.view_aims);
        mTvTime = root.findViewById(R.id.mTvTime);
        mTvWalkNumber = root.findViewById(R.id.mTvWalkNumber);
        mTvAllPath = root.findViewById(R.id.mTvAllPath);
        mTvRunSize = root.findViewById(R.id.mTvRunSize);
        mCbvAll = root.findViewById(R.id.mCbvAll);
        mCb1 = root.findViewById(R.id.mCb1);
        mTv1 = root.findViewById(R.id.mTv1);
        mTvProgress1 = root.findViewById(R.id.mTvProgress1);
        mCb2 = root.findViewById(R.id.mCb2);
        mTv2 = root.findViewById(R.id.mTv2);
        mTvProgress2 = root.findViewById(R.id.mTvProgress2);
        mCb3 = root.findViewById(R.id.mCb3);
        mTv3 = root.findViewById(R.id.mTv3);
        mTvProgress3 = root.findViewById(R.id.mTvProgress3);
        mCb4 = root.findViewById(R.id.mCb4);
        mTv4 = root.findViewById(R.id.mTv4);
        mTvProgress4 = root.findViewById(R.id.mTvProgress4);
        mCb5 = root.findViewById(R.id.mCb5);
        mTv5 = root.findViewById(R.id.mTv5);
        mTvProgress5 = root.findViewById(R.id.mTvProgress5);
        mCb6 = root.findViewById(R.id.mCb6);
        mTv6 = root.findViewById(R.id.mTv6);
        mTvProgress6 = root.findViewById(R.id.mTvProgress6);
        mCb7 = root.findViewById(R.id.mCb7);
        mTv7 = root.findViewById(R.id.mTv7);
        mTvProgress7 = root.findViewById(R.id.mTvProgress7);

        mTvAimsNumber = root.findViewById(R.id.mTvAimsNumber);
        // This is the only view given this fragment as its click listener, so onClick only needs
        // to handle this id.
        root.findViewById(R.id.mTvStartRun).setOnClickListener(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateEvent mEvent) {
        // Other event types are ignored. This method only receives events while the fragment is
        // registered with EventBus, which useEventBus reports as wanted.
        if (mEvent.type == 1 || mEvent.type == 2) {
            loadData();
        }
    }

    @Override
    public void initData() {
        mPresenter.loadAd();
        // The weather call runs only here, so weather does not refresh on UpdateEvent the way
        // goals and run data do.
        mPresenter.loadWeather("101010100");

        loadData();
    }

    /**
     * 数据
     */
    private void loadData() {
        // These two calls are the only data refreshed again on an UpdateEvent; the answers arrive
        // through setTodayAims and the setTodayRunTime group of setters.
        mPresenter.loadTodayAims();
        mPresenter.loadRunData();
    }

    /**
     * 广告
     */
    @Override
    public void setAd(final List<HomeAdBean> mList) {
        // Clearing first keeps repeated calls from stacking old ads on top of the new list.
        mViewFlipper.removeAllViews();
        if (mList == null || mList.isEmpty()) {
            mViewFlipper.setVisibility(View.GONE);
            return;
        }
        mViewFlipper.setVisibility(View.VISIBLE);
        for (int i = 0; i < mList.size(); i++) {
            View mFlipperView = View.inflate(getActivity(), R.layout.view_flipper, null);
            TextView mTv = mFlipperView.findViewById(R.id.text_advertise);
            mTv.setText(mList.get(i).getTitle());
            // The loop index is copied into a final local so each click handler reads its own list
            // entry.
            final int position = i;
            mFlipperView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries without a URL still show their title, but tapping them does nothing.
                    // A URL is treated as a path under the app's asset folder.
                    if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
                        WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/" + mList.get(position).getUrl(),mList.get(position).getTitle());
                    }

                }
            });
            mViewFlipper.addView(mFlipperView);
        }
    }


    /**
     * 天气
     */
    @Override
    public void loadWeatherSuccess(WeatherBean mWeatherBean) {
        Calendar now = Calendar.getInstance();

        // With an empty weather string, the right-hand text keeps whatever visibility and text it
        // had before.
        if (!TextUtils.isEmpty(mWeatherBean.getWeather())) {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(mWeatherBean.getWeather());
        }

        // mIbRightImage and mRightText are not declared here, so they come from the base class.
        // The icon is resized to 22 by 15 dp, converted to pixels, before the image loads.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mIbRightImage.getLayoutParams();
        mParams.height = DeviceUtils.dip2px(getContext(), 15f);
        mParams.width = DeviceUtils.dip2px(getContext(), 22f);
        mIbRightImage.setLayoutParams(mParams);
        mIbRightImage.setVisibility(View.VISIBLE);
        // The hour test is inclusive at both ends, so 06:00 through 18:59 use getImg2 and 19:00
        // through 05:59 use getImg1. For example, 18:45 gives HOUR_OF_DAY 18 and picks getImg2.
        if (now.get(Calendar.HOUR_OF_DAY) <= 18 && now.get(Calendar.HOUR_OF_DAY) >= 6) {

            ImageUtils.loadImageByGlide(getContext(), "http://www.weather.com.cn/m/i/weatherpic/29x20/" + mWeatherBean.getImg2(), mIbRightImage);

        } else {

            ImageUtils.loadImageByGlide(getContext(), "http://www.weather.com.cn/m/i/weatherpic/29x20/" + mWeatherBean.getImg1(), mIbRightImage);

        }
    }


    @Override
    public void setTodayAims(List<AimsBean> mList) {
        mViewAims.removeAllViews();
        // The plain label is set first so that the null and empty case ends without a count.
        mTvAimsNumber.setText("目标");
        // Three cases: two or more goals fill the ticker and show the count, for example "目标(3)";
        // exactly one goal goes into mTvAimsNo with the count 1; null or an empty list shows "暂无"
        // in mTvAimsNo.
        if (mList != null && mList.size() > 1) {
            mTvAimsNumber.setText(String.format("目标(%d)", mList.size()));
            mTvAimsNo.setVisibility(View.GONE);
            mViewAims.setVisibility(View.VISIBLE);
            for (int i = 0; i < mList.size(); i++) {
                View mFlipperView = View.inflate(getActivity(), R.layout.view_flipper_aims, null);
                TextView tv = mFlipperView.findViewById(R.id.mTvAims);
                String title = mList.get(i).getTitle();
                // For types that DataUtil.isRun accepts, the stored title is replaced by the type,
                // the aims value passed through DataUtil.subZeroAndDot, and DataUtil.getDw of the
                // condition. Other goals keep their own title.
                if (DataUtil.isRun(mList.get(i).getType())) {
                    title = mList.get(i).getType() + DataUtil.subZeroAndDot(String.valueOf(mList.get(i).getAims())) + DataUtil.getDw(mList.get(i).getCondition());
                }
                tv.setText(title);

                mViewAims.addView(mFlipperView);
            }
        } else {
            mViewAims.setVisibility(View.GONE);
            mTvAimsNo.setVisibility(View.VISIBLE);
            if (mList != null && mList.size() == 1) {
                mTvAimsNumber.setText("目标(1)");
                String title = mList.get(0).getTitle();
                if (DataUtil.isRun(mList.get(0).getType())) {
                    title = mList.get(0).getType() + DataUtil.subZeroAndDot(String.valueOf(mList.get(0).getAims())) + DataUtil.getDw(mList.get(0).getCondition());
                }
                mTvAimsNo.setText(title);
            } else {
                mTvAimsNo.setText("暂无");
            }
        }
    }

    @Override
    public void setTodayRunTime(long time) {
        // The milliseconds-or-seconds meaning of time is decided by DataUtil.getTime, which turns
        // it into the displayed text.
        mTvTime.setText(DataUtil.getTime(time));
    }

    @Override
    public void setTodayWalkNumber(int number) {
        mTvWalkNumber.setText(String.valueOf(number));
    }

    @Override
    public void setTodayAllPath(double allPath) {
        // DataUtil.getMaxTwoZero does the formatting of the distance figure.
        mTvAllPath.setText(DataUtil.getMaxTwoZero(allPath));
    }

    @Override
    public void setRunSize(int mSize) {
        mTvRunSize.setText("运动次数：" + mSize);
    }

    @Override
    public void setTodayProgress(float progress) {
        // The second argument scales the fraction by 1000 and truncates it, so 0.4567 gives 456.
        mCbvAll.setProgressNum(progress, (int) (progress * 1000));
    }

    @Override
    public void setWeekProgress(List<Float> mProgress) {
        // An empty list leaves all seven rings and texts unchanged. A non-empty list is read at
        // indexes 0 through 6, so it must hold at least seven entries.
        if (!mProgress.isEmpty()) {
            // The second argument here is always 0, unlike setTodayProgress, which passes a scaled
            // value.
            mCb1.setProgressNum(mProgress.get(0), 0);
            // A positive value colours the label with main_color; zero or a negative value colours
            // it grey.
            mTv1.setTextColor(mProgress.get(0) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress1.setTextColor(mProgress.get(0) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            // Formats the fraction as a percent with one decimal, e.g. 0.12345 becomes "12.3%" and
            // 0 becomes "0.0%".
            mTvProgress1.setText(String.format("%s%%", new DecimalFormat("0.0").format(mProgress.get(0) * 100)));
            mCb2.setProgressNum(mProgress.get(1), 0);
            mTv2.setTextColor(mProgress.get(1) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress2.setTextColor(mProgress.get(1) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress2.setText(String.format("%s%%", new DecimalFormat("0.0").format(mProgress.get(1) * 100)));
            mCb3.setProgressNum(mProgress.get(2), 0);
            mTv3.setTextColor(mProgress.get(2) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress3.setTextColor(mProgress.get(2) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress3.setText(String.format("%s%%", new DecimalFormat("0.0").format(mProgress.get(2) * 100)));
            mCb4.setProgressNum(mProgress.get(3), 0);
            mTv4.setTextColor(mProgress.get(3) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress4.setTextColor(mProgress.get(3) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress4.setText(String.format("%s%%", new DecimalFormat("0.0").format(mProgress.get(3) * 100)));
            mCb5.setProgressNum(mProgress.get(4), 0);
            mTv5.setTextColor(mProgress.get(4) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress5.setTextColor(mProgress.get(4) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress5.setText(String.format("%s%%", new DecimalFormat("0.0").format(mProgress.get(4) * 100)));
            mCb6.setProgressNum(mProgress.get(5), 0);
            mTv6.setTextColor(mProgress.get(5) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress6.setTextColor(mProgress.get(5) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress6.setText(String.format("%s%%", new DecimalFormat("0.0").format(mProgress.get(5) * 100)));
            mCb7.setProgressNum(mProgress.get(6), 0);
            mTv7.setTextColor(mProgress.get(6) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress7.setTextColor(mProgress.get(6) > 0 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.color_grey));
            mTvProgress7.setText(String.format("%s%%", new DecimalFormat("0.0").format(mProgress.get(6) * 100)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvStartRun:
                // The mode picker is the only way this screen reaches the run map.
                showFSSelect();
                break;
        }
    }



    /**
     * 运动方式对话框
     */
    private void showFSSelect() {
        // The entries of this string array become the picker rows, and the chosen row's text is
        // passed on to RunMapActivity.
        String[] mArrays = getResources().getStringArray(R.array.walk_awaly);
        String[] permissions;
        // The permission set grows with the platform level: location only below API 20, plus
        // BODY_SENSORS from API 20, plus ACTIVITY_RECOGNITION from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android Q
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS  };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BODY_SENSORS };
        } else {
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        }
        showPickerView(mArrays, permissions);

    }

    /**
     * 运动方式
     */
    private void showPickerView(final String[] items, final String[] psArray) {
        // The picker takes a List, so the array is copied in the same order. That lets options1
        // index straight back into items.
        final List<String> mList = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            mList.add(items[i]);
        }
        OptionsPickerView mPickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, int options2, int options3, View v) {
                // Permissions are asked only after a mode is chosen, so cancelling the picker
                // never triggers a permission request.
                requestPermission(psArray, new OnPermissionCallBack() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // A partial grant counts as failure: isAll false shows the same message as
                        // an outright denial, and nothing is opened.
                        if (isAll) {
                            //跳转
                            RunMapActivity.goToRunMapActivity(getActivity(),items[options1]);
                        } else {
                            showMessage("获取权限失败");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, List<String> permanentlyDenied) {
                        showMessage("获取权限失败");
                    }
                });
            }
        })
                .setSelectOptions(0)
                .setTitleText("运动方式")
                .setOutSideCancelable(false)
                .build();

        mPickerView.setPicker(mList);
        mPickerView.show();

    }


    @Override
    public int appBarDriverColor() {
        return R.color.driver_home_color;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_run;
    }

    @Override
    public int getToolBarLayoutId() {
        return R.layout.fragment_home_title;
    }

    @Override
    public int setLeftImage() {
        return 0;
    }

    @Override
    public String setLeftText() {
        return "实时了解今日运动情况";
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public void onFsSelectDialogResult(String[] fs, String[] cs, int which, DialogInterface dialog) {

    }

    @Override
    public int setLeftTextColor() {
        return 0;
    }

    @Override
    public boolean needAppBarDriver() {
        return true;
    }

}
