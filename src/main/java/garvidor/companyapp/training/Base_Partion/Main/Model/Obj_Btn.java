package garvidor.companyapp.training.Base_Partion.Main.Model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One button of the home screen grid: its title, icon and the Intent it starts. forceLogin asks
 * for a login first, soon shows "soon" instead of starting, bgcolor 0 means no tint.
 */
public class Obj_Btn {

    public String title;
    public Drawable icon;
    public Intent intent;
    public boolean forceLogin;
    public boolean hasBadge;
    public boolean soon;
    public int bgcolor;

    /**
     * hasBadge and soon start false and bgcolor 0; they are set on the fields after construction.
     */
    public Obj_Btn(String title, Drawable icon, Intent intent, boolean forceLogin) {
        this.title = title;
        this.icon = icon;
        this.intent = intent;
        this.forceLogin = forceLogin;
    }
}
