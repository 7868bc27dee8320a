/*
 * Receives Firebase Cloud Messaging events. For each message that has a notification part, it
 * copies the title, body, image URL and the data entries action_type, link and id_push into
 * instance fields. notif then builds and posts a system notification whose tap target depends on
 * action_type. Those fields, together with context, sharedPreference and configs, are shared state
 * between onMessageReceived and notif, so notif must only run after onMessageReceived has filled
 * them. onNewToken reports a refreshed registration token to the server through Send_PushToken,
 * but only when a stored API URL is present.
 */
package garvidor.companyapp.training.PushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import garvidor.companyapp.training.BuildConfig;
import garvidor.companyapp.training.Base_Partion.Bascket.Comment.Act_CommentProduct;
import garvidor.companyapp.training.Base_Partion.Category_SIngle.Act_Category_Single;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelComment.Act_ChannelComment;
import garvidor.companyapp.training.Base_Partion.Channel.Activity.ChannelSingle.Act_ChannelSingle;
import garvidor.companyapp.training.Base_Partion.Course.Course.Act_Course_Single;
import garvidor.companyapp.training.Base_Partion.Forum.Activity.ForumSingle.Act_ForumSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.DiscussSingle.Act_DiscussSingle;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity.Message.Act_Message;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single_Percent.Act_Training_Single_Percent;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.Network.ApiClient;
import garvidor.companyapp.training.Network.RetrofitApiInterface;
import garvidor.companyapp.training.R;

public class MyFirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {


    public String title;
    public String body;
    public String link = "";
    public String actionType;
    public String imageUrl;
    /**
     * Parsed from the id_push data entry and used both as the notification id and as the
     * PendingIntent request code.
     */
    public int pushId;
    /**
     * Points to this service itself; it is set in onMessageReceived and used as the context for
     * the in-app intents in notif.
     */
    public MyFirebaseMessagingService context;
    /**
     * Filled by MyFirebaseMessagingService_MembersInjector; Send_PushToken builds its own client
     * from ApiClient rather than using this field.
     */
    @Inject
    public RetrofitApiInterface retrofitInterface;
    private ClsSharedPreference sharedPreference;
    private DbAdapter dbAdapter;
    /**
     * Taken from Splash.CONFIGS in onMessageReceived; notif reads its entry at index 11 to choose
     * between the two training screens.
     */
    private List<Obj_Configs> configs;

