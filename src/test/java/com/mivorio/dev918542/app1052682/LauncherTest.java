/*
 * Checks the launcher list and its options menu, the grid's column count on narrow and wide
 * screens, the recycler dropping its adapter when detached, and the navigation drawer on the photo
 * screen. Each test builds its own activity. HiddenBarDashboard is a minimal DashboardActivity
 * subclass that turns on two of its hooks so the base class's handling of them can be observed.
 */
package com.mivorio.dev918542.app1052682;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** Jobs 1, 2, 13, 14 and 15: the launcher, its options, the grid's columns, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Static so Robolectric can create it without an enclosing LauncherTest; it reports a content
     * ad and asks for the action bar to be hidden.
     */
    public static class HiddenBarDashboard extends DashboardActivity {
        @Override
        protected boolean hasContentAd() {
            return true;
        }

        @Override
        protected boolean hideActionBar() {
            return true;
        }
    }

    @Test
    public void launcherListsTheSectionsAndATapOpensOne() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("Photo Gallery", activity.getTitle().toString());
        // No section is selected when the launcher first opens, marked by -1.
        assertEquals(-1, activity.selectedIndex);
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // One section gives one row; its texts are collected in view order from the visible
        // TextViews.
        assertEquals(1, recycler.getChildCount());
        assertEquals("[Basketball]", TestSupport.texts(recycler).toString());

        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery222966.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void optionsShareTheAppOpenACatalogSectionAndPassTheRest() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The share item must show as an action button rather than in the overflow menu.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.share).requiresActionButton());

        // Share builds a plain-text chooser whose text ends with an id query naming the app's
        // package.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));

        // The catalog item is taken from the inflated menu and must open the photo grid.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.catalog_gallery));
        assertEquals(Gallery222966.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An id the launcher does not handle, such as captions, returns false and starts nothing.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDashboardCanHideItsBarAndItsContentAdPlaceStaysHidden() {
        HiddenBarDashboard activity = Robolectric.buildActivity(HiddenBarDashboard.class).setup().get();
        assertFalse(activity.getSupportActionBar().isShowing());
        ViewGroup adPlace = activity.findViewById(R.id.contentAdLayout);
        // Although hasContentAd returns true, the ad container must stay GONE with no children
        // added.
        assertEquals(View.GONE, adPlace.getVisibility());
        assertEquals(0, adPlace.getChildCount());
    }

    @Test
    @Config(qualifiers = "w1000dp-h600dp-mdpi")
    public void columnsAreRecomputedAfterTheFirstLayoutOnAWideScreenAndKeptOnReattach() {
        // The wide qualifiers give 1000 dp at mdpi, so the count differs from the default only
        // after the width is known.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Reference 360 / 2 columns = 180 wide: 1000 / 6 = 166 is nearest.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Removing and re-adding the recycler detaches and reattaches it; the span count worked
        // out after the first layout must not fall back to the default.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void columnsStayAtTheDefaultOnAScreenNoWiderThanTheReference() {
        // At the default 320-wide screen, narrower than the 360 reference, the 2 default columns
        // stay.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(2, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void theRecyclerLetsGoOfItsAdapterWhenItLeavesTheWindow() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        assertNull(recycler.getAdapter());
    }

    @Test
    public void theDrawerListsTheSectionsOnlyWhereItIsEnabled() {
        // The photo screen reads index_position to pick its first page; 0 is the first photo.
        Intent intent = new Intent().putExtra("index_position", 0);
        Gallery222966_Content content = Robolectric.buildActivity(Gallery222966_Content.class, intent).setup().get();
        ViewGroup root = content.findViewById(android.R.id.content);
        // The drawer is found by structure: the content root's first child is the DrawerLayout,
        // and the drawer's second child is its list.
        DrawerLayout drawer = (DrawerLayout) root.getChildAt(0);
        ListView list = (ListView) drawer.getChildAt(1);
        // Opening without animation and idling the looper lets the list lay out its rows before
        // their texts are read.
        drawer.openDrawer(list, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Photo, Basketball]", TestSupport.texts(list).toString());
        // Row 1 is the Basketball section; clicking it must start the grid.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(Gallery222966.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

        // The grid activity must not wrap its content in a drawer at all.
        Gallery222966 grid = Robolectric.buildActivity(Gallery222966.class).setup().get();
        assertFalse(((ViewGroup) grid.findViewById(android.R.id.content)).getChildAt(0) instanceof DrawerLayout);
    }
}
