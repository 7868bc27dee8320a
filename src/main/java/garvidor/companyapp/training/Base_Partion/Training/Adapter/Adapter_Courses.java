/*
 * Binds course rows for a RecyclerView: each row shows a rounded image, the title, a file count, a
 * price label chosen from special price codes, an optional progress section driven by the item's
 * percent, and connector lines above and below when setData was given a nonzero continuous flag,
 * so neighbouring rows look linked. Tapping a row opens Act_Course_Single with the item's uuid and
 * the source string given to the constructor. setData supplies both the list and the flag and must
 * be called before the list is first laid out.
 */
package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

public  class Adapter_Courses extends  RecyclerView.Adapter<Adapter_Courses.ItemViewHolder> {

    private Context continst;
    /**
     * Passed unchanged as the "source" extra on every tap, so the course screen can tell which
     * list opened it.
     */
    private final String source;
            private ClsSharedPreference sharedPreference ;
            /**
             * Scratch copy of the current row's price, overwritten on every bind and read only by
             * the switch below.
             */
            private String price ;
            /**
             * When 0, connector lines are hidden on every row; any other value turns them on for
             * lists of two or more items.
             */
            private int continuous ;
            private List<Obj_Configs> configs;
            private Number_Formater_Aln number_formater_aln ;
            private List<Obj_Data> listinfo;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

     //TODO Set Present
        if (listinfo.get(position).getPercent()>-1){
            holder.presentLayout.setVisibility(View.VISIBLE);
            holder.viewMiddle.setVisibility(View.VISIBLE);
            holder.presentText.setText("%"+listinfo.get(position).getPercent()+"");
            holder.progressBar.setProgress(listinfo.get(position).getPercent());}
        else {
            // Both branches set visibility so a recycled holder never keeps the progress section
            // of an earlier row.
            holder.presentLayout.setVisibility(View.GONE);
            holder.viewMiddle.setVisibility(View.GONE);
        }

        //TODO OnClickItem
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(continst, Act_Course_Single.class);
                i.putExtra("product_uuid",listinfo.get(position).getUuid());
                i.putExtra("source", source);
                continst.startActivity(i);
            }
        });

        //TODO Set Size Screen
            setSize(holder);

    //TODO Set Image
          Glide.with(continst).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placholder)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20))).dontAnimate().into(holder.image);

    //TODO Set Text
            holder.title.setText(listinfo.get(position).getTitle());

            price= listinfo.get(position).getPrice();
            // The price string is matched as a code: "0" shows a fixed free label, "-2" a fixed
            // registered label, and "-1" and "-3" hide the view with GONE, freeing its space. Any
            // other string is passed through GetMoneyFormat and then replaceEngToArb, with the
            // currency word appended. Every branch sets visibility, so a recycled holder never
            // keeps an earlier row's state.
            switch (price){
                case "0":
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText("رایگان");
                    break;
                case "-1":
                case "-3":
                    holder.price.setVisibility(View.GONE);
                    break;
                case "-2":
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText("ثبت نام شده");
                    break;
                default:
                    holder.price.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice()))+" تومان");
                    holder.price.setVisibility(View.VISIBLE);
            }
            // The child count is shown with a fixed word after it.
            holder.countFile.setText(listinfo.get(position).getCount_children()+" فایل");

    //TODO Set Line Attach Down
            if (continuous == 0||listinfo.size()==1) {
                holder.attachDownLayout.setVisibility(View.GONE);
                holder.attachUpLayout.setVisibility(View.GONE);
            } else {
                if (position==0){
                    // The first row hides the upper connector, and the last row makes the lower
                    // one INVISIBLE so the layout keeps its size.
                    holder.attachUpLayout.setVisibility(View.GONE);
                    holder.attachDownLayout.setVisibility(View.VISIBLE);
                }
                else if (position==listinfo.size()-1){
                    holder.attachUpLayout.setVisibility(View.VISIBLE);
                    holder.attachDownLayout.setVisibility(View.INVISIBLE);}
                else {
                    // Rows between the first and the last show both connectors so the chain runs
                    // through them.
                    holder.attachDownLayout.setVisibility(View.VISIBLE);
                    holder.attachUpLayout.setVisibility(View.VISIBLE);
                }
            }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int i) {
        // The row is inflated against the parent for its layout params but not attached;
        // RecyclerView attaches it itself.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(continst).inflate(R.layout.item_course, parent, false);
        return new ItemViewHolder(view);
    }

    /*
     * Constructor
     */
    public Adapter_Courses(Context continst,String source) {
        this.continst = continst;
        this.source = source;
        this.number_formater_aln = new Number_Formater_Aln() ;
        this.sharedPreference = new ClsSharedPreference(continst) ;
    }
    public void clear() {
        listinfo.clear();
    }

    public List<Obj_Data>getData(){
        return listinfo;
    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    /*
     * View Holder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout clickLayout ;
        public ImageView image;
        public TextView title;
        public TextView countFile;
        public TextView price;
        public LinearLayout attachDownLayout;
        public LinearLayout attachUpLayout;
        public LinearLayout presentLayout;
        public TextView presentText;
        public ProgressBar progressBar;
        public View viewMiddle;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }
        private void _bindViews(View view) {
            this.image = view.findViewById(R.id.iv_image);
            this.title = view.findViewById(R.id.tv_title);
            this.countFile = view.findViewById(R.id.tv_count_file);
            this.price=view.findViewById(R.id.tv_price);
            this.clickLayout =view.findViewById(R.id.ll_click);
            this.attachDownLayout =view.findViewById(R.id.ll_attach_down);
            this.attachUpLayout =view.findViewById(R.id.ll_attach_up);
            this.presentLayout =view.findViewById(R.id.ll_present);
            this.presentText=view.findViewById(R.id.tv_present);
            this.progressBar=view.findViewById(R.id.progressbar);
            this.viewMiddle=view.findViewById(R.id.viewMiddle);
        }

    }

    /*
     * Method For Set List
     */
    public void setData(List<Obj_Data> listinfo, int continuous) {
        // Both values are read on every bind; after calling this the caller must notify the
        // adapter so visible rows pick up the new connector state.
        this.listinfo = listinfo;
        this.continuous=continuous;
    }

    /*
     * Method For Set Size Screen
     */
    public void setSize(ItemViewHolder holder) {

        // Here the image, not the whole row, is resized. Example: a screen value of 1080 gives
        // height 270 and width 360.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.height=(Global.getSizeScreen(continst)/4);
        layoutParams.width= (Global.getSizeScreen(continst)/3);
        holder.image.setLayoutParams(layoutParams);

    }


}
