/*
 * Turns each pixel's hue by the set number of degrees through HSV, keeping saturation, value and
 * alpha.
 */
package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.RenderScript;

public class HueFilter extends PixelFilter {
	private float amount;

	public HueFilter(RenderScript renderScript) {
		super(renderScript);
	}

	// Degrees, -180..180
	public void setAmount(float amount) {
		this.amount = amount;
	}

	@Override
	protected int kernel(int color, int x, int y) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Adding 360 keeps the sum positive before the %, so hue 10 turned by -30 gives 340.
		hsv[0] = (hsv[0] + amount + 360) % 360;
		return Color.HSVToColor(Color.alpha(color), hsv);
	}
}
