package com.ixmenia.filter;

import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.RenderScript;

/**
 * Writes the input allocation flipped or turned into the output. The allocation passed as in
 * only gives the output's size.
 */
public class FlipRotateFilter extends PixelFilter {
	private int[] input;
	/**
	 * Size of the pixels given to setInput. Set both to match it, because the index math trusts
	 * them.
	 */
	private int inputWidth, inputHeight;
	// 1 flip horizontal, 2 flip vertical, 3 turn 90 degrees clockwise, 4 turn 270
	private int transform;

	public FlipRotateFilter(RenderScript renderScript) {
		super(renderScript);
	}

	public void setInput(Allocation input) {
		this.input = pixelsOf(input);
	}

	public void setWidth(int width) {
		inputWidth = width;
	}

	public void setHeight(int height) {
		inputHeight = height;
	}

	public void flipHorizontal(Allocation in, Allocation out) {
		transform = 1;
		process(in, out);
	}

	public void flipVertical(Allocation in, Allocation out) {
		transform = 2;
		process(in, out);
	}

	public void rotate90(Allocation in, Allocation out) {
		transform = 3;
		process(in, out);
	}

	public void rotate270(Allocation in, Allocation out) {
		transform = 4;
		process(in, out);
	}

	@Override
	protected int kernel(int color, int x, int y) {
		switch (transform) {
		case 1:
			// in sets the output size, so for a flip in must be inputWidth by inputHeight.
			return input[y * inputWidth + inputWidth - 1 - x];
		case 2:
			return input[(inputHeight - 1 - y) * inputWidth + x];
		// For a turn, in must be inputHeight wide and inputWidth high. With input 3 wide and 2
		// high, output (0,0) reads input row 1, column 0.
		case 3:
			return input[(inputHeight - 1 - x) * inputWidth + y];
		// Any value other than 1 to 3 lands here as the 270 degree turn.
		default:
			return input[x * inputWidth + inputWidth - 1 - y];
		}
	}
}
