/*
 * Serves a list of fragments to a ViewPager2 through FragmentStateAdapter, hosted by either an
 * activity or a parent fragment, and can link a TabLayout to the pager. createFragment returns the
 * stored instance for each position. setupWithViewPager names the tabs from titles only when that
 * list's size matches.
 */
package com.quatavik.ruler.area.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.quatavik.ruler.area.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {

    /**
     * The caller's list is kept as is, so its size sets the page count.
     */
    private final ArrayList<BaseFragment> fragments;

    private ArrayList<String> titles;

    public FragmentAdapter2(FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FragmentAdapter2(FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }

    public FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public FragmentAdapter2(Fragment fragment, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragment);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public void setupWithViewPager(TabLayout tabs, ViewPager2 viewPager2) {
        // Passing true makes the mediator rebuild the tabs when the adapter's data changes. attach
        // must be called after this adapter is set on the pager, or the mediator throws.
        new TabLayoutMediator(tabs, viewPager2, true, (tab, position) -> {
            // When titles are missing or the sizes differ, the tabs are left without text.
            if (titles != null && titles.size() == fragments.size()) {
                tab.setText(titles.get(position));
            }
        }).attach();
    }

}
