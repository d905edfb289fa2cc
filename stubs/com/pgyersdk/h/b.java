/*
 * Stand-in for the Pgyer update SDK's listener (com.pgyersdk.h.b, called by its obfuscated names).
 * com.pgyersdk.h.a calls one of the two abstract methods on the main thread:
 *   a()                    no newer release
 *   a(String)              a newer release; the argument is the web API's answer (JSON)
 * and the static helpers:
 *   b(String)              reads an answer into the app bean com.pgyersdk.f.a (null if unreadable)
 *   a(Activity, String)    starts the download of the URL (here: opens it with ACTION_VIEW)
 */
package com.pgyersdk.h;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class b {

    public abstract void a();

    public abstract void a(String response);

    public static com.pgyersdk.f.a b(String response) {
        try {
            JsonObject json = new JsonParser().parse(response).getAsJsonObject();
            if (!json.has("downloadURL") || json.get("downloadURL").isJsonNull()) {
                return null;
            }
            String note = json.has("releaseNote") && !json.get("releaseNote").isJsonNull()
                    ? json.get("releaseNote").getAsString() : "";
            return new com.pgyersdk.f.a(json.get("downloadURL").getAsString(), note);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void a(Activity activity, String url) {
        if (url == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // nothing on this device opens the link
        }
    }
}
