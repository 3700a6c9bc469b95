/*
 * Supplies a ViewPager with a list of fragments. bindData replaces the whole list reference and
 * notifies the pager.
 */
package com.galronor.number.app.base.base_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 fragment 适配器
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 绑定页面数据
     */
    public void bindData(List<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // If bindData was given null, the pager reports zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
