/*
 * Shows a grid of photo thumbnails from an asset folder, listed by a string array resource.
 * Tapping a cell opens a content activity at that index, and a long-press menu offers wallpaper or
 * share. For wallpaper, the menu handler saves the position, checks the storage-write permission
 * (asking through a dialog or directly), and then calls setWallpaper. setWallpaper either copies
 * the asset into public Pictures, registers it with the media store and offers an attach-data
 * chooser, or streams the asset straight into WallpaperManager. A receiver registered in onCreate
 * and unregistered in onDestroy toasts success when a wallpaper change arrives while
 * wallpaperPending is set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery222966 extends MivorioActivity implements ItemClickListener {

	/**
	 * Read once when the class loads; it gates the wallpaper menu entry, the wallpaper handlers
	 * and whether view holders install a context menu listener at all.
	 */
	private static boolean wallpaperSupported = !BuildFlags.isWallpaperDisabled();
	private static boolean shareSupported = true;
	/**
	 * -1 means no category yet; onCreate asks ContentCatalog only in that case.
	 */
	int categoryId = -1;
    private int unusedLevel = -1;
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared on IOException or by
     * the receiver after its toast, so only wallpaper changes made through that path produce the
     * success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Kept in a final field so the same instance registered in onCreate is the one unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	private static MivorioActivity.AdVisibility adVisibility = new MivorioActivity.AdVisibility();

	/**
	 * Copies the asset at this position into a subfolder of the public Pictures directory and asks
	 * the media scanner to index it. With scoped set, the copy is named wallpaper plus the asset's
	 * extension; otherwise it keeps the asset's own name. Existing files are never overwritten. A failed
	 * copy returns null.
	 */
	private Uri buildWallpaperUri(int position, boolean scoped) {
		String photoPath = getPhotoPath(position);
		if (photoPath != "") {
			Uri image = Uri.parse(photoPath);
			if (image != null) {
				File temp = null;
				String folderName = "Basketball wallpaper";
				String filename = "image";
				String extension = "";
				String lastPathSegment = image.getLastPathSegment();
				String default_extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				// Example: for an asset ending in beach.png, the scoped branch names the copy
				// wallpaper.png and the other branch keeps beach.png; the extension is the text
				// from the last dot on.
				if (scoped) {
					filename = "wallpaper";
					if (lastPathSegment != null && !"".equals(lastPathSegment)) {
						extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
					}
					else {
						extension = ".jpg";
					}
				}
				else {
					if (lastPathSegment != null && !"".equals(lastPathSegment)) {
						filename = lastPathSegment;
						extension = filename.substring(filename.lastIndexOf("."));
					}
					else {
						extension = ".jpg";
					}
				}

				File newFile = null;
				// Both branches resolve to the same named folder under Pictures; FROYO and later
				// use the platform's public Pictures directory, older builds build the path by
				// hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + folderName);
				} else {
					newFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + folderName);
				}
				// Creates the folder tree on first use; later calls find it already present.
				if (!newFile.exists()) {
					newFile.mkdirs();
				}
				String filePath = newFile.getAbsolutePath();
				if (filePath != null) {
	            	filePath = uniqueFileUri(filePath, filename, extension);
	            }

	            Uri out = null;
	            if (filePath != null) {
	            	out = Uri.parse(filePath);
	            	if (out != null) {
	            		temp = new File(out.getPath());
	            	}
	            }
	            if (temp != null) {
	                try {
	                	// Opening or copying the asset can throw IOException, which lands in the
	                	// catch below and turns the result into null.
	                	AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
						copyAssetToFile(afd, temp);
					    // Asks the media scanner to index the new file so other apps can see it.
					    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, out);
						sendBroadcast(mediaScanIntent);
					}
					catch (IOException e) {
						e.printStackTrace();
						out = null;
					}
	            }
	            return out;
			}
		}
		return null;
	}

    /**
     * Returns a media-store content URI for the file. It looks for an image row whose DATA column
     * equals the absolute path and appends that row's _ID to the images URI. If there is no row
     * and the file exists, it inserts one holding only the path and returns the insert result.
     * Otherwise it returns null. The cursor is closed on every path that opened one.
     */
    private static Uri findMediaUri(Context context, File file) {
		String path = file.getAbsolutePath();
		Uri uri = null;
		Cursor mediaCursor = context.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
						new String[]{ path }, null);
		if (mediaCursor != null && mediaCursor.moveToFirst()) {
			int id = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.MediaColumns._ID));
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.ImageColumns.DATA, path);
			uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (mediaCursor != null) mediaCursor.close();
		return uri;
    }

	private static String uniqueFileUri(String path, String filename, String extension) {
		int counter = 0;
        File f = new File(path, filename + extension);
        while (f.exists()) {
            f = new File(path, filename + ++counter + extension);
        }
        return "file://" + path + File.separator + f.getName();
	}

	/**
	 * Streams the asset through an 8 KB buffer until read returns -1. The finally block closes
	 * input, then output; closing the buffered output is what flushes its last bytes to the file.
	 * Any IOException is printed and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buff = new byte[8192];
			int len;
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));
		    while ((len = in.read(buff)) != -1) {
	            out.write(buff, 0, len);
		    }
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Indexes the photo_files array by grid position, so it must line up entry for entry with the
	 * photo_index_files array the adapter shows; a position outside the array throws
	 * ArrayIndexOutOfBoundsException. The entry is prefixed with the asset folder path.
	 */
	private String getPhotoPath(int position) {
		String text = getResources().getStringArray(R.array.Gallery222966_photo_files)[position];
		if (text != "") {
			return "Gallery222966/gallery_1052682_918542_222966/" + text;
		}
		return "";
	}

	private void setWallpaper(int position) {
		if (wallpaperSupported) {
			// From GINGERBREAD on, or whenever WallpaperHelper.useChooser() is true, the
			// copy-and-chooser path runs; only older builds without the chooser stream the asset
			// directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.useChooser()) {
				setAsWallpaper(position);
			} else {
				String photoPath = getPhotoPath(position);
				if (photoPath != "") {
					try {
						// The flag must be set before setStream so the wallpaper-changed broadcast
						// finds it; try-with-resources closes the asset stream whether or not
						// setStream succeeds.
						wallpaperPending = true;
						try (InputStream is = getResources().getAssets().open(photoPath)) {
							WallpaperManager wpm = WallpaperManager.getInstance(this);
							wpm.setStream(is);
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	private void setAsWallpaper(int position) {
		if (wallpaperSupported) {
			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				// wallpaperSupported is true inside this branch, so the copy always takes the
				// scoped name, wallpaper plus the asset's extension.
				Uri out = buildWallpaperUri(position, wallpaperSupported);
				if (out == null) {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					return;
				}
				// The intent carries the media-store content URI rather than the file URI, and the
				// read and write grant flags below apply to that content URI for whichever app the
				// user picks.
				Uri imageUri = findMediaUri(this, new File(out.getPath()));
				if (imageUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start as its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.hasFallback()) {
							WallpaperHelper.showFallback(this);
						} else {
							try
							{
								if (photoPath != "") {
									try {
										wallpaperPending = true;
										try (InputStream is = getResources().getAssets().open(photoPath)) {
											WallpaperManager wpm = WallpaperManager.getInstance(this);
											wpm.setStream(is);
										}
									} catch (IOException e1) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							}
							catch (NullPointerException e1) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Request code passed by the rationale dialog's OK button; onContextItemSelected sets it to
	 * REQUEST_WALLPAPER_WRITE_EXTERNAL_STORAGE.
	 */
	int pendingPermissionAction;
	/**
	 * Position saved before any permission request so onRequestPermissionsResult can set the
	 * wallpaper for the right photo.
	 */
	private int pendingItemPosition;
	/**
	 * Request code that routes a granted result back to setWallpaper.
	 */
	private static final int REQUEST_WALLPAPER_WRITE_EXTERNAL_STORAGE = 2;

	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
	    public final void onReceive(Context context, Intent intent) {
			// Every wallpaper change broadcast reaches here, but only one that arrives while a
			// direct set is pending shows the toast; the chooser path never sets the flag.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
	    }
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position and the group id the action, as added in
		// onCreateContextMenu; -1 is RecyclerView's no-position value and goes to the base class.
		final int position = item.getItemId();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
		case Menu.FIRST:
			if (wallpaperSupported) {
				pendingPermissionAction = REQUEST_WALLPAPER_WRITE_EXTERNAL_STORAGE;
				pendingItemPosition = position;
				// With permission already granted the wallpaper is set at once; otherwise it is
				// set later in onRequestPermissionsResult, and only if the user grants.
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {

					// Permission is not granted
					// Should we show an explanation?
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Show an explanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.
						String msg = getString(R.string.file_save_permission_request);
						// Shared by both dialog buttons; Cancel does nothing, so the saved
						// position stays but no wallpaper is set.
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery222966.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
												pendingPermissionAction);
										break;

									case DialogInterface.BUTTON_NEGATIVE:
										break;
								}
							}
						};
						final AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(msg)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener);
						final AlertDialog dialog = builder.create();

						dialog.show();
					} else {
						// No explanation needed, we can request the permission.
						ActivityCompat.requestPermissions(this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_WALLPAPER_WRITE_EXTERNAL_STORAGE);
					}
				} else {
					// Permission has already been granted
					setWallpaper(position);
				}
			}
			// The item is consumed even when wallpaper is unsupported.
			return true;

		case Menu.FIRST + 1:
			// Consumed with no action; onCreateContextMenu adds no item to this group.
			return true;

		case Menu.FIRST + 2:
			if (shareSupported) {
				Intent shareIntent = getRemoteShareIntent(position);
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				return true;
			}
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Builds an ACTION_SEND intent with type image/jpeg whose stream is a content URI made by
	 * appending the asset path to the provider authority, then wraps it in a chooser. Returns null
	 * when sharing is off or the path is empty; the type stays image/jpeg whatever the file's
	 * extension.
	 */
	private Intent getRemoteShareIntent(int position) {
		Intent sendIntent = null;
		if (shareSupported) {
			sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");

			String photoPath = getPhotoPath(position);
			if (photoPath != "") {
				sendIntent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://com.mivorio.dev918542.app1052682.provider.FileAssetProvider/" + photoPath));
				sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
			} else {
				sendIntent = null;
			}
		}
		return sendIntent;
	}

	/**
	 * Filled in onCreate: columnWidth is the square thumbnail side in pixels and spanCount the
	 * grid's column count; layoutType 1 selects the grid and 0 a list.
	 */
	private int columnWidth = 0;
	private int spanCount = 0;
	private int layoutType = 1;

	/**
	 * the recycler view
	 */
	protected RecyclerView recyclerView;
	/**
	 * the layout manager
	 */
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * the adapter
	 */
	PhotoAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered before anything else in onCreate; onDestroy unregisters it.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		if (categoryId == -1) {
			categoryId = ContentCatalog.getCategoryId(this);
		}
		setupLayout();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Takes a third of the shorter screen side as the starting column width, so at least
			// three columns fit across the width.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			// Calculate number of columns based on screen width, will always be at least 3
			spanCount = display.getWidth() / columnWidth;
			// Rounds the column count up when the width does not divide evenly. Example for a
			// 1920x1080 display: min(640, 360) = 360, 1920 / 360 = 5 but 5.33 > 5 gives 6 columns,
			// and the width below becomes 1920 / 6 = 320. On a 1080x1920 display: 360 divides 1080
			// exactly, so 3 columns of 360.
			if (spanCount < ((double) display.getWidth() / columnWidth)) {
				spanCount = spanCount + 1;
			}
			// Calculate column width based on spanCount
			columnWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);

			// layoutType is 1 as initialised, so the grid manager is used; every other value falls
			// back to a vertical list.
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// Passes the computed width so each thumbnail is a columnWidth square, and this
			// activity as the click listener.
			adapter = new PhotoAdapter(this, columnWidth, this);

			if (layoutType == 1) {
                // Add item decoration to the grid
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

			recyclerView.setAdapter(adapter);
		}

		// Setup the ad
		AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	/**
	 * The item count is the length of the photo_index_files array; each bind looks up a thumbnail
	 * by its asset path in the shared ImageCache, handing it a load task for that view and path.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		private int columnWidth;
		private ItemClickListener listener;
        int photoIndexArrayId =  R.array.Gallery222966_photo_index_files;
        Resources res;
		String photoFiles[];
		
		public PhotoAdapter(Context context, int columnWidth, ItemClickListener listener) {
			this.inflater = LayoutInflater.from(context);
			this.imageCache = ImageCache.getInstance(context);

            res = context.getResources();
            photoFiles = res.getStringArray(photoIndexArrayId);

			this.columnWidth = columnWidth;
			this.listener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder pvh = (PhotoViewHolder) viewHolder;
			if (pvh != null && pvh.thumbnail != null) {
				String photoPath = "Gallery222966/gallery_1052682_918542_222966/" + photoFiles[position];
				ThumbnailLoadTask task = new ThumbnailLoadTask(pvh.thumbnail, photoPath);
				// The path is stored as the view's tag before the lookup; on a cache hit the
				// drawable is set at once and the tag cleared, while on a miss the tag stays and
				// the view keeps whatever drawable it already had.
				pvh.thumbnail.setTag(photoPath);
				BitmapDrawable thumb = imageCache.getBitmap(photoPath, task);
				if (thumb != null) {
					pvh.thumbnail.setImageDrawable(thumb);
					pvh.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view, columnWidth, listener);
		}

		/**
		 * Sizes each thumbnail to columnWidth by columnWidth and forwards taps and long presses
		 * with the holder's adapter position.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private ItemClickListener listener;

			public PhotoViewHolder(View itemView, int columnWidth, ItemClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				// With both wallpaper and share off, no context menu listener is installed, so
				// long presses show no menu.
				if (wallpaperSupported || shareSupported) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition can be -1 when the holder has no current position; it is
					// passed on unchanged.
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperSupported) {
					// Group ids pick the action and the item id carries the position;
					// onContextItemSelected decodes both.
					menu.add(Menu.FIRST, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareSupported) {
					menu.add(Menu.FIRST + 2, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	protected final boolean isDrawerEnabled() {
		return false;
	}

	/**
	 * Loads the content activity by name and opens it at the tapped position under the
	 * index_position extra; if the class cannot be found the tap does nothing.
	 */
	@Override
	public final void onItemClick(int position) {
		try {
			Class<?> clazz = Class.forName("com.mivorio.dev918542.app1052682.Gallery222966_Content");
			Intent intent = new Intent(this, clazz);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra("index_position", position);
			Navigator.start(this, intent);
		} catch (ClassNotFoundException e) {
			// Content activity class is not present
		}
	}

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getIndexTitle() {
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery222966_activity_title);
	}

	@Override
	protected final boolean isAdEnabled() {
		return adVisibility.isEnabled(this, "none");
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void setupAds() {
		// onCreate makes the same ad call directly into the same layout.
		super.setupAds();

		// Add Ads
		AdHelper.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Uses the position saved in pendingItemPosition, since the result arrives in a
			// separate callback.
			case REQUEST_WALLPAPER_WRITE_EXTERNAL_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					setWallpaper(pendingItemPosition);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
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
	public void onDestroy() {
		super.onDestroy();
		// Must stay paired with the registration in onCreate; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
