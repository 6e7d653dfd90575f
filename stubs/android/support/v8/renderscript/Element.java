// Stand-in for the RenderScript support library: every allocation holds ARGB ints.
package android.support.v8.renderscript;

public class Element {
	/**
	 * Carries no data type in this stub.
	 */
	public static Element U8_4(RenderScript renderScript) {
		return new Element();
	}
}
