/*
 * Supplies ViewPager2 pages from a list of fragments held by reference, returning the stored
 * instance for each position and the list size as the count.
 */
package com.bz.rule.area.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bz.rule.area.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
    private ArrayList<BaseFragment> fragments;


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Pages of the given fragment, one for each of the given fragments.
     */
    protected FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments) {
        // createFragment hands back these same instances rather than building new ones.
        super(fragment);
        this.fragments = fragments;
    }
}
