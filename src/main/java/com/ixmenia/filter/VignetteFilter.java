package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.RenderScript;

/**
 * Adds amount times the squared distance from the centre over maxDistanceSquared to each
 * channel: nothing at the centre, the whole amount at the corners.
 */
public class VignetteFilter extends PixelFilter {
	private float amount, scaleX, scaleY, centerX, centerY, maxDistanceSquared;

	public VignetteFilter(RenderScript renderScript) {
		super(renderScript);
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public void setMaxDistanceSquared(float maxDistanceSquared) {
		this.maxDistanceSquared = maxDistanceSquared;
	}

	@Override
	protected int kernel(int color, int x, int y) {
		// scale takes the pixel into the space in which centre and maxDistanceSquared are given.
		float dx = x * scaleX - centerX, dy = y * scaleY - centerY;
		// Amount -60 gives -60 where the squared distance equals the maximum, and -15 at half that
		// distance.
		float change = amount * (dx * dx + dy * dy) / maxDistanceSquared;
		return argb(Color.alpha(color), Color.red(color) + change, Color.green(color) + change, Color.blue(color) + change);
	}
}
