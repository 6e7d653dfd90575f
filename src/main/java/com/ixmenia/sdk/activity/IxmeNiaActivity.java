package com.ixmenia.sdk.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmenia.sdk.AppResources;
import com.ixmenia.sdk.seekbar.BottomBarFragment;

/**
 * The editor that a host app starts with the Uri of a picture as the Intent's data. It shows the
 * picture at full size above the tool strip, and gives back the Uri of a PNG of the edited
 * picture.
 */
public class IxmeNiaActivity extends Activity implements OnClickListener {
	// The crop, sticker, text and draw activities hand their edited picture back here.
	public static Bitmap intentResult;

	public ImageView dsMainImageView;
	public int toolType;
	public int seekBarValue;
	public int frameIdValue;

	private TextView titleView;
	private View loadingIndicator;
	// ImageView.setImageBitmap reuses one drawable object, so Cancel needs the bitmap itself.
	private Bitmap savedBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutIds.activity_ds_photo_editor);
		dsMainImageView = (ImageView) findViewById(AppResources.ViewIds.ds_photo_editor_main_image);
		titleView = (TextView) findViewById(AppResources.ViewIds.ds_photo_editor_top_bar_title);
		loadingIndicator = findViewById(AppResources.ViewIds.ds_photo_editor_loading);
		findViewById(AppResources.ViewIds.ds_photo_editor_top_bar_cancel).setOnClickListener(this);
		findViewById(AppResources.ViewIds.ds_photo_editor_top_bar_apply).setOnClickListener(this);
		updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_title));

		Uri uri = getIntent().getData();
		if (uri != null) {
			try {
				InputStream in = getContentResolver().openInputStream(uri);
				dsMainImageView.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				// The editor opens with no picture, and each panel shows the error.
			}
		}

		// When a panel closes, by its buttons or by Back, the editor's title comes back.
		getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (getFragmentManager().getBackStackEntryCount() == 0) {
					updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_title));
				}
			}
		});

		// Only on the first start. After a restore the fragment manager brings the bottom bar
		// back, and adding it again would stack a second one.
		if (savedInstanceState == null) {
			Bundle arguments = new Bundle();
			// Passed through as is; it is null when the host gives no list.
			arguments.putIntArray("ds_photo_editor_tools_to_hide",
					getIntent().getIntArrayExtra("ds_photo_editor_tools_to_hide"));
			BottomBarFragment bottomBar = new BottomBarFragment();
			bottomBar.setArguments(arguments);
			getFragmentManager().beginTransaction()
					.add(AppResources.ViewIds.ds_photo_editor_bottom_bar_fragment_container, bottomBar).commit();
		}
	}

	public void updateTopbarTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * drawable must be a BitmapDrawable. Cancel on an open panel puts this bitmap back.
	 */
	public void saveCurrentDrawable(Drawable drawable) {
		savedBitmap = ((BitmapDrawable) drawable).getBitmap();
	}

	// The editor holds no other copy: the picture on screen is the full-size one.
	public Bitmap getHdBitmap() {
		return ((BitmapDrawable) dsMainImageView.getDrawable()).getBitmap();
	}

	public void showLoadingIndicator() {
		loadingIndicator.setVisibility(View.VISIBLE);
	}

	public void dismissLoadingIndicator() {
		loadingIndicator.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		boolean apply = view.getId() == AppResources.ViewIds.ds_photo_editor_top_bar_apply;
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			// A panel is open: Apply keeps what it shows, Cancel brings back the picture from before.
			if (!apply) {
				dsMainImageView.setImageBitmap(savedBitmap);
			}
			getFragmentManager().popBackStack();
		} else if (apply) {
			try {
				// The time in the name gives each save its own file in the app's private files
				// directory.
				File file = new File(getFilesDir(), "ds_photo_editor_" + System.currentTimeMillis() + ".png");
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality 100 has no effect.
				getHdBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
				finish();
			} catch (IOException e) {
				Toast.makeText(this, getString(AppResources.StringIds.ds_photo_editor_error_unknown), Toast.LENGTH_LONG).show();
			}
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1 sticker, 2 text, 3 crop and 4 draw
		if (resultCode == RESULT_OK && requestCode >= 1 && requestCode <= 4) {
			// intentResult is set by the tool just before it finishes, so it holds the edited
			// picture.
			dsMainImageView.setImageBitmap(intentResult);
		}
	}
}
