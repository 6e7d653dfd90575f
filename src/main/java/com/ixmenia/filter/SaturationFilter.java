/*
 * Scales each channel's distance from the pixel's luma-weighted grey by 1 + amount / 100 and keeps
 * alpha. argb clamps the results.
 */
package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.RenderScript;

public class SaturationFilter extends PixelFilter {
	private float amount;

	public SaturationFilter(RenderScript renderScript) {
		super(renderScript);
	}

	// -100 gives grey, 0 keeps the colours, 100 doubles their distance from grey.
	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	protected int kernel(int color, int x, int y) {
		int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
		float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
		float scale = 1 + amount / 100;
		// For pure red 255, grey is about 76. Amount 100 gives red 76 + 179 * 2 = 434, clamped to
		// 255, and green and blue about -76, clamped to 0.
		return argb(Color.alpha(color), grey + (red - grey) * scale, grey + (green - grey) * scale,
				grey + (blue - grey) * scale);
	}
}
