/*
 * Holds a grid cell's square image view and forwards taps on the cell to the listener given at
 * construction.
 */
package jalbevan.com.flowerswallpaperapp.adapters

import android.support.v7.widget.RecyclerView
import android.view.View

import jalbevan.com.flowerswallpaperapp.R
import jalbevan.com.flowerswallpaperapp.utils.SquareImageView

class ImageViewHolder(itemView: View?, onclick: OnImageClickListener) : RecyclerView.ViewHolder(itemView) {

    var ivPhoto: SquareImageView

    init {
        ivPhoto = itemView?.findViewById(R.id.ivPhoto) as SquareImageView
        itemView?.setOnClickListener {
            // adapterPosition is read at tap time, not bind time, so it follows later shifts in
            // the list.
            onclick.onImageClicked(adapterPosition)
        }
    }
}
