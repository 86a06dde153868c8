/*
 * Stand-in for the TV pay app's pay-type provider (content://com.yunos.tv.payment.paytypeprovider),
 * which lists the plug-in pay types (columns typeid, name, packagename, classname, action) the
 * device offers. Registered through Robolectric's shadows with the rows the test gives.
 */
package com.de.aligame.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PayTypeProviderStub extends ContentProvider {

    public static final String AUTHORITY = "com.yunos.tv.payment.paytypeprovider";

    private static final String[] COLUMNS = {"typeid", "name", "packagename", "classname", "action"};
    private static final List<Object[]> rows = new ArrayList<Object[]>();

    public static void install(Object[]... payTypes) {
        rows.clear();
        for (Object[] row : payTypes) {
            rows.add(row);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(PayTypeProviderStub.class).create(info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"/paytypes".equals(uri.getPath())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
