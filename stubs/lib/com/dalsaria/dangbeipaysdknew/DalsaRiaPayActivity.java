package com.dalsaria.dangbeipaysdknew;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the DBTv channel's pay SDK screen (com.dalsaria.dangbeipaysdknew, not served by any
 * registry), started by PayManager with request code 7. Billing stand-in: it answers unpaid
 * (RESULT_CANCELED). Only what PayManager needs to compile; the full stand-in is issue app-user's.
 */
public class DalsaRiaPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
