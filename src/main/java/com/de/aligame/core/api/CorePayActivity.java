/*
 * Runs one payment request handed in through the launching intent's extras and reports its outcome
 * by broadcast. onCreate calls initData to read the extras, checks the required ones, initialises
 * the SDK with the app key and secret, sets the session token if one was given, and refills the
 * shared pay-type table from a content provider. It then starts either an AccessTokenPayTask, when
 * both order id and notify URL are present, or a plain PayTask. A PayResultCallback records the
 * result code and message on the activity and calls finish, whose override sends the result
 * broadcast before closing.
 */
package com.de.aligame.core.api;

import galritix.AccessTokenPayTask;
import galritix.PayType;
import galritix.SdkConfig;
import galritix.SdkManager;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.de.aligame.core.mc.pay.PayTask;
import com.de.aligame.core.tv.appconfig.ConfigManager;
import com.de.aligame.core.ui.common.BaseActivity;
import com.taobao.api.internal.util.a_2;

import java.util.HashMap;
import java.util.Map;

public class CorePayActivity extends BaseActivity{
	/**
	 * Stays true unless initData throws; onCreate checks it together with the required fields
	 * before any payment starts.
	 */
	private boolean parseSuccess = true;
	/**
	 * Left at 0 until something sets it, so a finish that no callback preceded broadcasts 0, the
	 * same value onCancel uses; callbacks set 1 for success and -1 for errors.
	 */
	private int resultCode;
    private String errorMessage;
	private String appKey;
	private String appSecret;
	private String title;
	private int amount;
	private String orderId;
	private String notifyUrl;
	private String session ;
	private String taskId;
	/**
	 * Static, so every instance shares it; loadPayTypes clears and refills it on each launch,
	 * keyed by the provider's typeid column.
	 */
	public static Map<String, PayType> payTypes = new HashMap<String, PayType>();
	public static final Uri PAY_TYPE_URI = Uri.parse("content://com.yunos.tv.payment.paytypeprovider/");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes("ali_de_bd_core_activity"));

		initData();
		
		// Bundle.getInt returns 0 for a missing key, so a missing amount fails the amount > 0 test
		// and takes the error branch just like a missing key, secret or title.
		if(parseSuccess && null != appKey && null != appSecret && null != title && amount > 0){
            SdkManager.getInstance().init(this, appKey, appSecret, null, null, true);
            ConfigManager.getInstance().refresh(true);
            a_2.a(true);
            // The session extra is optional; without it the SDK keeps whatever token it already
            // holds.
            if (session != null) {
            	SdkConfig.getInstance().setToken(session);
            } 
            // Runs before either pay task begins so the pay-type table is filled first; the
            // returned int is ignored.
            loadPayTypes();
            // Both values must be non-null to take the order-id path; if either is missing the
            // payment falls back to a PayTask built from title and amount only.
            if (null != orderId && null != notifyUrl) {
            	new AccessTokenPayTask(title, amount, orderId, notifyUrl, new PayResultCallback(this)).begin();
            } else {
            	new PayTask(title, amount, new PayResultCallback(this)).begin();
            }
		} else {
            a_2.b("CorePayActivity ", "result -1, parseIntent  error");
			// Set before finish because the overridden finish broadcasts whatever resultCode holds
			// at that moment.
			setResultCode(-1);
			this.finish();
		}
	}

	@Override
	public void initData(){
        try {
			// Intent.getExtras returns null when the intent carries no extras, so this line then
			// throws and the catch below marks parsing as failed.
			appKey = getIntent().getExtras().getString("appkey");
			appSecret = getIntent().getExtras().getString("appsecret");
			title = getIntent().getExtras().getString("title");
			amount = getIntent().getExtras().getInt("amount");
			orderId = getIntent().getExtras().getString("orderid");
			notifyUrl = getIntent().getExtras().getString("notifyurl");
			session = getIntent().getExtras().getString("session");
			taskId = getIntent().getExtras().getString("taskid");
            // secret and session are masked in the log
            a_2.b("CorePayActivity ", "parseIntent "+ "appKey:" + appKey + " appSecret:" + (appSecret == null ? null : "***") + " title:" + title + " amount:"
                    + amount + " orderId:" + orderId + " notifyUrl:" + notifyUrl +" session:" + (session == null ? null : "***") + "taskId :" + taskId);
		}catch(Exception e){
			parseSuccess = false;
            a_2.d("CorePayActivity","parseIntent error:" +e.getCause());
		}
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Builds the result intent: result code, task id and message at the top level, and a nested
	 * "param" bundle carrying title, amount and, if SdkConfig holds a token at finish time, that
	 * token.
	 */
	private void sendResultBroadcast(){
		a_2.b("CorePayActivity ", "finish "+ "resulutCode: " + resultCode + " errmsg: " + errorMessage);
		Intent sendIntent = new Intent("com.de.aligame.core.api.payresult");
		sendIntent.putExtra("result", resultCode);
		sendIntent.putExtra("taskid", taskId);
        sendIntent.putExtra("message", errorMessage);
        Bundle p = new Bundle();
        p.putString("title",title);
        p.putInt("amount",amount);
        // The session key is put into the bundle only when a token exists, so receivers must treat
        // it as optional.
        if (SdkConfig.getInstance().hasToken()) {
            p.putString("session", SdkConfig.getInstance().getToken());
        }

        sendIntent.putExtra("param",p); 
		sendBroadcast(sendIntent);
	}

	@Override
	protected void onPause() {
		super.onPause();
        a_2.b("CorePayActivity ", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
        a_2.b("CorePayActivity ", "onResume ");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        a_2.b("CorePayActivity ", "onDestroy");
	}

	@Override
	public void finish() {
		sendResultBroadcast();
		super.finish();
	}

	@Override
	public void prepare() {
		
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void onPostInit() {
		
	}

	/**
	 * Static nested class holding an explicit activity reference, so each outcome updates that
	 * activity's result fields and then finishes it.
	 */
	static class PayResultCallback implements PayCallbacks.PayResultListener{
		private CorePayActivity activity;
		
		PayResultCallback(CorePayActivity activity){
			this.activity = activity;
		}

		@Override
		public void onSuccess(String orderId, int tradeFee) {
            a_2.b("CorePayActivity ", "onSuccess ");
            activity.setResultCode(1);
			activity.finish();
		}

        @Override
        public void onError(String errorCode, int tradeFee, String errorMessage) {
            a_2.b("CorePayActivity ", "onError ");
            activity.setResultCode(-1);
            activity.setErrorMessage(errorMessage);
            activity.finish();

        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            a_2.b("CorePayActivity ", "onError ");
            activity.setResultCode(-1);
            activity.setErrorMessage(errorMessage);
            activity.finish();

        }

        @Override
		public void onCancel(String orderid, int tradeFee) {
            a_2.b("CorePayActivity ", "onCancel ");
            activity.setResultCode(0);
            activity.setErrorMessage("取消");
            activity.finish();
		}
	}

    /**
     * Queries the "paytypes" path under PAY_TYPE_URI; a null cursor leaves the table empty,
     * otherwise each row becomes a PayType.
     */
    public int loadPayTypes() {
        int result = 0;
        payTypes.clear();

        Uri uri = Uri.withAppendedPath(PAY_TYPE_URI, "paytypes");
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        a_2.b("AliTVPay", "AliTVPay checkPayType: cursor=" + cursor);
        if (cursor != null) {
            final int count = cursor.getCount();
            a_2.b("AliTVPay", "AliTVPay checkPayType: cursor count=" + count);
            // Advances once per counted row, reading each column by name; a row whose typeid
            // repeats an earlier one replaces that entry in the map.
            for (int i = 0; i < count; i++) {
                cursor.moveToNext();
                String id = cursor.getString(cursor.getColumnIndex("typeid"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String packagename = cursor.getString(cursor.getColumnIndex("packagename"));
                String classname = cursor.getString(cursor.getColumnIndex("classname"));
                String action = cursor.getString(cursor.getColumnIndex("action"));
                PayType payType = new PayType(id, name, packagename, classname, action);
                payTypes.put(id, payType);
                a_2.b("AliTVPay", "AliTVPay checkPayType: typeid=" + id + ", name=" + name + ", packagename=" + packagename + ", classname=" + classname + ", action=" + action);
            }
            cursor.close();
        }

        return result;
    }
}
