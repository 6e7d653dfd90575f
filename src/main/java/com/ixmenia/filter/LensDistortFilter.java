package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

/**
 * Bends the picture by the texture, stretched over it: the red and green of the texture's pixel
 * tell across and down where in the picture each pixel is read from.
 */
public class LensDistortFilter extends PixelFilter {
	private int[] texture, source;
	private float scaleX, scaleY;
	private int textureWidth, textureHeight;

	public LensDistortFilter(RenderScript renderScript) {
		super(renderScript);
	}

	public void setTexture(Allocation texture) {
		this.texture = pixelsOf(texture);
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setTextureWidth(int textureWidth) {
		this.textureWidth = textureWidth;
	}

	public void setTextureHeight(int textureHeight) {
		this.textureHeight = textureHeight;
	}

	@Override
	public void process(Allocation in, Allocation out) {
		// kernel reads pixels other than its own, so it needs this copy of in, which the pass
		// never writes into.
		source = pixelsOf(in);
		super.process(in, out);
	}

	@Override
	protected int kernel(int color, int x, int y) {
		// Dividing by scale gives the texture pixel; min keeps the last row and column from
		// stepping past the texture.
		int place = texture[Math.min((int) (y / scaleY), textureHeight - 1) * textureWidth
				+ Math.min((int) (x / scaleX), textureWidth - 1)];
		// Red 0..255 spans columns 0..width-1, and green spans the rows the same way. Width 101
		// and red 128 give column 50.
		return source[Color.green(place) * (height - 1) / 255 * width + Color.red(place) * (width - 1) / 255];
	}
}
