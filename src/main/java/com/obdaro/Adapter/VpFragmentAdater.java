/*
 * Backs a ViewPager with a fragment list supplied by the caller, returning page i as
 * fragments.get(i) and the page count as the list size. As a FragmentStatePagerAdapter it lets the
 * FragmentManager save and drop the state of off-screen pages.
 */
package com.obdaro.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class VpFragmentAdater extends FragmentStatePagerAdapter {
    List<Fragment> fragments;
    public VpFragmentAdater(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    //得到fragment的子
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    //得到fragment的数目
    @Override
    public int getCount() {
        return fragments.size();
    }
}
