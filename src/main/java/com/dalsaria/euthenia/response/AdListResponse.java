/*
 * Parses the ad list response body into two lists. placements ties a placement id to an ad id,
 * together with its monitor URLs and frequency limits; ads holds each ad's settings and media
 * files. The top-level adkey and the host package name from DalsariaAdManager are stamped on every
 * placement. A JSONException from a malformed entry stops parsing, but whatever was already added
 * to either list is kept.
 */
package com.dalsaria.euthenia.response;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.model.AdContent;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.model.Advertisement;
import com.dalsaria.euthenia.model.FreqControl;
import com.dalsaria.euthenia.model.Monitor;
import com.dalsaria.euthenia.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc:广告列表响应
 */
public class AdListResponse extends BaseResponse {

    private static final String tag = AdListResponse.class.getSimpleName();
    /**
     * Set to a new list at the start of each parse call, so it is empty rather than null when the
     * response has no placements array.
     */
    public List<AdPlacement> placements;
    /**
     * Unlike placements, this is assigned only when the response contains an ads array.
     */
    public List<Advertisement> ads;
    private String adKey;

    @Override
    protected final void parse(JSONObject jSONObject) {
        try {
            // Read before the placements loop, because every placement copies it.
            adKey = JsonUtils.getString(jSONObject, "adkey");
            placements = new ArrayList();
            JSONArray array = JsonUtils.getJsonArray(jSONObject, "placements");
            // One clock reading is shared by all placements in this response.
            long time = System.currentTimeMillis();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject parcelable = array.getJSONObject(i);
                    if (parcelable != null) {
                        AdPlacement adPlacement = new AdPlacement();
                        Long placementId = JsonUtils.getLong(parcelable, "placementid");
                        adPlacement.placementId = placementId;
                        adPlacement.adKey = adKey;
                        Long adId = JsonUtils.getLong(parcelable, "adid");
                        adPlacement.adId = adId;
                        adPlacement.fromPackageName = DalsariaAdManager.getInstance().getPackageName();
                        // Subtracting the index gives each placement a distinct time that falls by
                        // 1 ms per position. With a time of 1000, the entries at indices 0, 1 and
                        // 2 get 1000, 999 and 998.
                        adPlacement.presentationTime = time - ((long) i); // 显示时间
                        List<Monitor> arrayList = new ArrayList();
                        JSONArray monitorArray = JsonUtils.getJsonArray(parcelable, "monitors");
                        if (monitorArray != null) {
                            for (int j = 0; j < monitorArray.length(); j++) {
                                // Each monitor carries the placement's id so it can be traced back
                                // to it. getJSONObject throws a JSONException on a non-object
                                // entry, which ends the whole parse.
                                JSONObject parcelable2 = monitorArray.getJSONObject(j);
                                String viewUrl = JsonUtils.getString(parcelable2, "viewurl");
                                String clickUrl = JsonUtils.getString(parcelable2, "clickurl");
                                Monitor monitor = new Monitor();
                                monitor.placementId = placementId;
                                monitor.viewUrl = viewUrl;
                                monitor.clickUrl = clickUrl;
                                arrayList.add(monitor);
                            }
                        }
                        adPlacement.monitors = arrayList;
                        // The frequency type is applied through setFreqScope both to the frequency
                        // control, which also gets the ad id and the daily and total caps, and to
                        // the placement itself.
                        FreqControl freqControl = new FreqControl();
                        freqControl.adId = adId;
                        Integer freqType = JsonUtils.getInteger(parcelable, "freqtype");
                        freqControl.dailyFreq = JsonUtils.getInteger(parcelable, "dailyfreq");
                        freqControl.totalFreq = JsonUtils.getInteger(parcelable, "totalfreq");
                        freqControl.setFreqScope(freqType);
                        adPlacement.freqControl = freqControl;
                        adPlacement.setFreqScope(freqType);
                        placements.add(adPlacement);
                    }
                }
            }
            array = JsonUtils.getJsonArray(jSONObject, "ads");
            if (array != null) {
                ads = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject parcelable = array.getJSONObject(i);
                    if (parcelable != null) {
                        Long adId = JsonUtils.getLong(parcelable, "adid");  // 广告id
                        Advertisement advertisement = new Advertisement();
                        advertisement.adId = adId;
                        Integer adType = JsonUtils.getInteger(parcelable, "adtype");  // 广告类型
                        advertisement.adType = adType;
                        advertisement.settlement = JsonUtils.getString(parcelable, "settlement");
                        advertisement.seconds = JsonUtils.getInteger(parcelable, "seconds");   // 广告播放秒数
                        advertisement.openDate = JsonUtils.getLong(parcelable, "opendate");   // 广告开始时间
                        advertisement.closeDate = JsonUtils.getLong(parcelable, "closedate");   // 广告结束时间
                        advertisement.clickable = JsonUtils.getInteger(parcelable, "clickable");   // 是否可点击
                        advertisement.clickParams = JsonUtils.getString(parcelable, "clickparams");   // 点击参数
                        advertisement.isShowAd = JsonUtils.getInteger(parcelable, "isshowad");   // 是否展示广告
                        advertisement.skipTime = JsonUtils.getInteger(parcelable, "skiptime");   // 跳过时间
                        advertisement.url = JsonUtils.getString(parcelable, "url");   // 跳转地址
                        advertisement.adPosition = JsonUtils.getInteger(parcelable, "adposition");  // 广告展示位置
                        // An ad without a "content" array is skipped, and parsing of the
                        // remaining ads continues.
                        JSONArray contentArray = JsonUtils.getJsonArray(parcelable, "content");
                        if (contentArray != null) {
                            List<AdContent> arrayList2 = new ArrayList();
                            for (int j = 0; j < contentArray.length(); j++) {
                                JSONObject parcelable3 = contentArray.getJSONObject(j);
                                if (parcelable3 != null) {
                                    AdContent adContent = new AdContent();
                                    // Each content entry copies the ad's id and type, so a media
                                    // file can be matched to its ad without the parent object.
                                    adContent.adId = adId;
                                    adContent.adType = adType;
                                    String mediaUrl = JsonUtils.getString(parcelable3, "admediaurl"); // 广告媒体文件url
                                    String md5 = JsonUtils.getString(parcelable3, "md5"); // 媒体资源MD5值
                                    adContent.adMediaUrl = mediaUrl;
                                    adContent.md5 = md5;
                                    arrayList2.add(adContent);
                                }
                            }
                            advertisement.contents = arrayList2;
                            ads.add(advertisement);
                        }
                    }
                }
            }
        } catch (JSONException ignored) {
        }
    }
}
