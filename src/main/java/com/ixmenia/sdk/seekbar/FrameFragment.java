/*
 * Lets the user lay one of 19 frame images over the current picture. On creation it saves the
 * activity's current drawable, takes its bitmap as the fixed source, resets activity.frameIdValue
 * to -1 and maps each child of the frame container, by position, to a portrait and a landscape
 * frame resource. A tap picks the landscape set when the source is wider than it is tall, records
 * the resource id in frameIdValue and highlights the tapped child. It then starts FrameLoadTask,
 * which draws the frame over a fresh copy of the source off the main thread and shows the result.
 */
package com.ixmenia.sdk.seekbar;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixmenia.sdk.AppResources;
import com.ixmenia.sdk.activity.IxmeNiaActivity;

public class FrameFragment extends Fragment implements OnClickListener {
	private IxmeNiaActivity activity;
	private View rootView;
	private Bitmap sourceBitmap;
	private int[] portraitFrameIds = {
			AppResources.DrawableIds.ds_frame_1,
		    AppResources.DrawableIds.ds_frame_2,
		    AppResources.DrawableIds.ds_frame_3,
		    AppResources.DrawableIds.ds_frame_4,
		    AppResources.DrawableIds.ds_frame_5,
		    AppResources.DrawableIds.ds_frame_6,
		    AppResources.DrawableIds.ds_frame_7,
		    AppResources.DrawableIds.ds_frame_8,
		    AppResources.DrawableIds.ds_frame_9,
		    AppResources.DrawableIds.ds_frame_10,
		    AppResources.DrawableIds.ds_frame_11,
		    AppResources.DrawableIds.ds_frame_12,
		    AppResources.DrawableIds.ds_frame_13,
		    AppResources.DrawableIds.ds_frame_14,
		    AppResources.DrawableIds.ds_frame_15,
		    AppResources.DrawableIds.ds_frame_16,
		    AppResources.DrawableIds.ds_frame_17,
		    AppResources.DrawableIds.ds_frame_18,
		    AppResources.DrawableIds.ds_frame_19,
	};
	private int[] landscapeFrameIds = {
			AppResources.DrawableIds.ds_frame_landscape_1,
			AppResources.DrawableIds.ds_frame_landscape_2,
			AppResources.DrawableIds.ds_frame_landscape_3,
			AppResources.DrawableIds.ds_frame_landscape_4,
			AppResources.DrawableIds.ds_frame_landscape_5,
			AppResources.DrawableIds.ds_frame_landscape_6,
			AppResources.DrawableIds.ds_frame_landscape_7,
			AppResources.DrawableIds.ds_frame_landscape_8,
			AppResources.DrawableIds.ds_frame_landscape_9,
			AppResources.DrawableIds.ds_frame_landscape_10,
			AppResources.DrawableIds.ds_frame_landscape_11,
			AppResources.DrawableIds.ds_frame_landscape_12,
			AppResources.DrawableIds.ds_frame_landscape_13,
			AppResources.DrawableIds.ds_frame_landscape_14,
			AppResources.DrawableIds.ds_frame_landscape_15,
			AppResources.DrawableIds.ds_frame_landscape_16,
			AppResources.DrawableIds.ds_frame_landscape_17,
			AppResources.DrawableIds.ds_frame_landscape_18,
			AppResources.DrawableIds.ds_frame_landscape_19
	};
	/**
	 * Keyed by child view id. Both maps are filled together in setupFrames, so any id in one is
	 * also in the other.
	 */
	private SparseArray<Integer> portraitFrames;
	private SparseArray<Integer> landscapeFrames;
	private LinearLayout frameContainer;
	
	/**
	 * Child i is paired with entry i of both id arrays, so the container must have no more than 19
	 * children; a 20th would index past the arrays.
	 */
	private void setupFrames() {
		portraitFrames = new SparseArray<Integer>();
		landscapeFrames = new SparseArray<Integer>();
		frameContainer = (LinearLayout)rootView.findViewById(AppResources.ViewIds.ds_photo_editor_frames_container);
		for (int i = 0; i < frameContainer.getChildCount(); i++) {
			frameContainer.getChildAt(i).setOnClickListener(this);
			portraitFrames.put(frameContainer.getChildAt(i).getId(), portraitFrameIds[i]);
			landscapeFrames.put(frameContainer.getChildAt(i).getId(), landscapeFrameIds[i]);
		}
	}

    private class FrameLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showLoadingIndicator();
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // If the fragment is no longer visible, nothing is decoded and null is returned;
            // onPostExecute then leaves the image as it is but still hides the loading indicator.
            if (FrameFragment.this.isVisible()) {
                Bitmap frame = BitmapFactory.decodeResource(getResources(), params[0]);
                // Each tap draws on a new mutable copy of the unchanged source, so choosing a
                // second frame replaces the first instead of stacking on it.
                Bitmap withFrame = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                // The destination rect covers the whole copy, so the frame is stretched to the
                // image size whatever its own proportions; the null paint uses default drawing.
                new Canvas(withFrame).drawBitmap(frame, null,
                        new Rect(0, 0, withFrame.getWidth(), withFrame.getHeight()), null);
                // The decoded frame is needed only for the draw call above, so its pixels are
                // released here, while the result bitmap keeps what was drawn.
                frame.recycle();
                return withFrame;
            }
            else {
                return null;
            }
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
		int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
        int frameId;
        
        // Only a strictly wider source picks landscape. For example, 1200x800 uses
        // landscapeFrames, while 800x800 and 800x1200 use portraitFrames.
        if (sourceWidth > sourceHeight) {
            // The stored Integer is unboxed into an int, so the tapped view must be one registered
            // in setupFrames.
            frameId = landscapeFrames.get(view.getId());
		}
		else {
            frameId = portraitFrames.get(view.getId());
		}
        new FrameLoadTask().execute(frameId);
        // Recorded at tap time, before the background task has finished.
        activity.frameIdValue = frameId;
		
		// Clears every child's highlight first, so only the tapped frame ends up magenta.
		for (int i = 0; i < frameContainer.getChildCount(); i++) {
			View v = frameContainer.getChildAt(i);
			v.setBackgroundResource(android.R.color.transparent);
		}
		view.setBackgroundColor(Color.MAGENTA);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutIds.fragment_ds_photo_editor_frame, container, false);
        activity = (IxmeNiaActivity) getActivity();
        activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_frame));
        Drawable currentDrawable = activity.dsMainImageView.getDrawable();
        if (currentDrawable != null) {
            activity.saveCurrentDrawable(currentDrawable);
            // Assumes the image view holds a BitmapDrawable. This bitmap is only copied from,
            // never drawn on.
            sourceBitmap = ((BitmapDrawable)currentDrawable).getBitmap();
            // Reset to -1 when the panel opens and stays so until a frame is tapped.
            activity.frameIdValue = -1;
            setupFrames();
        }
        else {
            Toast.makeText(activity, getString(AppResources.StringIds.ds_photo_editor_error_unknown), Toast.LENGTH_LONG).show();
            // Without a drawable the panel closes itself, and because setupFrames is skipped, no
            // frame child gets a click listener.
            getFragmentManager().popBackStack();
        }
		return rootView;
	}
}
