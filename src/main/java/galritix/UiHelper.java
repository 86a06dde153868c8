/*
 * Static UI helpers that use the application-wide context from AppState: one shows a short toast
 * and one sends a view intent for a URL.
 */
package galritix;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.de.aligame.core.mc.runtime.AppState;
import com.taobao.api.internal.util.a_2;

public class UiHelper {
    public static void showToast(String message) {
        // The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(AppState.getContext(), message, 0).show();
    }

    /**
     * Returns true only when the activity start was issued without an exception. A null or empty
     * URL returns false without trying, and a URL no activity can handle is logged and returns
     * false.
     */
    public static boolean openUrl(String url) {
        boolean result = false;

        a_2.b("start_intent", url);
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Required because the context is used to start an activity and may not itself be
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppState.getContext().startActivity(intent);
                result = true;
            } catch (Exception e) {
                a_2.d("start_intent", e.toString());
            }
        }

        return result;
    }
}
