/*
 * Forwards a click on a FAQ row to a static Adapter_FAQ method, passing the adapter, the row
 * position and the view.
 */
package ui.faq;

import android.view.View;

import garvidor.companyapp.training.Base_Partion.FAQ.adapter.Adapter_FAQ;

public final class FaqClickListener implements View.OnClickListener {
    public final int actionId;
    public final Adapter_FAQ adapter;
    public final int position;

    /**
     * The second argument is the position and the third the actionId, the reverse of the field
     * order, so swapped arguments route clicks to the wrong handler or row.
     */
    public FaqClickListener(Adapter_FAQ adapter_FAQ, int i, int i2) {
        this.actionId = i2;
        this.adapter = adapter_FAQ;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionId;
        int i2 = this.position;
        Adapter_FAQ adapter_FAQ = this.adapter;
        // 0 calls b, 1 calls c, 2 calls e, any other value calls d.
        switch (i) {
            case 0:
                Adapter_FAQ.b(adapter_FAQ, i2, view);
                return;
            case 1:
                Adapter_FAQ.c(adapter_FAQ, i2, view);
                return;
            case 2:
                Adapter_FAQ.e(adapter_FAQ, i2, view);
                return;
            default:
                Adapter_FAQ.d(adapter_FAQ, i2, view);
                return;
        }
    }
}
