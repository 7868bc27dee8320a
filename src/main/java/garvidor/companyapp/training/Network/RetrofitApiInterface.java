/*
 * Declares the backend endpoints as a Retrofit interface, from whose annotations Retrofit builds
 * the implementation. Each method only names a path, an HTTP verb, how its arguments travel (query
 * string, url-encoded form fields or multipart parts) and the type Gson decodes the body into.
 * Most methods return a cold RxJava Observable of Response, so nothing is sent until subscription,
 * and each subscription sends a new request. Because the result is wrapped in Response, a non-2xx
 * answer arrives through onNext with its code rather than as an error; transport and decoding
 * failures reach onError. The Call methods are run directly with execute or enqueue. Arguments
 * bind by position, and many neighbouring parameters share a type, so a swapped pair still
 * compiles.
 */
package garvidor.companyapp.training.Network;

import java.util.List;

import garvidor.companyapp.training.BaseModel.SerFreeLearningModel;
import garvidor.companyapp.training.BaseModel.Ser_Products_Single;
import garvidor.companyapp.training.BaseModel.Ser_Status_Change;
import garvidor.companyapp.training.BaseModel.Ser_Submit_Payment;
import garvidor.companyapp.training.Base_Partion.Bascket.Add_new_address.Model.Ser_Provinces_City;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Ser_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Course.Model.Ser_all_file;
import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Main.Model.Obj_Channel;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Blogs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Carets;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_First_Page;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Sliders;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_SortConfigs;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Stories;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Teacher;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings;
import garvidor.companyapp.training.Base_Partion.Main.Model.Ser_Trainings_Free;
import garvidor.companyapp.training.Base_Partion.Main.Model.category.ObjCategory;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Message_Store;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Ser_Messages;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_Delete_Image;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_MyPayments;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Show;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Update;
import garvidor.companyapp.training.Base_Partion.Register_Login_Activation_Profile.Model.Ser_User_Upload_Image;
import garvidor.companyapp.training.Base_Partion.Setting_Push.Model.Ser_Push_Setting;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Teachers.Model.Ser_Teacher_Single;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_AllTrainsProducts_Model;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_Favorite_Store;
import garvidor.companyapp.training.Base_Partion.Training.Model.Ser_applyDiscountCode;
import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The backend's API. Paths are relative to the stored API URL. In every call "device" is the
 * platform code the app sends (0) and "version" its version code (14). Calls that carry a user
 * answer 401 for an unknown or stale api_token.
 */
public interface RetrofitApiInterface {

    //------------------------------------------- Start-up / home -------------------------------------------

    @GET("api/configs")
    Observable<Response<List<Obj_Configs>>> Get_Configs(@Query("device") int device, @Query("version") int version);

    /**
     * Sends only query parameters, so device and version become part of the GET URL. The body
     * decodes into Ser_SortConfigs, a single model, rather than the list that Get_Configs returns.
     */
    @GET("api/sort_configs")
    Observable<Response<Ser_SortConfigs>> Get_SortConfigs(@Query("device") int device, @Query("version") int version);

    /**
     * The home request is the one that reports the device: device_id, device_name, os_version,
     * push_token, mac_address, and both the numeric version and version_name go as url-encoded
     * form fields. Here uuid comes before api_token, the reverse of most methods below. Both are
     * Strings, so swapped arguments still compile and send each value under the other's name.
     */
    @FormUrlEncoded
    @POST("api/home")
    Observable<Response<Ser_First_Page>> getDataHome(@Field("uuid") String uuid, @Field("api_token") String api_token,
                                                     @Field("device_id") String device_id, @Field("device_name") String device_name,
                                                     @Field("device") int device, @Field("os_version") String os_version,
                                                     @Field("last_update") String last_update, @Field("push_token") String push_token,
                                                     @Field("version") int version, @Field("mac_address") String mac_address,
                                                     @Field("version_name") String version_name);

    /**
     * Get_Slider, Get_Ad, Get_Banner and Get_Special_Offer all decode into Ser_Sliders, so code
     * that reads one can read any of them. They differ only in path, and Get_Banner also sends
     * place.
     */
    @GET("api/sliders")
    Observable<Response<Ser_Sliders>> Get_Slider(@Query("device") int device, @Query("version") int version);

