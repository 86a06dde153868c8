/*
 * Stand-in for the TV pay app's pay service (com.yunos.tv.alitvpayservice), which the YunOS TV
 * pay SDK binds to pay an Alipay charge on the TV. It keeps the order it is sent unpaid; only
 * the test's own call ends it: paid (the charge is paid at the TOP gateway stand-in) or not.
 * Registered through Robolectric's shadows as the bound service of its action.
 */
package com.de.aligame.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taobao.api.stub.TopGatewayStub;
import com.yunos.tv.paysdk.AliTVPayClient;

public class TvPayServiceStub extends Handler {

    private final TopGatewayStub gateway;
    private volatile String pendingOrder;
    private volatile Messenger replyTo;

    private TvPayServiceStub(TopGatewayStub gateway) {
        super(Looper.getMainLooper());
        this.gateway = gateway;
    }

    public static TvPayServiceStub install(Application app, TopGatewayStub gateway) {
        TvPayServiceStub stub = new TvPayServiceStub(gateway);
        Intent bind = new Intent(AliTVPayClient.ACTION);
        bind.setPackage(AliTVPayClient.PACKAGE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(AliTVPayClient.PACKAGE, AliTVPayClient.PACKAGE + ".PayService"),
                new Messenger(stub).getBinder());
        return stub;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == AliTVPayClient.MSG_PAY) {
            pendingOrder = msg.getData().getString("order");
            replyTo = msg.replyTo;
        }
    }

    /** The order text waiting to be paid, or null. */
    public String pendingOrder() {
        return pendingOrder;
    }

    /** The test's own call: the buyer pays the pending charge, or gives up. */
    public void finish(boolean paid) throws RemoteException {
        String order = pendingOrder;
        if (paid) {
            String no = order.substring(order.indexOf("orderNo=") + "orderNo=".length());
            gateway.payCharge(no.contains("&") ? no.substring(0, no.indexOf('&')) : no);
        }
        pendingOrder = null;
        Message reply = Message.obtain(null, AliTVPayClient.MSG_RESULT);
        Bundle data = new Bundle();
        data.putBoolean("result", paid);
        data.putString("feedback", paid ? "支付成功" : "取消");
        reply.setData(data);
        replyTo.send(reply);
    }
}
