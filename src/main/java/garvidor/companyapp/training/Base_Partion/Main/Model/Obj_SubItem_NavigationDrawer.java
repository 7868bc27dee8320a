package garvidor.companyapp.training.Base_Partion.Main.Model;

/**
 * An entry of a navigation drawer group: title, an optional text beside it and the position
 * given for its parent group.
 */
public class Obj_SubItem_NavigationDrawer {

    /**
     * Shown as the entry's text, and handed to the drawer listener when the entry is tapped.
     */
    private String title;
    /**
     * May be null; the drawer adapter shows an empty string then.
     */
    private String content;
    /**
     * Only stored; this class has no getter for it.
     */
    private int parent_position;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParent_position(int parent_position) {
        this.parent_position = parent_position;
    }
}
