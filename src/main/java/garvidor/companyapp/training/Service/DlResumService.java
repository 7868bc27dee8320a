package garvidor.companyapp.training.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The course file download service. Bare for now: callers only ask whether it is running.
 */
public class DlResumService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
