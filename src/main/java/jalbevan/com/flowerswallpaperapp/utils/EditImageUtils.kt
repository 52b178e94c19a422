/*
 * Makes edited copies of a bitmap. blurImage runs RenderScript's blur intrinsic from an allocation
 * over the source into one over a fresh ARGB_8888 bitmap, and updateSat draws the source through a
 * saturation colour matrix onto a fresh bitmap. Neither keeps state between calls, and blurImage
 * uses but never destroys the caller's RenderScript context.
 */
package jalbevan.com.flowerswallpaperapp.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * Blur and saturation effects; each returns a new bitmap and leaves its input as it was.
 */
object EditImageUtils {

    /**
     * Radius must be within 1..25, the range ScriptIntrinsicBlur takes.
     */
    fun blurImage(radius: Float, bitmap: Bitmap, rs: RenderScript): Bitmap {
        // Same size as the input but always ARGB_8888, whatever the input's config, matching the
        // four-byte U8_4 element the blur script uses.
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val result = Allocation.createFromBitmap(rs, output)
        val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        blur.setRadius(radius)
        blur.setInput(input)
        // forEach writes the blurred pixels into the result allocation, and copyTo brings them
        // into output before the allocations are destroyed.
        blur.forEach(result)
        result.copyTo(output)
        // Only the script and the two allocations are released here; output is a separate bitmap
        // and remains usable.
        blur.destroy()
        input.destroy()
        result.destroy()
        return output
    }

    /**
     * Saturation 0 gives grey, 1 leaves the colours as they are.
     */
    fun updateSat(bitmap: Bitmap, saturation: Float): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val colorMatrix = ColorMatrix()
        // Values above 1 push colours beyond the original.
        colorMatrix.setSaturation(saturation)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        // Drawn at the origin without scaling, so every output pixel is the filtered input pixel
        // at the same position.
        Canvas(output).drawBitmap(bitmap, 0f, 0f, paint)
        return output
    }
}
