/*
 * Opens ItemActivity's pager at a position the way the grid's intent does, finds the page in view
 * and taps its buttons. Set-wallpaper must set that image's resource and show the toast; edit must
 * start EditActivity with the same zero-based id, and that screen must show the same image.
 * Positions are zero-based while wallpaper numbers start at 1, so page 5 shows wallpaper(6).
 */
package jalbevan.com.flowerswallpaperapp

import android.app.WallpaperManager
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import jalbevan.com.flowerswallpaperapp.activity.EditActivity
import jalbevan.com.flowerswallpaperapp.activity.ItemActivity
import jalbevan.com.flowerswallpaperapp.utils.Image
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ItemActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the pager at a position, as the grid does, and returns the page shown. */
    private fun openPage(position: Int): Pair<ItemActivity, View> {
        val intent = Intent(app, ItemActivity::class.java).putExtra(Constants.EXTRA_IMAGE_POSITION, position)
        val activity = Robolectric.buildActivity(ItemActivity::class.java, intent).setup().get()
        val pager = activity.findViewById(R.id.pager) as ViewPager
        // ViewPager keeps neighbouring pages as children too; the one in view has its left edge at
        // the pager's scroll offset, and single fails if none or several match.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == pager.scrollX }
        return Pair(activity, page)
    }

    @Test
    fun setWallpaperSetsThatPagesImage() {
        val (_, page) = openPage(5)
        // awaitImage is needed because the page's image loads asynchronously.
        assertEquals(centreColour(wallpaper(6)), centreColour(awaitImage(page.findViewById(R.id.ivWallpaper) as ImageView)))

        page.findViewById<View>(R.id.tvSetWallpaper).performClick()
        val wallpaperManager = WallpaperManager.getInstance(app)
        // The page sets the wallpaper by resource id, so the shadow is asked for that resource
        // rather than a bitmap.
        assertTrue(wallpaperManager.hasResourceWallpaper(Image(6).getImageDrawableId(app)))
        assertEquals(app.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun editOpensEditScreenWithThatPagesImage() {
        val (activity, page) = openPage(2)
        page.findViewById<View>(R.id.tvEdit).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EditActivity::class.java.name, intent.component!!.className)
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(2, intent.getIntExtra("imageId", -1))

        // Starting EditActivity from the captured intent checks the whole hand-off, not just the
        // extra.
        val edit = Robolectric.buildActivity(EditActivity::class.java, intent).setup().get()
        val shown = edit.findViewById(R.id.ivEditable) as ImageView
        assertEquals(centreColour(wallpaper(3)), centreColour(shown.drawable))
    }
}
