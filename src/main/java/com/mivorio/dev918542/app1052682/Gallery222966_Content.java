/*
 * Shows a swipeable pager of photos stored as app assets and lets the user share the current
 * photo, set it as wallpaper or toggle captions. Three parallel string arrays hold the file names,
 * titles and captions; PhotoPagerAdapter builds one PhotoViewerFragment per index and keeps weak
 * references so that caption changes can reach pages that are already built. Caption visibility
 * lives in captionState, which is saved to the instance bundle under "CaptionState". Setting a
 * wallpaper always starts with a storage permission check (request code 2), then either streams
 * the asset to WallpaperManager or copies it to the public Pictures folder and hands a MediaStore
 * Uri to a chooser. A receiver registered in onCreate and unregistered in onDestroy reports
 * success only for changes this activity started.
 */
package com.mivorio.dev918542.app1052682;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery222966_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so all instances of this activity share one visibility object; isAdEnabled queries
     * it with the key "none".
     */
    private static MivorioActivity.AdVisibility adVisibility = new MivorioActivity.AdVisibility();

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;

    /**
     * Set to 2 by checkStoragePermission and used as the request code from the rationale dialog;
     * it must equal the case 2 handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    int lastPosition = -1;

	/**
	 * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
	 */
	private boolean useIntentIndex = true;
	/**
	 * Read once when the activity is constructed; it controls the wallpaper menu entries and both
	 * wallpaper code paths.
	 */
	private boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * Raised just before WallpaperManager.setStream and lowered on failure or by
	 * WallpaperChangedReceiver, so the success toast appears only for wallpaper changes made here.
	 */
	private boolean wallpaperPending = false;

	/**
	 * This initializer depends on captionsEnabled being declared above it; a field declared later
	 * would still hold false at this point.
	 */
	private boolean captionState = captionsEnabled;
	private ImageCache imageCache = null;

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	/**
	 * While dragging, pages i and i + 1 can both be visible, so both get the current caption
	 * state, without animation.
	 */
	@Override
	public void onPageScrolled(int i, float v, int pixels) {
		updateFragmentCaption(i, captionState, false);
		updateFragmentCaption(i + 1, captionState, false);
	}

	@Override
	public void onPageSelected(int i) {
		pager.d = null;
		updateFragmentCaption(i, captionState, false);
	}

    @Override
    public String[] getActivityClassNames() {
        return getResources().getStringArray(com.mivorio.dev918542.app1052682.R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitle() {
        return getString(com.mivorio.dev918542.app1052682.R.string.Gallery222966_activity_title);
    }

	@Override
	protected String getIndexTitle() {
		return "Photo";
	}

    @Override
    protected boolean isAdEnabled() {
        return adVisibility.isEnabled(this, "none");
    }

	@Override
	protected void initLayout() {
		setContentView(com.mivorio.dev918542.app1052682.R.layout.photo_main);
	}

    /**
     * Swaps each unpinned detail style for its pinned counterpart; any other theme passes through
     * unchanged.
     */
    @Override
    public int getThemeResId() {
        int result = super.getThemeResId();

        if (result == com.mivorio.dev918542.app1052682.R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = com.mivorio.dev918542.app1052682.R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (result == com.mivorio.dev918542.app1052682.R.style.DetailOverrides_UnpinnedNoImage) {
            result = com.mivorio.dev918542.app1052682.R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

	@Override
	protected boolean isDrawerEnabled() {
		return true;
	}

	@Override
	public void setupAds() {
		super.setupAds();
		AdHelper.addBannerAd(this, findViewById(com.mivorio.dev918542.app1052682.R.id.contentAdLayout), AdConfig.Location.CONTENT);
	}

	@Override
	public void onBackPressed() {
            super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The current pager index selects which photo the context action applies to.
		int pos = pager.getCurrentItem();
		if (pos != -1) {
			// Group ids must match those given to menu.add in onCreateContextMenu: FIRST is
			// wallpaper, FIRST + 2 is share. FIRST + 1 is consumed without action.
			switch (item.getGroupId()) {
				case Menu.FIRST: // set wallpaper
					if (wallpaperEnabled) {
                        checkStoragePermission();
					}
					return true;
				case Menu.FIRST + 1:
					return true;
				case Menu.FIRST + 2: // share
					if (shareEnabled) {
						Intent intent = createShareChooser(pos);
						if (intent != null) startActivity(intent);
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}
        return super.onContextItemSelected(item);
    }

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupLayout();
		// A restored bundle with no "CaptionState" key defaults to shown; a fresh start uses
		// captionsEnabled.
		captionState = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

		imageCache = ImageCache.getInstance(this);

        // Register receiver for wallpaper changed
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; removing either call leaves the pair
        // unbalanced.
        registerReceiver(wallpaperReceiver, filter);

		// Pager adapter for the photos listed in a string array
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = findViewById(com.mivorio.dev918542.app1052682.R.id.pager);
		// The 16dp gap is converted to pixels for this screen; at density 2.0 that gives 32px, and
		// the cast drops any fraction.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			Bundle extras = getIntent().getExtras();
			// -1 marks a missing extra, which leaves the pager on its first page; otherwise it
			// jumps without animation.
			int pos = extras != null ? extras.getInt("index_position", -1) : -1;
			if (pos != -1) {
				pager.setCurrentItem(pos, false);
			}
		}

		AdHelper.addBannerAd(this, findViewById(com.mivorio.dev918542.app1052682.R.id.contentAdLayout), AdConfig.Location.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);

		menu.setHeaderTitle(com.mivorio.dev918542.app1052682.R.string.photo_context_menu_title);
		// Group ids FIRST and FIRST + 2 are what onContextItemSelected switches on.
		if (wallpaperEnabled) menu.add(Menu.FIRST, 0, 0, com.mivorio.dev918542.app1052682.R.string.photo_context_menu_wallpaper);
		if (shareEnabled) menu.add(Menu.FIRST + 2, 0, 0, com.mivorio.dev918542.app1052682.R.string.photo_context_menu_share);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(com.mivorio.dev918542.app1052682.R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// The inflated menu is pruned so disabled features have no entries.
			if (!captionsEnabled)menu.removeItem(com.mivorio.dev918542.app1052682.R.id.captions);
			if (!wallpaperEnabled) menu.removeItem(com.mivorio.dev918542.app1052682.R.id.set_as_wallpaper);
		}
	
		if (shareEnabled) {
		    // Added in code with the R.id.share id that onOptionsItemSelected matches;
		    // SHOW_AS_ACTION_ALWAYS puts it in the app bar.
		    MenuItem item =menu.add(0, com.mivorio.dev918542.app1052682.R.id.share, 0, com.mivorio.dev918542.app1052682.R.string.options_menu_share);
		    if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(com.mivorio.dev918542.app1052682.R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case com.mivorio.dev918542.app1052682.R.id.captions:
				// The current page animates its caption change (onScreen true); the others switch
				// at once. Pages whose weak reference has been cleared are skipped, and pages
				// built later read captionState in getItem.
				captionState = !captionState;
				int pos = pager.getCurrentItem();
				// first update current page
				updateFragmentCaption(pos, captionState, true);

				// now update the other pages
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null) fragment = ref.get();
					PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
					if (i != pos && frag != null) frag.setCaptionVisible(captionState, false);
				}

				return true;
			case com.mivorio.dev918542.app1052682.R.id.set_as_wallpaper:
                checkStoragePermission();
				return true;
			case com.mivorio.dev918542.app1052682.R.id.share:
				Intent shareChooser = createShareChooser(pager.getCurrentItem());
				if (shareChooser != null) startActivity(shareChooser);
				return true;
		}


		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Written under the same key that onCreate and onRestoreInstanceState read.
		if (outState != null) outState.putBoolean("CaptionState", captionState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The field is assigned before the superclass restores, so anything the superclass
		// triggers sees the saved state.
		if (savedInstanceState != null) captionState = savedInstanceState.getBoolean("CaptionState", true);
		super.onRestoreInstanceState(savedInstanceState);
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// If request is cancelled, the result arrays are empty.
		switch (requestCode) {

			case 2: {
				// Only the first grant result is checked, because only one permission is
				// requested. On a grant, the wallpaper is set from whichever page is current when
				// the result arrives; a denial does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
     * Adapter to create a PhotoViewerFragment for each item in the set array. *
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Keyed by pager position. Weak references let fragments the adapter destroyed be
		 * collected; destroyItem and instantiateItem clear stale entries.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
            // The page count is the length of the files array; getItem indexes titles and captions
            // with the same i, so those arrays need at least as many entries.
            return getResources().getStringArray(com.mivorio.dev918542.app1052682.R.array.Gallery222966_photo_files).length;
        }

        @Override
        public Fragment getItem(int i) {
            Resources res = getResources();
            if (res != null) {
                String[] filesArray = res.getStringArray(com.mivorio.dev918542.app1052682.R.array.Gallery222966_photo_files);
                String[] titlesArray = res.getStringArray(com.mivorio.dev918542.app1052682.R.array.Gallery222966_photo_titles);
                String[] captionsArray = res.getStringArray(com.mivorio.dev918542.app1052682.R.array.Gallery222966_photo_captions);
                if (filesArray != null && titlesArray != null && captionsArray != null)
                    return PhotoViewerFragment.newInstance("Gallery222966/gallery_1052682_918542_222966/" + filesArray[i], titlesArray[i], captionsArray[i], captionState, imageCache);
            }

            return null;
        }

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the fragment already held for this position or creates one
			// through getItem; any earlier reference is cleared and replaced with one to this
			// result.
			Object result = super.instantiateItem(container, position);
			if (result != null) {
				PhotoViewerFragment frag = (PhotoViewerFragment) result;
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) ref.clear();
				fragmentRefs.put(position, new WeakReference<Fragment>(frag));
			}
			return result;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) ref.clear();
		}
    }

    /**
     * Updates the caption visibility of the fragment at the given position.
     * @param pos Position of fragment to update
     * @param show Whether to show caption, or hide.
     */
    private void updateFragmentCaption(int pos, boolean show, boolean onScreen) {
        PhotoViewerFragment frag;
        if (pos >= 0 && pos < pagerAdapter.getCount()) {
            // Using instantiateItem returns the existing fragment for the position or builds one,
            // and also records it in fragmentRefs.
            frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, pos);
            if (frag != null) {
                frag.setCaptionVisible(show, onScreen);
			}
		}
	}

    private Uri copyPhotoToPictures(int photoIndex, boolean wallpaperRequest) {
		String source = getPhotoPath(photoIndex);

        File destFile = null;
        String fileName = "";
        String extension = "";
        Uri copyUri = null;

		if (source != "") {
			Uri sourceUri = Uri.parse(source);
			if (sourceUri != null) {
				fileName = sourceUri.getLastPathSegment();

				// The extension keeps its dot, taken from the last one: "beach.png" gives ".png".
				extension = fileName.substring(fileName.lastIndexOf("."));

				if (wallpaperRequest) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						extension = ".jpg";
					}
				}

		        File picDirectory;
				// From API 8 the public Pictures directory comes from the platform; older builds
				// assemble the same path by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Basketball wallpaper");
				}
				else {
					picDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Basketball wallpaper");
				}

		        // The result of mkdirs is not checked; if the folder is still missing, opening the
		        // output stream throws and the method returns null.
		        if (!picDirectory.exists()) {
		        	picDirectory.mkdirs();
		        }

                String filePath = picDirectory.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFilePath(filePath, fileName, extension);
                }

				if (filePath != null) {
					copyUri = Uri.parse(filePath);
					if (copyUri != null) {
						destFile = new File(copyUri.getPath());
					 }
				}

				if (destFile != null) {
					try {
						// openFd needs an asset stored uncompressed; for a compressed asset it
						// throws an IOException, and this method then returns null.
						AssetFileDescriptor fd = this.getResources().getAssets().openFd(source);
						copyAssetToFile(fd, destFile);
                        // Asks the media scanner to index the new file so galleries and MediaStore
                        // can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copyUri));
					} catch (IOException e) {
						e.printStackTrace();
						copyUri = null;
					}
				}
			}
		}

        return copyUri;
	}

    /**
     * Return a Content Uri for the path  the file
     *
     * @param file The file.
     * @return The content Uri for the image file.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();

        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int resourceId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            // Retrieve image on external storage
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(resourceId));
        }
        if (cursor != null) cursor.close();
        if (file.exists()) {
            // Insert image into MediaStore.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

	private static String uniqueFilePath(String directoryPath, String fileName, String fileExt) {
		String resultName = fileName + fileExt;
		File candidate = new File(directoryPath, resultName);
		int duplicateCount = 0;
		while(candidate.exists()) {
			duplicateCount++;
			resultName = fileName + duplicateCount + fileExt;
			candidate = new File(directoryPath, resultName);
		}
		return "file://" + directoryPath + File.separator + resultName;
	}

    /**
     * Streams the descriptor's contents into the target in 8 KB chunks; read and close failures
     * are printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor aFileDescriptor, File targetFile) throws IOException {
        byte[] buff = new byte[8192];
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new BufferedInputStream(aFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            int read;

            while((read = in.read(buff)) != -1) {
                out.write(buff, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
				if (in != null) in.close();
				if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


	 /**
	  * The same listener receives both OK and Cancel; it tells them apart by the button argument.
	  */
	 private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
		    	.create();
		dialog.show();
	 }

	 /**
	  * Copies the asset into private storage under a name built from the current time plus the
	  * asset's extension (e.g. 123456.jpg), then shares it through a FileProvider Uri with read
	  * permission granted. Any exception during the copy or Uri lookup makes the method return
	  * null.
	  */
	 private Intent createShareIntent(int pos) {
		 if (shareEnabled) {
		     Intent intent = new Intent(Intent.ACTION_SEND);
		     intent.setType("image/*");
		
		     String source = getPhotoPath(pos);
		     if (source != "") {
                 String extension = source.substring(source.lastIndexOf("."));
                 String shareFileName = System.currentTimeMillis() + extension;
                 File shareFile = new File(getFilesDir(), shareFileName);

                 try {
                     byte[] buffer = new byte[1024];
                     try (InputStream inputStream = getAssets().open(source);
                          FileOutputStream fos = new FileOutputStream(shareFile)) {
                         int length;
                         while ((length = inputStream.read(buffer, 0, buffer.length)) > 0) {
                             fos.write(buffer, 0, length);
                         }
                     }

                     // The provider authority is the package name plus ".provider".
                     Uri shareUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
                     intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                     intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                     return intent;
                 } catch (Exception ignored) {
                 }
             }
		 }
         return null;
    }

	 private Intent createShareChooser(int pos) {
		 Intent result = null;
		 if (shareEnabled) {
			 result = createShareIntent(pos);
			 if (result != null) {
                 // The send intent is wrapped in a chooser titled with the share_using string; a
                 // null intent passes through as null.
                 result = Intent.createChooser(result, getString(com.mivorio.dev918542.app1052682.R.string.share_using));
             }
         }
         return result;
     }

    private String getPhotoPath(int index) {
        String[] filesArray = getResources().getStringArray(com.mivorio.dev918542.app1052682.R.array.Gallery222966_photo_files);
        // An index out of range, or an empty entry, yields "", which every caller tests before
        // using the path.
        if (index < 0 || index >= filesArray.length || filesArray[index] == "") return "";
        return "Gallery222966/gallery_1052682_918542_222966/" + filesArray[index];
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // Before Gingerbread, or when WallpaperHelper asks for a chooser, the photo goes to
            // another app; otherwise the asset stream is set directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
                setAsWallpaperViaIntent(position);
            } else {
                String source = getPhotoPath(position);
                if (source != "") {
                    try {
                        wallpaperPending = true;
                        WallpaperManager man = WallpaperManager.getInstance(this);
                        try (InputStream is = getResources().getAssets().open(source)) {
                            man.setStream(is);
                        }
                    } catch (IOException ignored) {
                        wallpaperPending = false;
                        Toast.makeText(this, com.mivorio.dev918542.app1052682.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * The system broadcasts ACTION_WALLPAPER_CHANGED for any wallpaper change; the pending flag
     * limits the toast to this activity's own requests.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, com.mivorio.dev918542.app1052682.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private void setAsWallpaperViaIntent(int position) {
        if (wallpaperEnabled) {
            String source = getPhotoPath(position);
            if (source != "") {
                // wallpaperEnabled is true whenever this line runs, so the copy is always named
                // "wallpaper".
                Uri copiedPhotoUri = copyPhotoToPictures(position, wallpaperEnabled);
                if (copiedPhotoUri == null) {
                    Toast.makeText(this, com.mivorio.dev918542.app1052682.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                Uri contentUri = findOrInsertMediaUri(this, new File(copiedPhotoUri.getPath()));
                if (contentUri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(contentUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent fromFileChooser = Intent.createChooser(wallpaperIntent, getString(com.mivorio.dev918542.app1052682.R.string.set_as_chooser_title));
                    // The chooser is started with NEW_TASK.
                    fromFileChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(fromFileChooser);
                    } catch (ActivityNotFoundException ignored) {
                        // If no app can handle the chooser, attempt to set as wallpaper directly.
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							try {
								if (source != "") {
									try {
										wallpaperPending = true;
										WallpaperManager man = WallpaperManager.getInstance(this);
										try (InputStream is = getResources().getAssets().open(source)) {
											man.setStream(is);
										}
									} catch (IOException ignored2) {
										wallpaperPending = false;
										Toast.makeText(this, com.mivorio.dev918542.app1052682.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException ignored2) {
							}
						}
                    }
                }
            }
        }
    }

    private void checkStoragePermission() {
        // Only the rationale dialog uses this field; the direct request below passes the literal
        // 2. Both must match the case in onRequestPermissionsResult.
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // When the platform advises a rationale, the request is made only after the user taps
            // OK; Cancel ends the flow.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                showConfirmDialog(getString(com.mivorio.dev918542.app1052682.R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (whichButton) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery222966_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;
                        }
                    }
                });

            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            // With the permission already held, the wallpaper is set at once for the current page.
            setAsWallpaper(pager.getCurrentItem());
        }
    }
}
