package com.dalsaria.euthenia.database;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * Maps the server's frequency type ("freqtype") to the scope its counts are kept under in
 * freq_control: no cap, or this app's own counts.
 */
public final class FreqScopeMapper {

    public static final int SCOPE_UNLIMITED = 0;

    private FreqScopeMapper() {
    }

    public static String getScopePackageName(Integer freqScope) {
        if (freqScope == null || freqScope == SCOPE_UNLIMITED) {
            // Null and 0 both map to this fixed name, so an ad without a freqtype counts under the
            // unlimited scope.
            return "UNLIMITED";
        }
        return DalsariaAdManager.getInstance().getPackageName();
    }
}
