/*
 * Holds everything one HTTP call needs (URL, method, timeouts, headers, several parameter maps,
 * the response object to fill and a listener) and starts it. Chained addParameter and
 * addSubmitParameter calls fill sorted maps. send then picks a RequestTask: a SimpleRequestTask
 * when the response is a PlacementResponse, otherwise one built by the RequestConfig creator
 * registered for the method string. The task runs on adScheduler and reports through listener on
 * callbackExecutor, and execute swaps both for inline runners so everything finishes on the
 * calling thread. Tasks and interceptors in the package read and change the fields directly, so
 * the request is shared mutable state while it runs.
 */
package com.dalsaria.euthenia.request.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalsaria.euthenia.core.common.exception.FreqLimitException;
import com.dalsaria.euthenia.response.BaseResponse;
import com.dalsaria.euthenia.response.PlacementResponse;
import com.dalsaria.euthenia.core.module.task.pool.TaskExecutors;
import com.dalsaria.euthenia.core.module.task.scheduler.Scheduler;
import com.dalsaria.euthenia.core.module.task.scheduler.ThreadConfig;
import com.dalsaria.euthenia.util.function.Mapper;

/**
 * 包含请求所需的数据
 */

public class HttpRequest<R extends BaseResponse> {

    private static final String TAG = HttpRequest.class.getSimpleName();
    String url;
    @Nullable
    TreeMap<String, String> headers;
    @Nullable
    public TreeMap<String, String> parameters;
    @Nullable
    public TreeMap<String, JSONObject> parameterJsonObjects;
    @Nullable
    public TreeMap<String, JSONArray> parameterJsonArrays;
    @Nullable
    TreeMap<String, String> submitParameters;
    /**
     * Method names are matched case-sensitively: send looks up creators by this exact string and
     * RequestTask writes a body only for "Post", while the name sent on the wire is the
     * upper-cased form.
     */
    public String method = "Get";
    /**
     * Both timeouts are in milliseconds and go straight to HttpURLConnection, so the defaults wait
     * 30 seconds each.
     */
    public int connectTimeout = 30000;
    public int readTimeout = 30000;
    /**
     * Listener callbacks are posted here, so by default they arrive on the main thread whichever
     * thread did the network work.
     */
    public Scheduler callbackExecutor = ThreadConfig.MAIN;
    /**
     * This default holds only for the no-argument constructor; the url constructors replace it.
     */
    public Scheduler adScheduler = ThreadConfig.BACKGROUND;// 任务执行器
    /**
     * Filled by the task on success and handed to onSuccess, so the instance given to create is
     * the one the caller gets back.
     */
    @NonNull
    R response;
    @Nullable
    public Callback<R> listener;

    /**
     * The scheduler built over TaskExecutors.DEFAULT overrides the BACKGROUND default on the
     * field.
     */
    private HttpRequest(String url, @NonNull R response) {
        this(url, response, ThreadConfig.create(TaskExecutors.DEFAULT));
    }

    private HttpRequest(String url, @NonNull R response, Scheduler adScheduler) {
        this.url = url;
        this.response = response;
        this.adScheduler = adScheduler;
    }

    @VisibleForTesting
    public HttpRequest() {
    }

    public static <T extends BaseResponse> HttpRequest<T> create(String url, T mPendingResponse) {
        return new HttpRequest<>(url, mPendingResponse);
    }

    public static <T extends BaseResponse> HttpRequest<T> create(String url, T mPendingResponse, Scheduler adScheduler) {
        return new HttpRequest<>(url, mPendingResponse, adScheduler);
    }

    /**
     * Null values are skipped and others stored as String.valueOf, so addParameter("n", 5) stores
     * "5". The TreeMap keeps keys sorted, and a repeated key replaces the earlier value.
     */
    public final HttpRequest<R> addParameter(String key, @Nullable Object value) {
        if (null != value) {
            if (parameters == null) {
                parameters = new TreeMap<>();
            }
            parameters.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Never throws. Any failure while choosing or scheduling the task, such as no creator for the
     * method, goes to listener.onError on callbackExecutor, or is dropped when there is no
     * listener.
     */
    public final void send() {
        try {
            RequestTask requestTask;
            // Placement responses bypass the configured creators and use SimpleRequestTask, which
            // runs no interceptors and keeps the URL as given.
            if (response instanceof PlacementResponse) {
                requestTask = new SimpleRequestTask((HttpRequest<PlacementResponse>) this);
            } else {
                RequestConfig config = RequestConfig.Holder.getInstance();
                String method = this.method;
                Mapper creator = config.taskCreators.get(method);
                if (creator == null) {
                    throw new FreqLimitException("", (byte) 0);
                }
                requestTask = (RequestTask) creator.apply(this);
            }
            adScheduler.execute(requestTask);
        } catch (final Throwable err) {
            if (listener != null) {
                callbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A throw from onError is caught here so it cannot escape into the
                        // callback scheduler.
                        try {
                            listener.onError(err);
                        } catch (Throwable e) {
                            String tag = TAG;
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs the request's task on the calling thread, for workers that go on with their data once
     * it is done: the listener has the outcome before this returns.
     */
    public final void execute() {
        // Runs each task at once on the caller's thread, so both the network call and the callback
        // finish before send returns.
        Scheduler callingThread = new Scheduler() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
        // The swap is permanent: later send calls on this request also run inline.
        adScheduler = callingThread;
        callbackExecutor = callingThread;
        send();
    }

    /**
     * Same null skipping and overwriting as addParameter, but into the separate map that
     * interceptors fill, for example with the encrypted "key" entry.
     */
    public final HttpRequest<R> addSubmitParameter(String key, @Nullable Object value) {
        if (null != value) {
            if (submitParameters == null) {
                submitParameters = new TreeMap<>();
            }
            submitParameters.put(key, String.valueOf(value));
        }
        return this;
    }

    @Override
    public String toString() {
        // Includes every field, listener and response included; RequestTask puts this text into
        // its failure messages.
        return "XRequest{" +
                "url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", connectTimeout=" + connectTimeout +
                ", readTimeout=" + readTimeout +
                ", headers=" + headers +
                ", parameters=" + parameters +
                ", parameterJos=" + parameterJsonObjects +
                ", parameterJas=" + parameterJsonArrays +
                ", submitParameters=" + submitParameters +
                ", taskAdScheduler=" + adScheduler +
                ", pendingResponse=" + response +
                ", listener=" + listener +
                '}';
    }
}
