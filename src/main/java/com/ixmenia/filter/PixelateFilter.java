package com.ixmenia.filter;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

public class PixelateFilter extends PixelFilter {
	private int[] input;
	private int pixelSize;

	public PixelateFilter(RenderScript renderScript) {
		super(renderScript);
	}

	public void setInput(Allocation input) {
		this.input = pixelsOf(input);
	}

	public void setPixelSize(int pixelSize) {
		this.pixelSize = pixelSize;
	}

	// Each pixel takes the colour of the first pixel of its square. Size 0 keeps the picture.
	@Override
	protected int kernel(int color, int x, int y) {
		// Negative sizes also leave the picture as it is.
		if (pixelSize <= 0) {
			return color;
		}
		// Rounds down to a multiple of pixelSize: size 4, pixel (6,9) reads (4,8). input must be
		// as wide as in.
		return input[(y - y % pixelSize) * width + x - x % pixelSize];
	}
}
