package garvidor.companyapp.training.Base_Partion.Training.Adapter;

import android.view.View;
import android.widget.TextView;

import garvidor.companyapp.training.Component.Number_Formater_Aln;

/**
 * A product's price code as the course rows (Adapter_Courses, Adapter_My_Train) show it: "0" free,
 * "-2" registered, "-1" and "-3" (or no price) hidden, anything else an amount in toman.
 */
public final class PriceCodeText {
    private static final Number_Formater_Aln FORMATER = new Number_Formater_Aln();

    private PriceCodeText() {
    }

    /**
     * Shows the code on the view, hidden with the visibility the caller's layout wants; true when
     * it is an amount to pay.
     */
    public static boolean show(TextView view, String price, int hidden) {
        boolean shown = price != null && !price.equals("-1") && !price.equals("-3");
        view.setVisibility(shown ? View.VISIBLE : hidden);
        if (!shown) {
            return false;
        }
        switch (price) {
            case "0":
                view.setText("رایگان");
                return false;
            case "-2":
                view.setText("ثبت نام شده");
                return false;
            default:
                // For example, "150000" is formatted by GetMoneyFormat, its digits go through
                // replaceEngToArb, and " تومان" is appended.
                view.setText(FORMATER.replaceEngToArb(FORMATER.GetMoneyFormat(price)) + " تومان");
                return true;
        }
    }
}
