/*
 * Fills a detail page from one RunBean: the map image from the file at its path, the type with its
 * icon, and the date. It also shows the distance, duration, average speed, step count and start
 * and end addresses. The record arrives through the constructor and is also put in the arguments,
 * and onCreate reads it back from there. The page has no presenter.
 */
package com.galronor.number.app.mvp.run.run_success;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.utils.DataUtil;

/**
 * 一次运动记录的详情：地图截图、运动方式、里程、用时、均速、步数、起点终点和日期
 */
public class RunSuccessFragment extends BaseFragment<IBasePresenter> {
    private static final String ARG_RUN_BEAN = "run_bean";
    private RunBean mRunBean;
    private ImageView mIvMap;
    private TextView mTvType, mTvDate, mTvDistance, mTvTime, mTvSpeed, mTvWalkNumber, mTvStartAddress, mTvEndAddress;

    public RunSuccessFragment() {
    }

    public RunSuccessFragment(RunBean runBean) {
        this.mRunBean = runBean;
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_RUN_BEAN, runBean);
        setArguments(arguments);
    }

    /**
     * The system recreates the fragment after a rotation or a restore with the empty constructor;
     * the record comes back from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field with the record from the arguments, so both constructors lead to the
        // same value here.
        mRunBean = getArguments().getParcelable(ARG_RUN_BEAN);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_run_success;
    }

    @Override
    public String setCenterTitle() {
        return "运动详情";
    }

    @Override
    public void initView(View v) {
        mIvMap = v.findViewById(R.id.mIvMap);
        mTvType = v.findViewById(R.id.mTvType);
        mTvDate = v.findViewById(R.id.mTvDate);
        mTvDistance = v.findViewById(R.id.mTvDistance);
        mTvTime = v.findViewById(R.id.mTvTime);
        mTvSpeed = v.findViewById(R.id.mTvSpeed);
        mTvWalkNumber = v.findViewById(R.id.mTvWalkNumber);
        mTvStartAddress = v.findViewById(R.id.mTvStartAddress);
        mTvEndAddress = v.findViewById(R.id.mTvEndAddress);
    }

    @Override
    public void initData() {
        // The snapshot is a PNG file; a missing one shows the error image.
        Bitmap bitmap = BitmapFactory.decodeFile(mRunBean.getPath());
        if (bitmap != null) {
            mIvMap.setImageBitmap(bitmap);
        } else {
            mIvMap.setImageResource(R.mipmap.ico_image_error);
        }

        mTvType.setText(mRunBean.getType());
        int res = DataUtil.getResByType(mRunBean.getType());
        // getResByType returns a resource id, and only a value above 0 counts as an icon;
        // otherwise the type text shows without one.
        if (res > 0) {
            Drawable drawable = getResources().getDrawable(res);
            // setCompoundDrawables draws nothing without bounds; the drawable's minimum size puts
            // it at its natural size to the left of the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvType.setCompoundDrawables(drawable, null, null, null);
        }
        // The month is stored zero-based.
        mTvDate.setText(String.format("%s/%s/%s", mRunBean.getYear(), mRunBean.getMonth() + 1, mRunBean.getDay()));
        mTvDistance.setText(DataUtil.getMaxTwoZero(mRunBean.getAllDistance()));
        mTvTime.setText(DataUtil.getTime(mRunBean.getTime()));
        mTvSpeed.setText(DataUtil.getMaxTwoZero(mRunBean.getAverageSpeed()));
        mTvWalkNumber.setText(String.valueOf(mRunBean.getWalkNumber()));
        // A null address shows 未知 (unknown) instead of an empty field.
        mTvStartAddress.setText(mRunBean.getStartAddress() == null ? "未知" : mRunBean.getStartAddress());
        mTvEndAddress.setText(mRunBean.getEndAddress() == null ? "未知" : mRunBean.getEndAddress());
    }

    @Override
    public IBasePresenter getPresenter() {
        // Returning null runs the page with no presenter; everything it shows comes from mRunBean.
        return null;
    }
}
