/*
 * Drives EditActivity under Robolectric: opens it for one image, drags its seek bars, sets the
 * wallpaper and reads the shadow WallpaperManager's bitmap, then resets and sets again. It also
 * checks the up arrow and calls EditImageUtils.updateSat directly. Colours are compared at the
 * centre pixel through the TestImages helpers, so each effect is judged at one point.
 */
package jalbevan.com.flowerswallpaperapp

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.ImageView
import android.widget.SeekBar
import jalbevan.com.flowerswallpaperapp.activity.EditActivity
import jalbevan.com.flowerswallpaperapp.utils.EditImageUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Equal red, green and blue channels, which saturation 0 gives.
     */
    private fun isGrey(colour: Int) = Color.red(colour) == Color.green(colour) && Color.green(colour) == Color.blue(colour)

    /** Drags a bar to a progress as a user would: start, move, release. */
    private fun drag(bar: SeekBar, progress: Int) {
        // Setting progress fires onProgressChanged with fromUser false; the start and stop calls
        // around it also reach code that acts only on release.
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = progress
        listener.onStopTrackingTouch(bar)
    }

    private fun setWallpaper(activity: EditActivity): Bitmap {
        activity.findViewById(R.id.tvSetWallpaper).performClick()
        // The toast is checked first, so a click that set nothing fails here; the !! below fails
        // the test if no system bitmap was set.
        assertEquals(app.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast())
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
    }

    @Test
    fun editedImageIsSetAndResetBringsBackTheOriginal() {
        // imageId is zero-based: 4 shows wallpaper(5), whose numbering starts at 1.
        val intent = Intent(app, EditActivity::class.java).putExtra("imageId", 4)
        val activity = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        val image = activity.findViewById(R.id.ivEditable) as ImageView
        val original = centreColour(wallpaper(5))
        assertEquals(original, centreColour(image.drawable))

        drag(activity.findViewById(R.id.skSaturation) as SeekBar, 0)
        assertTrue(isGrey(centreColour(image.drawable)))
        // Progress 80 gives blurValue 10, so the bar's progress is not the radius itself; the
        // value is checked rather than pixels, because the test blur shadow copies pixels
        // unblurred.
        drag(activity.findViewById(R.id.skBlur) as SeekBar, 80)
        assertEquals(10f, activity.blurValue)
        // Thanks to that unblurred copy, the expected wallpaper is the saturation-only result, and
        // it must differ from the original for the check to prove the edit was used.
        val grey = centreColour(EditImageUtils.updateSat(wallpaper(5), 0f))
        assertNotEquals(original, grey)
        assertEquals(grey, centreColour(setWallpaper(activity)))

        // Reset must restore both the shown image and what a later set-wallpaper uses.
        activity.findViewById(R.id.btReset).performClick()
        assertEquals(original, centreColour(image.drawable))
        assertEquals(original, centreColour(setWallpaper(activity)))
    }

    @Test
    fun upArrowGoesBack() {
        val intent = Intent(app, EditActivity::class.java).putExtra("imageId", 0)
        val activity = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        // Clicking the home item must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun saturationZeroGivesGreyAndOneKeepsColours() {
        val input = wallpaper(1)
        val colour = centreColour(input)
        assertTrue(isGrey(centreColour(EditImageUtils.updateSat(input, 0f))))
        // Saturation 1 keeps the centre colour, and the next check shows the input bitmap itself
        // was not changed by either call.
        assertEquals(colour, centreColour(EditImageUtils.updateSat(input, 1f)))
        assertEquals(colour, centreColour(input))
    }
}
