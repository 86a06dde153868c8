/*
 * Loads ad placements from the local database, asks a server which of them have new timestamps,
 * and then fills in the chosen placement's advertisement, contents and monitors before handing it
 * to the caller. requestAdvertisement posts the ad position to a materials endpoint, and the reply
 * goes to a MaterialListener that holds this loader and uses its DAO fields. loadAdvertisement
 * runs its database work through execute and chains callbacks: the local query feeds an HTTP
 * expiry check, and that check's result, or its failure, picks the placement to fill.
 * transmitAdCompleted2 records a display or a click by updating the frequency count, queueing an
 * upload request and queueing one monitor report per monitor.
 */
package com.dalsaria.euthenia.advertisement.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dalsaria.euthenia.core.ad.event.AdShowEvent;
import com.dalsaria.euthenia.core.common.exception.FreqLimitException;
import com.dalsaria.euthenia.core.ad.loader.base.BaseAdvertisementLoader;
import com.dalsaria.euthenia.core.ad.request.AdRequest;
import com.dalsaria.euthenia.core.callback.AsyncCallback;
import com.dalsaria.euthenia.db.dao.IAdContentDao;
import com.dalsaria.euthenia.db.dao.IAdPlacementDao;
import com.dalsaria.euthenia.db.dao.IAdvertisementDao;
import com.dalsaria.euthenia.db.dao.IFreqControlDao;
import com.dalsaria.euthenia.db.dao.IMonitorDao;
import com.dalsaria.euthenia.database.dao.AppDatabase;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.model.Advertisement;
import com.dalsaria.euthenia.model.Monitor;
import com.dalsaria.euthenia.model.MonitorCache;
import com.dalsaria.euthenia.model.TransmitRequest;
import com.dalsaria.euthenia.core.data.net.http.codec.UrlCodec;
import com.dalsaria.euthenia.report.AdEventReporter;
import com.dalsaria.euthenia.report.PlacementUploader;
import com.dalsaria.euthenia.request.http.HttpRequest;
import com.dalsaria.euthenia.request.http.Callback;
import com.dalsaria.euthenia.core.data.net.http.request.TaskRunner;
import com.dalsaria.euthenia.response.AdListResponse;
import com.dalsaria.euthenia.response.BaseResponse;
import com.dalsaria.euthenia.response.TimeStampCheckResponse;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.ListUtils;
import com.dalsaria.euthenia.util.function.Mapper;

import java.util.List;

public class AdvertisementLoader extends BaseAdvertisementLoader implements AdvertisementLoaderApi {

    static final String TAG = AdvertisementLoader.class.getSimpleName();
    private TaskRunner taskRunner;
    /**
     * The DAO fields are package-private so MaterialRefreshTask can reach them through
     * listener.loader.
     */
    IAdPlacementDao localStore;
    IAdvertisementDao adStore;
    IFreqControlDao eventStore;
    IMonitorDao placementStore;
    IAdContentDao materialStore;

    /**
     * Every DAO comes from AppDatabase.getInstance(), so that database must be usable before a
     * loader is constructed.
     */
    public AdvertisementLoader() {
        taskRunner = new TaskRunner();

        localStore = AppDatabase.getInstance().getAdPlacementDao();
        adStore = AppDatabase.getInstance().getAdvertisementDao();
        eventStore = AppDatabase.getInstance().getFreqControlDao();
        placementStore = AppDatabase.getInstance().getMonitorDao();
        materialStore = AppDatabase.getInstance().getAdContentDao();
    }


    @Override
    public final void requestAdvertisement(AdRequest adRequest) {

        new StringBuilder("requestAdvertisement start:").append(adRequest);


        // The endpoint can be overridden through the euthenia.materials.url system property, and
        // adposition is the only parameter sent.
        HttpRequest request = HttpRequest.create(System.getProperty("euthenia.materials.url", "https://esdk.adserver.example/dbGold/v1/getMaterials.do"), new AdListResponse())
                .addParameter("adposition", adRequest.adPosition);
        request.method = "Post";

        // This method does nothing with the reply itself; MaterialListener receives it together
        // with this loader.
        request.listener = new MaterialListener(this);
        request.send();
    }

