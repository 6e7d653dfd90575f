/*
 * A fragment with one seek bar that adjusts a single filter on the activity's main image. The
 * "TYPE" argument, read in onCreate, tells onCreateView which filter to build and what range and
 * start position the bar gets. onCreateView also builds one RenderScript context, input and output
 * allocations over the displayed bitmap, and a mutable resultBitmap, all kept in fields. Each
 * progress change starts an EffectTask. The task maps progress to a filter value, renders through
 * FilterRenderer or blurBitmap, and shows a copy in the image view. onDestroy frees the
 * allocations, context and filters.
 */
package com.ixmenia.sdk.seekbar;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RSIllegalArgumentException;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ixmenia.filter.ExposureFilter;
import com.ixmenia.filter.HueFilter;
import com.ixmenia.filter.PixelateFilter;
import com.ixmenia.filter.SaturationFilter;
import com.ixmenia.filter.SharpenFilter;
import com.ixmenia.filter.VignetteFilter;
import com.ixmenia.filter.WarmthFilter;
import com.ixmenia.sdk.AppResources;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.render.FilterRenderer;

public class SeekBarFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Types 1, 2, 3, 5, 6, 7, 8 and 9 have filters; any other value builds none, and process
	 * returns null for it.
	 */
	private int filterType;
	/**
	 * One mutable bitmap shared by every render and overwritten each time.
	 */
	private Bitmap resultBitmap;
	private IxmeNiaActivity activity;

	private Bitmap sourceBitmap;
	private RenderScript renderScript;
	private Allocation inputAllocation, outputAllocation;
	private HueFilter contrastFilter;
	private SaturationFilter saturationFilter;
	private ExposureFilter exposureFilter;
	private WarmthFilter warmthFilter;
	private PixelateFilter pixelateFilter;
	private ScriptIntrinsicBlur blurScript;
	private SharpenFilter sharpenFilter;
	private VignetteFilter vignetteFilter;
	/**
	 * The untouched source pixels, filled only for type 6.
	 */
	private int[] pixels;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the type is 0, which matches no case, so the bar changes nothing.
		if (getArguments() != null) {
			filterType = getArguments().getInt("TYPE");
		} else {

			filterType = 0;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(
				AppResources.LayoutIds.fragment_ds_photo_editor_seekbar,
				container, false);
		activity = (IxmeNiaActivity) getActivity();

		try {

			Drawable drawable = activity.dsMainImageView.getDrawable();
			activity.saveCurrentDrawable(drawable);
			// This value stays -1000 until onStopTrackingTouch records a released position.
			activity.seekBarValue = -1000;

			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;

			sourceBitmap = bitmapDrawable.getBitmap();

			// Renders write into this copy, leaving sourceBitmap, which backs inputAllocation,
			// unchanged.
			resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

			renderScript = RenderScript.create(activity);
			inputAllocation = Allocation.createFromBitmap(renderScript,
					sourceBitmap);
			outputAllocation = Allocation.createTyped(renderScript,
					inputAllocation.getType());

			SeekBar seekBar = (SeekBar) view
					.findViewById(AppResources.ViewIds.ds_photo_editor_seekbar);

			switch (filterType) {

			case 1:
				exposureFilter = new ExposureFilter(renderScript);
				seekBar.setMax(200);
				// Centred ranges: max 200 starting at 100 maps to 0 once process subtracts 100.
				seekBar.setProgress(seekBar.getMax() / 2);
				activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_exposure));
				break;

			case 2:
				contrastFilter = new HueFilter(renderScript);
				seekBar.setMax(360);
				seekBar.setProgress(seekBar.getMax() / 2);
				activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_contrast));
				break;

			case 3:
				saturationFilter = new SaturationFilter(renderScript);
				seekBar.setMax(200);
				seekBar.setProgress(seekBar.getMax() / 2);
				activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_saturation));
				break;

			case 5:
				warmthFilter = new WarmthFilter(renderScript);
				seekBar.setMax(200);
				seekBar.setProgress(seekBar.getMax() / 2);
				activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_warmth));
				break;

			case 6:
				// The original pixels are captured once, so every radius is cut from the uncut
				// image.
				pixels = new int[sourceBitmap.getWidth() * sourceBitmap.getHeight()];

				sourceBitmap.getPixels(pixels, 0, sourceBitmap.getWidth(), 0,
						0, sourceBitmap.getWidth(), sourceBitmap.getHeight());

				// The largest radius is a third of the shorter side, capped at 800; 1200x900 gives
				// 300.
				seekBar.setMax(Math.min(Math.min(sourceBitmap.getWidth(),
						sourceBitmap.getHeight()) / 3, 800));
				seekBar.setProgress(0);
				activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_round));
				break;

			case 7:
				pixelateFilter = new PixelateFilter(renderScript);
				seekBar.setMax(60);
				seekBar.setProgress(0);
				activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_pixelate));
				break;

			case 8:
				blurScript = ScriptIntrinsicBlur.create(renderScript,
						Element.U8_4(renderScript));
				sharpenFilter = new SharpenFilter(renderScript);

				// The range 0 to 30 starting at 15 maps to -15 to 15 in process, so the start is
				// neutral.
				seekBar.setMax(30);
				seekBar.setProgress(seekBar.getMax() / 2);
				activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_sharpness));
				break;

			case 9:
				vignetteFilter = new VignetteFilter(renderScript);
				seekBar.setMax(200);
				seekBar.setProgress(seekBar.getMax() / 2);
				activity.updateTopbarTitle(getString(AppResources.StringIds.ds_photo_editor_main_bottom_bar_vignette));
				break;

			default:
				break;
			}

			// The listener is attached after setProgress, so setting the start position does not
			// trigger a render.
			seekBar.setOnSeekBarChangeListener(this);
		} catch (NullPointerException e) {

			// Reached when the view's drawable or another lookup is null; the panel is closed by
			// popping the back stack.
			Toast.makeText(this.activity,
					getString(AppResources.StringIds.ds_photo_editor_error_unknown),
					Toast.LENGTH_LONG).show();
			getFragmentManager().popBackStack();

		}

		return view;

	}

	// Negative values blur the image, non-negative values sharpen it
	private Bitmap blurBitmap(int progress) {

		try {
			// A temporary allocation per call, freed before returning.
			Allocation allocation = Allocation.createTyped(renderScript,
					inputAllocation.getType());
			blurScript.setInput(inputAllocation);

			if (progress < 0) {
				float blurRadius = -progress;
				// From the fragment, blur radii are 1 to 15, within the 1 to 25 checked here.
				if (blurRadius > 0 && blurRadius <= 25) {

					blurScript.setRadius(-progress);
					blurScript.forEach(allocation);
					allocation.copyTo(resultBitmap);

				}
			} else {
				// A fixed radius-8 blur is the blurred input for sharpening. progress / 6 gives
				// amount 2.5 at progress 15 and 0 at progress 0.
				blurScript.setRadius(8);
				blurScript.forEach(allocation);

				sharpenFilter.setBlurred(allocation);

				sharpenFilter.setAmount(progress / 6.0f);
				sharpenFilter.process(inputAllocation, outputAllocation);

				outputAllocation.copyTo(resultBitmap);

			}
			allocation.destroy();

		} catch (RSIllegalArgumentException e) {
			// Returning null leaves the displayed image unchanged.
			return null;
		}
		return resultBitmap;
	}

	@Override
	public void onDestroy() {

		// Each resource is null-checked because only the chosen filter was created, and a
		// NullPointerException in onCreateView may have stopped setup early.
		if (inputAllocation != null)
			inputAllocation.destroy();
		if (outputAllocation != null)
			outputAllocation.destroy();

		if (renderScript != null)
			renderScript.destroy();

		if (contrastFilter != null)
			contrastFilter.destroy();
		if (saturationFilter != null)
			saturationFilter.destroy();

		if (exposureFilter != null)
			exposureFilter.destroy();
		if (warmthFilter != null)
			warmthFilter.destroy();
		if (pixelateFilter != null)
			pixelateFilter.destroy();

		if (blurScript != null)
			blurScript.destroy();

		if (sharpenFilter != null)
			sharpenFilter.destroy();

		if (vignetteFilter != null)
			vignetteFilter.destroy();

		super.onDestroy();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Each change queues a new task. execute runs tasks one at a time in order, and this
		// matters because all of them share resultBitmap and the allocations.
		new EffectTask().execute(seekBar.getProgress());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Records the released position in the activity.
		activity.seekBarValue = seekBar.getProgress();
	}

	private class EffectTask extends
			AsyncTask<Integer, Integer, Bitmap> {

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// Once the panel has closed, a queued render leaves the image on screen as it is and
			// never reaches the allocations freed in onDestroy. The view gets a copy, so the next
			// render's writes into resultBitmap never reach the bitmap it draws.
			Bitmap result = isVisible() ? process(params) : null;
			return result == null ? null : result.copy(result.getConfig(), false);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the UI thread, where the image view may be updated.
			showResult(result);
		}

		protected void showResult(Bitmap result) {
			// A null result, from a hidden panel, an unknown type or a failure, leaves the current
			// image showing.
			if (result != null) {
				activity.dsMainImageView.setImageBitmap(result);
			}

		}

		/**
		 * Converts raw progress into the centred value each filter expects. Any exception is
		 * swallowed and becomes null.
		 */
		protected Bitmap process(Integer... params) {
			try {
				switch (filterType) {

				case 1:
					return FilterRenderer.applyExposure(exposureFilter,
							inputAllocation, outputAllocation, resultBitmap,
							params[0] - 100);

				case 2:
					return FilterRenderer.applyContrast(contrastFilter,
							inputAllocation, outputAllocation, resultBitmap,
							params[0] - 180);

				case 3:
					return FilterRenderer.applySaturation(saturationFilter,
							inputAllocation, outputAllocation, resultBitmap,
							params[0] - 100);

				case 5:
					return FilterRenderer.applyWarmth(warmthFilter,
							inputAllocation, outputAllocation, resultBitmap,
							params[0] - 100);

				case 6:
					// applyRoundCorners zeroes entries in the array it gets. Passing pixels
					// directly would keep old corners cut when the radius shrinks.
					int[] pixelsCopy = new int[pixels.length];
					System.arraycopy(pixels, 0, pixelsCopy, 0, pixels.length);
					return FilterRenderer.applyRoundCorners(resultBitmap,
							pixelsCopy, sourceBitmap.getWidth(),
							sourceBitmap.getHeight(), params[0]);

				case 7:
					return FilterRenderer.applyPixelate(pixelateFilter,
							inputAllocation, outputAllocation, resultBitmap,
							params[0]);

				case 8:
					return blurBitmap(params[0] - 15);

				case 9:
					return FilterRenderer.applyVignette(vignetteFilter,
							inputAllocation, outputAllocation, resultBitmap,
							params[0] - 100);

				default:
					break;
				}
			} catch (Exception e) {
			}
			return null;
		}
	}

}
