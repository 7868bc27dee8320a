/*
 * Forwards a click on an order-list row to Adapter_OrderList with the row position captured at
 * construction.
 */
package ui.orderlist;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.Bascket.Order_List.Adapter.Adapter_OrderList;

public final class OrderListClickListener implements View.OnClickListener {
    public final int actionId;
    public final Adapter_OrderList adapter;
    public final int position;

    /**
     * Argument order is adapter, position, actionId; actionId 0 then calls b and any other value
     * calls c.
     */
    public OrderListClickListener(Adapter_OrderList adapter_OrderList, int i, int i2) {
        this.actionId = i2;
        this.adapter = adapter_OrderList;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        int i2 = this.position;
        Adapter_OrderList adapter_OrderList = this.adapter;
        switch (i) {
            case 0:
                Adapter_OrderList.b(adapter_OrderList, i2, view);
                return;
            default:
                Adapter_OrderList.c(adapter_OrderList, i2, view);
                return;
        }
    }
}
