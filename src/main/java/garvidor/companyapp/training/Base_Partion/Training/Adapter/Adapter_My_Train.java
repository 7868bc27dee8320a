/*
 * Lists the user's own trainings as cards showing an image, title, parent title, a price label and
 * an optional progress bar. onBindViewHolder reads the item at the position from the list given to
 * setData, sizes the image from the screen size, and on tap opens either
 * Act_Training_Single_Percent or Act_Training_Single, depending on the percent-active flag in
 * ClsSharedPreference, passing the uuid and the fixed source "my_training". setData must be called
 * before the list is shown, since getItemCount reads the list directly.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;

public class Adapter_My_Train extends
                                 RecyclerView.Adapter<Adapter_My_Train.ViewHolder> {

    private Context                    continst  ;
    private ClsSharedPreference        sharedPreference ;
    private String                     price ;
    /**
     * Created anew in each bind rather than in the constructor; it is assigned before the price
     * switch uses it.
     */
    private Number_Formater_Aln        number_formater_aln ;
    private DbAdapter                  dbAdapter;

    private List<Obj_Data>              listinfo ;

    /**
     * Keeps the context and builds the ClsSharedPreference used both for the image base URL and
     * for the percent flag read at tap time.
     */
    public Adapter_My_Train(Context context, boolean selected){
        this.continst = context ;
        sharedPreference = new ClsSharedPreference(context) ;
    }

    public void setData(List<Obj_Data> listinfo){
        this.listinfo = listinfo ;
    }


    public List<Obj_Data> getData() {
        return listinfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(continst).inflate(R.layout.item_trains_alltrains , parent , false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
    {
   //TODO Set Present
        if (listinfo.get(position).getPercent()>-1){
            holder.presentLayout.setVisibility(View.VISIBLE);
            holder.presentText.setText("%"+listinfo.get(position).getPercent()+"");
            holder.progressBar.setProgress(listinfo.get(position).getPercent());}
        else {
            holder.presentLayout.setVisibility(View.GONE);
        }

   //TODO Set image
        number_formater_aln=new Number_Formater_Aln();

        Glide.with(continst).load(sharedPreference.get_file_url() + listinfo.get(position).getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placholder).dontAnimate()
                .into(holder.image);

        // The image size comes from the screen value. Example: 1080 gives width 360 and height
        // 270.
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width= (Global.getSizeScreen(continst)/3);
        layoutParams.height= (Global.getSizeScreen(continst)/4);

        holder.image.setLayoutParams(layoutParams);

  //TODO Set Text

        holder.title.setText(listinfo.get(position).getTitle());
        price= listinfo.get(position).getPrice();

        // Reset to VISIBLE before the switch so the "0" and default branches need not do it, and
        // so a recycled holder hidden by an earlier "-1" row shows its price again.
        holder.price.setVisibility(View.VISIBLE);
        switch (price){
            case "0":
                holder.price.setText("رایگان");
                break;
            case "-1":
            case "-3":
                // INVISIBLE keeps the price's space in the card, unlike the GONE used by
                // Adapter_Courses for the same codes.
                holder.price.setVisibility(View.INVISIBLE);
                break;
            case "-2":
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("ثبت نام شده");
                break;
            default:
                // Any other string is treated as an amount: it is formatted with GetMoneyFormat,
                // its digits are passed through replaceEngToArb, and the currency word is
                // appended.
                holder.price.setText( number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(listinfo.get(position).getPrice()))+" تومان");
        }

        holder.parentTitle.setText(listinfo.get(position).getParent_title());

  //TODO OnClickItem

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;

                // The flag is read when the card is tapped, not when it is bound, so a change in
                // preferences after binding still picks the right screen.
                if (sharedPreference.get_Percent_Active()){
                    i = new Intent(continst, Act_Training_Single_Percent.class);
                }
                else {
                    i = new Intent(continst, Act_Training_Single.class);
                }

                i.putExtra("product_uuid",listinfo.get(position).getUuid());
                // The source is fixed here, unlike Adapter_Courses, which forwards its constructor
                // argument.
                i.putExtra("source","my_training");
                continst.startActivity(i);

            }
        });


    }

    @Override
    public int getItemCount() {
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public CardView card ;
        public ImageView image ;
        public TextView title ;
        public TextView parentTitle ;
        public TextView price ;
        public LinearLayout presentLayout ;
        public TextView presentText ;
        public ProgressBar progressBar ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            _bindViews(itemView);
        }

        private void _bindViews(View view) {
            this.image = view.findViewById(R.id.iv_item_trains_AllTrains) ;
            this.title = view.findViewById(R.id.tv_title_item_trains_allTrains) ;
            this.parentTitle = view.findViewById(R.id.tv_parentTitle_item_trains_allTrains) ;
            this.price = view.findViewById(R.id.tv_price_item_trains_allTrains) ;
            TextView discountPrice=view.findViewById(R.id.tv_discountPrice_item_trains_allTrains);
            card = view.findViewById(R.id.cl_item) ;
            this.presentLayout=view.findViewById(R.id.ll_present);
            this.presentText=view.findViewById(R.id.tv_present);
            this.progressBar=view.findViewById(R.id.progressbar);
        }
    }
}
