/*
 * Application class that extends MultiDexApplication and adds no behaviour of its own.
 */
package jalbevan.com.flowerswallpaperapp

import android.support.multidex.MultiDexApplication

class FlowersWallpaperApplication : MultiDexApplication()
