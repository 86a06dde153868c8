/*
 * Recreates ViewPager.SavedState from a parcel with the given class loader and allocates typed
 * SavedState arrays. This gives support-library Parcelable unmarshalling what it needs to rebuild
 * the pager's saved state.
 */
package com.letv.tvos.paysdk.widget;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {

    @Override
    public final ViewPager.SavedState createFromParcel(Parcel parcel,
            ClassLoader loader) {
        return new ViewPager.SavedState(parcel, loader);
    }

    @Override
    public final ViewPager.SavedState[] newArray(int size) {
        return new ViewPager.SavedState[size];
    }
}
