/*
 * Shows a protocol web page in a dialog with a title and one confirm button, and reports the
 * choice to a ProtocolListener. Confirm calls onResult(true) and dismisses; the back keys dismiss
 * and call onResult(false). Layout, ids and style are looked up by name through ResourceHelper.
 * The page loads in onCreate, and up and down presses are passed to the WebView while focus stays
 * on the button.
 */
package galritix;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ProtocolDialog
  extends Dialog
  implements View.OnClickListener
{
  /**
   * 0 means no custom background; onCreate applies the value only when it is nonzero.
   */
  private int backgroundRes = 0;
  private Button confirmButton;
  private String confirmText;
  private Context context;
  LinearLayout loadingView;
  private ProtocolListener listener;
  private String title;
  private TextView titleView;
  private String url;
  private WebView webView;
  
  public ProtocolDialog(Context paramContext, ProtocolListener paramProtocolListener, String paramString1, String paramString2, String paramString3)
  {
    super(paramContext, ResourceHelper.getStyle(paramContext, "baodianPayDialog"));
    this.context = paramContext;
    this.listener = paramProtocolListener;
    this.url = paramString1;
    this.title = paramString2;
    this.confirmText = paramString3;
  }
  
  public void setBackgroundRes(int paramInt)
  {
    this.backgroundRes = paramInt;
    // Before onCreate sets the content view the root is not found, so only the field is stored and
    // onCreate applies it; after that, the layout changes at once.
    LinearLayout localLinearLayout = (LinearLayout)findViewById(ResourceHelper.getId(this.context, "ali_de_bd_protocol_root_layout"));
    if (localLinearLayout != null) {
      localLinearLayout.setBackgroundResource(this.backgroundRes);
    }
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // up and down keys scroll the protocol page
    if (paramKeyEvent.getAction() == 0) {
      // Action 0 is ACTION_DOWN; 19 and 20 are KEYCODE_DPAD_UP and KEYCODE_DPAD_DOWN, forwarded
      // unless Alt is held.
      switch (paramKeyEvent.getKeyCode())
      {
      case 19: 
        if (!paramKeyEvent.isAltPressed()) {
          bool = this.webView.dispatchKeyEvent(paramKeyEvent);
        }
        break;
      case 20: 
        if (!paramKeyEvent.isAltPressed()) {
          bool = this.webView.dispatchKeyEvent(paramKeyEvent);
        }
        break;
      default: 
        bool = false;
      }
    }
    // super always runs, so the dialog still handles the key; the event counts as consumed if
    // either the dialog or the WebView used it.
    return (super.dispatchKeyEvent(paramKeyEvent)) || (bool);
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.listener != null) {
      this.listener.onResult(true);
    }
    dismiss();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(ResourceHelper.getLayout(this.context, "ali_de_bd_loan_protocol"));
    LinearLayout localLinearLayout = (LinearLayout)findViewById(ResourceHelper.getId(this.context, "ali_de_bd_protocol_root_layout"));
    if (this.backgroundRes != 0) {
      localLinearLayout.setBackgroundResource(this.backgroundRes);
    }
    this.confirmButton = ((Button)findViewById(ResourceHelper.getId(this.context, "ali_de_bd_consume_loan_confirm")));
    this.confirmButton.setText(this.confirmText);
    this.confirmButton.setOnClickListener(this);
    this.confirmButton.setOnFocusChangeListener(new ButtonFocusListener(this.confirmButton, getContext()));
    // The WebView does not start with focus, so it gets up and down keys only through
    // dispatchKeyEvent.
    this.confirmButton.requestFocus();
    this.titleView = ((TextView)findViewById(ResourceHelper.getId(this.context, "ali_de_bd_protocol_title")));
    this.titleView.setText(this.title);
    this.webView = ((WebView)findViewById(ResourceHelper.getId(this.context, "ali_de_bd_loan_protocol_wv")));
    this.loadingView = ((LinearLayout)findViewById(ResourceHelper.getId(this.context, "ali_de_bd_loan_loading_view_ll")));
    WebSettings localWebSettings = this.webView.getSettings();
    // 33554432 is View.SCROLLBARS_OUTSIDE_OVERLAY.
    this.webView.setScrollBarStyle(33554432);
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setBuiltInZoomControls(false);
    localWebSettings.setBlockNetworkImage(false);
    // Page events go to ProtocolWebViewClient, which is given this dialog.
    this.webView.setWebViewClient(new ProtocolWebViewClient(this));
    this.webView.loadUrl(this.url);
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // 4 is KEYCODE_BACK and 97 is KEYCODE_BUTTON_B; dismissal happens only when a listener is set,
    // and super still gets the key.
    if ((paramInt == 4) || (paramInt == 97)) {
      if (this.listener != null)
      {
        dismiss();
        this.listener.onResult(false);
      }
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
  }
  
  /**
   * Receives true from the confirm button and false from the back keys.
   */
  public static abstract interface ProtocolListener
  {
    public abstract void onResult(boolean paramBoolean);
  }
}
