/*
 * exitApp starts this activity with flags that clear the app's task and keep it out of recents.
 * Its onCreate then finishes at once and removes its task, so no screen of the app is left open.
 */
package com.w38s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Ends the app: started over the app's task, it closes that task and itself. */
public class ExitActivity extends Activity {

    public static void exitApp(Context context) {
        Intent intent = new Intent(context, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
