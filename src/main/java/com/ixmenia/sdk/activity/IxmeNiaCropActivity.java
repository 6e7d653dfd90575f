package com.ixmenia.sdk.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * A drag selects a rectangle, outlined on the preview; Done cuts it out of original.
 */
public class IxmeNiaCropActivity extends IxmeNiaToolActivity {
	private float startX, startY;
	private Rect selection = new Rect();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onTouchPicture(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			startX = x;
			startY = y;
		}
		// Sorting the corners lets the drag run in any direction.
		selection.set((int) Math.min(startX, x), (int) Math.min(startY, y), (int) Math.max(startX, x),
				(int) Math.max(startY, y));
		// intersect clips to the picture. When nothing overlaps it returns false and leaves the
		// rectangle as it was, so it is emptied here.
		if (!selection.intersect(0, 0, original.getWidth(), original.getHeight())) {
			selection.setEmpty();
		}
		// Redrawing from original on each move keeps only the current outline. The erase keeps old
		// outlines from showing through transparent parts.
		edited.eraseColor(Color.TRANSPARENT);
		canvas.drawBitmap(original, 0, 0, null);
		canvas.drawRect(selection, paint);
	}

	// A tap with no drag selects nothing, and the picture comes back unchanged.
	@Override
	protected Bitmap getResult() {
		if (selection.isEmpty()) {
			return original;
		}
		// selection lies inside original after the clip, so the cut stays in bounds.
		return Bitmap.createBitmap(original, selection.left, selection.top, selection.width(), selection.height());
	}
}
