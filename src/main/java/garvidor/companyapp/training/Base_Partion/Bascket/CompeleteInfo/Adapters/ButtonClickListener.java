package garvidor.companyapp.training.Base_Partion.Bascket.CompeleteInfo.Adapters;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Main.adapter.Adapter_Btn_Main;

/**
 * Item click of the home buttons grid (kind 7): hands the click and the bound position back to
 * Adapter_Btn_Main.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int position;
    public final Adapter_Btn_Main adapter;

    /**
     * kind is not stored. The position is fixed here, so a row bound to another position needs a
     * new listener.
     */
    public ButtonClickListener(int position, int kind, Adapter_Btn_Main adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Adapter_Btn_Main.dispatchItemClick(adapter, position, view);
    }
}
