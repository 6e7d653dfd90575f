/*
 * Static helpers that run image filters through RenderScript and return bitmaps. applyOverlay,
 * applyLensDistort and applyRotateFlip are self-contained: each creates its own context,
 * allocations and filter, runs one pass, copies the output out and destroys everything before
 * returning. applyContrast, applyExposure, applyPixelate, applySaturation, applyVignette and
 * applyWarmth work differently. They take a filter and allocations owned by the caller, set
 * parameters from an integer progress value, process input into output and copy into the caller's
 * bitmap, returning that same bitmap, so each call overwrites the last result. applyRoundCorners
 * works on the CPU with a pixel array and never touches RenderScript.
 */
package com.ixmenia.sdk.render;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

import com.ixmenia.filter.ExposureFilter;
import com.ixmenia.filter.FlipRotateFilter;
import com.ixmenia.filter.HueFilter;
import com.ixmenia.filter.LensDistortFilter;
import com.ixmenia.filter.OverlayFilter;
import com.ixmenia.filter.PixelateFilter;
import com.ixmenia.filter.SaturationFilter;
import com.ixmenia.filter.VignetteFilter;
import com.ixmenia.filter.WarmthFilter;

public class FilterRenderer {

	public static Bitmap applyOverlay(Activity activity, Bitmap sourceBitmap,
			int resID) {
		// The copy is returned even when resID is -1, so callers always get a new mutable
		// ARGB_8888 bitmap, unfiltered in that case.
		Bitmap resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

		RenderScript renderScript = RenderScript.create(activity);
		Allocation inputAllocation = Allocation.createFromBitmap(renderScript,
				sourceBitmap);
		// The output is typed from the input, so it has the same size and element as the source
		// and can be copied into resultBitmap.
		Allocation outputAllocation = Allocation.createTyped(renderScript,
				inputAllocation.getType());
		OverlayFilter filter = new OverlayFilter(renderScript);

		// -1 means no overlay resource
		if (resID != -1) {
			Allocation overlayAllocation = Allocation.createFromBitmap(
					renderScript, BitmapFactory.decodeResource(
							activity.getResources(), resID));
			filter.setOverlay(overlayAllocation);
			filter.process(inputAllocation, outputAllocation);
			outputAllocation.copyTo(resultBitmap);
			// The overlay allocation exists only inside this branch, so it is freed here and not
			// with the others below.
			overlayAllocation.destroy();
		}

		// Allocations and the filter are destroyed before the context that created them.
		inputAllocation.destroy();
		outputAllocation.destroy();
		filter.destroy();
		renderScript.destroy();

		return resultBitmap;
	}

	public static Bitmap applyLensDistort(Activity activity, Bitmap sourceBitmap,
			Bitmap bitmap) {
		// Keeping the source config lets resultBitmap back an output allocation of the same type
		// as the input.
		Bitmap resultBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

		RenderScript renderScript = RenderScript.create(activity);
		LensDistortFilter distortFilter = new LensDistortFilter(renderScript);

		Allocation inputAllocation = Allocation.createFromBitmap(renderScript,
				sourceBitmap);
		Allocation outputAllocation = Allocation.createFromBitmap(renderScript,
				resultBitmap);

		Allocation distortTexAllocation = Allocation.createFromBitmap(
				renderScript, bitmap);

		distortFilter.setTexture(distortTexAllocation);
		// Scale is source size over texture size; a 1000-pixel-wide source with a 500-pixel
		// texture gives 2.0.
		distortFilter.setScaleX(sourceBitmap.getWidth() * 1.0f / bitmap.getWidth());
		distortFilter.setScaleY(sourceBitmap.getHeight() * 1.0f / bitmap.getHeight());
		distortFilter.setTextureWidth(bitmap.getWidth());
		distortFilter.setTextureHeight(bitmap.getHeight());
		distortFilter.process(inputAllocation, outputAllocation);
		outputAllocation.copyTo(resultBitmap);

		distortTexAllocation.destroy();
		inputAllocation.destroy();
		outputAllocation.destroy();
		distortFilter.destroy();
		renderScript.destroy();

		return resultBitmap;
	}

