package com.ixmenia.filter;

import android.graphics.Color;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

/**
 * Blends the overlay, stretched over the picture, with the overlay blend mode, weighted by the
 * overlay's alpha.
 */
public class OverlayFilter extends PixelFilter {
	private int[] overlay;
	private int overlayWidth, overlayHeight;

	public OverlayFilter(RenderScript renderScript) {
		super(renderScript);
	}

	public void setOverlay(Allocation overlay) {
		this.overlay = pixelsOf(overlay);
		overlayWidth = overlay.getType().getX();
		overlayHeight = overlay.getType().getY();
	}

	@Override
	protected int kernel(int color, int x, int y) {
		// Nearest-pixel stretch. Since y < height the row stays below overlayHeight: height 200,
		// overlayHeight 100, y 199 reads row 99.
		int top = overlay[y * overlayHeight / height * overlayWidth + x * overlayWidth / width];
		int blended = argb(Color.alpha(color), blend(Color.red(color), Color.red(top)),
				blend(Color.green(color), Color.green(top)), blend(Color.blue(color), Color.blue(top)));
		// blended keeps color's alpha, so only the colour channels move. Overlay alpha 0 keeps the
		// pixel.
		return mix(color, blended, Color.alpha(top) / 255f);
	}

	// Dark channels are multiplied, light ones screened.
	private static int blend(int base, int over) {
		// Both branches stay within 0..255. Base 100 with over 200 gives 156.
		return base < 128 ? 2 * base * over / 255 : 255 - 2 * (255 - base) * (255 - over) / 255;
	}
}
