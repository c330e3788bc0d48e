/*
 * Not the app's: an empty stand-in for this SDK 36 class, which Robolectric 4.18.1's wallpaper
 * shadow names in its methods and which SDK 35 lacks; without it the shadow cannot load.
 */
package android.app.wallpaper;

/**
 * Only the name in this package matters; members are not needed.
 */
public final class WallpaperDescription {
}
