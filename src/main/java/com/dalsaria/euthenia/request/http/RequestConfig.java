package com.dalsaria.euthenia.request.http;

import com.dalsaria.euthenia.request.signing.KeySigningInterceptor;
import com.dalsaria.euthenia.util.function.Mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How requests are made: a task creator for each method, the interceptors every task applies
 * (the signed "key"), and the hooks run on parsed responses (none).
 */
public final class RequestConfig {

    public final Map<String, Mapper> taskCreators = new HashMap<>();

    public final List<RequestInterceptor> interceptors = new ArrayList<>();

    public final List<Object> responseHooks = new ArrayList<>();

    private RequestConfig() {
        Mapper<HttpRequest, RequestTask> formTask = new Mapper<HttpRequest, RequestTask>() {
            @Override
            public RequestTask apply(HttpRequest request) {
                return new FormRequestTask(request);
            }
        };
        // Keys are case-sensitive, so a method other than "Get" or "Post" finds no creator.
        taskCreators.put("Get", formTask);
        taskCreators.put("Post", formTask);
        interceptors.add(new KeySigningInterceptor());
    }

    public static final class Holder {
        /**
         * Holder idiom: built on the first getInstance and made thread-safe by class
         * initialization.
         */
        private static final RequestConfig INSTANCE = new RequestConfig();

        public static RequestConfig getInstance() {
            return INSTANCE;
        }
    }
}
