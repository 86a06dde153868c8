package com.dalsaria.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the DBTv pay SDK's screen (com.dalsaria.dangbeipaysdknew, not served by any
 * registry). Started for a result with the extras PID, Pname, Pprice, Pdesc, Pchannel, order and
 * extra, it shows the order and waits for the buyer to pay on another device. Nothing on this screen
 * pays: leaving it (BACK) answers RESULT_CANCELED; only {@link #paid()}, a test's own call standing
 * for the payment platform's confirmation, answers RESULT_OK with the order number.
 */
public class DalsaRiaPayActivity extends Activity {

    private String order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        order = intent.getStringExtra("order");
        setResult(RESULT_CANCELED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(text(intent.getStringExtra("Pname")));
        root.addView(text(intent.getStringExtra("Pdesc")));
        root.addView(text("¥" + intent.getStringExtra("Pprice")));
        root.addView(text("订单号 " + order));
        TextView hint = text("请用手机扫码支付");
        hint.setFocusable(true);
        root.addView(hint);
        setContentView(root);
        hint.requestFocus();
    }

    private TextView text(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(24);
        return view;
    }

    /** The payment platform confirmed the order: answers RESULT_OK and closes. */
    public void paid() {
        Intent data = new Intent();
        data.putExtra("order", order);
        setResult(RESULT_OK, data);
        finish();
    }
}
