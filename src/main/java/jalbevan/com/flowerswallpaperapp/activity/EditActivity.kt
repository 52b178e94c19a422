/*
 * Lets the user preview blur and saturation on one drawable, chosen by position, and then set the
 * edited image as the wallpaper. onCreate binds the views and loads an ad in initUI, reads the
 * position into currPosition, and then initData decodes the original image, configures both seek
 * bars and creates the RenderScript used for blurring. The field bitmap is the base for the live
 * preview. At the start of each drag it is rebuilt from the original plus the other effect's
 * committed value, and the dragged effect is committed into blurValue or saturValue only when the
 * drag stops. Setting the wallpaper applies the committed saturation and then the committed blur
 * to a freshly decoded original, and onDestroy releases the RenderScript.
 */
package jalbevan.com.flowerswallpaperapp.activity

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.renderscript.RenderScript
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import java.io.IOException

import jalbevan.com.flowerswallpaperapp.R
import jalbevan.com.flowerswallpaperapp.utils.EditImageUtils

/**
 * Set blur and saturation effects for wallpaper.
 */
class EditActivity : AppCompatActivity() {

    internal var brightRadius: Int = 0
    /**
     * Committed blur radius, equal to the blur seek bar progress divided by 8 with integer
     * division, so 0.0 means no blur.
     */
    internal var blurValue: Float = 0.0f
    internal var bitmap: Bitmap? = null
    internal var imageView: ImageView? = null
    internal var btnSetWallpaper: TextView? = null
    internal var btnReset: TextView? = null
    internal var blurSeekBar: SeekBar? = null
    internal var saturationSeekBar: SeekBar? = null
    /**
     * Committed saturation factor, equal to progress / 100, so 1.0 matches the initial progress of
     * 100.
     */
    internal var saturValue: Float = 0.0f
    internal var rs: RenderScript? = null
    internal var prevProgress = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)
        initUI()

        val bundle = intent.extras
        // Must be set before initData, because the originalBitmap getter reads this position.
        currPosition = bundle.getInt("imageId")
        initData()

        btnSetWallpaper?.setOnClickListener {
            Toast.makeText(applicationContext, R.string.setting_wallpaper, Toast.LENGTH_SHORT).show()
            val myWallpaperManager = WallpaperManager.getInstance(applicationContext)
            try {
                // Saturation is always applied first to a fresh original; blur is added on top
                // only when a nonzero radius was committed.
                if (blurValue > 0) {
                    myWallpaperManager.setBitmap(EditImageUtils.blurImage(blurValue,
                            EditImageUtils.updateSat(originalBitmap, saturValue), rs!!))
                } else {
                    myWallpaperManager.setBitmap(EditImageUtils.updateSat(originalBitmap, saturValue))
                }
                Toast.makeText(applicationContext, R.string.wallpaper_set, Toast.LENGTH_SHORT).show()
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(applicationContext, R.string.sorry_smth_went_wrong, Toast.LENGTH_SHORT).show()
            }

        }

        // Reset puts both seek bars and both committed values back to their initial state, and it
        // shows the original image again.
        btnReset?.setOnClickListener {
            blurSeekBar?.progress = 0
            saturationSeekBar?.progress = 100
            bitmap = originalBitmap
            imageView?.setImageBitmap(bitmap)
            blurValue = 0.0f
            saturValue = 1.0f
        }
    }

    private fun initUI() {
        blurSeekBar = findViewById(R.id.skBlur) as SeekBar
        imageView = findViewById(R.id.ivEditable) as ImageView
        btnSetWallpaper = findViewById(R.id.tvSetWallpaper) as TextView
        btnReset = findViewById(R.id.btReset) as TextView
        saturationSeekBar = findViewById(R.id.skSaturation) as SeekBar
        initToolbar()
        val mAdView = findViewById(R.id.adView) as AdView
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    private fun initToolbar() {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        setTitle(R.string.title_activity_edit)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        rs?.destroy()
        super.onDestroy()
    }

    private fun initData() {
        bitmap = originalBitmap
        imageView?.setImageBitmap(bitmap)
        // A maximum of 200 caps the blur radius at 200 / 8 = 25.
        blurSeekBar?.max = 200
        saturationSeekBar?.progress = 100
        blurValue = 0.0f
        brightRadius = 0
        saturValue = 1.0f
        // Created once per activity and shared by every blur call, then destroyed in onDestroy.
        rs = RenderScript.create(this)
        blurSeekBar?.setOnSeekBarChangeListener(BlurSeekBarListener())
        saturationSeekBar?.setOnSeekBarChangeListener(SaturationSeekBarListener())
        saturationSeekBar?.isClickable = false
    }

    /**
     * Decodes a new bitmap on every access from the drawable named "d" + (currPosition + 1), so
     * position 0 loads "d1".
     */
    private val originalBitmap: Bitmap
        get() {
            return BitmapFactory.decodeResource(applicationContext.resources,
                    resources.getIdentifier("d" + (currPosition + 1), "drawable", packageName))

        }

    private inner class BlurSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Progress below 8 gives radius 0, so the unblurred base is shown.
            if (seekBar.progress / 8 > 0) {
                imageView?.setImageBitmap(EditImageUtils.blurImage((seekBar.progress / 8).toFloat(), bitmap!!, rs!!))
            } else {
                imageView?.setImageBitmap(bitmap)
            }

        }

        /**
         * Rebuilds the base as the original with the committed saturation, so the blur preview
         * stacks on the current colours and never on a previous blur.
         */
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            bitmap = EditImageUtils.updateSat(originalBitmap, saturValue)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Commits the radius from the integer-divided progress, for example progress 20 gives
            // 2.0 and progress 7 gives 0.0.
            blurValue = (seekBar.progress / 8).toFloat()
        }
    }

    private inner class SaturationSeekBarListener : SeekBar.OnSeekBarChangeListener {

        /**
         * The preview scales saturation on the base prepared in onStartTrackingTouch; progress 150
         * gives a factor of 1.5.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            imageView?.setImageBitmap(EditImageUtils.updateSat(bitmap!!, seekBar.progress / 100f))

        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // The base is the original plus any committed blur, so saturation previews never
            // compound earlier saturation changes.
            bitmap = originalBitmap
            if (blurValue != 0.0f) {
                bitmap = EditImageUtils.blurImage(blurValue, bitmap!!, rs!!)
            }

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            saturValue = seekBar.progress / 100f

        }
    }

    companion object {
        /**
         * Held in the companion, so the value is shared across all instances and stays set after
         * the activity is destroyed.
         */
        var currPosition: Int = 0
    }
}
