/*
 * Checks under Robolectric that each text view on the about screen starts the right implicit
 * intent when tapped. nextStartedActivity pops started intents in order, so each tap is checked
 * before the next.
 */
package jalbevan.com.flowerswallpaperapp

import android.content.Intent
import jalbevan.com.flowerswallpaperapp.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun emailAndPhotographerLinkOpenOnTap() {
        // setup() runs create, start and resume, so onCreate's click listeners are already set.
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        activity.findViewById(R.id.tvContactEmail).performClick()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // These literals must match Constants.CONTACT_EMAIL and Constants.PHOTOGRAPHER_LINK.
        assertEquals("mailto:info@wallpapers.example", mail.dataString)

        activity.findViewById(R.id.tvPhotographerLink).performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("http://photographer.example/", link.dataString)
    }
}