	// Makes the pixels outside the corner arcs transparent
	public static Bitmap applyRoundCorners(Bitmap source, int[] pixels,
			int width, int height, int radius) {
		// Alpha is enabled so the zeroed pixels show as transparent. pixels is row-major (index
		// row * width + column) and needs at least width * height entries. radius must not exceed
		// width or height, or indices go out of range; radius 0 skips every loop.
		source.setHasAlpha(true);
		int distance2 = radius * radius;

		// Top-left corner, circle centred at (radius, radius). Each row is scanned from the edge
		// inward and stops at the first pixel inside the circle. With radius 10, row 5 clears
		// columns 0 and 1 (25+100 and 25+81 exceed 100) and stops at column 2 (25+64).
		for (int i = 0; i < radius; i++) {
			for (int j = 0; j < radius; j++) {
				if ((i - radius) * (i - radius) + (j - radius) * (j - radius) > distance2) {
					pixels[i * width + j] = 0;
				} else {
					break;
				}
			}
		}

		for (int i = 0; i < radius; i++) {
			// Top-right corner, scanning leftward from the last column toward the centre column
			// width - radius.
			for (int j = width - 1; j >= width - radius; j--) {
				if ((i - radius) * (i - radius) + (j - width + radius)
						* (j - width + radius) > distance2) {
					pixels[i * width + j] = 0;
				} else {
					break;
				}
			}
		}

		// Bottom-left corner, centre row height - radius.
		for (int i = height - radius; i < height; i++) {
			for (int j = 0; j < radius; j++) {
				if ((i - height + radius) * (i - height + radius)
						+ (j - radius) * (j - radius) > distance2) {
					pixels[i * width + j] = 0;
				} else {
					break;
				}
			}
		}

		// Bottom-right corner, combining both offsets.
		for (int i = height - radius; i < height; i++) {
			for (int j = width - 1; j >= width - radius; j--) {
				if ((i - height + radius) * (i - height + radius)
						+ (j - width + radius) * (j - width + radius) > distance2) {
					pixels[i * width + j] = 0;
				} else {
					break;
				}
			}
		}

		// The whole array is written back, so source must be mutable; it is changed in place and
		// returned.
		source.setPixels(pixels, 0, width, 0, 0, width, height);

		return source;
	}

	public static Bitmap applyContrast(HueFilter filter,
			Allocation inputAllocation, Allocation outputAllocation,
			Bitmap resultBitmap, int progress) {
		// progress goes to the filter unchanged; the fragment passes a value from -180 to 180.
		filter.setAmount(progress);
		filter.process(inputAllocation, outputAllocation);
		outputAllocation.copyTo(resultBitmap);
		return resultBitmap;
	}

	public static Bitmap applyExposure(ExposureFilter filter,
			Allocation inputAllocation, Allocation outputAllocation,
			Bitmap resultBitmap, int progress) {
		filter.setAmount(progress);
		// The curve adds a sine bump that is zero at index 0 and peaks at mid-tones. With progress
		// 50, entry 128 becomes about 177. Entries are not clamped: with progress 100, entry 200
		// becomes about 262.
		int[] curve = new int[256];
		for (int i = 0; i < curve.length; i++) {
			curve[i] = (int) (i + Math.sin(Math.PI * i / 255.0) * progress);
		}
		filter.setCurve(curve);

		filter.process(inputAllocation, outputAllocation);
		outputAllocation.copyTo(resultBitmap);
		return resultBitmap;
	}

	public static Bitmap applyPixelate(PixelateFilter filter,
			Allocation inputAllocation, Allocation outputAllocation,
			Bitmap resultBitmap, int progress) {
		// The filter is given the input allocation directly as well as through process.
		filter.setInput(inputAllocation);
		filter.setPixelSize(progress);
		filter.process(inputAllocation, outputAllocation);
		outputAllocation.copyTo(resultBitmap);
		return resultBitmap;
	}

	public static Bitmap applySaturation(SaturationFilter filter,
			Allocation inputAllocation, Allocation outputAllocation,
			Bitmap resultBitmap, int progress) {
		filter.setAmount(progress);
		filter.process(inputAllocation, outputAllocation);
		outputAllocation.copyTo(resultBitmap);
		return resultBitmap;
	}

