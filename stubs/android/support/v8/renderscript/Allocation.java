// Stand-in for the RenderScript support library: the pixels of a bitmap as ARGB ints in memory.
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
	private final Type type;
	private final int[] pixels;

	private Allocation(Type type) {
		this.type = type;
		pixels = new int[type.getX() * type.getY()];
	}

	public static Allocation createFromBitmap(RenderScript renderScript, Bitmap bitmap) {
		Allocation allocation = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
		bitmap.getPixels(allocation.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return allocation;
	}

	public static Allocation createTyped(RenderScript renderScript, Type type) {
		return new Allocation(type);
	}

	public Type getType() {
		return type;
	}

	public void copyTo(Bitmap bitmap) {
		bitmap.setPixels(pixels, 0, type.getX(), 0, 0, type.getX(), type.getY());
	}

	public void copyTo(int[] data) {
		System.arraycopy(pixels, 0, data, 0, pixels.length);
	}

	public void copyFrom(int[] data) {
		System.arraycopy(data, 0, pixels, 0, pixels.length);
	}

	/**
	 * Does nothing in this stub, whereas the library's destroy frees the allocation's memory.
	 */
	public void destroy() {
	}
}
