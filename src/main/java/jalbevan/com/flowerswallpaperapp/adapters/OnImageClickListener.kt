/*
 * Callback through which grid cells report the zero-based position that was tapped.
 */
package jalbevan.com.flowerswallpaperapp.adapters

interface OnImageClickListener {
    fun onImageClicked(imagePosition: Int)
}
