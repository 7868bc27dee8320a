package garvidor.companyapp.training.Base_Partion;

import android.view.View;

// Forwards a click on the PDF screen to its handler: 0 back, 1 previous page, 2 next page.
public final class PdfactClickListener implements View.OnClickListener {
    public final Pdfact pdfact;
    public final int index;

    public PdfactClickListener(Pdfact pdfact, int index) {
        this.pdfact = pdfact;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // One listener class serves three buttons, told apart by index. Any other index does
        // nothing.
        switch (index) {
            case 0:
                Pdfact.handleBackClick(pdfact, view);
                break;
            case 1:
                Pdfact.handlePrePageClick(pdfact, view);
                break;
            case 2:
                Pdfact.handleNextPageClick(pdfact, view);
                break;
        }
    }
}
