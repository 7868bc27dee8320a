/*
 * Binds each Obj_MyPayment of the list it is given to one row of item_mypayment.
 */
package garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Profile.Fragment.MyPayments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Obj_MyPayment;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;

/**
 * Rows of the payments table: title, price in toman and whether the payment went through.
 */
public class Adapter_MyPayments extends RecyclerView.Adapter<Adapter_MyPayments.ViewHolder> {
    private Context continst;
    private List<Obj_MyPayment> listinfo;
    private Number_Formater_Aln number_formater_aln;

    public Adapter_MyPayments(Context context, List<Obj_MyPayment> list) {
        continst = context;
        // The list is used as given, so rows show whatever the list holds when they are bound.
        listinfo = list;
        number_formater_aln = new Number_Formater_Aln();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(continst).inflate(R.layout.item_mypayment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Obj_MyPayment item = listinfo.get(position);
        holder.title.setText(item.getTitle());
        // The price string passes through GetMoneyFormat and then replaceEngToArb, and the toman
        // label is appended to the result.
        holder.price.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(item.getPrice())) + " تومان");
        // Only status 1 counts as paid. Status 0, a payment waiting at the bank, and any other
        // value show as unpaid in red.
        boolean paid = item.getStatus() == 1;
        holder.status.setText(paid ? "پرداخت شده" : "پرداخت نشده");
        holder.status.setTextColor(continst.getResources().getColor(paid ? R.color.green_048e15 : R.color.red_fd5759));
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows; in that case Frg_MyPayments shows its own empty text.
        return listinfo.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView price;
        public TextView status;

        /**
         * The three row views are looked up once per holder, so binding only sets text and colour.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            price = itemView.findViewById(R.id.tv_price);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}