	public static Bitmap applyVignette(VignetteFilter filter,
			Allocation inputAllocation, Allocation outputAllocation, Bitmap bmp,
			int progress) {

		// The radius is half the longer side. The scale factors stretch the shorter axis so
		// distances are measured on a square. For 800x600 that gives radius 400, scaleX 1.0,
		// scaleY about 1.33 and centre (400, 400).
		float vignette_radius = Math.max(bmp.getWidth(), bmp.getHeight()) * 0.5f;
		float vignette_sqr_radius = vignette_radius * vignette_radius;
		float vignette_scale_x = Math.max(bmp.getWidth(), bmp.getHeight())
				* 1.0f / bmp.getWidth();
		float vignette_scale_y = Math.max(bmp.getWidth(), bmp.getHeight())
				* 1.0f / bmp.getHeight();

		// Scales a progress of 100 to an amount of 255.
		filter.setAmount(2.55f * progress);
		filter.setScaleX(vignette_scale_x);
		filter.setScaleY(vignette_scale_y);
		filter.setCenterX(vignette_radius);
		filter.setCenterY(vignette_radius);
		// This is the squared distance from the centre to a corner of that square, 320000 in the
		// 800x600 case.
		filter.setMaxDistanceSquared(vignette_sqr_radius + vignette_sqr_radius);

		filter.process(inputAllocation, outputAllocation);
		outputAllocation.copyTo(bmp);
		return bmp;
	}

	public static Bitmap applyWarmth(WarmthFilter filter,
			Allocation inputAllocation, Allocation outputAllocation,
			Bitmap resultBitmap, int progress) {

		// Positive values add red and green, negative values add blue. Progress 60 gives red 30
		// and green 20, and -60 gives blue 60. Integer division makes progress 1 add nothing.
		if (progress >= 0) {
			filter.setRed(progress / 2);
			filter.setGreen(progress / 3);
			filter.setBlue(0);
		} else {
			filter.setRed(0);
			filter.setGreen(0);
			filter.setBlue(-progress);
		}
		filter.process(inputAllocation, outputAllocation);
		outputAllocation.copyTo(resultBitmap);

		return resultBitmap;
	}

	public static Bitmap applyRotateFlip(Activity activity, Bitmap bitmap,
			int type) {
		// Types 1 to 4 choose the operation. Any other type leaves both the result and the output
		// allocation null, so null is returned.
		Bitmap resultBitmap = null;

		RenderScript renderScript = RenderScript.create(activity);
		FlipRotateFilter filter = new FlipRotateFilter(renderScript);

		Allocation inputAllocation = Allocation.createFromBitmap(renderScript,
				bitmap);
		Allocation outputAllocation = null;
		// The source is read through setInput; each operation below is given the output allocation
		// as both its arguments.
		filter.setInput(inputAllocation);
		filter.setWidth(bitmap.getWidth());
		filter.setHeight(bitmap.getHeight());

		switch (type) {
		case 1:
			resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), bitmap.getConfig());
			outputAllocation = Allocation.createFromBitmap(renderScript,
					resultBitmap);
			filter.flipHorizontal(outputAllocation, outputAllocation);
			break;
		case 2:
			resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), bitmap.getConfig());
			outputAllocation = Allocation.createFromBitmap(renderScript,
					resultBitmap);
			filter.flipVertical(outputAllocation, outputAllocation);
			break;
		// Both rotations swap width and height for the destination bitmap.
		case 3:
			resultBitmap = Bitmap.createBitmap(bitmap.getHeight(),
					bitmap.getWidth(), bitmap.getConfig());
			outputAllocation = Allocation.createFromBitmap(renderScript,
					resultBitmap);
			filter.rotate270(outputAllocation, outputAllocation);
			break;
		case 4:
			resultBitmap = Bitmap.createBitmap(bitmap.getHeight(),
					bitmap.getWidth(), bitmap.getConfig());
			outputAllocation = Allocation.createFromBitmap(renderScript,
					resultBitmap);
			filter.rotate90(outputAllocation, outputAllocation);
			break;
		}

		// This guard skips the copy and destroy for an unknown type, where nothing was created.
		if (outputAllocation != null) {
			outputAllocation.copyTo(resultBitmap);
			outputAllocation.destroy();
		}

		inputAllocation.destroy();
		filter.destroy();
		renderScript.destroy();

		return resultBitmap;
	}

}
