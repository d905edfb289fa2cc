/*
 * Shows a short toast through the application context, so the toast holds no activity.
 */
package io.galvafen.library.common;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
