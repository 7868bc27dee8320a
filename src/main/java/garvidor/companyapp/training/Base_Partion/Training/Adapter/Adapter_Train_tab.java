/*
 * Draws the tab strip of a RecyclerTabLayout for a ViewPager whose adapter is a ViewPager_Forum.
 * It makes one tab per page, titled by getPageTitle, each a third of the screen width after a 44dp
 * margin. The tab under the indicator gets the primary text colour; the others get gray text on
 * white with the comment marker hidden, and tapping a tab moves the pager to that page. The pager
 * must already hold its ViewPager_Forum adapter when this adapter is constructed, since the
 * constructor reads and casts it only once.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;

public class Adapter_Train_tab extends RecyclerTabLayout.Adapter<Adapter_Train_tab.ViewHolder> {

    private Context continst ;
    private ViewPager_Forum mAdapater;


    public Adapter_Train_tab(Context context, ViewPager pager) {
        super(pager);
        this.continst = context;
        // The cast throws ClassCastException if the pager holds another adapter type; a pager with
        // no adapter leaves this null, and getItemCount then fails.
        this.mAdapater=(ViewPager_Forum)pager.getAdapter();

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(parent.getContext());
        @SuppressLint("InflateParams") View mView = layoutInflaterAndroid.inflate(R.layout.item_tablayout_forum, parent, false);
        return new ViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.BindData(position);
        // 44dp is converted to pixels with the display density before being subtracted. Example: a
        // screen value of 1080 at density 3 gives 1080 − 132 = 948, so each tab is 948/3 = 316
        // pixels wide.
        int toolbarWidth = Global.getSizeScreen(continst) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, continst.getResources().getDisplayMetrics());
        ViewGroup.LayoutParams items_width = holder.item.getLayoutParams();
        items_width.width = (toolbarWidth / 3);
        holder.item.setLayoutParams(items_width);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ConstraintLayout item;
        public View commentView;

        public ViewHolder(View view) {
            super(view);
            _bindViews(view);
        }
        private void _bindViews(View view) {
            this.title = view.findViewById(R.id.tv_title);
            this.item = view.findViewById(R.id.cl_item);
            this.commentView = view.findViewById(R.id.view_comment);
        }
        public void BindData(int pos) {
            title.setText(mAdapater.getPageTitle(pos));
            // The holder's adapter position is compared with the indicator position tracked by
            // RecyclerTabLayout.Adapter; the selected branch changes only the text colour.
            if (getAdapterPosition() == getCurrentIndicatorPosition()) {
                title.setTextColor(continst.getResources().getColor(R.color.colorPrimary));
            } else {
                title.setTextColor(continst.getResources().getColor(R.color.gray_aaaaaa));
                item.setBackgroundColor(continst.getResources().getColor(R.color.white));
                commentView.setVisibility(View.GONE);
            }
            // The listener is set again on every bind, replacing the one a recycled holder had
            // before.
            itemView.setOnClickListener(view -> onItemClick(view));

        }
        public void onItemClick(View view) {
            // The holder's current adapter position is read at click time, so the pager moves to
            // the page this tab shows now.
            getViewPager().setCurrentItem(ViewHolder.this.getAdapterPosition());
        }
    }

    @Override
    public int getItemCount() {
        // The tab count follows the pager adapter's page count, so tabs and pages stay one-to-one.
        return mAdapater.getCount();
    }

}