    @GET("api/ads")
    Observable<Response<Ser_Sliders>> Get_Ad(@Query("device") int device, @Query("version") int version);

    /**
     * place goes into the query string; Retrofit leaves a null place out of the URL instead of
     * sending an empty value.
     */
    @GET("api/banners")
    Observable<Response<Ser_Sliders>> Get_Banner(@Query("place") String place, @Query("device") int device, @Query("version") int version);

    @GET("api/special_offers")
    Observable<Response<Ser_Sliders>> Get_Special_Offer(@Query("device") int device, @Query("version") int version);

    @GET("api/stories")
    Observable<Response<Ser_Stories>> Get_Stories(@Query("device") int device, @Query("version") int version);

    /**
     * Ser_Trainings is shared by this list, the shop products, the FAQ, the favourite trainings
     * and products, the cart and the orders, so a change to that model reaches all of them.
     */
    @GET("api/trainings")
    Observable<Response<Ser_Trainings>> Get_Trains(@Query("device") int device, @Query("version") int version);

    /**
     * Returns the same Ser_Trainings model as Get_Trains, only from its own path; a single product
     * is fetched with Get_ShopProduct_Single.
     */
    @GET("api/shop_products")
    Observable<Response<Ser_Trainings>> Get_ShopProducts(@Query("device") int device, @Query("version") int version);

    /**
     * A plain GET that sends no api_token or uuid. Its model, Ser_Products_Single, is also what
     * get_course, get_files and get_channel_posts decode into.
     */
    @GET("api/shop_product")
    Observable<Response<Ser_Products_Single>> Get_ShopProduct_Single(@Query("product_uuid") String product_uuid, @Query("device") int device,
                                                                     @Query("version") int version);

    /**
     * Sends api_token and uuid as query parameters of a GET, while get_comments posts the same
     * pair as form fields; both decode into Ser_CommentProduct.
     */
    @GET("api/shop_product/comments")
    Observable<Response<Ser_CommentProduct>> Get_ShopProduct_Comments(@Query("api_token") String api_token, @Query("uuid") String uuid,
                                                                      @Query("product_uuid") String product_uuid, @Query("device") int device,
                                                                      @Query("version") int version);

    /**
     * page is a primitive int, so it is always sent; a first page has to be passed explicitly.
     */
    @GET("api/free_files")
    Observable<Response<Ser_Trainings_Free>> Get_Free_Files(@Query("page") int page, @Query("device") int device, @Query("version") int version);

    @GET("api/hashtags")
    Observable<Response<Ser_Carets>> Get_HashTags(@Query("device") int device, @Query("version") int version);

    @GET("api/learning_app")
    Observable<Response<SerFreeLearningModel>> Get_LearningApp(@Query("device") int device, @Query("version") int version);

    /**
     * The teacher list sends only device and version. The single teacher below is a form POST that
     * also carries api_token and uuid.
     */
    @GET("api/teachers")
    Observable<Response<Ser_Teacher>> Get_Teachers(@Query("device") int device, @Query("version") int version);

    /**
     * Takes api_token, uuid and teacher_uuid, three Strings in a row, so their order at the call
     * site decides which value goes under which name.
     */
    @FormUrlEncoded
    @POST("api/teacher")
    Observable<Response<Ser_Teacher_Single>> Get_Teacher_Single(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                                @Field("teacher_uuid") String teacher_uuid, @Field("device") int device,
                                                                @Field("version") int version);

    /**
     * Ser_Blogs is also the answer type of favorite_blogs.
     */
    @GET("api/blogs")
    Observable<Response<Ser_Blogs>> Get_Blogs(@Query("device") int device, @Query("version") int version);

    /** Questions and answers: title is the question, description the answer. */
    @GET("api/faq")
    Observable<Response<Ser_Trainings>> Get_FAQ(@Query("device") int device, @Query("version") int version);

    /**
     * Get_Categories and category_list hit the same path and decode into the same type. This one
     * sends no page parameter at all.
     */
    @GET("api/categories")
    Observable<Response<Ser_Category>> Get_Categories(@Query("device") int device, @Query("version") int version);

