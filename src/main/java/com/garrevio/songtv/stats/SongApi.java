/*
 * Wraps the song server's calls as RxJava Observables. Each public method names a server method
 * and its form fields, and passes them to call. call POSTs them with one shared OkHttp client,
 * parses the JSON answer with Gson into a BaseBean of the given content type, and delivers it on
 * the main thread. The user id and token are read from static fields of MyApplication when each
 * method runs, and a null value is not sent. trackEvent and logEvent subscribe themselves and only
 * log failures, so their callers get nothing back.
 */
package com.garrevio.songtv.stats;

import android.provider.Settings;

import com.garnolor.ecode.baselib.utils.LogUtil;
import com.garrevio.songtv.bean.BaseBean;
import com.garrevio.songtv.bean.GroupBean;
import com.garrevio.songtv.bean.LoginBean;
import com.garrevio.songtv.bean.OrderBean;
import com.garrevio.songtv.bean.OrderUiBean;
import com.garrevio.songtv.bean.QrcodeLoginBean;
import com.garrevio.songtv.bean.QuickStartBean;
import com.garrevio.songtv.bean.SongContent;
import com.garrevio.songtv.core.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 歌曲服务器接口：POST表单到 地址 + "BI.SongApi.方法名"，应答为BaseBean的JSON；结果在主线程交付
 */
public class SongApi {
    private static final String TAG = SongApi.class.getSimpleName();
    /**
     * Default server root. The songtv.api.url system property replaces it.
     */
    private static final String BASE_URL = "http://api.songtv.garrevio.com/";
    /**
     * One client and one Gson serve every call, so all requests share the client's connection
     * pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private static String baseUrl() {
        // The property is read again on every call, so it can be changed at run time. Its value
        // must end with a slash, because the method path is appended directly.
        return System.getProperty("songtv.api.url", BASE_URL);
    }

    /**
     * 按设备和渠道token取得(或新建)用户id
     */
    public static Observable<BaseBean<QuickStartBean>> quickStart() {
        // The device's ANDROID_ID is sent as the device id, next to the channel token.
        String deviceId = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null userToken drops the Token field from the form, because call skips null values.
        return call("QuickStart", QuickStartBean.class, "DeviceId", deviceId, "Token", MyApplication.userToken);
    }

    /**
     * 当前用户的资料(VIP、昵称等)
     */
    public static Observable<BaseBean<QrcodeLoginBean>> getClient() {
        return call("GetClient", QrcodeLoginBean.class, "Uid", MyApplication.userId);
    }

    public static Observable<BaseBean<List<SongContent>>> getFavorites() {
        // The generic List<SongContent> type is built at run time because type arguments are
        // erased. call then wraps it once more in BaseBean.
        return call("GetFavorites", TypeToken.getParameterized(List.class, SongContent.class).getType(), "Uid", MyApplication.userId);
    }

    public static Observable<BaseBean<List<GroupBean>>> getGroups() {
        return call("GetGroups", TypeToken.getParameterized(List.class, GroupBean.class).getType(), "Uid", MyApplication.userId);
    }

    public static Observable<BaseBean<List<SongContent>>> getGroupSongs(String groupName) {
        return call("GetGroupSongs", TypeToken.getParameterized(List.class, SongContent.class).getType(), "Uid", MyApplication.userId, "GroupName", groupName);
    }

    /**
     * 收藏(collect为true)或取消收藏，应答为操作后是否已收藏
     */
    public static Observable<BaseBean<Boolean>> collect(String songUid, boolean collect) {
        // The flag goes as the text "true" or "false".
        return call("Collect", Boolean.class, "Uid", MyApplication.userId, "SongUid", songUid, "Collect", String.valueOf(collect));
    }

    /**
     * 歌曲的播放地址（VIP歌曲只给VIP用户）
     */
    public static Observable<BaseBean<String>> getSongUrl(String songUid) {
        return call("GetSongUrl", String.class, "Uid", MyApplication.userId, "SongUid", songUid);
    }

