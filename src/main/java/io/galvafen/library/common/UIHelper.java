/*
 * Wraps Snackbar for one-line messages.
 */
package io.galvafen.library.common;

import android.support.design.widget.Snackbar;
import android.view.View;

public class UIHelper {

    /**
     * Shows the message briefly at the bottom of the screen that holds the view.
     */
    public static void snackBar(View view, String message) {
        // String.valueOf shows a null message as the text "null" instead of passing null on.
        Snackbar.make(view, String.valueOf(message), Snackbar.LENGTH_SHORT).show();
    }
}
