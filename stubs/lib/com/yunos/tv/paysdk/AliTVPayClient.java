/*
 * Stand-in for the YunOS TV pay SDK (com.yunos.tv.paysdk), only the members the AliTv SDK calls:
 * aliTVPay binds the TV pay app's pay service (action "com.yunos.tv.alitvpayservice.PAY" in
 * com.yunos.tv.alitvpayservice), sends it the order, its sign and extras (Messenger message 1)
 * and reports the pay app's answer (message 2: "result", "feedback") to the callback on the
 * main thread. Without the service the payment ends unpaid at once.
 */
package com.yunos.tv.paysdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class AliTVPayClient {

    public static final String ACTION = "com.yunos.tv.alitvpayservice.PAY";
    public static final String PACKAGE = "com.yunos.tv.alitvpayservice";
    public static final int MSG_PAY = 1;
    public static final int MSG_RESULT = 2;

    public interface IPayCallback {
        void onPayProcessEnd(AliTVPayResult result);
    }

    public void aliTVPay(final Context context, final String order, final String sign, final Bundle extras,
            final IPayCallback callback) throws RemoteException {
        final Handler main = new Handler(Looper.getMainLooper());
        final ServiceConnection[] holder = new ServiceConnection[1];
        final Messenger reply = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_RESULT) {
                    Bundle data = msg.getData();
                    context.unbindService(holder[0]);
                    callback.onPayProcessEnd(new AliTVPayResult(data.getBoolean("result"), data.getString("feedback")));
                }
            }
        });
        holder[0] = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Message msg = Message.obtain(null, MSG_PAY);
                Bundle data = new Bundle();
                data.putString("order", order);
                data.putString("sign", sign);
                data.putBundle("extras", extras);
                msg.setData(data);
                msg.replyTo = reply;
                try {
                    new Messenger(service).send(msg);
                } catch (RemoteException e) {
                    callback.onPayProcessEnd(new AliTVPayResult(false, "支付服务不可用"));
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION);
        intent.setPackage(PACKAGE);
        if (!context.bindService(intent, holder[0], Context.BIND_AUTO_CREATE)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPayProcessEnd(new AliTVPayResult(false, "支付服务不可用"));
                }
            });
        }
    }
}
