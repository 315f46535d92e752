/*
 * Backs a ViewPager with a list of fragments that the caller builds and owns.
 */
package com.zentetra.orisoft.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Page i is fragment i of the given list.
 */
public class PagerCustomAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied. FragmentPagerAdapter keeps fragments it has already added, so
     * a later change to this list does not replace pages already created.
     */
    private ArrayList<Fragment> fragmentArrayList;

    public PagerCustomAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList) {
        super(fm);
        this.fragmentArrayList = fragmentArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }
}
