/*
 * Supplies fragments to a ViewPager from a list the adapter owns. The constructor copies the given
 * list, addFragment appends only instances that are not already present, and getItem and getCount
 * read that list by position.
 */
package com.garnorio.ccpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagerFragmentAdapter extends FragmentPagerAdapter {

    private List fragments = new ArrayList();

    public PagerFragmentAdapter(FragmentManager fragmentManager, List fragmentsList) {
        super(fragmentManager);
        // A null or empty list leaves the pager empty, and later changes to the caller's list do
        // not reach this copy.
        if (fragmentsList != null && !fragmentsList.isEmpty()) {
            fragments.addAll(fragmentsList);
        }
    }

    public void addFragment(Fragment fragment) {
        boolean has = false;
        if (fragments != null && !fragments.isEmpty()) {
            for (int i = 0; i < fragments.size(); i++) {
                // The comparison is by identity, so a distinct but equal fragment is still added.
                if (fragments.get(i) == fragment) {
                    has = true;
                    break;
                }
            }
        }
        if (!has) {
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int i) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
        return (Fragment) fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
