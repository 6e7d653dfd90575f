/*
 * Remaps each colour channel through a lookup curve and keeps alpha. The curve must be set, with
 * at least 256 entries, before process runs.
 */
package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.RenderScript;

public class ExposureFilter extends PixelFilter {
	private int[] curve;

	public ExposureFilter(RenderScript renderScript) {
		super(renderScript);
	}

	// The curve already carries the amount.
	public void setAmount(int amount) {
	}

	public void setCurve(int[] curve) {
		this.curve = curve;
	}

	@Override
	protected int kernel(int color, int x, int y) {
		// argb clamps any curve value outside 0..255.
		return argb(Color.alpha(color), curve[Color.red(color)], curve[Color.green(color)], curve[Color.blue(color)]);
	}
}
