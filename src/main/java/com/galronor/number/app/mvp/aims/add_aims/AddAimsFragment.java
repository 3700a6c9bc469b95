/*
 * Goal-category picker screen with no presenter and no data loading. initView sets the fragment
 * itself as click listener on six buttons. onClick maps five of them to a DefaultAimsFragment type
 * constant and opens that preset list; the sixth opens EditAimsFragment with no goal, to start
 * from scratch.
 */
package com.galronor.number.app.mvp.aims.add_aims;

import android.view.View;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.mvp.aims.default_aims.DefaultAimsFragment;
import com.galronor.number.app.mvp.aims.edit_aims.EditAimsFragment;

public class AddAimsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void initData() {

    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_add_aims;
    }

    /**
     * Returning null attaches no presenter, so the screen is driven only by clicks.
     */
    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.mBtWalk).setOnClickListener(this);
        rootView.findViewById(R.id.mBtRun).setOnClickListener(this);
        rootView.findViewById(R.id.mBtCycling).setOnClickListener(this);
        rootView.findViewById(R.id.mBtFitness).setOnClickListener(this);
        rootView.findViewById(R.id.mBtFood).setOnClickListener(this);
        rootView.findViewById(R.id.mBtCreate).setOnClickListener(this);
    }

    @Override
    public boolean needAppBarDriver() {
        return true;
    }

    @Override
    public String setCenterTitle() {
        return "添加目标";
    }

    @Override
    public void onClick(View v) {
        // type stays null for the create button and for any unmatched id, so the check below opens
        // a preset list only for the five category buttons.
        String type = null;
        switch (v.getId()) {
            case R.id.mBtWalk:
                type = DefaultAimsFragment.TYPE_WALK;
                break;
            case R.id.mBtRun:
                type = DefaultAimsFragment.TYPE_RUN;
                break;
            case R.id.mBtCycling:
                type = DefaultAimsFragment.TYPE_CYCLING;
                break;
            case R.id.mBtFitness:
                type = DefaultAimsFragment.TYPE_FITNESS;
                break;
            case R.id.mBtFood:
                type = DefaultAimsFragment.TYPE_FOOD;
                break;
            case R.id.mBtCreate:
                jumpNewFragment(new EditAimsFragment(null));
                break;
        }
        if (type != null) {
            jumpNewFragment(new DefaultAimsFragment(type));
        }
    }
}
