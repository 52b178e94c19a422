// The host's stand-in: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which
// android-all 35 lacks.
package android.app.wallpaper

class WallpaperDescription
