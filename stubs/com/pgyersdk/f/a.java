/*
 * Stand-in for the Pgyer update SDK's app bean (com.pgyersdk.f.a, called by that obfuscated name):
 * the latest release that com.pgyersdk.h.b.b(String) reads from the update check's answer.
 *   a()   the download URL
 *   b()   the release note
 */
package com.pgyersdk.f;

public class a {
    private final String downloadUrl;
    private final String releaseNote;

    public a(String downloadUrl, String releaseNote) {
        this.downloadUrl = downloadUrl;
        this.releaseNote = releaseNote;
    }

    public String a() {
        return downloadUrl;
    }

    public String b() {
        return releaseNote;
    }
}
