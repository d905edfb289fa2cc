/*
 * Stand-in for the Pgyer update SDK's update check (com.pgyersdk.h.a, called by its obfuscated
 * name a(Activity, b)). The real service can't be had, so it asks the app's web API (the setting
 * movie.api.url, pointed at the stand-in server on loopback) for the latest release:
 *   GET <movie.api.url>app/latest  ->  {"versionCode":int,"versionName":..,"downloadURL":..,"releaseNote":..}
 * and calls the listener on the main thread: a(answer) when versionCode is above the installed
 * app's, else a() (also when the setting is unset or the request fails).
 */
package com.pgyersdk.h;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {

    public static void a(final Activity activity, final b listener) {
        final String base = System.getProperty("movie.api.url");
        final int installed = installedVersionCode(activity);
        final Handler main = new Handler(Looper.getMainLooper());
        if (base == null || base.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.a();
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    String body = get(base + (base.endsWith("/") ? "" : "/") + "app/latest");
                    JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                    if (json.get("versionCode").getAsInt() > installed) {
                        answer = body;
                    }
                } catch (Exception e) {
                    answer = null;
                }
                final String response = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response == null) {
                            listener.a();
                        } else {
                            listener.a(response);
                        }
                    }
                });
            }
        }, "update-check").start();
    }

    private static int installedVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
