/*
 * Binds each RunBean to a history row: a thumbnail loaded from the run's path, the total distance
 * with its type icon, the date, the start and end addresses, the duration and the average speed.
 * Numbers go through DataUtil.getMaxTwoZero before the units are appended.
 */
package com.galronor.number.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.okex.runner.R;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.ImageUtils;

import java.util.List;

public class HistoryRunAdapter extends CommonAdapter<RunBean> {

    public HistoryRunAdapter(Context context, int layoutId, List<RunBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, RunBean item, int position) {
        ImageUtils.loadPhotoLocalityImageByGlideNoDefault(getContext(), item.getPath(), holder.getImageViwe(R.id.mIvAvatar), 5);
        TextView mTvPath = holder.getTextView(R.id.mTvPath);
        mTvPath.setText(String.format("%s公里", DataUtil.getMaxTwoZero(item.getAllDistance())));
        int res = DataUtil.getResByType(item.getType());
        // The icon is set only when DataUtil.getResByType returns a positive id.
        if (res > 0) {
            Drawable drawable = getContext().getResources().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mTvPath.setCompoundDrawables(drawable, null,
                    null, null);
        }
        // The stored month is offset by one, so a month of 0 displays as 1, e.g. 2023/1/5.
        holder.setText(R.id.mTvRunTime, String.format("%s/%s/%s", item.getYear(), item.getMonth() + 1, item.getDay()));
        // Keeps only the text after the first "市": "A市B区" becomes "B区". When "市" is absent,
        // indexOf gives -1, so the substring starts at 0 and the whole address stays. A null
        // address shows "未知"; the end address below follows the same rule.
        holder.setText(R.id.mTvStartAddress, item.getStartAddress() == null ? "未知" : item.getStartAddress().substring(item.getStartAddress().indexOf("市") + 1));

        holder.setText(R.id.mTvEndAddress, item.getEndAddress() != null ? item.getEndAddress().substring(item.getEndAddress().indexOf("市") + 1) : "未知");

        holder.setText(R.id.mTvTime, DataUtil.getTimeNo(item.getTime()));

        holder.setText(R.id.mTvSpeed, DataUtil.getMaxTwoZero(item.getAverageSpeed()) + "km/h");
    }
}
