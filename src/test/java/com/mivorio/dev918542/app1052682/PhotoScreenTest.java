/*
 * Exercises the photo screen, a pager of full-size photos. setUp opens it at index 1 and waits for
 * image loads. Tests reach single pages through the adapter's fragment references and trigger
 * options items by id. They then check theme attributes, caption visibility, shared URIs and
 * files, wallpaper handling and the aspect-ratio view's measuring. Keeping the ActivityController
 * lets the captions test recreate the activity and check that state survives.
 */
package com.mivorio.dev918542.app1052682;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Jobs 6 and 9 to 12 on the photo screen: pages, captions, theme, wallpaper, share, aspect ratio. */
@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

    /**
     * Kept so recreate() can rebuild the activity from its saved state; activity must then be
     * reassigned to the new instance.
     */
    private ActivityController<Gallery222966_Content> controller;
    private Gallery222966_Content activity;

    @Before
    public void setUp() throws Exception {
        // Index 1 is the second photo, so the screen opens on page 1.
        controller = Robolectric.buildActivity(Gallery222966_Content.class, new Intent().putExtra("index_position", 1)).setup();
        activity = controller.get();
        TestSupport.settle();
    }

    /**
     * Goes through the references the adapter keeps to its fragments, so only pages the pager has
     * already created can be asked for.
     */
    private View page(int position) {
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    /**
     * Uses the item from the inflated options menu by id rather than a fake item, so the menu must
     * actually contain it.
     */
    private void select(int itemId) {
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(itemId));
    }

    @Test
    public void theScreenOpensAtTheGivenPhotoUnderThePinnedThemeAndSwipes() throws Exception {
        // The pinned theme's action bar does not overlay the content: windowActionBarOverlay
        // resolves to 0, false.
        assertEquals(R.style.DetailOverrides_PinnedWithBackgroundImage, activity.getThemeResId());
        TypedValue overlay = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.windowActionBarOverlay, overlay, true);
        assertEquals(0, overlay.data);

        assertEquals(1, activity.pager.getCurrentItem());
        // Page 1's texts are its title and its description, in view order.
        assertEquals("[Green court, A green placeholder photo]", TestSupport.texts(page(1)).toString());
        assertNotNull(((ImageView) page(1).findViewById(R.id.photo)).getDrawable());

        // Moving to page 3 makes the pager create that page; settle lets its image and texts load.
        activity.pager.setCurrentItem(3);
        TestSupport.settle();
        assertEquals("[Orange court, An orange placeholder photo]", TestSupport.texts(page(3)).toString());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() throws Exception {
        // One captions toggle hides the texts on pages 0 to 2, the current page and its
        // neighbours.
        select(R.id.captions);
        for (int i = 0; i < 3; i++) {
            assertEquals("[]", TestSupport.texts(page(i)).toString());
        }
        // A page created after the toggle, such as page 3, must also start with captions hidden.
        activity.pager.setCurrentItem(3);
        TestSupport.settle();
        assertEquals("[]", TestSupport.texts(page(3)).toString());

        // recreate() destroys and rebuilds the activity; the hidden state must come back from the
        // saved state, and a second toggle shows the captions again.
        activity = controller.recreate().get();
        TestSupport.settle();
        assertEquals("[]", TestSupport.texts(page(3)).toString());
        select(R.id.captions);
        assertEquals("[Orange court, An orange placeholder photo]", TestSupport.texts(page(3)).toString());
    }

    @Test
    public void theCopiedPhotoIsSharedThroughTheFileProviderWithAReadGrant() throws Exception {
        // A long press on the full photo offers the same two items as the grid.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        page(1).findViewById(R.id.photo).createContextMenu(menu);
        assertEquals("[Set as wallpaper, Share]", "[" + menu.getItem(0).getTitle() + ", " + menu.getItem(1).getTitle() + "]");
        activity.onContextItemSelected(menu.getItem(1));

        // The photo screen shares a copy through the file provider: its authority ends in
        // .provider and the send intent grants read access to the receiver.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mivorio.dev918542.app1052682.provider", uri.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver must give exactly the bytes of the second photo's
        // asset, so the copy is whole.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            byte[] expected = GalleryTest.asset("photo_2.jpg");
            byte[] shared = new byte[expected.length];
            assertEquals(expected.length, in.read(shared));
            assertArrayEquals(expected, shared);
        }
        // The URI's last segment names the copy in the app's files directory.
        assertTrue(new File(activity.getFilesDir(), uri.getLastPathSegment()).exists());
    }

    @Test
    public void withASetAsAppTheCopyIsOfferedElseTheWallpaperIsSetDirectly() throws Exception {
        // With the permission granted and no app for ATTACH_DATA, the wallpaper must be set
        // directly, with nothing written to the wallpaper folder.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(R.id.set_as_wallpaper);
        assertEquals("Wallpaper set", toastAfterWallpaperChange());
        // The folder may not exist at all, so list() returning null counts as empty.
        assertTrue(GalleryTest.wallpaperFolder().list() == null || GalleryTest.wallpaperFolder().list().length == 0);

        // Registering one activity for ACTION_ATTACH_DATA with an image type makes the package
        // manager report a set-as app.
        ResolveInfo setAs = new ResolveInfo();
        setAs.activityInfo = new ActivityInfo();
        setAs.activityInfo.packageName = "org.example.setas";
        setAs.activityInfo.name = "SetAs";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"), setAs);
        // Now the photo is copied to wallpaper.jpg and offered through a chooser wrapping
        // ACTION_ATTACH_DATA.
        select(R.id.set_as_wallpaper);
        assertArrayEquals(GalleryTest.asset("photo_2.jpg"), Files.readAllBytes(new File(GalleryTest.wallpaperFolder(), "wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /**
     * Sends the broadcast the system sends after a wallpaper change and idles the looper, so the
     * activity's receiver runs before the latest toast is read.
     */
    private String toastAfterWallpaperChange() {
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withoutThePermissionTheRationaleAsksAndTheResultSetsTheCurrentPhoto() {
        // With the rationale forced on, the dialog appears, and its OK button must send the
        // request with code 2.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        select(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The granted result must set the photo the screen is showing, page 1, directly.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Wallpaper set", toastAfterWallpaperChange());
    }

    @Test
    public void thePhotoKeepsItsAspectRatioWithinTheNamedParentsShare() {
        ImageView photo = page(1).findViewById(R.id.photo);
        // The pager's photo keeps a 1.5 width-to-height ratio, within 0.02 for rounding.
        assertEquals(1.5, photo.getWidth() / (double) photo.getHeight(), 0.02);

        // A 400 x 400 parent given the id R.id.pager, which the view's parentId attribute names,
        // so the view's width is capped at a share of it.
        FrameLayout parent = new FrameLayout(activity);
        parent.setId(R.id.pager);
        parent.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        // adjust set to height means the height follows the width and the image ratio; widthRatio
        // 0.5 caps the width at half the named parent.
        AspectRatioImageView view = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adjust, "height").addAttribute(R.attr.widthRatio, "0.5")
                .addAttribute(R.attr.parentId, "@id/pager").build());
        parent.addView(view);
        // A 480 x 320 image, a 3:2 ratio.
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
        // An exact 300 width is offered, but the cap from the named parent is smaller.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // Width limited to 400 * 0.5 = 200, so the height is 200 * 320 / 480.
        assertEquals(133, view.getMeasuredHeight());
        // No ancestor has the id once the parent's is cleared: the limit is off.
        parent.setId(View.NO_ID);
        // Attaching the parent to the window gives the view ancestors to search, none of which now
        // carries R.id.pager.
        activity.addContentView(parent, parent.getLayoutParams());
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // Uncapped, the full 300 width gives 300 * 320 / 480 = 200.
        assertEquals(200, view.getMeasuredHeight());
    }
}
