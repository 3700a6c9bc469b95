/*
 * Runs one timed outdoor run on a Baidu map. A three-step countdown comes first; after it,
 * location fixes arrive about once a second and draw speed-coloured segments, add to the distance
 * in metres and widen the route's bounding box. A background Timer counts elapsed seconds, and an
 * orientation listener feeds the heading and the step count. Long-pressing pauses the timer and
 * step counting; a later tap resumes both and bridges the gap with a dotted line. Ending frames
 * the route, takes a snapshot and hands a RunBean to the presenter, which calls back jumpSuccess.
 * The location callback, the timer thread and the click handlers all share the flags isStart and
 * isStop and the fields mLatLng, lastLatLng, allPath and mTime.
 */
package com.galronor.number.app.mvp.run.run_map;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.bean.MaxMinLatLngBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.mvp.run.run_success.RunSuccessActivity;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.utils.MapUtil;
import com.galronor.number.app.utils.Utils;
import com.galronor.number.app.widget.dialog.CommonDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RunMapFragment extends BaseFragment<RunMapContract.Presenter> implements RunMapContract.View {
    /**
     * Zoom used to recentre on the current position, both before the run starts and when the
     * locate button is pressed.
     */
    private static final float defaultZoom = 18.5f;
    public TextView mTvNumber, mTvWalkNumber, mTvTime, mTvSpeed, mTvJl;
    public Button mBtStop, mBtLongStop;
    public View mVStop;
    public MapView mMapView = null;
    public BaiduMap mBaiduMap = null;
    private LocationClient mLocationClient;
    private MyLocationListener myListener;
    private LocationClientOption option;
    public ValueAnimator animator;
    private View mLlBottom;
    private ImageView mIvLocation;
    private View mRlTop;
    private MapStatusUpdate mMapStatusUpdate;
    private static final String ARG_TYPE = "type";
    private String mType;
    /**
     * mLatLng holds the latest accepted fix. lastLatLng is the anchor that the next segment is
     * drawn and measured from, and it stays null until the run starts with a fix known.
     */
    public LatLng mLatLng, lastLatLng;
    public int mXDirection;
    public float mCurrentAccracy;
    public MyOrientationListener myOrientationListener;
    public BDLocation mBDLocation;
    /**
     * Total distance in metres; it is shown divided by 1000 and compared with 100 when the run
     * ends.
     */
    public double allPath = 0;
    /**
     * isStart becomes true only when the countdown reaches zero, and isStop is true while the run
     * is paused.
     */
    public boolean isStart = false;
    public boolean isStop = false;
    /**
     * Seconds already counted before the last pause; the next timer adds them to its own elapsed
     * time.
     */
    public long lastStopTime = 0;
    /**
     * baseTimer is the elapsedRealtime at the last timer start. lastTime is the wall-clock
     * millisecond of the last counted fix, is -1 until the first one, and is read only by the
     * speed fallback.
     */
    public long baseTimer, lastTime = -1;
    private Timer timer;
    private TimerTask mTimerTask;
    /**
     * Total running seconds, written on the Timer thread.
     */
    public long mTime = 0;
    /**
     * timeIndex is the countdown digit, starting at 3. mAllWalkNumber is the last step count
     * reported while running.
     */
    public int timeIndex = 3, mAllWalkNumber;
    private BDLocation startLocation, endLocation;
    private long startTime, endTime;
    /**
     * Bounding box of the fixes taken while running and not paused; it stays null if none arrive.
     */
    public MaxMinLatLngBean mMaxMinLatLngBean;

    public RunMapFragment() {
    }

    public RunMapFragment(String type) {
        this.mType = type;
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TYPE, type);
        setArguments(arguments);
    }

    /**
     * The system recreates the fragment after a rotation or a restore with the empty constructor;
     * the run type comes back from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getString(ARG_TYPE);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_run_map;
    }

    @Override
    public boolean setUseStatusView() {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View v) {
        mMapView = v.findViewById(R.id.mMapView);
        mTvNumber = v.findViewById(R.id.mTvNumber);
        mTvWalkNumber = v.findViewById(R.id.mTvWalkNumber);
        mTvTime = v.findViewById(R.id.mTvTime);
        mTvSpeed = v.findViewById(R.id.mTvSpeed);
        mTvJl = v.findViewById(R.id.mTvJl);
        mBtStop = v.findViewById(R.id.mBtStop);
        mVStop = v.findViewById(R.id.mVStop);
        mBtLongStop = v.findViewById(R.id.mBtLongStop);
        mLlBottom = v.findViewById(R.id.mLlBottom);
        mIvLocation = v.findViewById(R.id.mIvLocation);
        mRlTop = v.findViewById(R.id.mRlTop);

        // Location updates begin here, before the countdown, and while it runs fixes only recentre
        // the map.
        initMap();

        initListener(v);

        startAnimation();
    }

    //开始倒计时动画
    public void startAnimation() {
        // Each call shows the current digit and grows its text size from 0 to 100 dp over one
        // second. On the frame with value 100 the digit drops by one. Starting from 3, calls show
        // 3, 2 and 1, and after the third second timeIndex is 0 and the run starts.
        mTvNumber.setText(String.valueOf(timeIndex));
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(1000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curLen = (float) animation.getAnimatedValue();

                mTvNumber.setTextSize(Utils.dp2px(getContext(), curLen));

                // The last frame of a float animation reports its end value, so this test fires
                // once per digit.
                if (curLen == 100) {
                    timeIndex--;
                    if (timeIndex == 0) {
                        isStart = true;
                        mTvNumber.setVisibility(View.GONE);
                        // The animator is cleared once the countdown is over, so onDestroy finds
                        // nothing to cancel.
                        animator.cancel();
                        animator = null;
                        startRun();
                    } else {
                        // A fresh animator replaces the field for the next digit.
                        startAnimation();
                    }
                }
            }
        });
        animator.start();
    }

    private void initListener(View v) {
        mIvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCenterByLocation(mLatLng, defaultZoom);
            }
        });

        // A tap acts only while paused. The dotted line joins the point where the run paused to
        // the current position, and lastLatLng moves here so the next solid segment starts from
        // this point. The distance across the gap is not added to allPath.
        mBtLongStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStop) {
                    mBtLongStop.setText("长按暂停");
                    mBtStop.setVisibility(View.GONE);
                    mVStop.setVisibility(View.GONE);

                    if (myOrientationListener != null) {
                        myOrientationListener.startWalk();
                    }

                    startTime();

                    if (mLatLng != null) {
                        if (lastLatLng != null) {
                            drawDottedLine(lastLatLng, mLatLng);
                        }
                        lastLatLng = mLatLng;
                    }
                    isStop = false;
                }
            }
        });
        // Returning true consumes the long press, so no click follows it; otherwise the tap
        // handler would see isStop just set and resume at once.
        mBtLongStop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!isStop) {
                    isStop = true;
                    mBtLongStop.setText("继续");

                    mBtStop.setVisibility(View.VISIBLE);
                    mVStop.setVisibility(View.VISIBLE);

                    if (myOrientationListener != null) {
                        myOrientationListener.stopWalk();
                    }

                    // stopTime copies mTime into lastStopTime, so the next startTime carries on
                    // from the paused total.
                    stopTime();
                }

                return true;
            }
        });

        mBtStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStopHintDialog();
            }
        });
    }

    //提示结束运动弹出框
    public void showStopHintDialog() {
        // Confirming ends the run. Under 100 m the short-run dialog finishes the activity without
        // saving anything; otherwise endRun snapshots the map and saves the run.
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setTitle("提示").setMessage("是否需要结束运动？").setMessageColor(R.color.general_for_hint)
                .setPositive("确定").setSingle(false)
                .setBackCancelable(true).setCanceledOutside(true)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        commonDialog.dismiss();
                        // allPath is in metres, so for example 85.2 goes to shortDialog and 100.0
                        // goes to endRun.
                        if (allPath < 100) {
                            shortDialog();
                        } else {
                            endRun();
                        }
                    }

                    @Override
                    public void onNegtiveClick(Dialog dialog) {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    //路程少于100米时的提示
    public void shortDialog() {
        // Back and outside touches are disabled, so only the button closes this dialog, and it
        // closes the host activity with nothing saved.
        CommonDialog commonDialog = new CommonDialog(getActivity());
        commonDialog.setTitle("提示").setMessage("当前运动路程过短 \n将不会计入有效次数！").setMessageColor(R.color.general_for_hint)
                .setPositive("确定").setSingle(true)
                .setBackCancelable(false).setCanceledOutside(false)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog) {
                        commonDialog.dismiss();
                        getActivity().finish();
                    }

                    @Override
                    public void onNegtiveClick(Dialog dialog) {
                        commonDialog.dismiss();
                    }
                }).show();
    }

    //开始运动
    public void startRun() {
        // If no fix has arrived yet, mLatLng is null and no start marker is placed; the first fix
        // then sets lastLatLng, the start point and its marker.
        addPosition(mLatLng, R.mipmap.icon_start);
        // startLocation and the startTime below are read later by saveData. startTime is
        // wall-clock time, while the on-screen timer uses elapsedRealtime.
        startLocation = mBDLocation;
        lastLatLng = mLatLng;

        startTime = System.currentTimeMillis();
        if (myOrientationListener != null) {
            myOrientationListener.reStartWalk();
        }

        startTime();
    }

    //结束运动
    public void endRun() {
        // endLocation, endTime and the stop of location updates fix the final state, so no later
        // fix changes allPath or lastLatLng.
        addPosition(mLatLng, R.mipmap.icon_end);
        endLocation = mBDLocation;
        endTime = System.currentTimeMillis();
        stop();

        mLlBottom.setVisibility(View.GONE);
        mIvLocation.setVisibility(View.GONE);
        mRlTop.setVisibility(View.GONE);

        showWaitDialog();

        // If no fix was taken while running, the bounding box is null and the map stays where it
        // is.
        if (mMaxMinLatLngBean != null) {
            setCenterByLocation(new LatLng(mMaxMinLatLngBean.getCenterLat(), (mMaxMinLatLngBean.getCenterLng())), MapUtil.getZoom(mMaxMinLatLngBean.getMaxLat(), mMaxMinLatLngBean.getMinLat(), mMaxMinLatLngBean.getMaxLng(), mMaxMinLatLngBean.getMinLng()));
        }

        // The snapshot waits one second, after the animated camera move started above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                snapMap();
            }
        }, 1000);
    }

    //开始计时
    public void startTime() {
        // A timer still running (a tap during the countdown starts one) is cancelled, not left
        // counting beside the new one.
        if (timer != null) {
            timer.cancel();
        }
        // Each resume restarts the base; the total is the time since it plus lastStopTime. Paused
        // at 125 s and resumed 10 s ago, the timer reads 135.
        baseTimer = SystemClock.elapsedRealtime();
        timer = new Timer(true);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the daemon Timer thread every 1000 ms, starting at once.
                long playTime = (SystemClock.elapsedRealtime() - baseTimer) / 1000;
                playTime += lastStopTime;
                // For example, 3725 s becomes 01:02:05.
                String timeStr = new DecimalFormat("00").format(playTime / 3600) + ":" + new DecimalFormat("00").format(playTime % 3600 / 60) + ":" + new DecimalFormat("00").format(playTime % 60);
                mTime = playTime;
                // Text updates are posted to the main thread and are skipped once the fragment has
                // no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mTvTime != null) {
                                mTvTime.setText(timeStr);
                            }
                        }
                    });
                }
            }
        };
        timer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    //停止计时
    public void stopTime() {
        // The total is saved before the timer stops, so a later resume continues from it.
        lastStopTime = mTime;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //初始化map
    private void initMap() {
        //隐藏地图的第二个子控件
        mMapView.getChildAt(1).setVisibility(View.INVISIBLE);

        // The my-location layer enabled here is what the setMyLocationData calls draw on.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setIndoorEnable(true);
        mMapView.showScaleControl(false); //去除比例尺
        mMapView.showZoomControls(false); //去除缩放控件

        mBaiduMap.getUiSettings().setCompassEnabled(false);

        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // NORMAL mode does not follow the user, so before the start the location callback
        // recentres the map itself.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        myListener = new MyLocationListener();
        mLocationClient = new LocationClient(getContext());

        initLocation();

        // Fixes arrive through MyLocationListener once start is called.
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();
    }

    //注册传感器监听器
    public void initOrientationListener() {
        // Created on the first accepted fix, after mLatLng is set, so the heading callback below
        // always has a position to read.
        myOrientationListener = new MyOrientationListener(getContext());
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                mXDirection = (int) x;

                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        .direction(mXDirection).latitude(mLatLng.latitude)
                        .longitude(mLatLng.longitude).build();
                mBaiduMap.setMyLocationData(locationData);
            }

            @Override
            public void onWalkChanged(int value, int type) {
                // Steps are shown and stored only after the countdown.
                if (isStart) {
                    mTvWalkNumber.setText(String.valueOf(value));

                    mAllWalkNumber = value;
                }
            }
        });
    }

    //初始化定位信息
    private void initLocation() {
        option = new LocationClientOption();

        // Fixes use GPS, come in bd09ll coordinates to match the map overlays, and are requested
        // every 1000 ms.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(false);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);
    }

    //添加地图标记
    private OverlayOptions addPosition(LatLng latLng, int positionId) {
        // With no position, nothing is drawn and null is returned.
        if (latLng == null) {
            return null;
        }
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                //图标
                .icon(BitmapDescriptorFactory
                        .fromResource(positionId))
                //设置是否允许拖拽
                .draggable(true)
                //设置是否平贴地图
                .flat(false)
                //设置透明度
                .alpha(1);
        //在地图上标出覆盖物
        mBaiduMap.addOverlay(option);
        return option;
    }

    //画实线标记
    public void drawLine(LatLng start, LatLng end, int color) {
        // A segment with a missing end is skipped.
        if (start == null || end == null) {
            return;
        }
        OverlayOptions polylineOptions = new PolylineOptions()
                .width(10)
                .color(color)
                .points(Arrays.asList(start, end));
        mBaiduMap.addOverlay(polylineOptions);
    }

    //画虚线标记
    public void drawDottedLine(LatLng start, LatLng end) {
        // Unlike drawLine there is no null check; the only caller tests both points first.
        OverlayOptions mOverlayOptions = new PolylineOptions()
                .width(10)
                .color(getResources().getColor(R.color.driver_color))
                .points(Arrays.asList(start, end))
                .dottedLine(true);
        mBaiduMap.addOverlay(mOverlayOptions);
    }

    //移动地图到该地点与缩放
    public void setCenterByLocation(LatLng mLatLng, float zoom) {
        // Animates to the point; moveToPointCenter below jumps there without animation.
        if (mLatLng == null) {
            return;
        }
        mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                mLatLng, zoom);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    private void moveToPointCenter(LatLng latLng, float zoom) {
        if (latLng == null) {
            return;
        }
        mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus((new MapStatus.Builder()).target(latLng)
                        .zoom(zoom).build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    //地图截屏 ，返回数据
    public void snapMap() {
        // Captures a square as wide as the screen, centred at half the screen height. On a
        // 1080×2340 screen the centre is 1170, so the rect runs from 630 to 1710.
        int width = DeviceUtils.getScreenWidth();
        int height = DeviceUtils.getScreenHeight();
        height /= 2;
        mBaiduMap.snapshotScope(new Rect(0, height - width / 2, width, height + width / 2), new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // The bitmap is saved under a timestamped name, and its path goes into the saved
                // record.
                String imageName = "map" + System.currentTimeMillis();
                String imagePath = Utils.saveBitmapToLocal(imageName, bitmap);
                saveData(imagePath);
            }
        });
    }

    //保存数据
    public void saveData(String imagePath) {
        // Distance is stored in kilometres rounded to two places, e.g. 1234.5 m becomes 1.23; the
        // rounding is written with a point whatever the device's locale, so it parses back.
        // startLocation and endLocation must be non-null by now.
        RunBean runBean = new RunBean(mType, startLocation.getAddress().address, endLocation.getAddress().address, imagePath, startTime, endTime, mTime, mAllWalkNumber, Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(allPath / 1000)));
        // The presenter stores the run, then hides the wait dialog and calls jumpSuccess.
        mPresenter.saveData(runBean);
    }

    @Override
    public RunMapContract.Presenter getPresenter() {
        return new RunMapPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView lifecycle calls are forwarded; the view is null after onDestroy.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    private void stop() {
        // Turns off the location layer, the location client and the sensors. It runs at endRun and
        // again in onDestroy.
        mBaiduMap.setMyLocationEnabled(false);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stop();
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancels the timer so its task stops posting text to a destroyed view.
        stopTime();
        timer = null;
    }

    @Override
    public void jumpSuccess(RunBean runBean) {
        if (getActivity() != null) {
            RunSuccessActivity.goToRunSuccessActivity(getActivity(), runBean);
            getActivity().finish();
        }
    }

    /**
     * Receives each fix and does one of three things: before the start it only recentres; while
     * paused it only moves the location marker; while running it also measures, colours and draws
     * the segment.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation mBDLocation) {
            if (mBDLocation == null) {
                return;
            }

            // Fixes arriving after onDestroy are ignored.
            if (mMapView == null) {
                return;
            }

            // A reading of exactly 0,0 is treated as no fix.
            if (mBDLocation.getLatitude() == 0 && mBDLocation.getLongitude() == 0) {
                return;
            }

            mLatLng = new LatLng(mBDLocation.getLatitude(), mBDLocation.getLongitude());
            RunMapFragment.this.mBDLocation = mBDLocation;

            //创建传感器并启动它（只在第一次定位时）
            if (myOrientationListener == null) {
                initOrientationListener();
                myOrientationListener.start();
            }

            MyLocationData locationData = new MyLocationData.Builder()
                    //此处设置开发者获取到的方向信息，顺时针0-360
                    .accuracy(mBDLocation.getRadius())
                    .direction(mBDLocation.getDirection())
                    .latitude(mBDLocation.getLatitude())
                    .longitude(mBDLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locationData);

            mCurrentAccracy = mBDLocation.getRadius();

            if (!isStart) {
                setCenterByLocation(mLatLng, defaultZoom);
            } else {
                if (!isStop) {
                    // The first running fix creates the box from its point, and each later fix is
                    // passed to all four setters.
                    if (mMaxMinLatLngBean == null) {
                        mMaxMinLatLngBean = new MaxMinLatLngBean(mLatLng);
                    } else {
                        mMaxMinLatLngBean.setMaxLat(mLatLng.latitude);
                        mMaxMinLatLngBean.setMinLat(mLatLng.latitude);
                        mMaxMinLatLngBean.setMaxLng(mLatLng.longitude);
                        mMaxMinLatLngBean.setMinLng(mLatLng.longitude);
                    }

                    // When no fix came before start, the first fix after it only sets the anchor
                    // point and the start point; no distance is counted yet.
                    if (lastLatLng == null) {
                        lastLatLng = mLatLng;
                        startLocation = mBDLocation;
                        addPosition(mLatLng, R.mipmap.icon_start);
                        return;
                    }

                    // The fallback below treats getSpeed as km/h.
                    double speed = mBDLocation.getSpeed();
                    mTvSpeed.setText(new DecimalFormat("0.00").format(speed));

                    // When MapUtil returns NaN, distance is estimated from speed: km/h divided by
                    // 3.6 gives m/s, times the seconds since the last counted fix. For example,
                    // 7.2 km/h over 2000 ms gives 2 m/s × 2 s = 4 m. No estimate is made for the
                    // first counted fix, while lastTime is -1.
                    double distance = MapUtil.getDistance(lastLatLng, mLatLng);
                    if (!Double.isNaN(distance)) {
                        allPath += distance;
                    } else {
                        if (lastTime != -1) {
                            double metersPerSecond = speed / 3.6;
                            long time = System.currentTimeMillis() - lastTime;
                            double currentDistance = metersPerSecond * time / 1000;
                            allPath += currentDistance;
                        }
                    }

                    mTvJl.setText(new DecimalFormat("0.00").format(allPath / 1000));
                    // Updated on every counted fix, whichever way its distance was found.
                    lastTime = System.currentTimeMillis();

                    // Speed is mapped to a 0 to 1 weight, capped at 20, then to a colour level of
                    // 0 to 90. At 10 the weight is 0.5, the level is 45 and getColor gives
                    // rgb(255,135,0).
                    float weight = (float) (speed / 20D);
                    if (weight > 1) {
                        weight = 1;
                    }
                    if (weight < 0) {
                        weight = 0;
                    }
                    int thisColor = getColor(90 * weight);
                    drawLine(lastLatLng, mLatLng, thisColor);

                    // Moving the anchor makes segments join end to end.
                    lastLatLng = mLatLng;
                }
            }
        }
    }

    /**
     * Levels below 30 fade from green toward yellow: 15 gives rgb(120,255,0). From 30 to 60 the
     * colour fades from yellow toward red: 45 gives rgb(255,135,0). At 60 and above it is pure
     * red, reached at speeds of about 13.3 and up.
     */
    public int getColor(float level) {
        if (level < 30F) {
            return Color.rgb((int) (level * 8F), 255, 0);
        } else if (level >= 30F && level < 60F) {
            return Color.rgb(255, 255 - (int) ((level - 30F) * 8F), 0);
        } else {
            return Color.rgb(255, 0, 0);
        }
    }
}
