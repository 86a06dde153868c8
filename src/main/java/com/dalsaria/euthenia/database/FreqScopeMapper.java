package com.dalsaria.euthenia.database;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

/**
 * Maps the server's frequency type ("freqtype") to the scope its counts are kept under in
 * freq_control: no cap, this app alone, or every app sharing the database.
 */
public final class FreqScopeMapper {

    public static final int SCOPE_UNLIMITED = 0;
    public static final int SCOPE_PACKAGE = 1;
    public static final int SCOPE_ALL = 2;

    private FreqScopeMapper() {
    }

    public static String getScopePackageName(Integer freqScope) {
        if (freqScope == null || freqScope == SCOPE_UNLIMITED) {
            return "UNLIMITED";
        }
        return freqScope == SCOPE_ALL ? "ALL" : DalsariaAdManager.getInstance().getPackageName();
    }
}
