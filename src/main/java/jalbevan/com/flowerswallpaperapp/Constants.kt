/*
 * Holds shared string and integer values in the companion object of an internal interface, so
 * callers read them as Constants.NAME without any instance.
 */
package jalbevan.com.flowerswallpaperapp

internal interface Constants {

    companion object {
        val EXTRA_IMAGE_POSITION = "image_position"
        val CONTACT_EMAIL = "info@wallpapers.example"
        val PHOTOGRAPHER_LINK = "http://photographer.example/"
        val IMAGES_COUNT = 18
        val PLAY_MARKET_URI_LINK = "market://details?id="
        val PLAY_MARKET_URL_LINK = "https://play.google.com/store/apps/details?id="
        val SPRING_WALLPAPERS_PACKAGE_NAME = "com.jalbevan.springwallpaperapp"
    }
}
