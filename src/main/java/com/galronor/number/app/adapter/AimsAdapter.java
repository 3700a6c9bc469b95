/*
 * Binds each AimsBean to one list row: a title with a type icon, the text DataUtil.getDw gives for
 * the condition, then either a circular progress ring (types DataUtil.isRun accepts) or a check-in
 * button (other types), and an optional seven-column grid of per-day progress. Check-in taps
 * disable the button through setIsDK and pass the bean's id to mOnDkClickListener. Rows are
 * recycled, so every branch sets visibility, text and icon explicitly rather than relying on the
 * previous state.
 */
package com.galronor.number.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okex.runner.R;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.WeekSelectBean;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.widget.CircleBarView;

import java.util.List;

public class AimsAdapter extends CommonAdapter<AimsBean> {

    /**
     * Null until setOnDkClickListener is called; while null, tapping the check-in button does
     * nothing at all, not even disabling it.
     */
    public OnDkClickListener mOnDkClickListener;

    public AimsAdapter(Context context, int layoutId, List<AimsBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnDkClickListener(OnDkClickListener onDkClickListener) {
        mOnDkClickListener = onDkClickListener;
    }

    @Override
    public void convert(ViewHolder holder, final AimsBean aimsBean, int position) {
        holder.setText(R.id.mTvTitle, aimsBean.getTitle());
        // A result of zero or less means no icon; drawable then stays null, and passing null below
        // clears any icon left on a recycled row.
        int res = DataUtil.getCircleResByType(aimsBean.getType());
        Drawable drawable = null;
        if (res > 0) {
            drawable = getContext().getResources().getDrawable(res);
        }
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as given, so without setBounds the
            // icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }
        holder.getTextView(R.id.mTvTitle).setCompoundDrawables(drawable, null,
                null, null);
        // Truncating to int and comparing back tests for a whole-number target: 5.0 gives 5 == 5.0
        // and the text is shown, while 5.5 gives 5 != 5.5 and the field is blanked.
        int aims = (int) aimsBean.getAims();
        if (aims == aimsBean.getAims()) {
            holder.setText(R.id.mTvMb, DataUtil.getDw(aimsBean.getCondition()
            ));
        } else {
            holder.setText(R.id.mTvMb, "");
        }

        if (DataUtil.isRun(aimsBean.getType())) {
            //运动
            holder.getView(R.id.mTvDk).setVisibility(View.GONE);
            // A negative progress hides the ring. Progress is treated as a fraction here: 0.5
            // fills the ring half and the label reads "50%".
            if (aimsBean.getProgress() >= 0) {
                holder.getView(R.id.mRlJd).setVisibility(View.VISIBLE);
                TextView mTvP = holder.getTextView(R.id.mTvP);
                CircleBarView mCbP = (CircleBarView) holder.getView(R.id.mCbP);
                mCbP.setProgressNum(aimsBean.getProgress(), 0);
                mTvP.setText(String.format("%s%%", DataUtil.getMaxTwoZero(aimsBean.getProgress() * 100)));
                // Exactly zero progress uses the muted color; any positive value uses the main
                // color.
                mTvP.setTextColor(getContext().getResources().getColor(aimsBean.getProgress() == 0 ? R.color.login_driver_color : R.color.main_color));
            } else {
                holder.getView(R.id.mRlJd).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.mRlJd).setVisibility(View.GONE);
            final Button button = (Button) holder.getView(R.id.mTvDk);
            if (aimsBean.getProgress() >= 0) {
                button.setVisibility(View.VISIBLE);
                // The button is disabled before the listener is notified, so a second tap on the
                // same row cannot send the id again.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnDkClickListener != null) {
                            setIsDK(true, button);
                            mOnDkClickListener.onDkClickListener(aimsBean.getId());
                        }
                    }
                });
                // Initial state: a progress of 100 or more counts as already checked in, e.g. 100
                // disables the button and shows "已打卡".
                setIsDK(aimsBean.getProgress() >= 100, button);
            } else {
                button.setVisibility(View.GONE);
            }
        }

        RecyclerView mRvWeek = (RecyclerView) holder.getView(R.id.mRvWeek);
        // A null or empty week list hides the grid; otherwise a fresh inner adapter and layout
        // manager are attached on every bind.
        if (aimsBean.getWeekProgress() != null && aimsBean.getWeekProgress().size() > 0) {
            mRvWeek.setVisibility(View.VISIBLE);
            CommonAdapter commonAdapter = new CommonAdapter<WeekSelectBean>(getContext(), R.layout.item_aims_week, aimsBean.getWeekProgress()) {
                @Override
                public void convert(ViewHolder holder, WeekSelectBean item, int position) {
                    TextView mTvP = holder.getTextView(R.id.mTvP);
                    CircleBarView mCbP = (CircleBarView) holder.getView(R.id.mCbP);
                    mCbP.setProgressNum(item.getProgress(), 0);
                    mTvP.setText(DataUtil.getWeekForIndex(item.getIndex()));
                    mTvP.setTextColor(getContext().getResources().getColor(item.getProgress() == 0 ? R.color.driver_color : R.color.main_color));
                }
            };
            // Seven columns per grid row; scrolling is turned off both ways, so the grid shows all
            // items at its laid-out size.
            mRvWeek.setLayoutManager(new GridLayoutManager(getContext(), 7) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            mRvWeek.setAdapter(commonAdapter);
        } else {
            mRvWeek.setVisibility(View.GONE);
        }
    }

    /**
     * 是否打卡
     *
     * @param isDk
     * @param mTvDk
     */
    public void setIsDK(boolean isDk, Button mTvDk) {
        // Enabled exactly when not yet checked in, and the label follows the same flag.
        mTvDk.setEnabled(!isDk);
        mTvDk.setText(!isDk ? "打卡" : "已打卡");
    }

    public interface OnDkClickListener {
        //打卡点击事件
        void onDkClickListener(long id);
    }
}
