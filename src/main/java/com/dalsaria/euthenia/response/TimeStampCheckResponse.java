/*
 * Parses the "result" array of a timestamp check response into placements that carry only an ad id
 * and the expiry value, which is stored in the rowId field. Unlike AdListResponse, this parser
 * passes a JSONException on to the caller instead of swallowing it.
 */
package com.dalsaria.euthenia.response;

import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:时间撮校验响应
 */
final public class TimeStampCheckResponse extends BaseResponse {


    public List<AdPlacement> placements;

    @Override
    protected final void parse(JSONObject jSONObject) throws JSONException {
        JSONArray array = JsonUtils.getJsonArray(jSONObject, "result");
        if (array != null) {
            // The list is created only when the array exists, so placements stays null for a
            // response without "result".
            placements = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject parcelable = array.getJSONObject(i);
                if (parcelable != null) {
                    AdPlacement adPlacement = new AdPlacement();
                    Long adId = JsonUtils.getLong(parcelable, "adid");  // 广告id
                    Long expiry = JsonUtils.getLong(parcelable, "expiry");
                    adPlacement.adId = adId;
                    adPlacement.rowId = expiry;
                    placements.add(adPlacement);
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "TimeStampCheckResponse{" +
                super.toString() +
                "placements=" + placements +
                '}';
    }
}
