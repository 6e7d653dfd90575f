/*
 * Sharpens each pixel against a blurred copy given through setBlurred, which must be set first and
 * have the input's size, since it is indexed with the input's width.
 */
package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

/**
 * Unsharp mask: each channel moves away from its blurred value by amount times the difference.
 */
public class SharpenFilter extends PixelFilter {
	private int[] blurred;
	private float amount;

	public SharpenFilter(RenderScript renderScript) {
		super(renderScript);
	}

	public void setBlurred(Allocation blurred) {
		this.blurred = pixelsOf(blurred);
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	protected int kernel(int color, int x, int y) {
		// Same row-major index as the pixel being processed.
		int soft = blurred[y * width + x];
		// Red 150 with blurred red 130 and amount 0.5 gives 150 + 0.5 * 20 = 160.
		return argb(Color.alpha(color), Color.red(color) + amount * (Color.red(color) - Color.red(soft)),
				Color.green(color) + amount * (Color.green(color) - Color.green(soft)),
				Color.blue(color) + amount * (Color.blue(color) - Color.blue(soft)));
	}
}
