/*
 * Supplies the full-screen pages of a pager, one for each image number from 1 to
 * Constants.IMAGES_COUNT, and maps page position p to Image(p + 1) the same way the grid does.
 * instantiateItem inflates a page, loads its banner ad, photo and two actions, adds the page to
 * the container and returns its root view as the page key. destroyItem later removes that view and
 * destroys its ad. Setting a wallpaper applies the drawable through WallpaperManager, then shows a
 * toast and logs an analytics event only on success. Editing starts EditActivity with the page
 * position.
 */
package jalbevan.com.flowerswallpaperapp.adapters

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.IOException

import jalbevan.com.flowerswallpaperapp.Constants
import jalbevan.com.flowerswallpaperapp.R
import jalbevan.com.flowerswallpaperapp.activity.EditActivity
import jalbevan.com.flowerswallpaperapp.utils.Image

class ImagePagerAdapter(val context: Context,
                        val currPosition: Int) : PagerAdapter() {

    override fun getCount(): Int {
        return Constants.IMAGES_COUNT
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page is keyed by its own root view, since instantiateItem returns that view.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so the page is added to the container explicitly below, after its
        // children are set up.
        val viewLayout = inflater.inflate(R.layout.activity_item, container, false)

        initAds(viewLayout)
        initPhotoView(position, viewLayout)
        initSetWallpaperView(position, viewLayout)
        initEditView(position, viewLayout)

        // The returned view must be the one added here, because isViewFromObject compares against
        // it and destroyItem removes it.
        container.addView(viewLayout)

        return viewLayout
    }

    private fun initSetWallpaperView(position: Int, viewLayout: View) {
        val tvSetWallPaper = viewLayout.findViewById(R.id.tvSetWallpaper) as TextView
        tvSetWallPaper.setOnClickListener {
            setWallpapers(position)
        }
    }

    private fun initEditView(position: Int, viewLayout: View) {
        val tvEdit = viewLayout.findViewById(R.id.tvEdit) as TextView
        tvEdit.setOnClickListener {
            val intent = Intent(context, EditActivity::class.java)
            // Passes the zero-based page position, not a drawable id, under the key "imageId".
            intent.putExtra("imageId", position)
            context.startActivity(intent)
        }
    }

    private fun initPhotoView(position: Int, viewLayout: View) {
        val imgDisplay = viewLayout.findViewById(R.id.ivWallpaper) as ImageView
        // Page positions start at 0 and image numbers start at 1, hence position + 1, so page 0
        // shows image 1.
        val imageId = Image(position + 1).getImageDrawableId(context)
        Glide.with(context).load(imageId).centerCrop().into(imgDisplay)
    }

    private fun setWallpapers(position: Int) {
        val myWallpaperManager = WallpaperManager.getInstance(context.applicationContext)
        try {
            // setResource can throw IOException, so the success toast and the analytics call are
            // reached only when it returns normally.
            myWallpaperManager.setResource(Image(position + 1).getImageDrawableId(context))
            Toast.makeText(context.applicationContext, R.string.wallpaper_set, Toast.LENGTH_SHORT).show()
            logSettingWallpaperToAnalytics(position)
        } catch (e: IOException) {
            // On failure the user is told and no event is logged.
            e.printStackTrace()
            Toast.makeText(context.applicationContext, R.string.sorry_smth_went_wrong, Toast.LENGTH_SHORT).show()
        }
    }

    private fun logSettingWallpaperToAnalytics(position: Int) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle  = Bundle()
        // Logs the zero-based page position, so setting image 1 is reported as 0.
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, position);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "image position")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    private fun initAds(viewLayout: View) {
        // Each page has its own AdView and ad request, and destroyItem destroys that ad when the
        // page goes away.
        val mAdView = viewLayout.findViewById(R.id.adView) as AdView
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    /**
     * Removes the same root view that instantiateItem added and destroys its ad view.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast assumes the inflated page root is a FrameLayout. The ad view is still found
        // through the removed view afterwards.
        container.removeView(obj as FrameLayout)
        (obj.findViewById(R.id.adView) as AdView).destroy()
    }
}
