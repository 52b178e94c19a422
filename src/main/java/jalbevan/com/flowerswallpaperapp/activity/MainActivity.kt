/*
 * Shows a grid of flower drawables and opens a detail screen for the tapped cell. onCreate sets
 * the title, loads a banner ad and builds the grid, and the grid's column count comes from screen
 * size and orientation. The drawable list is built for image numbers 1 through
 * Constants.IMAGES_COUNT, so the cell at position p holds image p + 1, and a click passes on that
 * zero-based position. The options menu opens an about screen or a store listing.
 */
package jalbevan.com.flowerswallpaperapp.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import jalbevan.com.flowerswallpaperapp.Constants
import jalbevan.com.flowerswallpaperapp.R
import jalbevan.com.flowerswallpaperapp.adapters.ImageGridRecyclerAdapter
import jalbevan.com.flowerswallpaperapp.adapters.OnImageClickListener
import jalbevan.com.flowerswallpaperapp.utils.Image

class MainActivity : AppCompatActivity(), OnImageClickListener {

    /**
     * Receives the zero-based adapter position of the tapped cell and hands it to ItemActivity
     * under EXTRA_IMAGE_POSITION.
     */
    override fun onImageClicked(imagePosition: Int) {
        val intent = Intent(this, ItemActivity::class.java)
        intent.putExtra(Constants.EXTRA_IMAGE_POSITION, imagePosition)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupToolbar()
        setupAdverts()
        setupImagesList()
    }

    private fun setupToolbar() {
        setTitle(R.string.main_screen_name)
    }

    private fun setupImagesList() {
        val gvImages = findViewById(R.id.grid_view) as RecyclerView
        gvImages.layoutManager = GridLayoutManager(this, getColumnCount())
        val adapter = ImageGridRecyclerAdapter(this, getImages(), this)
        gvImages.adapter = adapter
    }

    private fun setupAdverts() {
        // MobileAds is initialized with the app id from resources before this screen's first ad
        // request is built.
        MobileAds.initialize(applicationContext, getString(R.string.app_add_id))
        val mAdView = findViewById(R.id.adView) as AdView
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_options, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The item is nullable, so its id is read null-safely, and ids matching neither branch
        // open nothing here.
        when (item?.itemId) {
            R.id.mAbout -> openAboutScreen()
            R.id.mSpringWall -> openSpringWallpapersInPlayMarket()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openSpringWallpapersInPlayMarket() {
        val appPackageName = Constants.SPRING_WALLPAPERS_PACKAGE_NAME
        // Tries the store app URI first. If no installed activity handles it, startActivity throws
        // ActivityNotFoundException, and the web URL for the same package name is opened instead.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_MARKET_URI_LINK + appPackageName)))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_MARKET_URL_LINK + appPackageName)))
        }
    }

    private fun openAboutScreen() {
        val intent = Intent(this, AboutActivity::class.java)
        startActivity(intent)
    }

    private fun getImages(): ArrayList<Int> {
        val images = ArrayList<Int>()

        // Image numbers start at 1, so list index i - 1 holds image i. If IMAGES_COUNT is 0, the
        // range is empty and the grid shows nothing.
        for (i in 1..Constants.IMAGES_COUNT) {
            images.add(Image(i).getImageDrawableId(this))
        }

        return images
    }

    private fun isTablet(): Boolean {
        // Masks the size bits out of screenLayout. Both LARGE and XLARGE compare at or above
        // LARGE, so either one counts as a tablet.
        return (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    private fun isLandscapeMode(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun getColumnCount(): Int {
        // For example, a phone turned to landscape fails the first two branches and matches the
        // third, giving 4 columns. An upright tablet gives 3.
        return when {
            isTablet() && isLandscapeMode() -> 5
            isTablet() && !isLandscapeMode() -> 3
            !isTablet() && isLandscapeMode() -> 4
            else -> 2
        }
    }
}
