package garvidor.companyapp.training.Base_Partion.Forum.Model;

import androidx.fragment.app.Fragment;

/**
 * One page of a tabbed pager: the tab title and the fragment shown under it.
 */
public class ForumViewPagerModel {

    private String title;
    /**
     * Both fields stay null until set, and the pager passes them on as they are.
     */
    private Fragment fragment;

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
