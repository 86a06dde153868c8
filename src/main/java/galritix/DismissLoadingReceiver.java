/*
 * Closes the loading page it was built with on every broadcast it receives; the intent's contents
 * are not read.
 */
package galritix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.de.aligame.core.ui.common.LoadingActivity;

/**
 * Closes the loading page when LoadingActivity.hideLoading broadcasts.
 */
public class DismissLoadingReceiver extends BroadcastReceiver {

    final LoadingActivity activity;

    public DismissLoadingReceiver(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LoadingActivity.closeLoading(this.activity);
    }
}
