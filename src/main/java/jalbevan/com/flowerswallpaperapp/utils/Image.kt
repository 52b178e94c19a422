/*
 * Turns a numeric position into a drawable resource id by looking the resource up by name at
 * runtime, in the app's own package.
 */
package jalbevan.com.flowerswallpaperapp.utils

import android.content.Context

class Image(val position: Int) {

    // Drawables are named "d<position>"; returns 0 when no such resource exists
    fun getImageDrawableId(context: Context): Int {
        return context.resources
                .getIdentifier("d" + position, "drawable", context.packageName)
    }
}
