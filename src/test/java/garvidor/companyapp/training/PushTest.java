package garvidor.companyapp.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Offline_Reminder.ServiceRunAlarmManager;
import garvidor.companyapp.training.PushNotification.MyFirebaseMessagingService;

/**
 * What reaches the app from outside while it runs: a push message that Firebase hands to
 * MyFirebaseMessagingService becomes a notification whose tap opens the screen it names; a new
 * push token is registered with the server; and the boot broadcast starts the reminder service.
 */
public class PushTest extends AppTest {

    private static final String DEVICE = "device-7";

    /** A notification message as Firebase delivers it to a running app. */
    static RemoteMessage push(int id, String title, String actionType, String link) {
        Bundle bundle = new Bundle();
        // Marks the bundle as a notification message, so the title and body keys are read as its
        // notification.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", "متن پیام");
        bundle.putString("action_type", actionType);
        bundle.putString("link", link);
        // The notification is posted under this id, which shown() looks it up by.
        bundle.putString("id_push", String.valueOf(id));
        return new RemoteMessage(bundle);
    }

    private MyFirebaseMessagingService service() {
        // Only created, never started; the tests call its callbacks directly.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** The notification posted under this push id, after checking its title. */
    private Notification shown(int id, String title) {
        Notification notification = notification(id);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        return notification;
    }

    @Test
    public void coursePushOpensThatCourse() throws Exception {
        // The app is running: Splash has loaded the configs and the home screen is up.
        startApp(new Intent(app, Splash.class));
        // Splash's config requests must finish first, or the push would race the home screen
        // starting.
        waitForBackendQuiet();
        service().onMessageReceived(push(41, "دوره جدید", "course", "c-2"));

        Intent opened = tap(shown(41, "دوره جدید"));
        assertEquals("Act_Course_Single", name(opened));
        assertEquals("c-2", opened.getStringExtra("product_uuid"));
    }

    @Test
    public void messagePushOpensTheInboxOnlyForALoggedInUser() throws Exception {
        MyFirebaseMessagingService service = service();
        // An empty link is enough for a message push.
        service.onMessageReceived(push(7, "پیام تازه", "message", ""));
        // Login state is read when the message arrives, so the same service gives a different
        // target after logIn.
        assertEquals("a guest is sent to the start screen", "Splash", name(tap(shown(7, "پیام تازه"))));

        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        service.onMessageReceived(push(8, "پیام دوم", "message", ""));
        assertEquals("Act_Message", name(tap(shown(8, "پیام دوم"))));
    }

    @Test
    public void pushWithoutTypeOrIdOpensTheApp() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "خبر");
        bundle.putString("link", "c-2");
        service().onMessageReceived(new RemoteMessage(bundle));
        // With no id_push the notification goes under id 0, and with no action_type the tap opens
        // Splash even though a link is given.
        assertEquals("Splash", name(tap(shown(0, "خبر"))));
    }

    @Test
    public void newPushTokenIsRegisteredWithTheServer() throws Exception {
        // The token is stored by the server under the device id, so fixing it here lets the lookup
        // below find it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        logIn("u-1001", "tok-u1001-sara", "سارا", "احمدی");
        service().onNewToken("fcm-token-1");
        // Registration is asynchronous, so this waits for the server to hold the token.
        waitFor("the token to reach the server", () -> "fcm-token-1".equals(backend.pushTokenOf(DEVICE)));
    }

    @Test
    public void bootStartsTheReminderService() {
        // Sent without a package, so any receiver registered for boot completion gets it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ServiceRunAlarmManager.class.getName(), started.getComponent().getClassName());
        // The service shows the notice a foreground start requires, then stops.
        ServiceRunAlarmManager service = Robolectric.buildService(ServiceRunAlarmManager.class, started)
                .create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
