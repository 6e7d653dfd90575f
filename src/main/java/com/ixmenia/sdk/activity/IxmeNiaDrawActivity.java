/*
 * Draws freehand red, round-capped strokes on the tool's canvas, one line segment per touch event
 * after the first, joined to the previous touch point.
 */
package com.ixmenia.sdk.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * A drag draws a line along the finger.
 */
public class IxmeNiaDrawActivity extends IxmeNiaToolActivity {
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paint.setColor(Color.RED);
		// The stroke width scales with the picture, so a picture 1000 pixels wide gets 1000 / 50 +
		// 1 = 21.
		paint.setStrokeWidth(original.getWidth() / 50f + 1);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onTouchPicture(int action, float x, float y) {
		// A down event only records the start point, so a new stroke never joins the end of the
		// last one.
		if (action != MotionEvent.ACTION_DOWN) {
			canvas.drawLine(lastX, lastY, x, y, paint);
		}
		lastX = x;
		lastY = y;
	}
}
