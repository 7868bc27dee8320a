/*
 * Shows one shop product. create_views reads the product_uuid extra and finds the views, request
 * asks the server for that product, and Response fills the title, formatted price, description and
 * image. request sends the uuid that create_views read, so it relies on create_views having run
 * first.
 */
package garvidor.companyapp.training.Base_Partion.SingleProduct.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observable;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.Component.Number_Formater_Aln;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.Act_LoadScreen;

/**
 * The shop product named by the extra product_uuid: image, title, price and description.
 */
public class Act_ShopProductSingle extends Act_LoadScreen<Ser_Products_Single> {
    private String product_uuid;
    public ImageView image;
    public TextView nameText;
    public TextView priceText;
    public TextView descriptionText;

    @Override
    protected int layout() {
        return R.layout.activity_single_item;
    }

    @Override
    protected void create_views() {
        product_uuid = getIntent().getStringExtra("product_uuid");
        image = findViewById(R.id.iv_image);
        nameText = findViewById(R.id.tv_name);
        priceText = findViewById(R.id.tv_price);
        descriptionText = findViewById(R.id.tv_description);
        // This title is only held until Response puts the product's own title in its place.
        titleText.setText(R.string.shop);
    }

    @Override
    protected Observable<Response<Ser_Products_Single>> request(int page) {
        // page is not used; the same single-product request is made every time.
        return retrofitApi.Get_ShopProduct_Single(product_uuid, 0, BuildConfig.VERSION_CODE);
    }

    @Override
    public void Response(Ser_Products_Single response) {
        // Reads data and then information from the answer, so both have to be present.
        Ser_Products_Single.Obj_Information product = response.getData().getInformation();
        Number_Formater_Aln number_formater_aln = new Number_Formater_Aln();
        titleText.setText(product.getTitle());
        nameText.setText(product.getTitle());
        // The price is passed through GetMoneyFormat and then replaceEngToArb, and the toman unit
        // follows it after a space.
        priceText.setText(number_formater_aln.replaceEngToArb(number_formater_aln.GetMoneyFormat(product.getPrice())) + " تومان");
        // The price view is made visible only once its text is set.
        priceText.setVisibility(View.VISIBLE);
        descriptionText.setText(product.getDescription());
        // The answer's image path is appended to the stored file url. DiskCacheStrategy.ALL keeps
        // both the original and the resized image on disk, and dontAnimate skips the fade from the
        // placeholder.
        Glide.with(continst).load(sharedPreference.get_file_url() + product.getImage())
                .placeholder(R.drawable.ic_placholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(image);
    }
}
