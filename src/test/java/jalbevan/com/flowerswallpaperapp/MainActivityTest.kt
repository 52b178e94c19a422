/*
 * Checks the launcher screen under Robolectric: that the package's launch intent names
 * MainActivity, that the screen shows its title, ad view and a grid of all 18 wallpapers in square
 * cells, that column count follows screen qualifiers, and that a cell tap and the menu items start
 * the right activities. Every test starts MainActivity from the launch intent, so the manifest's
 * launcher entry is checked each time.
 */
package jalbevan.com.flowerswallpaperapp

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.google.android.gms.ads.AdView
import jalbevan.com.flowerswallpaperapp.activity.AboutActivity
import jalbevan.com.flowerswallpaperapp.activity.ItemActivity
import jalbevan.com.flowerswallpaperapp.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun startMain(): MainActivity {
        // getLaunchIntentForPackage gives null when the package has no launcher activity, and the
        // !! then fails the test.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    }

    private fun grid(activity: MainActivity) = activity.findViewById(R.id.grid_view) as RecyclerView

    /** A screen tall enough for all 18 cells. */
    @Config(qualifiers = "w320dp-h2000dp")
    @Test
    fun startShowsTitleAdAndGridOfAllWallpapers() {
        val activity = startMain()
        assertTrue(app is FlowersWallpaperApplication)
        assertEquals(activity.getString(R.string.main_screen_name), activity.title)
        assertTrue(activity.findViewById(R.id.adView) is AdView)
        val grid = grid(activity)
        assertEquals(18, grid.adapter.itemCount)
        for (i in 0 until 18) {
            val cell = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivPhoto) as ImageView
            // Equal sides come from the cell's square measuring.
            assertEquals(cell.width, cell.height)
            // Position i shows wallpaper i + 1, since positions start at 0 and wallpaper numbers
            // at 1.
            assertEquals(centreColour(wallpaper(i + 1)), centreColour(awaitImage(cell)))
        }
    }

    @Test
    fun columnCountFollowsScreenSizeAndOrientation() {
        // Expected span counts: 2 and 4 on a normal screen, 3 and 5 on a large one, so landscape
        // adds two columns. Each qualifier is set before its activity is built, and the message
        // argument names the failing case.
        for ((qualifiers, columns) in listOf("port" to 2, "land" to 4, "large-port" to 3, "large-land" to 5)) {
            RuntimeEnvironment.setQualifiers(qualifiers)
            val layoutManager = grid(startMain()).layoutManager as GridLayoutManager
            assertEquals(qualifiers, columns, layoutManager.spanCount)
        }
    }

    @Test
    fun tappingCellOpensPagerAtThatWallpaper() {
        val activity = startMain()
        // Position 3 must travel as EXTRA_IMAGE_POSITION and become the pager's current item, in a
        // pager of the same 18 images.
        grid(activity).findViewHolderForAdapterPosition(3).itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ItemActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra(Constants.EXTRA_IMAGE_POSITION, -1))

        val item = Robolectric.buildActivity(ItemActivity::class.java, intent).setup().get()
        val pager = item.findViewById(R.id.pager) as ViewPager
        assertEquals(18, pager.adapter.count)
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun aboutMenuItemOpensAboutScreen() {
        val activity = startMain()
        shadowOf(activity).clickMenuItem(R.id.mAbout)
        assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun storeLinkOpensStoreAppOrElseTheWebPage() {
        val activity = startMain()
        // By default Robolectric records a started intent without checking that anything handles
        // it, so the market: intent is captured even with no store app.
        shadowOf(activity).clickMenuItem(R.id.mSpringWall)
        val market = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.jalbevan.springwallpaperapp", market.dataString)

        val web = Uri.parse("https://play.google.com/store/apps/details?id=com.jalbevan.springwallpaperapp")
        val browser = ResolveInfo()
        browser.activityInfo = ActivityInfo()
        browser.activityInfo.packageName = "browser"
        browser.activityInfo.name = "browser.Browser"
        // Only the https page gets a handler. With checkActivities on, starting the market: intent
        // throws ActivityNotFoundException, and the second click must fall back to the web URI;
        // the market intent was already popped, so the next one comes from this click.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web), browser)
        shadowOf(app).checkActivities(true)
        shadowOf(activity).clickMenuItem(R.id.mSpringWall)
        assertEquals(web, shadowOf(activity).nextStartedActivity.data)
    }
}
