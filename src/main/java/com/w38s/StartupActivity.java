/*
 * putExtras copies all of the launch intent's extras onto the home intent, and finish removes this
 * screen so that back does not return to it.
 */
package com.w38s;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The launcher: opens home, passing on the extras it was started with. */
public class StartupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class).putExtras(getIntent()));
        finish();
    }
}