    /**
     * The paged form of the same request; the int page is always included.
     */
    @GET("api/categories")
    Observable<Response<Ser_Category>> category_list(@Query("page") int page, @Query("device") int device, @Query("version") int version);

    /**
     * Sends a category_uuid and a page, and decodes into ObjCategory, the same type Get_Search
     * returns.
     */
    @GET("api/category_row")
    Observable<Response<ObjCategory>> getCategory1_2(@Query("category_uuid") String category_uuid, @Query("page") int page, @Query("version") int version);

    /** Trainings and courses whose title holds the text, as category rows. */
    @GET("api/search")
    Observable<Response<ObjCategory>> Get_Search(@Query("text") String text, @Query("device") int device, @Query("version") int version);
    /** A forum topic with its messages; 404 for an unknown message_uuid. */
    @FormUrlEncoded
    @POST("api/forum/single")
    Observable<Response<Ser_Messages>> getForumSingle(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                     @Field("message_uuid") String message_uuid, @Field("device") int device,
                                                     @Field("version") int version);

    /** A discussion with its messages; 404 for an unknown message_uuid. */
    @FormUrlEncoded
    @POST("api/discuss/single")
    Observable<Response<Ser_Messages>> getDiscussSingle(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                       @Field("message_uuid") String message_uuid, @Field("device") int device,
                                                       @Field("version") int version);

    //------------------------------------------- Products and files -------------------------------------------

    @FormUrlEncoded
    @POST("api/trainings/list")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_training_list(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                                        @Field("product_uuid") String product_uuid, @Field("page") int page,
                                                                        @Field("per_page") int per_page, @Field("version") int version);

    /**
     * Shares Ser_AllTrainsProducts_Model with get_training_list, but sends no product_uuid, page
     * or per_page.
     */
    @FormUrlEncoded
    @POST("api/trainings/mine")
    Observable<Response<Ser_AllTrainsProducts_Model>> get_my_trainings(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                                       @Field("device") int device, @Field("version") int version);

    /**
     * Here per_page comes before page, while get_training_list takes page first. Both are ints, so
     * passing them in the other method's order compiles and requests a different slice. type and
     * sort_by are sent as given.
     */
    @FormUrlEncoded
    @POST("api/product/courses")
    Observable<Response<Ser_Products_Single>> get_course(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                         @Field("product_uuid") String product_uuid, @Field("type") String type,
                                                         @Field("per_page") int per_page, @Field("page") int page,
                                                         @Field("sort_by") String sort_by, @Field("device") int device,
                                                         @Field("version") int version);

    /**
     * The form POST counterpart of Get_ShopProduct_Comments, sending api_token and uuid in the
     * body instead of the URL.
     */
    @FormUrlEncoded
    @POST("api/product/comments")
    Observable<Response<Ser_CommentProduct>> get_comments(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                          @Field("product_uuid") String product_uuid,
                                                          @Field("device") int device, @Field("version") int version);

    /** Adds the user's comment to a training or course. */
    @FormUrlEncoded
    @POST("api/product/comment/store")
    Observable<Response<Ser_Status_Change>> store_comment(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                          @Field("product_uuid") String product_uuid, @Field("description") String description,
                                                          @Field("device") int device, @Field("version") int version);

    /** Likes a comment or message of any list, or takes the user's like back; answers its vote_status and likes_count. */
    @FormUrlEncoded
    @POST("api/comment/like")
    Observable<Response<Obj_Message>> like_comment(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                   @Field("comment_uuid") String comment_uuid, @Field("device") int device,
                                                   @Field("version") int version);

    /**
     * Sends source and type_file with a page number. type_file, page, device and version are four
     * adjacent ints, so a slip in their order still compiles.
     */
    @FormUrlEncoded
    @POST("api/product/files")
    Observable<Response<Ser_Products_Single>> get_files(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                        @Field("product_uuid") String product_uuid, @Field("source") String source,
                                                        @Field("type_file") int type_file, @Field("page") int page,
                                                        @Field("device") int device, @Field("version") int version);

    /**
     * Sends the same int type_file as get_files, but no source or page, and decodes into its own
     * Ser_all_file.
     */
    @FormUrlEncoded
    @POST("api/product/all_files")
    Observable<Response<Ser_all_file>> get_allfile(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                   @Field("product_uuid") String product_uuid, @Field("type_file") int type_file,
                                                   @Field("device") int device, @Field("version") int version);

