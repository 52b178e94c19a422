// Stand-in for the ad service's ad request (com.google.android.gms.ads), which is not rebuilt.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build() = AdRequest()
    }
}
