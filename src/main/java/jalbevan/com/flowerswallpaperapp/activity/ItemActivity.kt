/*
 * Opens a pager of images at the position passed in the launching intent. The position is stored
 * in the shared currPosition, reported to Firebase Analytics as a content selection, and then
 * given to ImagePagerAdapter along with the pager's starting page.
 */
package jalbevan.com.flowerswallpaperapp.activity

import android.app.Activity
import android.os.Bundle
import android.support.v4.view.ViewPager

import com.google.firebase.analytics.FirebaseAnalytics

import jalbevan.com.flowerswallpaperapp.Constants
import jalbevan.com.flowerswallpaperapp.R
import jalbevan.com.flowerswallpaperapp.adapters.ImagePagerAdapter

/**
 * This activity contains a single ViewPager(with custom PagerAdapter)
 */
class ItemActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_viewpager)
        val extras = intent.extras
        currPosition = extras.getInt(Constants.EXTRA_IMAGE_POSITION)
        logSelectionToAnalytics(currPosition)
        val pager = findViewById(R.id.pager) as ViewPager
        pager.adapter = ImagePagerAdapter(this, currPosition)
        // Set after the adapter is attached, so that the pager has pages to move to.
        pager.currentItem = currPosition

    }

    private fun logSelectionToAnalytics(currPosition: Int) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, currPosition)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "image position")
        // Reported as the predefined SELECT_CONTENT event, with the position as ITEM_ID.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    companion object {
        /**
         * Shared by all instances and overwritten each time the activity is created.
         */
        var currPosition: Int = 0
    }
}
