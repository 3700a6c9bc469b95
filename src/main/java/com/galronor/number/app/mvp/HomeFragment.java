/*
 * Hosts the four main pages in a pager that changes page only through the bottom tab bar. A tab
 * tap records the page in mPage. selectItem then restyles all four tabs and moves the pager to
 * that index, and changePage lets other code do the same. Permission results are passed on to the
 * run page.
 */
package com.galronor.number.app.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.okex.runner.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.base.base_adapter.ViewPagerAdapter;
import com.galronor.number.app.mvp.aims.AimsFragment;
import com.galronor.number.app.mvp.analysis.AnalysisFragment;
import com.galronor.number.app.mvp.mine.MineFragment;
import com.galronor.number.app.mvp.run.RunFragment;
import com.galronor.number.app.utils.StatusBarUtils;
import com.galronor.number.app.widget.viewpage.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These values are indexes into listFragment, so they must match the order in which
     * initViewPage adds the pages.
     */
    public static final int PAGE_RUN = 0;
    public static final int PAGE_ANALYSIS = 1;
    public static final int PAGE_AIMS = 2;
    public static final int PAGE_MINE = 3;

    private NoScrollViewPager mVpHome;
    private View mLlRun;
    private ImageView mIvRun;
    private TextView mTvRun;
    private View mLlAnalysis;
    private ImageView mIvAnalysis;
    private TextView mTvAnalysis;
    private View mLlAims;
    private ImageView mIvAims;
    private TextView mTvAims;
    private View mLlMine;
    private ImageView mIvMine;
    private TextView mTvMine;

    /**
     * Remembers the selected tab so onClick can recognise a repeated tap on the analysis tab.
     */
    private int mPage = PAGE_RUN;

    private List<Fragment> listFragment;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean setUseStatusView() {
        return false;
    }

    @Override
    public boolean setStatusbarGrey() {
        return true;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {
        mVpHome = view.findViewById(R.id.vp_home);
        mLlRun = view.findViewById(R.id.ll_run);
        mIvRun = view.findViewById(R.id.iv_run);
        mTvRun = view.findViewById(R.id.tv_run);
        mLlAnalysis = view.findViewById(R.id.ll_analysis);
        mIvAnalysis = view.findViewById(R.id.iv_analysis);
        mTvAnalysis = view.findViewById(R.id.tv_analysis);
        mLlAims = view.findViewById(R.id.ll_aims);
        mIvAims = view.findViewById(R.id.iv_aims);
        mTvAims = view.findViewById(R.id.tv_aims);
        mLlMine = view.findViewById(R.id.ll_mine);
        mIvMine = view.findViewById(R.id.iv_mine);
        mTvMine = view.findViewById(R.id.tv_mine);

        // The pager gets its adapter before selectItem asks it to show the run page.
        initViewPage();

        selectItem(PAGE_RUN);

        initListener();
    }

    private void initListener() {
        mLlRun.setOnClickListener(this);
        mLlAnalysis.setOnClickListener(this);
        mLlAims.setOnClickListener(this);
        mLlMine.setOnClickListener(this);
    }

    private void initViewPage() {
        listFragment = new ArrayList<>();
        listFragment.add(new RunFragment());
        listFragment.add(new AnalysisFragment());
        listFragment.add(new AimsFragment());
        listFragment.add(new MineFragment());

        // A limit of 4 reaches every other page among the four, so the pager keeps all of them
        // alive instead of destroying them on tab switches.
        mVpHome.setOffscreenPageLimit(4);
        // The child fragment manager is used because the pages belong to this fragment rather than
        // to the activity.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPagerAdapter.bindData(listFragment);
        mVpHome.setAdapter(viewPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_run:
                mPage = PAGE_RUN;
                break;
            case R.id.ll_analysis:
                // Tapping the already selected analysis tab reloads its data
                if (mPage == PAGE_ANALYSIS && listFragment.get(PAGE_ANALYSIS) instanceof AnalysisFragment) {
                    ((AnalysisFragment) listFragment.get(PAGE_ANALYSIS)).refresh();
                }
                mPage = PAGE_ANALYSIS;
                break;
            case R.id.ll_aims:
                mPage = PAGE_AIMS;
                break;
            case R.id.ll_mine:
                mPage = PAGE_MINE;
                break;
        }
        // This runs on every tap, including a tap on the tab already shown, which restyles the
        // tabs again.
        selectItem(mPage);
    }

    /**
     * Each tab's icon and text colour are chosen by comparing its constant with select, so for
     * select 0 to 3 exactly one tab looks selected. For example, select 1 gives the analysis tab
     * its selected icon and main_color, and the other three get the normal icon and colour. The
     * pager then switches without the slide animation.
     */
    private void selectItem(int select) {
        mIvRun.setImageDrawable(getResources().getDrawable(select == PAGE_RUN ? R.mipmap.ico_run_selected : R.mipmap.ico_run));
        mTvRun.setTextColor(getResources().getColor(select == PAGE_RUN ? R.color.main_color : R.color.home_bottom_text_normal));
        mIvAnalysis.setImageDrawable(getResources().getDrawable(select == PAGE_ANALYSIS ? R.mipmap.ico_analysis_selected : R.mipmap.ico_analysis));
        mTvAnalysis.setTextColor(getResources().getColor(select == PAGE_ANALYSIS ? R.color.main_color : R.color.home_bottom_text_normal));
        mIvAims.setImageDrawable(getResources().getDrawable(select == PAGE_AIMS ? R.mipmap.ico_aims_selectd : R.mipmap.ico_aims));
        mTvAims.setTextColor(getResources().getColor(select == PAGE_AIMS ? R.color.main_color : R.color.home_bottom_text_normal));
        mIvMine.setImageDrawable(getResources().getDrawable(select == PAGE_MINE ? R.mipmap.ic_my_selected : R.mipmap.ic_my));
        mTvMine.setTextColor(getResources().getColor(select == PAGE_MINE ? R.color.main_color : R.color.home_bottom_text_normal));
        mVpHome.setCurrentItem(select, false);


    }

    /**
     * Expects one of the PAGE_ constants. mPage is updated too, so a later tap on the analysis tab
     * is judged against this page.
     */
    public void changePage(int page) {
        mPage = page;
        selectItem(page);
    }

    private void upStatusBarTextColor() {
        if (mPage == PAGE_MINE)
            StatusBarUtils.statusBarLightModeWhite(getActivity());
        else
            StatusBarUtils.statusBarLightMode(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // listFragment is built only in initView, so this check covers results that arrive before
        // the view exists. Only the fragment at index PAGE_RUN receives them.
        if (listFragment != null && !listFragment.isEmpty()) {
            listFragment.get(PAGE_RUN).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
