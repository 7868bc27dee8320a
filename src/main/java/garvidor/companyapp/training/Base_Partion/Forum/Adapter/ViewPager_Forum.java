package garvidor.companyapp.training.Base_Partion.Forum.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;

/**
 * Pager adapter of a tabbed screen: one page per ForumViewPagerModel, showing its fragment under
 * its title. The tab strips (Adapter_Train_tab, Adapter_ProfileTab) read the titles and the page
 * count from it.
 */
public class ViewPager_Forum extends FragmentPagerAdapter {
    /**
     * Kept by reference. Changing the list later needs notifyDataSetChanged before the pager sees
     * it.
     */
    private final List<ForumViewPagerModel> pages;

    public ViewPager_Forum(FragmentManager fragmentManager, List<ForumViewPagerModel> pages) {
        // Only the page on screen is resumed; the other pages' fragments stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A FragmentPagerAdapter calls this only when the manager has no fragment for the position
        // yet, so swapping a model's fragment later does not replace one already shown.
        return pages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