    /**
     * action is sent as a plain String field. The answer decodes into Ser_Favorite_Store, the same
     * type favorite_store returns.
     */
    @FormUrlEncoded
    @POST("api/file/free")
    Observable<Response<Ser_Favorite_Store>> freeFile(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                      @Field("file_uuid") String file_uuid, @Field("action") String action,
                                                      @Field("device") int device, @Field("version") int version);

    /**
     * type is an int placed between target_uuid and note, and device and version follow note.
     * Retrofit leaves a null note out of the form body.
     */
    @FormUrlEncoded
    @POST("api/favorite")
    Observable<Response<Ser_Favorite_Store>> favorite_store(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                            @Field("target_uuid") String target_uuid, @Field("type") int type,
                                                            @Field("note") String note, @Field("device") int device,
                                                            @Field("version") int version);

    /** The trainings, shop products and blog posts the user has made favourites with favorite_store. */
    @FormUrlEncoded
    @POST("api/favorite/trainings")
    Observable<Response<Ser_Trainings>> favorite_trainings(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                           @Field("device") int device, @Field("version") int version);

    /**
     * Returns the same Ser_Trainings answer as favorite_trainings, from its own path.
     */
    @FormUrlEncoded
    @POST("api/favorite/products")
    Observable<Response<Ser_Trainings>> favorite_products(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                          @Field("device") int device, @Field("version") int version);

    /**
     * Decodes into Ser_Blogs, the same type as Get_Blogs.
     */
    @FormUrlEncoded
    @POST("api/favorite/blogs")
    Observable<Response<Ser_Blogs>> favorite_blogs(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                   @Field("device") int device, @Field("version") int version);

    /**
     * As in getDataHome and logout, uuid precedes api_token. files is a single String field, so a
     * list of several files has to be serialised by the caller into that one value before the
     * call.
     */
    @FormUrlEncoded
    @POST("api/file/percent")
    Observable<Response<Ser_Message_Store>> setPercentFile(@Field("uuid") String uuid, @Field("api_token") String api_token,
                                                           @Field("files") String files, @Field("device") int device,
                                                           @Field("version") int version);

    /** Relative to the file URL the caller's Retrofit is built on; a resumed download adds a Range header. */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    //------------------------------------------- Channels -------------------------------------------

    /** Each channel with count = its posts newer than the time last_update ([{channel_uuid, updated_at}]) gives for it, and updated_at = its last post's time. */
    @FormUrlEncoded
    @POST("api/channels")
    Observable<Response<List<Obj_Channel>>> get_channels(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                         @Field("last_update") String last_update, @Field("device") int device,
                                                         @Field("version") int version);

    /** The channel under data.information, its posts under data.list. */
    @FormUrlEncoded
    @POST("api/channel/posts")
    Observable<Response<Ser_Products_Single>> get_channel_posts(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                                @Field("channel_uuid") String channel_uuid, @Field("device") int device,
                                                                @Field("version") int version);

    /**
     * Decodes straight into a List of Obj_Message with no wrapper model, like get_channels and
     * Get_Configs. Obj_Message is also the type like_comment answers.
     */
    @FormUrlEncoded
    @POST("api/channel/comments")
    Observable<Response<List<Obj_Message>>> get_channel_comments(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                                 @Field("message_uuid") String message_uuid, @Field("device") int device,
                                                                 @Field("version") int version);

    //------------------------------------------- Payment -------------------------------------------

    @FormUrlEncoded
    @POST("api/discount/apply")
    Observable<Response<Ser_applyDiscountCode>> applyDiscountCode(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                                  @Field("product_uuid") String product_uuid,
                                                                  @Field("discount_code") String discount_code,
                                                                  @Field("device") int device, @Field("version") int version);

