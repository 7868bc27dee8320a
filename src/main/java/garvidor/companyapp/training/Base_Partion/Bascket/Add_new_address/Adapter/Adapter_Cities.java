package garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Adapter;

import android.content.Context;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Obj_Provinces;

/**
 * Spinner adapter over a city list; cities come in the same id/name model as provinces, so the
 * rows are shown as Adapter_Provinces shows them.
 */
public class Adapter_Cities extends Adapter_Provinces {

    /**
     * Adds nothing: rows come from Adapter_Provinces.bindRow, so a change there changes both
     * spinners.
     */
    public Adapter_Cities(Context context, int layoutRes, List<Obj_Provinces> list) {
        super(context, layoutRes, list);
    }
}
