/*
 * Stand-in for the TV's child-lock app (com.yunos.tv.childlock): its provider
 * content://com.yunos.tv.childlock.ChildlockProvider/applock/item answers whether apps are locked
 * (column islock), and its ValidateLockActivity, once the user enters the lock password or not,
 * broadcasts com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION with resultType 100 (passed) or
 * 101 (refused). Registered through Robolectric's shadows.
 */
package com.de.aligame.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

public class ChildLockStub extends ContentProvider {

    public static final String AUTHORITY = "com.yunos.tv.childlock.ChildlockProvider";

    private static volatile boolean locked;

    public static void install(Application app, boolean isLocked) {
        locked = isLocked;
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        Robolectric.buildContentProvider(ChildLockStub.class).create(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.yunos.tv.childlock", "com.yunos.tv.childlock.activity.ValidateLockActivity"));
    }

    /** The user answers the lock page: the right password, or not. */
    public static void answer(Application app, boolean passed) {
        Intent result = new Intent("com.yunos.tv.childlock.broadcast.CHILDLOCK_ACTION");
        result.putExtra("resultType", passed ? 100 : 101);
        app.sendBroadcast(result);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"/applock/item".equals(uri.getPath())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"islock"});
        cursor.addRow(new Object[] {locked ? 1 : 0});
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
