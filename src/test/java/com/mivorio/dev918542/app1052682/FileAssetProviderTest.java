/*
 * Queries FileAssetProvider through the application's ContentResolver and compares the results
 * with the asset bytes that GalleryTest reads directly. It covers the metadata columns, the MIME
 * type, and both the plain and the typed asset descriptors. A missing asset gives a cursor without
 * a size column and a FileNotFoundException naming the URI.
 */
package com.mivorio.dev918542.app1052682;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;

/** Job 8: other apps read the grid's shared URIs through FileAssetProvider. */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    /**
     * The authority is the provider's class name under the package, and file names are appended
     * straight after GalleryTest.FOLDER.
     */
    private static final String BASE = "content://com.mivorio.dev918542.app1052682.provider.FileAssetProvider/" + GalleryTest.FOLDER;

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Expects all getLength bytes from a single read call, so a wrong length or a short stream
     * fails the test.
     */
    private static byte[] read(AssetFileDescriptor afd) throws Exception {
        try (InputStream in = afd.createInputStream()) {
            byte[] bytes = new byte[(int) afd.getLength()];
            assertEquals(bytes.length, in.read(bytes));
            return bytes;
        }
    }

    @Test
    public void anAssetIsDescribedAndServedWithItsBytes() throws Exception {
        Uri uri = Uri.parse(BASE + "photo_2.jpg");
        byte[] expected = GalleryTest.asset("photo_2.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // Order matters, since the checks below read columns by index 0 to 2.
            assertEquals(Arrays.asList("_display_name", "_size", "mime_type", "_data"), Arrays.asList(cursor.getColumnNames()));
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_2.jpg", cursor.getString(0));
            assertEquals(expected.length, cursor.getLong(1));
            assertEquals("image/jpeg", cursor.getString(2));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
        assertArrayEquals(expected, read(resolver.openAssetFileDescriptor(uri, "r")));
        assertArrayEquals(expected, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null)));
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(BASE + "missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // -1 shows that the size column is left out for a file that does not exist.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the full URI that was asked for.
            assertEquals("Unable to open " + uri, e.getMessage());
        }
    }
}
