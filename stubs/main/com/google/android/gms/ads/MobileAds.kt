// Stand-in for the ad service's start-up (com.google.android.gms.ads), which is not rebuilt.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {

    /**
     * Empty here; the real call starts the ads SDK.
     */
    @JvmStatic
    fun initialize(context: Context, applicationCode: String) {
    }
}
