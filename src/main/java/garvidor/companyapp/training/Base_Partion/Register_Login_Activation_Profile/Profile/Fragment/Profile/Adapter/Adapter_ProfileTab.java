/*
 * Supplies the cells of a RecyclerTabLayout tab strip that mirrors a ViewPager whose adapter is a
 * ViewPager_Forum. The tab count and each cell's title both come from that pager adapter. On every
 * bind, the shared Splash.CONFIGS list decides the cell width. The cell is then coloured by
 * whether it is the layout's current indicator position, and it gets a click handler that moves
 * the pager to that tab. The pager must already have its adapter set when this adapter is
 * constructed.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.Profile.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.R;

public class Adapter_ProfileTab extends RecyclerTabLayout.Adapter<Adapter_ProfileTab.ViewHolder> {
    private Context context;
    private ViewPager_Forum mAdapater;

    public Adapter_ProfileTab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
        // The adapter is read once, here. If the pager holds an adapter of any other type, this
        // cast throws ClassCastException.
        mAdapater = (ViewPager_Forum) viewPager.getAdapter();
    }

    @NonNull
    @Override
    public Adapter_ProfileTab.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_profile, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public int getItemCount() {
        // There is one tab per pager page, so tab positions and page indexes match one to one.
        return mAdapater.getCount();
    }

    @Override
    public void onBindViewHolder(@NonNull Adapter_ProfileTab.ViewHolder holder, int position) {
        holder.BindData(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ConstraintLayout itemLayout;
        public View commentView;
        private List<Obj_Configs> configs;

        public ViewHolder(View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View itemView) {
            title = itemView.findViewById(R.id.tv_title);
            itemLayout = itemView.findViewById(R.id.cl_item);
            commentView = itemView.findViewById(R.id.view_comment);
        }

        private void onItemClick(View view) {
            // The holder's current adapter position is read at click time, not the position it was
            // bound with, so the pager moves to the page this cell shows now.
            getViewPager().setCurrentItem(getAdapterPosition());
        }

        private void setConfigs() {
            try {
                // The shared config list is re-read on every bind, so a replaced Splash.CONFIGS is
                // picked up the next time a cell is bound.
                configs = Splash.CONFIGS;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void BindData(int position) {
            setConfigs();
            // Config entry 9 chooses the width. With type 10 and status 1 each tab is a third of
            // the screen width, otherwise half. On a 1080-pixel-wide screen that is 360 or 540
            // pixels. The list must hold at least ten entries.
            if (configs.get(9).getType()==10&&configs.get(9).getStatus()==1){
                itemView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels/3, ViewGroup.LayoutParams.MATCH_PARENT));

            }else {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(context.getResources().getDisplayMetrics().widthPixels/2, ViewGroup.LayoutParams.MATCH_PARENT));

            }
            title.setText(mAdapater.getPageTitle(position));
            title.setText(mAdapater.getPageTitle(position));
            // The selected cell, as reported by the RecyclerTabLayout base adapter, gets the
            // primary title colour, a transparent background and a visible comment view. Every
            // other cell is grey on white with the comment view gone.
            if (getAdapterPosition() == getCurrentIndicatorPosition()) {
                // if desired position is selected
                title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
                commentView.setVisibility(View.VISIBLE);
            } else {
                // position is not the selected one
                title.setTextColor(context.getResources().getColor(R.color.gray_aaaaaa));
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
                commentView.setVisibility(View.GONE);
            }
            // The listener is set again on each bind, so a recycled holder always routes clicks
            // through its own current position.
            itemView.setOnClickListener(this::onItemClick);
        }
    }
}
