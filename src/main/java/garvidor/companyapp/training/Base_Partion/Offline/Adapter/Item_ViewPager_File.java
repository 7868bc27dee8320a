/*
 * Holds the tab fragments in a list that getItem and getCount read, so page n is the n-th fragment
 * added.
 */
package garvidor.companyapp.training.Base_Partion.Offline.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the file-type tabs: one page per fragment, in the order they were added.
 */
public class Item_ViewPager_File extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public Item_ViewPager_File(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Add every fragment before the pager gets this adapter, or call notifyDataSetChanged
     * afterwards, since the count comes from this list.
     */
    public void addFragments(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
