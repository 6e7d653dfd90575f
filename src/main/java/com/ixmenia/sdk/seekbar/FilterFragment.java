package com.ixmenia.sdk.seekbar;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixmenia.sdk.AppResources;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.render.FilterRenderer;

/**
 * Filter picker panel. Each tap blends one overlay over the bitmap that was on screen when the
 * panel opened, so a new choice replaces the previous one. "None" gives that bitmap back.
 */
public class FilterFragment extends Fragment implements OnClickListener {
	private IxmeNiaActivity activity;
	/**
	 * The bitmap on screen when the panel opened; every filter starts from it, so taps never
	 * stack.
	 */
	private Bitmap sourceBitmap;
	private LinearLayout filterContainer;
	/**
	 * Entry i belongs to the i-th child of the filter container; -1 is "None", no overlay.
	 */
	private int[] overlayIds = { -1, AppResources.DrawableIds.ds_filter_1, AppResources.DrawableIds.ds_filter_2,
			AppResources.DrawableIds.ds_filter_3, AppResources.DrawableIds.ds_filter_4 };

	/**
	 * The loading indicator shown before each run is dismissed even when no bitmap comes back.
	 */
	private class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.showLoadingIndicator();
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// Once the panel has closed, a queued task leaves the image on screen as it is.
			return isVisible() ? FilterRenderer.applyOverlay(activity, sourceBitmap, params[0]) : null;
		}

		@Override
		protected void onPostExecute(Bitmap image) {
			if (image != null) {
				activity.dsMainImageView.setImageBitmap(image);
			}
			activity.dismissLoadingIndicator();
		}
	}

	@Override
	public void onClick(View view) {
		// The tapped child's position picks its overlay, so the container may hold no more
		// children than overlayIds has entries.
		new FilterTask().execute(overlayIds[filterContainer.indexOfChild(view)]);

		// Clearing every child first leaves exactly the tapped filter highlighted.
		for (int i = 0; i < filterContainer.getChildCount(); i++) {
			filterContainer.getChildAt(i).setBackgroundResource(android.R.color.transparent);
		}
		// Tapping the highlighted filter again runs it once more on the same source bitmap.
		view.setBackgroundColor(Color.MAGENTA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(AppResources.LayoutIds.fragment_ds_photo_editor_filter, container, false);
		// Works only inside an IxmeNiaActivity; any other host makes this cast throw.
		activity = (IxmeNiaActivity) getActivity();
		activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_filters));
		Drawable currentDrawable = activity.dsMainImageView.getDrawable();
		if (currentDrawable != null) {
			activity.saveCurrentDrawable(currentDrawable);
			// The shown drawable must be a BitmapDrawable, or this cast throws.
			sourceBitmap = ((BitmapDrawable) currentDrawable).getBitmap();
			filterContainer = (LinearLayout) rootView.findViewById(AppResources.ViewIds.ds_photo_editor_filters_container);
			for (int i = 0; i < filterContainer.getChildCount(); i++) {
				filterContainer.getChildAt(i).setOnClickListener(this);
			}
		} else {
			// With no image the panel closes again, and no filter gets a listener.
			Toast.makeText(activity, getString(AppResources.StringIds.ds_photo_editor_error_unknown), Toast.LENGTH_LONG).show();
			getFragmentManager().popBackStack();
		}
		return rootView;
	}
}
