/*
 * Binds a list of drawable resource ids to square grid cells and loads each one center-cropped
 * with Glide. Every holder it creates gets the shared click listener, so taps go back to whoever
 * passed that listener in.
 */
package jalbevan.com.flowerswallpaperapp.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide

import jalbevan.com.flowerswallpaperapp.R

/**
 * Each item is a drawable resource id. Every cell reports clicks through onclick.
 */
class ImageGridRecyclerAdapter(var context: Context,
                               val imageIds: ArrayList<Int>?,
                               val onclick: OnImageClickListener)
    : RecyclerView.Adapter<ImageViewHolder>() {

    override fun getItemCount(): Int {
        // A null list is shown as an empty grid.
        return imageIds?.size ?: 0
    }

    override fun onBindViewHolder(holder: ImageViewHolder?, position: Int) {
        // position indexes imageIds directly, so cell order matches list order.
        Glide.with(context).load(imageIds?.get(position))
                .centerCrop()
                .into(holder?.ivPhoto)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ImageViewHolder {
        return ImageViewHolder(LayoutInflater.from(parent?.context)
                .inflate(R.layout.grid_item_layout, null), onclick)
    }

}
