// Stand-in for Google Mobile Ads (not served by the registries here): SDK start-up, nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Empty here; the real SDK starts up on this call.
     */
    public static void initialize(Context context) {
    }
}
