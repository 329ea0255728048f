// Stand-in for the JPush Android SDK (cn.jpush.android): the service the app extends so JPush can run in its process.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
