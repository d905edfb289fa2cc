/*
 * Stand-in for the activity transition library's starter (com.b.a.a_2, called by that obfuscated
 * name from IntentNavigator), which is not served: starts the next screen with the shared views
 * noted by com.b.a.b_2 and no window animation, so that com.b.a.b.b can run its own.
 */
package com.b.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class a_2 {

    public static void a(Activity activity, Intent intent, Bundle options) {
        if (options != null) {
            intent.putExtra(b_2.EXTRA, options);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