    /**
     * 歌曲的下载地址（VIP歌曲只给VIP用户）
     */
    public static Observable<BaseBean<String>> getDownloadUrl(String songUid) {
        return call("GetDownloadUrl", String.class, "Uid", MyApplication.userId, "SongUid", songUid);
    }

    public static Observable<BaseBean<OrderBean>> createOrder(String productId) {
        return call("CreateOrder", OrderBean.class, "Uid", MyApplication.userId, "ProductId", productId);
    }

    /**
     * 渠道的支付界面(个人中心的支付磁贴)，uiName为PayManager.getOrderUiName()
     */
    public static Observable<BaseBean<List<OrderUiBean>>> getOrderUi(String uiName) {
        // Only the part after the last dot is used as the server method. For example,
        // "com.x.PayUi" calls "PayUi". A name with no dot gives lastIndexOf -1, so the whole
        // string is used.
        return call(uiName.substring(uiName.lastIndexOf('.') + 1), TypeToken.getParameterized(List.class, OrderUiBean.class).getType(), "Uid", MyApplication.userId);
    }

    /**
     * 扫码登录的二维码内容(网址)
     */
    public static Observable<BaseBean<String>> getLoginQrcode() {
        return call("GetLoginQrcode", String.class, "Uid", MyApplication.userId);
    }

    /**
     * 查询扫码登录结果，已扫码登录时HResult为0
     */
    public static Observable<BaseBean<LoginBean>> qrcodeLogin() {
        return call("QrcodeLogin", LoginBean.class, "Uid", MyApplication.userId);
    }

    /**
     * 关闭自动续费，返回新的用户资料
     */
    public static Observable<BaseBean<QrcodeLoginBean>> cancelRepay() {
        return call("CancelRepay", QrcodeLoginBean.class, "Uid", MyApplication.userId);
    }

    public static void trackEvent(String event, String label) {
        // Sends the same three fields as logEvent, but to a different server method.
        report("TrackEvent", event, label);
    }

    public static void logEvent(String event, String label) {
        report("LogEvent", event, label);
    }

    private static void report(String method, String event, String label) {
        // Subscribing here is what sends the request. The answer is ignored, and an error is only
        // logged with the method name.
        call(method, Object.class, "Uid", MyApplication.userId, "Event", event, "Label", label)
                .subscribe(bean -> {
                }, e -> LogUtil.e(TAG, method + ": " + e));
    }

    /**
     * params为名、值交替；值为null的不发送
     */
    private static <T> Observable<BaseBean<T>> call(String method, Type contentType, String... params) {
        // fromCallable defers the work, so nothing is sent until someone subscribes, and each
        // subscription sends a new request.
        return Observable.fromCallable(() -> {
            FormBody.Builder form = new FormBody.Builder();
            // The i + 1 < length test drops a trailing name that has no value. For example,
            // ("Uid", null, "SongUid", "7") sends only SongUid=7.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null)
                    form.add(params[i], params[i + 1]);
            }
            // For example, GetFavorites posts to baseUrl() + "BI.SongApi.GetFavorites".
            Request request = new Request.Builder().url(baseUrl() + "BI.SongApi." + method).post(form.build()).build();
            // try-with-resources closes the response and its body on every path, including the
            // throws below.
            try (Response response = client.newCall(request).execute()) {
                // Any non-2xx status becomes an IOException, which reaches the subscriber's
                // onError.
                if (!response.isSuccessful())
                    throw new IOException(method + ": HTTP " + response.code());
                // The whole body is read as a string and parsed as BaseBean<contentType>, with the
                // content type supplied by the caller.
                BaseBean<T> bean = gson.fromJson(response.body().string(), TypeToken.getParameterized(BaseBean.class, contentType).getType());
                // Gson returns null for an empty body. That case is turned into an error instead
                // of emitting null, which RxJava does not allow.
                if (bean == null)
                    throw new IOException(method + ": empty answer");
                return bean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
