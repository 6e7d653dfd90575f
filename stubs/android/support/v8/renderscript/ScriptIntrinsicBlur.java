// Stand-in for the RenderScript support library: a box blur of each channel, across and down,
// with the edge pixels repeated.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {
	private Allocation input;
	private int radius = 5;

	public static ScriptIntrinsicBlur create(RenderScript renderScript, Element element) {
		return new ScriptIntrinsicBlur();
	}

	public void setInput(Allocation input) {
		this.input = input;
	}

	public void setRadius(float radius) {
		if (radius <= 0 || radius > 25) {
			throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
		}
		this.radius = (int) radius;
	}

	/**
	 * Blurs with equal weights in this stub, unlike the library's Gaussian blur.
	 */
	public void forEach(Allocation output) {
		int width = input.getType().getX(), height = input.getType().getY();
		int[] pixels = new int[width * height];
		input.copyTo(pixels);
		pixels = blur(pixels, width, height, 1, width);
		pixels = blur(pixels, height, width, width, 1);
		output.copyFrom(pixels);
	}

	// Averages each pixel with the radius pixels on either side along one axis: length pixels
	// step apart per line, lines lineStep apart.
	private int[] blur(int[] pixels, int length, int lines, int step, int lineStep) {
		int[] result = new int[pixels.length];
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int color = 0;
				for (int shift = 0; shift < 32; shift += 8) {
					int sum = 0;
					for (int k = i - radius; k <= i + radius; k++) {
						int j = Math.min(Math.max(k, 0), length - 1);
						sum += (pixels[line * lineStep + j * step] >>> shift) & 0xff;
					}
					color |= (sum / (2 * radius + 1)) << shift;
				}
				result[line * lineStep + i * step] = color;
			}
		}
		return result;
	}

	public void destroy() {
	}
}
