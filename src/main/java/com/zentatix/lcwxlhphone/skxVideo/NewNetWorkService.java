/*
 * Started service that performs a platform login on a fresh background thread for each start
 * request with opera 0. login opens a TCPUtils connection with a ten-second read timeout, sends
 * LOGIN and expects a LOGIN_RSP; on any IO failure it substitutes the network-error code. It
 * always closes the socket, stores the uid on success and broadcasts the result to this package
 * only.
 */
package com.zentatix.lcwxlhphone.skxVideo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zentatix.lcwxlhphone.common.ConfigSettings;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 登录视频平台（opera=0，extras：ipaddr、username、password），端口取自配置。
 * 结果以"com.frameclient.login.rsp"广播（int error，0为成功；Parcelable response），成功时记下SoftResource.uid。
 */
public class NewNetWorkService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Other opera values, or a null intent, do nothing; START_NOT_STICKY keeps the system from
        // restarting the service to redeliver one.
        if (intent != null && intent.getIntExtra("opera", -1) == 0) {
            final String ip = intent.getStringExtra("ipaddr");
            final String user = intent.getStringExtra("username");
            final String password = intent.getStringExtra("password");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    login(ip, user, password);
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void login(String ip, String user, String password) {
        LoginRsp rsp;
        TCPUtils tcp = new TCPUtils();
        try {
            tcp.connect(ip, ConfigSettings.getSkxVideoPort(), 10000);
            tcp.send(TCPUtils.LOGIN, user, password);
            DataInputStream in = tcp.read();
            // Any other first byte goes to the catch below and is reported as a network failure.
            if (in.readByte() != TCPUtils.LOGIN_RSP) throw new IOException("unexpected message");
            // Fields are read in the order the message carries them: int error, then UTF uid.
            rsp = new LoginRsp(in.readInt(), in.readUTF());
        } catch (IOException e) {
            rsp = new LoginRsp(SoftResource.err_net_failure, null);
        } finally {
            tcp.close();
        }
        // Only a zero error overwrites SoftResource.uid; a failed login leaves any earlier uid in
        // place.
        if (rsp.error == 0) {
            SoftResource.uid = rsp.uid;
        }
        Intent intent = new Intent("com.frameclient.login.rsp");
        intent.putExtra("error", rsp.error);
        intent.putExtra("response", rsp);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
