/*
 * Builds and posts one HTTP request reporting a batch of placement results. Each record becomes a
 * JSON object in a "placements" array. The target host and the advalidate parameter come from the
 * first record only, so callers are expected to pass records that share a result URL. A
 * TransmitCleanerCallback holding the TransmitCleaner and the same list receives the response.
 */
package com.dalsaria.euthenia.report;

import android.text.TextUtils;

import com.dalsaria.euthenia.report.cleanup.TransmitCleaner;
import com.dalsaria.euthenia.report.cleanup.TransmitCleanerCallback;
import com.dalsaria.euthenia.core.module.task.scheduler.ThreadConfig;
import com.dalsaria.euthenia.model.TransmitRequest;
import com.dalsaria.euthenia.request.http.HttpRequest;
import com.dalsaria.euthenia.response.TransmitResultResponse;
import com.dalsaria.euthenia.core.module.net.request.util.ParamUtils;
import com.dalsaria.euthenia.ui.base.BasePresenter;
import com.dalsaria.euthenia.util.ListUtils;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc: 数据结果发送器
 */
public class ResultTransmitter extends BasePresenter {

    private static final String tag = ResultTransmitter.class.getSimpleName();
    private TransmitCleaner store;

    public ResultTransmitter() {
        store = new TransmitCleaner();
    }

    final public void transmit(List<TransmitRequest> list) {
        try {
            TransmitCleaner store = this.store;
            if (!ListUtils.isEmpty(list)) {
                JSONArray placements = new JSONArray();
                for (TransmitRequest transmitRequest : list) {
                    JSONObject temp = new JSONObject();
                    temp.put("uuid", transmitRequest.uuid);
                    temp.put("placementid", transmitRequest.placementId);  // 展示位id
                    temp.put("displaytime", transmitRequest.displayTime);    // 展示时间
                    temp.put("istriggered", transmitRequest.isTriggered == null ? 0 : transmitRequest.isTriggered); // 是否触发，默认0

                    placements.put(temp);
                }
                TransmitRequest transmitRequest1 = list.get(0);
                String resultUrl = transmitRequest1.resultUrl;
                // The host is the first record's resultUrl. When that is null or empty, the
                // euthenia.result.host system property is used, or a built-in fallback host if the
                // property is unset, and the fixed transmitResult path is appended.
                HttpRequest request = HttpRequest.create(
                        (TextUtils.isEmpty(resultUrl) ? System.getProperty("euthenia.result.host", "http://ads-api.example") : resultUrl) + "/dbGold/v1/transmitResult.do", new TransmitResultResponse(),
                        ThreadConfig.NETWORK);
                request = request.addParameter("advalidate", ParamUtils.buildAdValidate(transmitRequest1.adKey));
                // The parameter map may be null on a new request, so it is created here before the
                // placements array is added under the "placements" key.
                if (request.parameterJsonArrays == null) {
                    request.parameterJsonArrays = new TreeMap<>();
                }
                request.parameterJsonArrays.put("placements", placements);
                request.method = "Post";
                request.adScheduler = ThreadConfig.NETWORK;
                request.listener = new TransmitCleanerCallback(store, list);
                request.execute();

            }
        } catch (Throwable th) {
        }


    }

}
