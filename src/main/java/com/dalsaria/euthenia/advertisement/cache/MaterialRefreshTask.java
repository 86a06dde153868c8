/*
 * Runs on the DAOs of the listener's loader for given lists of placements and advertisements. It
 * calls deleteAll on the placement and advertisement stores, then removes each placement's
 * frequency control and monitors, then clears each advertisement's contents and downloads media
 * for ad types that AdTypes.needsPreload accepts. Any Throwable ends the run silently and skips
 * the remaining steps.
 */
package com.dalsaria.euthenia.advertisement.cache;

import com.dalsaria.euthenia.model.AdContent;
import com.dalsaria.euthenia.model.AdPlacement;
import com.dalsaria.euthenia.core.data.db.model.AdTypes;
import com.dalsaria.euthenia.model.Advertisement;
import com.dalsaria.euthenia.model.FreqControl;
import com.dalsaria.euthenia.model.Monitor;
import com.dalsaria.euthenia.util.media.cache.MediaCache;
import com.dalsaria.euthenia.util.media.download.MediaDownloader;

import java.util.Iterator;
import java.util.List;

final class MaterialRefreshTask implements Runnable {

    final MaterialListener listener;
    /**
     * The lists are raw, so an element of the wrong type throws ClassCastException, which ends the
     * run.
     */
    final List placements;
    final List advertisements;

    MaterialRefreshTask(MaterialListener listener, List placements, List advertisements) {
        this.listener = listener;
        this.placements = placements;
        this.advertisements = advertisements;
    }

    @Override
    public final void run() {
        try {

            listener.loader.localStore.deleteAll(placements);
            listener.loader.adStore.deleteAll(advertisements);

            for (Object p : placements) {
                AdPlacement p1 = (AdPlacement) p;

                FreqControl freqControl = ((AdPlacement) p).freqControl;
                List<Monitor> monitors = ((AdPlacement) p).monitors;

                listener.loader.eventStore.remove(freqControl);
                // Monitors are removed both by placement id and through deleteAll on the
                // placement's own monitor list.
                listener.loader.placementStore.deleteByPlacementId(p1.placementId.longValue());
                listener.loader.placementStore.deleteAll(monitors);
            }

            for (Object a : advertisements) {
                Advertisement a1 = (Advertisement) a;
                listener.loader.materialStore.deleteByAdid(a1.adId);

                listener.loader.materialStore.deleteAll(a1.contents);
                Iterator components=a1.contents.iterator();
                while (components.hasNext()) {
                    AdContent c = (AdContent) components.next();
                    // The preload check depends only on the advertisement's adType, yet it is
                    // evaluated again for every content item.
                    if (AdTypes.needsPreload(a1.adType)) {
                        String mediaUrl = c.adMediaUrl;
                        // A memory hit skips the download. Downloaded bytes go only to the disk
                        // cache, and a null or empty download is not stored.
                        byte[] data = MediaCache.memory.get(mediaUrl);
                        if (data == null) {
                            data = new MediaDownloader().download(mediaUrl, null);
                            if (data != null && data.length > 0) {
                                MediaCache.disk.put(mediaUrl, data);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }
}
