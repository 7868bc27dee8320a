/*
 * Shows the main menu as a grid of buttons, each built from an Obj_Btn with a title, an icon, an
 * optional background tint and a badge. Each row's height comes from Global.getSizeScreen minus a
 * dimension, both divided by three, so three rows fill the screen size less that dimension. A
 * click runs through ButtonClickListener to dispatchItemClick, which either opens the login
 * dialog, shows a toast, or starts the item's own Intent. The dialog's OK button comes back
 * through dispatchLoginClick, which dismisses the dialog held in a field and opens the login
 * screen. setData must be called before the list is shown, because getItemCount and binding read
 * the list.
 */
package garvidor.companyapp.training.Base_Partion.Main.adapter;

import CustomView.LoginDialogListener;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters.ButtonClickListener;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Btn;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Login.Act_Login;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Btn_Main extends RecyclerView.Adapter<Adapter_Btn_Main.ViewHolder> {
    private Context continst;
    private List<Obj_Btn> listinfo;
    private Dialog_Custom Dialog_CustomeInst;
    private ClsSharedPreference sharedPreference;


    public Adapter_Btn_Main(Context mcontext) {
        continst = mcontext;
        sharedPreference = new ClsSharedPreference(mcontext);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_btn, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemLayout.getLayoutParams();
        // Worked example: with a screen size of 1080 and a dimension of 150.0, the height is
        // 1080/3 − (int)150.0/3 = 360 − 50 = 310 px, using integer division on each part.
        layoutParams.height = (Global.getSizeScreen(continst) / 3) - ((int) continst.getResources().getDimension(R.dimen._56mdp) / 3);
        holder.itemLayout.setLayoutParams(layoutParams);

        holder.title.setText(listinfo.get(position).title);
        // A bgcolor of 0 means no tint, so a recycled holder's tint from its previous item is
        // cleared.
        if (listinfo.get(position).bgcolor != 0) {
            holder.background.setColorFilter(listinfo.get(position).bgcolor);
        } else holder.background.clearColorFilter();
        holder.icon.setImageDrawable(listinfo.get(position).icon);
        // The position is fixed when the holder is bound. A click therefore acts on whatever item
        // sits at that index in listinfo when the click happens.
        holder.clickLayout.setOnClickListener(new ButtonClickListener(position, 7, this));
        // GONE, rather than INVISIBLE, means an item without a badge keeps no space for one, and a
        // recycled holder loses the badge of its earlier item.
        holder.badge.setVisibility(listinfo.get(position).hasBadge ? View.VISIBLE : View.GONE);


    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public void setData(List<Obj_Btn> listinfo) {
        this.listinfo = listinfo;
    }

    public List<Obj_Btn> getData() {
        return listinfo;
    }


    /**
     * The order of the checks matters. forceLogin is tested before soon, so an item that has both
     * flags shows the login dialog to a logged-out user, and shows the toast only after login.
     */
    private void handleItemClick(final int position, View v) {
        if (listinfo.get(position).forceLogin && !sharedPreference.isLoggedIn()) {
            showdialogin(continst);
        } else if (listinfo.get(position).soon) {
            Toast.makeText(continst, "بزودی", Toast.LENGTH_SHORT).show();
        } else {
            // The Intent stored on the item is started unchanged, using the adapter's context.
            Intent intent = listinfo.get(position).intent;
            continst.startActivity(intent);

        }
    }

    /**
     * This dismisses the dialog that showdialogin last stored. The Intent is built from the
     * adapter's own context field, while startActivity runs on the context passed in.
     */
    private void handleLoginClick(Context continst, View view) {
        Dialog_CustomeInst.dismiss();
        continst.startActivity(new Intent(Adapter_Btn_Main.this.continst, Act_Login.class));
    }

    // Called by ButtonClickListener when an item is clicked
    public static void dispatchItemClick(Adapter_Btn_Main adapter, int position, View view) {
        adapter.handleItemClick(position, view);
    }

    // Called by LoginDialogListener when the dialog's OK button is clicked
    public static void dispatchLoginClick(Adapter_Btn_Main adapter, Context context, View view) {
        adapter.handleLoginClick(context, view);
    }

    /**
     * Each call builds a new Dialog_Custom and stores it in Dialog_CustomeInst, replacing the
     * earlier one. Both the cancel listener and handleLoginClick then dismiss this most recent
     * dialog. LoginDialogListener is given code 2, this adapter and the context.
     */
    private void showdialogin(final Context continst) {
        Dialog_CustomeInst = new Dialog_Custom(continst,
                new LoginDialogListener(2, this, continst),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Dialog_CustomeInst.dismiss();
                    }
                }
        );

        Dialog_CustomeInst.setTitle("حساب کاربری");
        Dialog_CustomeInst.setMessag("برای استفاده ابتدا وارد حساب کاربری شوید");
        Dialog_CustomeInst.setOkText("بلی ادامه می دهم");
        Dialog_CustomeInst.setCancelText("بیخیال");

        Dialog_CustomeInst.show();

    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout, clickLayout;
        public TextView title;
        public ImageView icon;
        public ImageView background;
        public View badge;

        public ViewHolder(View v) {
            super(v);
            _bindViews(v);
        }

        /**
         * The views are looked up once for each holder, so binding does not search the view tree
         * again for every item.
         */
        private void _bindViews(View v) {
            badge = v.findViewById(R.id.vBadge);
            icon = (ImageView) v.findViewById(R.id.ivIcon);
            background = (ImageView) v.findViewById(R.id.ivBg);
            title = (TextView) v.findViewById(R.id.tvTitle);
            itemLayout = (LinearLayout) v.findViewById(R.id.llItem);
            clickLayout = (LinearLayout) v.findViewById(R.id.llOnClick);
        }
    }
}