    @Override
    public final void loadAdvertisement(final AdRequest adRequest, @NonNull final AsyncCallback<AdPlacement> callback) {

        final AsyncCallback<List<AdPlacement>> listCallback = new AsyncCallback<List<AdPlacement>>() {

            @Override
            public final void onSuccess(final List<AdPlacement> list) {

                // A null or empty local result fails at once with FreqLimitException, and no
                // expiry request is made.
                if (ListUtils.isEmpty(list)) {
                    callback.notifyError(new FreqLimitException("---Query local available ad placements EMPTY!--->", (byte) 0));
                } else
                {
                    // This callback receives null when the expiry check has removed every
                    // candidate, and that case is also reported as FreqLimitException.
                    final AsyncCallback<AdPlacement> placementCallback = new AsyncCallback<AdPlacement>() {
                        @Override
                        public void onSuccess(@Nullable final AdPlacement placement) {
                            if (placement != null) {
                                execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            if (placement != null) {
                                                // If no advertisement row matches, reading
                                                // advertisement.contents throws, and the catch below
                                                // turns that into notifyError. Contents are looked
                                                // up by the advertisement's adId, and monitors by
                                                // the placement's id.
                                                Advertisement advertisement = (Advertisement) adStore.queryFirst("adid = ?", new String[]{String.valueOf(placement.adId)});
                                                placement.advertisement = advertisement;
                                                advertisement.contents = materialStore.queryList("adid = ?", new String[]{String.valueOf(advertisement.adId)});
                                                placement.monitors = placementStore.queryList("placement_id = ?", new String[]{String.valueOf(placement.placementId)});
                                            }


                                            callback.notifySuccess(placement);
                                        } catch (Throwable e) {
                                            callback.notifyError(e);
                                        }
                                    }
                                });
                            } else {
                                callback.notifyError(new FreqLimitException("---Have no validated AdAvailable AdPlacement--->", (byte) 0));
                            }
                        }

                        // A failed expiry check does not fail the load: the first local placement
                        // is used without pruning. list.get(0) is safe here because this branch
                        // only runs when the list is non-empty.
                        @Override
                        public void onError(Throwable e) {
                            // Fall back to the first locally available placement
                            final AdPlacement placement = list.get(0);

                            execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        if (placement != null) {
                                            Advertisement advertisement = (Advertisement) adStore.queryFirst("adid = ?", new String[]{String.valueOf(placement.adId)});
                                            placement.advertisement = advertisement;
                                            advertisement.contents = materialStore.queryList("adid = ?", new String[]{String.valueOf(advertisement.adId)});
                                            placement.monitors = placementStore.queryList("placement_id = ?", new String[]{String.valueOf(placement.placementId)});
                                        }


                                        callback.notifySuccess(placement);
                                    } catch (Throwable e) {
                                        callback.notifyError(e);
                                    }
                                }
                            });
                        }
                    };

                    // This endpoint can be overridden through the euthenia.expiry.url system
                    // property.
                    HttpRequest request = HttpRequest.create(System.getProperty("euthenia.expiry.url", " https://esw.adserver.example/dbGold/v1/getExpiryDate.do"), new TimeStampCheckResponse());

                    // The 1500 ms connect and read timeouts limit how long the expiry check can
                    // delay the load before onError falls back to the local list.
                    request.connectTimeout = 1500;
                    request.readTimeout = 1500;

                    // The adids parameter is every candidate's adId joined by ListUtils.join, so
                    // two placements with adIds 7 and 9 send both ids in one value.
                    request = request.addParameter("adids", ListUtils.join(list, new Mapper<AdPlacement, Long>() {
                        @Override
                        public Long apply(AdPlacement adPlacement) {
                            return adPlacement.adId;
                        }
                    }));

                    request.method = "Get";

                    request.listener = new Callback<BaseResponse>() {
                        @Override
                        public void onSuccess(@NonNull BaseResponse response) {
                            TimeStampCheckResponse timeStampCheckResponse = (TimeStampCheckResponse) response;

                            // Only a successful response updates timestamps or prunes the list;
                            // otherwise the unpruned local list is used unchanged.
                            if (timeStampCheckResponse.isSuccess()) {

                                try {
                                    List<AdPlacement> lastAdList = timeStampCheckResponse.placements;

                                    // The server's timestamps are stored before pruning, so they
                                    // are saved even for placements that are later dropped from
                                    // this load.
                                    localStore.updateTimeStamps(lastAdList);
                                    for (AdPlacement p : lastAdList) {
                                        Long rowId = p.rowId;
                                        // For example, a returned placement with adId 9 and a
                                        // rowId later than now removes the first list entry whose
                                        // adId is 9, while a null rowId leaves the list unchanged.
                                        if (rowId != null && rowId > System.currentTimeMillis()) {
                                            ListUtils.removeFirst(list, p.adId, new ListUtils.Matcher() {
                                                @Override
                                                public boolean matches(Object o, Object o1) {
                                                    // The matcher gets the target adId first and a list
                                                    // element second, and it matches on the same
                                                    // reference or on equals.
                                                    Long ll1 = (Long) o;
                                                    Long ll2 = ((AdPlacement) o1).adId;
                                                    return ll1 == ll2 || ll1 != null
                                                            && ll1.equals(ll2);
                                                }
                                            });
                                        }
                                    }
                                } catch (Throwable e) {
                                }
                            }

                            // Errors in the pruning block are swallowed, so this line always runs
                            // and passes on the first remaining placement, or null when none
                            // remain.
                            placementCallback.notifySuccess(ListUtils.isEmpty(list) ? null : (AdPlacement) list.get(0));
                        }

                        @Override
                        public void onError(@Nullable Throwable e) {
                            placementCallback.notifyError(e);
                        }
                    };

                    request.send();
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.notifyError(e);
            }
        };

        // Any exception from the delete or the query reaches listCallback.onError, which forwards
        // it unchanged to the caller's callback.
        execute(new Runnable() {
            @Override
            public void run() {
                try {

                    adStore.deleteExpired();

                    listCallback.notifySuccess(localStore.queryAvailablePlacements(adRequest));
                } catch (Throwable e) {
                    listCallback.notifyError(e);
                }
            }
        });
    }

    @Override
    public final void transmitAdCompleted2(AdShowEvent adShowEvent, boolean isTriggered) {
        try {
            AdPlacement adPlacement = adShowEvent.placement;
            Long placementId = adPlacement.placementId;
            String packageName = DalsariaAdManager.getInstance().getPackageName();
            // The frequency count for the placement is updated before any request is queued, so it
            // changes even if a later step throws.
            eventStore.updateFreqControlCount(placementId);
            TransmitRequest transmitRequest = new TransmitRequest();
            transmitRequest.displayTime = System.currentTimeMillis();
            transmitRequest.placementId = placementId;
            transmitRequest.packageName = packageName;
            transmitRequest.adKey = adPlacement.adKey;
            // The flag is stored as 1 for a trigger and 0 for a plain display.
            transmitRequest.isTriggered = ((isTriggered) ? 1 : 0);

            // resultUrl and closeDate are only copied when an advertisement is attached, as
            // loadAdvertisement does; otherwise they stay unset.
            if (adPlacement.getAdvertisement() != null) {
                new StringBuilder("transmitAdCompleted()--->.getUrl():").append(adPlacement.getAdvertisement().resultUrl);
                transmitRequest.resultUrl = adPlacement.getAdvertisement().resultUrl;
                transmitRequest.closeDate = adPlacement.getAdvertisement().closeDate;
            }

            PlacementUploader.getInstance().add(transmitRequest);


            List<Monitor> monitors = adPlacement.monitors;
            if (monitors != null) {
                // Each monitor yields one MonitorCache entry. A trigger reports the decoded
                // clickUrl and a display reports the decoded viewUrl, so a placement with two
                // monitors queues two reports.
                for (int i = 0; monitors.size() > i; ++i) {
                    Monitor monitor = monitors.get(i);

                    MonitorCache monitorDB = new MonitorCache();

                    monitorDB.placementId = placementId;
                    monitorDB.packageName = packageName;
                    if (isTriggered) {
                        monitorDB.monitor = UrlCodec.decode(monitor.clickUrl);
                    } else {
                        monitorDB.monitor = UrlCodec.decode(monitor.viewUrl);
                    }

                    AdEventReporter.getInstance().add(monitorDB);
                }
            }

        } catch (Throwable e) {
            // Reporting failures are ignored.
        }
    }
}
