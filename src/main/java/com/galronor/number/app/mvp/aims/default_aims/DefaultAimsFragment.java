/*
 * Lists the preset goals for one category and opens the editor on the one tapped. The category
 * type travels in the fragment's arguments and is read back in onCreate. It then picks the title
 * and is passed to DefaultAimsPresenter.loadData from initData. The presenter answers with
 * loadSuccess, which refills mListData, the list the adapter built in initView reads, so initView
 * must run before data arrives.
 */
package com.galronor.number.app.mvp.aims.default_aims;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.base_adapter.CommonAdapter;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.mvp.aims.edit_aims.EditAimsFragment;
import com.galronor.number.app.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class DefaultAimsFragment extends BaseFragment<DefaultAimsContract.Presenter> implements DefaultAimsContract.View {

    /**
     * Category keys shared with AddAimsFragment and DefaultAimsPresenter; a type outside these
     * five gets a null title and no list.
     */
    public static final String TYPE_WALK = "walk";
    public static final String TYPE_RUN = "run";
    public static final String TYPE_CYCLING = "cycling";
    public static final String TYPE_FITNESS = "fitness";
    public static final String TYPE_FOOD = "food";

    /**
     * Handed by reference to the adapter and refilled in place rather than replaced, so the
     * adapter keeps reading the current data.
     */
    public List<AimsBean> mListData = new ArrayList<>();

    private static final String ARG_TYPE = "type";
    private String mType;
    private RecyclerView mRvList;
    private CommonAdapter<AimsBean> adapter;

    /**
     * The system recreates the fragment after a rotation or a restore with this constructor; the
     * type comes back from the arguments in onCreate.
     */
    public DefaultAimsFragment() {
    }

    /**
     * Storing the type in the arguments lets it survive recreation, when the no-argument
     * constructor runs and mType starts null.
     */
    public DefaultAimsFragment(String type) {
        mType = type;
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TYPE, type);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the type back on both fresh and recreated instances.
        mType = getArguments().getString(ARG_TYPE);
    }

    @Override
    public void initData() {
        mPresenter.loadData(mType);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_default_aims;
    }

    @Override
    public boolean needAppBarDriver() {
        return true;
    }

    @Override
    public String setCenterTitle() {
        if (TYPE_WALK.equals(mType)) {
            return "徒步";
        } else if (TYPE_RUN.equals(mType)) {
            return "跑步";
        } else if (TYPE_CYCLING.equals(mType)) {
            return "骑行";
        } else if (TYPE_FITNESS.equals(mType)) {
            return "运动健身";
        } else if (TYPE_FOOD.equals(mType)) {
            return "健康饮食";
        }
        return null;
    }

    @Override
    public void initView(View rootView) {
        mRvList = rootView.findViewById(R.id.mRvList);

        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommonAdapter<AimsBean>(getContext(), R.layout.item_default_aims, mListData) {
            @Override
            public void convert(ViewHolder holder, AimsBean aimsBean, final int position) {
                holder.setText(R.id.mTvTitle, aimsBean.getTitle());
                TextView mTvTag = holder.getTextView(R.id.mTvTag);
                mTvTag.setText(aimsBean.getCondition());

                // The icon starts as the default tag and is replaced when the condition matches
                // one of the three DataUtil checks, tested in this order.
                Drawable drawable = getResources().getDrawable(R.mipmap.ico_tag_default);
                if (DataUtil.isWalk(aimsBean.getCondition()))
                    drawable = getResources().getDrawable(R.mipmap.ico_tag_walk);
                else if (DataUtil.isTime(aimsBean.getCondition()))
                    drawable = getResources().getDrawable(R.mipmap.ico_tag_time);
                else if (DataUtil.isJl(aimsBean.getCondition()))
                    drawable = getResources().getDrawable(R.mipmap.ico_tag_jl);

                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first; with unset bounds it would draw at zero size.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                mTvTag.setCompoundDrawables(drawable,null,null,null);

            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // Passes the preset goal object itself, taken from mListData at the tapped
                // position, to the editor.
                jumpNewFragment(new EditAimsFragment(mListData.get(position)));
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRvList.setAdapter(adapter);
    }

    @Override
    public DefaultAimsContract.Presenter getPresenter() {
        return new DefaultAimsPresenter(this);
    }

    @Override
    public void loadSuccess(List<AimsBean> aimsBeans) {

        // Copying the presenter's list into mListData keeps the adapter's reference valid, and
        // notifyDataSetChanged then redraws every row.
        mListData.clear();
        mListData.addAll(aimsBeans);
        adapter.notifyDataSetChanged();
    }
}
