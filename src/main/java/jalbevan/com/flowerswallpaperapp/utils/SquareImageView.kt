/*
 * Measures with the width spec standing in for the height spec, so height follows width.
 */
package jalbevan.com.flowerswallpaperapp.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Grid cell whose height follows its width.
 */
class SquareImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an exact width spec, a 160 px column gives a 160 px tall view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
