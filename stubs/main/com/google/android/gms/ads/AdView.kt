// Stand-in for the ad service's banner view (com.google.android.gms.ads), which is not rebuilt:
// it takes the layout's place and loads no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Does nothing here, while the real AdView requests and shows an ad.
     */
    fun loadAd(adRequest: AdRequest) {
    }

    fun destroy() {
    }
}
