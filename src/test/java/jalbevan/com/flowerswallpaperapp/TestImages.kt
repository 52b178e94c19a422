/*
 * Helpers the tests share for comparing images: awaitImage waits for an ImageView's asynchronous
 * load, centreColour reads one pixel from a drawable or a bitmap, and wallpaper decodes a numbered
 * wallpaper resource as the reference.
 */
package jalbevan.com.flowerswallpaperapp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import jalbevan.com.flowerswallpaperapp.utils.Image
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until Glide, which decodes on its own threads, has filled the view. */
fun awaitImage(view: ImageView): Drawable {
    // Up to 250 rounds of a 20 ms real sleep plus 20 ms of looper time, about 5 s before the
    // AssertionError. The sleep lets background decoding finish, and idleFor runs the main-thread
    // callbacks that set the drawable.
    for (i in 1..250) {
        if (view.drawable != null) break
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
    return view.drawable ?: throw AssertionError("no image loaded")
}

fun centreColour(drawable: Drawable): Int {
    // Any drawable is scaled into 16 by 16 pixels, and (8, 8) is taken as its centre.
    val bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
    drawable.setBounds(0, 0, 16, 16)
    drawable.draw(Canvas(bitmap))
    return bitmap.getPixel(8, 8)
}

/**
 * Reads the bitmap's own centre without scaling, for example (540, 960) in a 1080 by 1920 bitmap.
 */
fun centreColour(bitmap: Bitmap) = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)

/** Wallpaper dN as decoded from the app's resources. */
fun wallpaper(number: Int): Bitmap {
    val context = RuntimeEnvironment.getApplication()
    // Image takes the 1-based number, and getImageDrawableId gives that wallpaper's drawable
    // resource.
    return BitmapFactory.decodeResource(context.resources, Image(number).getImageDrawableId(context))
}
