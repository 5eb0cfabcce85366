package android.app.wallpaper;

/**
 * Host stand-in: Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which SDK 35
 * lacks, so WallpaperManager could not load without it. Never used.
 */
public final class WallpaperDescription {
}
