package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2, served only by jcenter):
 * asks Android for runtime permissions and tells the answer as an Observable. Permissions already
 * granted are not asked again; the rest are requested through a headless fragment, which receives
 * the system's answer.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits once: true when every permission is granted, false when any is refused.
     */
    public Observable<Boolean> request(final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return requestFragment().request(missing.toArray(new String[0]));
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that asks for the permissions and receives the system's answer. */
    public static class RequestFragment extends Fragment {
        private PublishSubject<Boolean> result;

        Observable<Boolean> request(String[] permissions) {
            result = PublishSubject.create();
            requestPermissions(permissions, REQUEST_CODE);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || result == null) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                granted &= grantResult == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(granted);
            result.onComplete();
        }
    }
}