    /**
     * Shares its path and answer type with submit_payment_online; the only difference is credit,
     * which this method sends and that one leaves out. credit, device and version are adjacent
     * ints.
     */
    @FormUrlEncoded
    @POST("api/payment/submit")
    Observable<Response<Ser_Submit_Payment>> submitPayment(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                           @Field("product_uuid") String product_uuid, @Field("mobile_number") String mobile_number,
                                                           @Field("callback") int callback, @Field("bank_name") String bank_name,
                                                           @Field("discount_code") String discount_code, @Field("description") String description,
                                                           @Field("credit") int credit, @Field("device") int device,
                                                           @Field("version") int version);

    /**
     * Builds the same form as submitPayment, minus the credit field.
     */
    @FormUrlEncoded
    @POST("api/payment/submit")
    Observable<Response<Ser_Submit_Payment>> submit_payment_online(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                                   @Field("product_uuid") String product_uuid, @Field("mobile_number") String mobile_number,
                                                                   @Field("callback") int callback, @Field("bank_name") String bank_name,
                                                                   @Field("discount_code") String discount_code, @Field("description") String description,
                                                                   @Field("device") int device, @Field("version") int version);

    /**
     * Posts to its own wallet path and sends push_token along with the product and discount code,
     * but no mobile number, callback or bank name.
     */
    @FormUrlEncoded
    @POST("api/payment/wallet")
    Observable<Response<Ser_Submit_Payment>> submit_payment_wallet(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                                   @Field("push_token") String push_token, @Field("product_uuid") String product_uuid,
                                                                   @Field("discount_code") String discount_code, @Field("device") int device,
                                                                   @Field("version") int version);

    /** The shop products in the user's cart. */
    @FormUrlEncoded
    @POST("api/cart")
    Observable<Response<Ser_Trainings>> cart_list(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                  @Field("device") int device, @Field("version") int version);

    /** Takes the product out of the cart and answers the cart. */
    @FormUrlEncoded
    @POST("api/cart/remove")
    Observable<Response<Ser_Trainings>> cart_remove(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                    @Field("product_uuid") String product_uuid, @Field("device") int device,
                                                    @Field("version") int version);

    /** The user's orders, of one product when product_uuid is not empty: title, price and state (description). */
    @FormUrlEncoded
    @POST("api/orders")
    Observable<Response<Ser_Trainings>> order_list(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                   @Field("product_uuid") String product_uuid, @Field("device") int device,
                                                   @Field("version") int version);

    /** Charges the wallet by amount toman: 200 with the bank gateway url, or status false with the reason. */
    @FormUrlEncoded
    @POST("api/wallet/charge")
    Observable<Response<Ser_Submit_Payment>> chargeWallet(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                          @Field("amount") long amount, @Field("callback") int callback,
                                                          @Field("device") int device, @Field("version") int version);

    /** The user's payments (the purchases made, paid or waiting at the bank). */
    @FormUrlEncoded
    @POST("api/payments")
    Observable<Response<Ser_MyPayments>> getMyPayments(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                       @Field("device") int device, @Field("version") int version);

    //------------------------------------------- Account and profile -------------------------------------------

    /** Sends an activation code by SMS to the mobile number; 203 refuses the number. */
    @FormUrlEncoded
    @POST("api/login")
    Observable<Response<Ser_User_Update>> login(@Field("mobile") String mobile, @Field("device") int device,
                                                @Field("version") int version);

    /** Checks the code sent to the mobile number and answers the user with a new api_token; 203 refuses the code. */
    @FormUrlEncoded
    @POST("api/activation")
    Observable<Response<Ser_User_Show>> activation(@Field("mobile") String mobile, @Field("code") String code,
                                                   @Field("device") int device, @Field("version") int version);

    /**
     * uuid again comes before api_token, followed by device_id and mac_address: four Strings in a
     * row whose order decides the field names. device_id and mac_address are also sent by
     * Send_PushToken and getDataHome.
     */
    @FormUrlEncoded
    @POST("api/logout")
    Observable<Response<Ser_Status_Change>> logout(@Field("uuid") String uuid, @Field("api_token") String api_token,
                                                   @Field("device_id") String device_id, @Field("mac_address") String mac_address,
                                                   @Field("device") int device, @Field("version") int version);

