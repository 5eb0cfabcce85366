/*
 * Drives the photo grid activity under Robolectric and checks its behaviour from outside. Each
 * test builds a fresh activity in setUp and waits for image loads with TestSupport.settle. It then
 * acts on the grid's child views, or calls the activity's menu and permission callbacks directly.
 * Results are read from started intents, files on external storage, content-resolver inserts,
 * dialogs and toasts. The static asset and wallpaperFolder helpers are also used by
 * PhotoScreenTest, which compares copied wallpapers against the raw asset bytes.
 */
package com.mivorio.dev918542.app1052682;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Jobs 3 to 7 on the grid: thumbnails, tap, long press, set as wallpaper, share. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Asset path prefix, relative to the assets root, under which the photos and their thumbnails
     * are read; the share test also expects it verbatim inside the provider URI.
     */
    static final String FOLDER = "Gallery222966/gallery_1052682_918542_222966/";

    private Gallery222966 activity;
    private RecyclerView recycler;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start, resume and a first layout, so the
        // recycler already has child views when each test starts.
        activity = Robolectric.buildActivity(Gallery222966.class).setup().get();
        recycler = activity.findViewById(R.id.recycler);
        // Without this wait the thumbnails loaded off the main thread would not yet be on their
        // ImageViews, and the pixel checks below would find no bitmap.
        TestSupport.settle();
    }

    /**
     * Builds the context menu a long press on the given grid cell would show, by letting that
     * child view fill a fresh ContextMenuBuilder; position indexes laid-out children, so only
     * cells already on screen can be pressed.
     */
    private ContextMenuBuilder longPress(int position) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        recycler.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    /**
     * Reads a whole asset for byte-for-byte comparison: the buffer is sized from available() and
     * one read must fill it, so a short read fails the test instead of silently truncating the
     * expected bytes.
     */
    static byte[] asset(String name) throws Exception {
        try (InputStream in = MivorioApplication.getAppContext().getAssets().open(FOLDER + name)) {
            byte[] bytes = new byte[in.available()];
            assertEquals(bytes.length, in.read(bytes));
            return bytes;
        }
    }

    /**
     * Subfolder of the public Pictures directory where the tests expect wallpaper copies, named
     * wallpaper.jpg, wallpaper1.jpg and so on.
     */
    static File wallpaperFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Basketball wallpaper");
    }

    @Test
    public void theGridShowsEachThumbnailSquareInTheComputedColumnsWithSpacing() {
        // 320 x 470 px: columns of min(320, 470) / 3 = 106 px, 320 / 106 rounded up to 4.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // The four laid-out cells fill exactly one row of the four columns.
        assertEquals(4, recycler.getChildCount());
        ImageView first = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        // Width and height are both asserted so a cell that is not square fails; 80 equals 320 /
        // 4.
        assertEquals(80, first.getLayoutParams().width);
        assertEquals(80, first.getLayoutParams().height);
        // Samples the red channel of pixel (1,1) of the decoded thumbnail with a tolerance of 2,
        // which absorbs JPEG decoding differences while still telling the first and fourth photos
        // apart.
        assertEquals(0xC6, Color.red(((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(1, 1)), 2);
        ImageView fourth = recycler.getChildAt(3).findViewById(R.id.thumbnail);
        assertEquals(0xEF, Color.red(((BitmapDrawable) fourth.getDrawable()).getBitmap().getPixel(1, 1)), 2);
        // 4dp at mdpi, half on each side of a cell.
        assertEquals(2, recycler.getLayoutManager().getLeftDecorationWidth(recycler.getChildAt(0)));
        // Loading must also have stored the thumbnail in the ImageCache singleton, keyed by its
        // full asset path.
        assertNotNull(ImageCache.getInstance(activity).getBitmap(FOLDER + "photo_1_thumb.jpg", null));
    }

    @Test
    public void aTapOpensThePhotoScreenAtThatPhoto() {
        // Index 2 is the third cell; the started intent must carry that same index so the photo
        // screen opens on the tapped photo.
        recycler.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery222966_Content.class.getName(), started.getComponent().getClassName());
        // The -1 default makes a missing extra fail instead of reading as 0.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void aLongPressOffersWallpaperAndShareAndShareSendsTheAssetUri() {
        // Position 1 is the second photo, which is why the shared URI below ends in photo_2.jpg.
        ContextMenuBuilder menu = longPress(1);
        assertEquals("Photo", menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
        assertEquals("Share", menu.getItem(1).getTitle().toString());

        // Item 1 is Share; the send intent arrives wrapped in a chooser, so it is read back from
        // EXTRA_INTENT.
        assertTrue(activity.onContextItemSelected(menu.getItem(1)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // From the grid the asset is shared straight through the asset provider: its authority
        // followed by the full asset path, with no copy made.
        assertEquals(Uri.parse("content://com.mivorio.dev918542.app1052682.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withThePermissionTheWallpaperIsCopiedUnderAFreeNameAndOfferedInTheSetAsChooser() throws Exception {
        // Granting the storage permission up front skips the request flow, so each wallpaper
        // choice copies at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onContextItemSelected(longPress(1).getItem(0));
        // The first choice takes wallpaper.jpg; the second finds that name taken and must get
        // wallpaper1.jpg.
        activity.onContextItemSelected(longPress(2).getItem(0));

        assertArrayEquals(asset("photo_2.jpg"), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper.jpg").toPath()));
        assertArrayEquals(asset("photo_3.jpg"), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper1.jpg").toPath()));
        // Each copy is inserted into the media store; insert statement 1 belongs to the second
        // copy and its DATA column must hold the new file's absolute path.
        assertEquals(new File(wallpaperFolder(), "wallpaper1.jpg").getAbsolutePath(),
                shadowOf(activity.getContentResolver()).getInsertStatements().get(1).getContentValues().get(MediaStore.Images.ImageColumns.DATA));
        // The first started intent belongs to the first copy and is discarded; the next is the
        // chooser for the second copy, whose ACTION_ATTACH_DATA intent must point at a media store
        // image row.
        shadowOf(activity).getNextStartedActivity();
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
    }

    @Test
    public void withoutThePermissionItIsRequestedAndTheResultFinishesTheSavedPhoto() throws Exception {
        // Without the permission, choosing wallpaper only requests it, with request code 2, and
        // writes nothing yet.
        activity.onContextItemSelected(longPress(3).getItem(0));
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(new File(wallpaperFolder(), "wallpaper.jpg").exists());

        // A denied result leaves storage untouched; only the granted result for the same code
        // completes the pending copy of photo_4, the photo chosen before the request.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(new File(wallpaperFolder(), "wallpaper.jpg").exists());
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(asset("photo_4.jpg"), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper.jpg").toPath()));
    }

    @Test
    public void theRationaleDialogRequestsOnOkAndDoesNothingOnCancel() {
        // Making Robolectric report that a rationale is due makes the activity show its
        // explanation dialog before any request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onContextItemSelected(longPress(0).getItem(0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancel dismisses the dialog; the looper is idled so posted click handling runs before
        // checking that no request was made.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // A second choice brings up a new dialog, and OK must now issue the request with the same
        // code 2.
        activity.onContextItemSelected(longPress(0).getItem(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndOnlyItsOwnChangeIsToasted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, startActivity throws for intents no activity resolves, so no
        // set-as app can be opened and the wallpaper must be set directly.
        shadowOf(activity.getApplication()).checkActivities(true);
        // A wallpaper change the activity did not cause, sent before any choice, must not produce
        // a toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        // This time the change follows the activity's own choice, so the broadcast must be
        // answered with the toast and the system wallpaper bitmap must be set.
        activity.onContextItemSelected(longPress(0).getItem(0));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(activity)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
    }
}
