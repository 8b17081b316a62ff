// Stand-in for Auth0 Lock 2.0-beta's LockActivity (sign-in services are not rebuilt here): says so, and reports a cancel when closed; the back key closes it only when Lock was built closable.
package com.auth0.android.lock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.widget.TextView;

public class LockActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setPadding(32, 32, 32, 32);
        message.setText("Sign-in is not available on this host.");
        setContentView(message);
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(Lock.EXTRA_CLOSABLE, false)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Lock.ACTION_CANCELED));
        }
        super.onDestroy();
    }
}
