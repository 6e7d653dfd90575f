/*
 * Rotates and flips the picture from four buttons. It keeps two bitmaps in step: currentBitmap,
 * taken from the main image view, and the public static hdBitmap, taken from
 * activity.getHdBitmap() when the view is created. Each tap starts TransformTask, which turns the
 * button id into an orientation code, passes both bitmaps through FilterRenderer.applyRotateFlip
 * in the background and then shows the transformed preview. Transforms build on the last result,
 * so two left rotations are applied one after the other.
 */
package com.ixmenia.sdk.seekbar;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixmenia.sdk.AppResources;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.render.FilterRenderer;
import com.ixmenia.sdk.utils.ToolIcons;

public class OrientationFragment extends Fragment implements OnClickListener {
    /**
     * Static, so the transformed full-resolution bitmap can be reached from outside this fragment;
     * it is replaced with each transform's result.
     */
    public static Bitmap hdBitmap;

    private IxmeNiaActivity activity;
    private Bitmap currentBitmap;
    private ImageButton rotateLeftButton;
	private ImageButton rotateRightButton;
	private ImageButton flipHorizontalButton;
	private ImageButton flipVerticalButton;

    private class TransformTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showLoadingIndicator();
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap transformed = null;

            int viewId = params[0];
            // -1 stands for no known button. Only the four buttons register this listener, so one
            // of the codes is always chosen.
            int orientation = -1;

            // Orientation codes: 3 rotate left, 4 rotate right, 1 flip horizontal, 2 flip vertical
            if (viewId == AppResources.ViewIds.ds_photo_editor_btn_rotate_left) {
                orientation = 3;
            }
            else if (viewId == AppResources.ViewIds.ds_photo_editor_btn_rotate_right) {
                orientation = 4;
            }
            else if (viewId == AppResources.ViewIds.ds_photo_editor_btn_flip_horizontal) {
                orientation = 1;
            }
            else if (viewId == AppResources.ViewIds.ds_photo_editor_btn_flip_vertical) {
                orientation = 2;
            }

            if (orientation != -1) {
                // The HD bitmap is transformed first and then the preview with the same code, so
                // both keep the same orientation.
                hdBitmap = FilterRenderer.applyRotateFlip(activity, hdBitmap, orientation);
                transformed = FilterRenderer.applyRotateFlip(activity, currentBitmap, orientation);
            }

            return transformed;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            super.onPostExecute(image);
            // The result becomes the new base, so the next tap transforms it further rather than
            // starting from the original.
            currentBitmap = image;
            activity.dsMainImageView.setImageBitmap(currentBitmap);
            activity.dismissLoadingIndicator();
        }
    }

    /**
     * Each call needs its button field set, so this runs only after the four findViewById lookups.
     */
    private void setButtonIcons() {
        rotateLeftButton.setImageResource(ToolIcons.getRotateLeftIcon());
        rotateRightButton.setImageResource(ToolIcons.getRotateRightIcon());
        flipHorizontalButton.setImageResource(ToolIcons.getFlipHorizontalIcon());
        flipVerticalButton.setImageResource(ToolIcons.getFlipVerticalIcon());
    }

	@Override
	public void onClick(View view) {
        int viewId = view.getId();
        // Only the view id is passed, and the mapping to an orientation code happens inside the
        // background task.
        new TransformTask().execute(viewId);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        Drawable currentDrawable;

        view = inflater.inflate(AppResources.LayoutIds.fragment_ds_photo_editor_orientation, container, false);
        activity = (IxmeNiaActivity) getActivity();
        activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_orientation));
        currentDrawable = activity.dsMainImageView.getDrawable();

        if (currentDrawable != null) {
            rotateLeftButton = (ImageButton) view.findViewById(AppResources.ViewIds.ds_photo_editor_btn_rotate_left);
            rotateRightButton = (ImageButton) view.findViewById(AppResources.ViewIds.ds_photo_editor_btn_rotate_right);
            flipHorizontalButton = (ImageButton) view.findViewById(AppResources.ViewIds.ds_photo_editor_btn_flip_horizontal);
            flipVerticalButton = (ImageButton) view.findViewById(AppResources.ViewIds.ds_photo_editor_btn_flip_vertical);

            setButtonIcons();

            rotateLeftButton.setOnClickListener(this);
            rotateRightButton.setOnClickListener(this);
            flipHorizontalButton.setOnClickListener(this);
            flipVerticalButton.setOnClickListener(this);

            activity.saveCurrentDrawable(currentDrawable);

            // Both bitmaps are captured only here, after saveCurrentDrawable, so TransformTask
            // depends on onCreateView having taken this branch.
            currentBitmap = ((BitmapDrawable)currentDrawable).getBitmap();
            hdBitmap = activity.getHdBitmap();
        }
        else {
            Toast.makeText(activity, getString(AppResources.StringIds.ds_photo_editor_error_unknown), Toast.LENGTH_LONG).show();
            // With no drawable the buttons get no listeners, and the panel removes itself from the
            // back stack.
            getFragmentManager().popBackStack();
        }

        return view;
	}
}
