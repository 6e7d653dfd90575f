/*
 * Shifts each colour channel by its own signed offset and keeps alpha. argb clamps the sums to
 * 0..255.
 */
package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.RenderScript;

public class WarmthFilter extends PixelFilter {
	private int red, green, blue;

	public WarmthFilter(RenderScript renderScript) {
		super(renderScript);
	}

	public void setRed(int red) {
		this.red = red;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	@Override
	protected int kernel(int color, int x, int y) {
		// Red offset 20 on a red of 250 gives 270, which is clamped to 255.
		return argb(Color.alpha(color), Color.red(color) + red, Color.green(color) + green, Color.blue(color) + blue);
	}
}