    /**
     * Opens a blocking HTTP connection and decodes the whole response body as a bitmap. Returns
     * null on any IOException, which includes a MalformedURLException for a bad URL; BitmapFactory
     * also yields null when the bytes are not an image.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Sends the token with the device identifiers, the device code and the app's VERSION_CODE
     * asynchronously through Retrofit's enqueue. The base URL comes from sharedPreference, so that
     * field must be set first, as onNewToken does. Both callbacks are empty, so the response and
     * any failure are ignored and nothing is retried.
     */
    public void Send_PushToken(String api_token, String uuid, String token, String deviceId, String macAddress, int device) {

        Log.i("Send_PushToken: ", token);

        RetrofitApiInterface apiService =
                ApiClient.getClient(sharedPreference.getApiUrl()).create(RetrofitApiInterface.class);

        Call<ResponseBody> call = apiService.Send_PushTokenService(api_token, uuid, token, deviceId, macAddress, device, BuildConfig.VERSION_CODE);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public void notif(int id_notif) {
        // The channel id is a fixed prefix followed by the app_name string resource; the same text
        // serves as the channel's visible name on Android O and later.
        String CHANNEL_ID = "اعلان " + context.getResources().getString(R.string.app_name);

        NotificationCompat.Builder builder = null;
        // With an image URL, getBitmapFromURL runs once for the large icon and again for the
        // big-picture style, each call blocking on the network. A failed download passes null,
        // which leaves that part without a picture.
        if (imageUrl == null) {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setChannelId(CHANNEL_ID);

        } else {
            builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(body).setChannelId(CHANNEL_ID)
                    .setLargeIcon(getBitmapFromURL(imageUrl)).
                            setStyle(new NotificationCompat.BigPictureStyle().
                                    bigPicture(getBitmapFromURL(imageUrl)));
        }


        // Maximum priority applies before Android O; from O on, the channel importance set below
        // decides how the notification is presented. Auto-cancel removes it once it is tapped.
        builder.setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The vibrate pattern starts with a delay and then alternates on and off durations in
        // milliseconds: wait 1000, vibrate 1000, wait 1000, vibrate 1000, wait 1000.
        long[] pattern = {1000, 1000, 1000, 1000, 1000};
        builder.setVibrate(pattern);

        // actionType comes straight from the data payload; a missing key takes the default.
        switch (actionType == null ? "" : actionType) {
            case "shopproduct":
                // Every PendingIntent uses the notification id as its request code. Most cases
                // pass the link under the extra key the target screen reads: product_uuid for
                // products, courses, comments and categories, message_uuid for forum and discuss,
                // and uuid or messageTitle_uuid for channels.
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(context,

                        Act_ShopProductSingle.class).putExtra("product_uuid", link), Global.getFlag()));

                break;

            case "course":
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                        Intent(context, Act_Course_Single.class).putExtra("product_uuid", link), Global.getFlag()));

                break;

            case "commentshopproduct":
                Intent intent;
                // Screens that need a signed-in user fall back to Splash when sharedPreference
                // reports no login, and the link is dropped.
                if (sharedPreference.isLoggedIn())
                    intent = new Intent(context, Act_CommentProduct.class).putExtra("product_uuid", link);
                else
                    intent = new Intent(context, Splash.class);

                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, intent, Global.getFlag()));

                break;

            case "category":
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                        Intent(context, Act_Category_Single.class).putExtra("product_uuid", link), Global.getFlag()));

                break;

            case "comment":
                // Comment and training pushes use the same rule. When config entry 11 has type 12
                // and status 1, the percent variant of the training screen opens; otherwise the
                // plain one opens. configs must hold at least twelve entries for get(11).
                if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1)
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(context,
                            Act_Training_Single_Percent.class).
                            putExtra("product_uuid", link), Global.getFlag()));
                else
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(context,
                            Act_Training_Single.class).
                            putExtra("product_uuid", link), Global.getFlag()));
                break;

            case "training":
                if (configs.get(11).getType() == 12 && configs.get(11).getStatus() == 1)
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(context,
                            Act_Training_Single_Percent.class).
                            putExtra("product_uuid", link), Global.getFlag()));
                else
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(context,
                            Act_Training_Single.class).
                            putExtra("product_uuid", link), Global.getFlag()));
                break;

            case "forum":
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(context, Act_ForumSingle.class).
                        putExtra("message_uuid", link), Global.getFlag()));
                break;

            case "discuss":
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(context, Act_DiscussSingle.class).
                        putExtra("message_uuid", link), Global.getFlag()));
                break;

            case "close":
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(Intent.ACTION_VIEW,
                        Uri.parse("")), Global.getFlag()));
                break;

            case "telegram":
                String telegramLink = link;
                if (!telegramLink.contains("https://"))
                    telegramLink = "http://telegram.me/" + telegramLink;
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink)), Global.getFlag()));
                break;

            case "singlechannel":

                if (sharedPreference.isLoggedIn())
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                            Intent(context, Act_ChannelSingle.class).putExtra("uuid", link), Global.getFlag()));
                else
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                            Intent(context, Splash.class), Global.getFlag()));
                break;

            case "message":
                // Act_Message opens without any extra; the link is not passed on.
                if (sharedPreference.isLoggedIn())
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                            Intent(context, Act_Message.class), Global.getFlag()));
                else
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                            Intent(context, Splash.class), Global.getFlag()));
                break;

            case "commentchannelpost":
                if (sharedPreference.isLoggedIn())
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                            Intent(context, Act_ChannelComment.class).putExtra("messageTitle_uuid", link), Global.getFlag()));
                else
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                            Intent(context, Splash.class), Global.getFlag()));
                break;

            case "openapp":
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                        Intent(context, Splash.class), Global.getFlag()));
                break;

            case "linksite":
                String linkSite = link;
                // Same scheme prefixing as in Act_Getpush; if the link is missing or still
                // malformed, url stays null and the notification opens nothing.
                if (linkSite != null && !linkSite.contains("http://") && !linkSite.contains("https://"))
                    linkSite = "http://" + linkSite;
                URL url = null;
                try {
                    url = new URL(linkSite);
                } catch (MalformedURLException e) {
                    Log.v("myApp", "bad url entered");
                }

                if (url != null)
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url.toString())), Global.getFlag()));
                break;

            case "instagram":
                // Builds the same package-restricted _u intent that Act_Getpush uses for
                // Instagram.
                Uri uri = Uri.parse("http://instagram.com/_u/" + link);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
                likeIng.setPackage("com.instagram.android");
                try {
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, likeIng, Global.getFlag()));

                } catch (ActivityNotFoundException e) {
                    builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new
                                    Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + link)),
                            Global.getFlag()));

                }
                break;

            default:
                // Unknown or missing action types open Splash without the link or the type, unlike
                // Act_Getpush, which passes both as extras.
                builder.setContentIntent(PendingIntent.getActivity(this, id_notif, new Intent(context, Splash.class),
                        Global.getFlag()));
        }

        // Add as notification
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists does not override the user's settings for it, so repeating the call on every push
        // is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
        }

        // Posting with an id already in use replaces that notification. Every push whose id_push
        // is missing or invalid gets id 0, so those pushes overwrite one another.
        manager.notify(id_notif, builder.build());
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received
     *                      from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // FCM calls this method for messages with a notification part only while the app is in the
        // foreground; in the background, the system tray displays them itself.
        if (notification != null) {
            sharedPreference = new ClsSharedPreference(MyFirebaseMessagingService.this);
            context = this;
            Map<String, String> data;
            data = remoteMessage.getData();
            title = remoteMessage.getNotification().getTitle();
            body = remoteMessage.getNotification().getBody();
            // imageUrl is reset for each message because one service instance can handle several
            // messages; otherwise a push without an image would reuse the previous picture.
            imageUrl = null;
            if (remoteMessage.getNotification().getImageUrl() != null)
                imageUrl = remoteMessage.getNotification().getImageUrl().toString();
            actionType = data.get("action_type");
            link = data.get("link");
            // id_push should be a decimal integer string; if it is missing or non-numeric, the
            // notification takes id 0.
            try {
                pushId = Integer.parseInt(data.get("id_push"));
            } catch (NumberFormatException e) {
                pushId = 0;
            }

            sharedPreference = new ClsSharedPreference(context);
            dbAdapter = new DbAdapter(context);
            configs = new ArrayList<>();
            // The empty list is replaced at once, so configs refers to the static Splash.CONFIGS
            // list itself, which must already be filled for the comment and training cases.
            configs = Splash.CONFIGS;
            // notif runs synchronously on the current thread, so the image downloads and the
            // posting finish before this method returns.
            notif(pushId);

        }


    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        sharedPreference = new ClsSharedPreference(MyFirebaseMessagingService.this);
        // The token is sent only once an API URL is stored; with an empty one, the refreshed token
        // is dropped rather than queued. The final argument 0 is the device code.
        if (!sharedPreference.getApiUrl().equals(""))
            Send_PushToken(
                    sharedPreference.get_api_token(),
                    sharedPreference.get_uuid(),
                    token,
                    Global.getDeviceId2(MyFirebaseMessagingService.this),
                    Global.getMacAddr(), 0);

    }

}
