package com.dalsaria.euthenia.core.data.db.model;

/**
 * Ad types as the server sends them in "adtype".
 */
public final class AdTypes {

    public static final int IMAGE = 1;

    private AdTypes() {
    }

    /**
     * Images are fetched into the media cache when materials are refreshed; other types are
     * fetched when shown.
     */
    public static boolean needsPreload(Integer adType) {
        // A missing adtype means no preload. Otherwise the value is compared after unboxing.
        return adType != null && adType == IMAGE;
    }
}