    /**
     * update and edit both answer Ser_User_Update but go to different paths with different fields:
     * this one sends reagent_code, while edit sends birth_date and city_id.
     */
    @FormUrlEncoded
    @POST("api/profile/update")
    Observable<Response<Ser_User_Update>> update(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                 @Field("name") String name, @Field("family") String family,
                                                 @Field("reagent_code") String reagent_code, @Field("gender") int gender,
                                                 @Field("email") String email, @Field("device") int device,
                                                 @Field("version") int version);

    /**
     * Answers Ser_User_Show, the model activation also returns.
     */
    @FormUrlEncoded
    @POST("api/profile/show")
    Observable<Response<Ser_User_Show>> show(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                             @Field("device") int device, @Field("version") int version);

    /** The user's inbox; message_count of the home answer counts its unread messages. */
    @FormUrlEncoded
    @POST("api/messages")
    Observable<Response<Ser_Messages>> message_list(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                    @Field("device") int device, @Field("version") int version);

    /** Marks the message read and answers the inbox. */
    @FormUrlEncoded
    @POST("api/messages/read")
    Observable<Response<Ser_Messages>> message_read(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                    @Field("message_uuid") String message_uuid, @Field("device") int device,
                                                    @Field("version") int version);

    /**
     * gender and city_id are primitive ints, so they are always sent and cannot be left out.
     * birth_date goes as a String in whatever form the caller passes.
     */
    @FormUrlEncoded
    @POST("api/profile/edit")
    Observable<Response<Ser_User_Update>> edit(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                               @Field("name") String name, @Field("family") String family,
                                               @Field("gender") int gender, @Field("birth_date") String birth_date,
                                               @Field("email") String email, @Field("city_id") int city_id,
                                               @Field("device") int device, @Field("version") int version);

    @Multipart
    @POST("api/profile/avatar")
    Observable<Response<Ser_User_Upload_Image>> upload_Image(@Part("api_token") RequestBody api_token, @Part("uuid") RequestBody uuid,
                                                             @Part MultipartBody.Part file, @Query("device") int device,
                                                             @Query("version") int version);

    /**
     * A form POST, not multipart, since it needs only the token and uuid.
     */
    @FormUrlEncoded
    @POST("api/profile/avatar/delete")
    Observable<Response<Ser_Delete_Image>> Delete_Image(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                        @Field("device") int device, @Field("version") int version);

    /**
     * getProvinces and getCities both decode into Ser_Provinces_City; getCities additionally sends
     * an int province_id.
     */
    @GET("api/provinces")
    Observable<Response<Ser_Provinces_City>> getProvinces(@Query("device") int device, @Query("version") int version);

    @GET("api/cities")
    Observable<Response<Ser_Provinces_City>> getCities(@Query("province_id") int province_id, @Query("device") int device,
                                                       @Query("version") int version);

    /**
     * Same path and fields as Send_PushTokenService. This one is the Rx form, and its answer is
     * decoded into Ser_User_Update.
     */
    @FormUrlEncoded
    @POST("api/push_token")
    Observable<Response<Ser_User_Update>> Send_PushToken(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                         @Field("push_token") String push_token, @Field("device_id") String device_id,
                                                         @Field("mac_address") String mac_address, @Field("device") int device,
                                                         @Field("version") int version);

    /** The push topics with the user's switch for each. */
    @FormUrlEncoded
    @POST("api/push_settings")
    Observable<Response<Ser_Push_Setting>> getPushSettings(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                           @Field("device") int device, @Field("version") int version);

    /** Switches one push topic on (1) or off (0). */
    @FormUrlEncoded
    @POST("api/push_settings/update")
    Observable<Response<Ser_Status_Change>> setPushSetting(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                                           @Field("topic_uuid") String topic_uuid, @Field("status") int status,
                                                           @Field("device") int device, @Field("version") int version);

    /**
     * Returns a Call of the raw ResponseBody, so it can be run with execute on a background thread
     * or with enqueue outside RxJava, and no model is decoded. The caller has to close the body
     * after reading it.
     */
    @FormUrlEncoded
    @POST("api/push_token")
    Call<ResponseBody> Send_PushTokenService(@Field("api_token") String api_token, @Field("uuid") String uuid,
                                             @Field("push_token") String push_token, @Field("device_id") String device_id,
                                             @Field("mac_address") String mac_address, @Field("device") int device,
                                             @Field("version") int version);
}
