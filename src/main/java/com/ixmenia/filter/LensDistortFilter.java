package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

/**
 * Draws the texture, stretched over the picture, on top of it by the texture's alpha.
 */
public class LensDistortFilter extends PixelFilter {
	private int[] texture;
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
	protected int kernel(int color, int x, int y) {
		int top = texture[Math.min((int) (y / scaleY), textureHeight - 1) * textureWidth
				+ Math.min((int) (x / scaleX), textureWidth - 1)];
		return mix(color, top, Color.alpha(top) / 255f);
	}
}
