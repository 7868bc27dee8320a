package garvidor.companyapp.training.Base_Partion.Main.Model;

import java.util.List;

/**
 * A group of the navigation drawer: title, icon, expanded flag and its sub-items.
 */
public class Obj_Navigation_Drawer_Item {

    private String title;
    private int icone;
    /**
     * Starts false, so a new group is shown collapsed.
     */
    private boolean expand;
    /**
     * Null until setSubItems is called.
     */
    private List<Obj_SubItem_NavigationDrawer> subItems;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcone() {
        return icone;
    }

    public void setIcone(int icone) {
        this.icone = icone;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * The list itself is returned, so removing from it changes the drawer.
     */
    public List<Obj_SubItem_NavigationDrawer> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<Obj_SubItem_NavigationDrawer> subItems) {
        this.subItems = subItems;
    }
}
