/*
 * Stand-in for the activity transition library's options (com.b.a.b_2, called by that obfuscated
 * name from IntentNavigator), which is not served. a(Activity, pairs) notes, for each shared view,
 * where it is on screen now and the id of the view it becomes in the next screen; a() gives that
 * as a Bundle for com.b.a.a_2, and com.b.a.b.b reads it in the next screen.
 */
package com.b.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

public class b_2 {
    /** The intent extra that carries a() to the next screen. */
    public static final String EXTRA = "com.b.a.shared_elements";
    /** In a(): the target view ids, and per id the source's left, top, width, height on screen. */
    public static final String IDS = "ids";
    public static final String RECTS = "rects";

    private final Bundle bundle;

    private b_2(Bundle bundle) {
        this.bundle = bundle;
    }

    @SafeVarargs
    public static b_2 a(Activity activity, Pair<View, Integer>... pairs) {
        int[] ids = new int[pairs.length];
        int[] rects = new int[pairs.length * 4];
        int[] location = new int[2];
        for (int i = 0; i < pairs.length; i++) {
            View view = pairs[i].first;
            view.getLocationOnScreen(location);
            ids[i] = pairs[i].second;
            rects[i * 4] = location[0];
            rects[i * 4 + 1] = location[1];
            rects[i * 4 + 2] = view.getWidth();
            rects[i * 4 + 3] = view.getHeight();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray(IDS, ids);
        bundle.putIntArray(RECTS, rects);
        return new b_2(bundle);
    }

    public Bundle a() {
        return bundle;
    }
}
