package galritix;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the protocol dialog's loading view once the protocol page has loaded.
 */
class ProtocolWebViewClient extends WebViewClient {

    final ProtocolDialog dialog;

    ProtocolWebViewClient(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // loadingView may be null, in which case there is nothing to hide. Every finished page
        // hides it, not only the first.
        if (this.dialog.loadingView != null) {
            this.dialog.loadingView.setVisibility(View.GONE);
        }
    }
}
