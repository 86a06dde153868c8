package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2, served only by jcenter), the part
 * the app calls: request(permissions) asks Android (through a headless fragment of the activity)
 * for those the app does not hold yet and emits once, on the main thread: true when all are granted.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                        missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager manager = activity.getFragmentManager();
            PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionsFragment();
                manager.beginTransaction().add(fragment, TAG).commitNow();
            }
            // A second request before the first is answered replaces this emitter, so the first
            // never emits; the library keeps one subject per permission.
            fragment.emitter = emitter;
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        });
    }

    /** Receives the answer Android gives to the request. */
    public static class PermissionsFragment extends Fragment {
        ObservableEmitter<Boolean> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null)
                return;
            boolean granted = grantResults.length > 0;
            for (int result : grantResults)
                granted &= result == PackageManager.PERMISSION_GRANTED;
            ObservableEmitter<Boolean> e = emitter;
            emitter = null;
            e.onNext(granted);
            e.onComplete();
        }
    }
}
