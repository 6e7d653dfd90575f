// Stand-in for the RenderScript support library: a context that runs every script on the CPU.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
	public static RenderScript create(Context context) {
		return new RenderScript();
	}

	/**
	 * Empty here, whereas the library's destroy releases the context.
	 */
	public void destroy() {
	}
}
