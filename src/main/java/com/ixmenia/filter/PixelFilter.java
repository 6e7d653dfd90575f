package com.ixmenia.filter;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

/**
 * Runs a filter's kernel on each pixel of an allocation, on the CPU. The kernel gets the pixel's
 * colour and its place in the output.
 */
public abstract class PixelFilter {
	/**
	 * Set from in at the start of each process call, so kernels may read them.
	 */
	protected int width, height;

	public PixelFilter(RenderScript renderScript) {
	}

	public void process(Allocation in, Allocation out) {
		width = in.getType().getX();
		height = in.getType().getY();
		// The pass writes into this array in place. A kernel that reads other pixels must keep its
		// own copy of the picture.
		int[] pixels = pixelsOf(in);
		for (int i = 0; i < pixels.length; i++) {
			// Row-major: index 7 in a 5-wide picture is x 2, y 1.
			pixels[i] = kernel(pixels[i], i % width, i / width);
		}
		// out is filled from an array sized by in, so it must hold as many cells.
		out.copyFrom(pixels);
	}

	protected abstract int kernel(int color, int x, int y);

	public void destroy() {
	}

	/**
	 * Each call returns a new array owned by the caller.
	 */
	static int[] pixelsOf(Allocation allocation) {
		int[] pixels = new int[allocation.getType().getX() * allocation.getType().getY()];
		allocation.copyTo(pixels);
		return pixels;
	}

	// Channels leave 0..255 in most filters, so each is clamped here.
	static int argb(int alpha, float red, float green, float blue) {
		// Only alpha goes in unclamped, so it must already be 0..255 or it spills past the top
		// byte.
		return alpha << 24 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue);
	}

	static int clamp(float value) {
		// Clamps, then truncates: 254.9 becomes 254 and -3 becomes 0. A NaN gives 0.
		return (int) Math.min(Math.max(value, 0), 255);
	}

	// Moves each channel of color, alpha too, towards top by weight 0..1.
	static int mix(int color, int top, float weight) {
		int result = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int from = (color >>> shift) & 0xff;
			// >>> avoids sign extension of the alpha byte. With weight 0..1 each result stays
			// 0..255. For example, 100 towards 200 by 0.25 gives 125.
			result |= Math.round(from + (((top >>> shift) & 0xff) - from) * weight) << shift;
		}
		return result;
	}
}
