/*
 * Pairs an SQL selection with the arguments that fill its '?' placeholders, in order.
 */
package com.dalsaria.euthenia.sdk.base.db.query;

/**
 * A selection with its arguments.
 */
public final class WhereClause {

    public final String selection;

    public final String[] selectionArgs;

    public WhereClause(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }
}
