// Stand-in for the RenderScript support library: the size of an allocation.
package android.support.v8.renderscript;

public class Type {
	private final int x, y;

	Type(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
