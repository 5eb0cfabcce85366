/*
 * Serves the app's asset files through content URIs, using the URI path without its leading slash
 * as the asset name. Both open methods return AssetManager file descriptors and turn any
 * IOException into a FileNotFoundException. query returns a one-row cursor with the name, MIME
 * type and data path, plus the size when the asset could be opened. Every file is reported as
 * image/jpeg, and insert, update and delete change nothing. onCreate must run before any request,
 * because it fetches the AssetManager.
 */
package com.mivorio.dev918542.app1052682;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // The same fixed type for every URI, matching the MIME column written by query.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // For a URI whose path is /images/a.jpg, this opens the asset images/a.jpg.
        String filepath = uri.getPath().substring(1);
        if (filepath == null) {
            throw new FileNotFoundException(createOpenFailureMessage(uri));
        }
        try {
            // openFd works only for assets stored uncompressed in the package; others fail with an
            // IOException, which is reported here as not found.
            return assetManager.openFd(filepath);
        } catch (IOException e) {
            throw new FileNotFoundException(createOpenFailureMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle bundle) throws FileNotFoundException {
        String filepath = uri.getPath().substring(1);
        if (filepath == null) {
            throw new FileNotFoundException(createOpenFailureMessage(uri));
        }
        try {
            return assetManager.openFd(filepath);
        } catch (IOException e) {
            throw new FileNotFoundException(createOpenFailureMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String filepath = uri.getPath().substring(1);
        // Stays 0 when the asset cannot be opened, which also selects the three-column layout
        // below.
        long assetSize = 0;
        if (filepath != null) {
            try {
                // The descriptor is opened only to read its length and is closed right away; any
                // failure leaves the size at 0.
                AssetFileDescriptor afd = assetManager.openFd(filepath);
                if (afd != null) {
                    assetSize = afd.getLength();
                    try {
                        afd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
            }
        }
        // Create the returned Cursor; the size column is left out when the size is unknown
        String cols[] = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.DATA};
        // The projection argument is not used. For a 2048-byte asset a.jpg the row is [a.jpg,
        // 2048, image/jpeg, a.jpg]; with no size it is [a.jpg, image/jpeg, a.jpg].
        if (assetSize == 0) {
            cols = new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA};
        }

        MatrixCursor returnCursor = new MatrixCursor(cols);
        if (assetSize == 0) {
            returnCursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            returnCursor.addRow(new Object[]{uri.getLastPathSegment(), assetSize, "image/jpeg", uri.getLastPathSegment()});
        }
        return returnCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static String createOpenFailureMessage(Uri uri) {
        // Builds the unable_to_open_file message, with the URI filled in, from the
        // application-wide context.
        return MivorioApplication.getAppContext().getString(R.string.unable_to_open_file, uri);
    }

}
