package com.ixmenia.sdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.ixmenia.sdk.AppResources;

/**
 * Base of the crop, sticker, text and draw activities. It shows original, passes each touch on
 * the picture to the tool in the picture's pixels, and Done hands the edited copy to the editor.
 */
public abstract class IxmeNiaToolActivity extends Activity implements OnTouchListener, OnClickListener {
	// Set by the strip through the subclass's name just before it starts the tool.
	public static Bitmap original;

	private ImageView imageView;
	protected Bitmap edited;
	protected Canvas canvas;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutIds.activity_ds_photo_editor_tool);
		imageView = (ImageView) findViewById(AppResources.ViewIds.ds_photo_editor_tool_image);
		// A mutable ARGB_8888 copy for the tool to draw on, while original stays unchanged for
		// crop to redraw and cut from.
		edited = original.copy(Bitmap.Config.ARGB_8888, true);
		canvas = new Canvas(edited);
		imageView.setImageBitmap(edited);
		imageView.setOnTouchListener(this);
		findViewById(AppResources.ViewIds.ds_photo_editor_tool_done).setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The image matrix maps the picture's pixels onto the view, so its inverse maps touches back.
		float[] point = { event.getX(), event.getY() };
		Matrix inverse = new Matrix();
		imageView.getImageMatrix().invert(inverse);
		inverse.mapPoints(point);
		// The masked action drops the pointer index, so subclasses compare against plain
		// ACTION_DOWN.
		onTouchPicture(event.getActionMasked(), point[0], point[1]);
		// Drawing into the bitmap does not redraw the view by itself.
		imageView.invalidate();
		// Consuming the down is what keeps the moves and up of the gesture coming here.
		return true;
	}

	protected abstract void onTouchPicture(int action, float x, float y);

	/**
	 * The whole edited copy by default; crop returns its cut-out instead.
	 */
	protected Bitmap getResult() {
		return edited;
	}

	@Override
	public void onClick(View view) {
		// Set before finish, so it is in place when the editor's onActivityResult reads it.
		IxmeNiaActivity.intentResult = getResult();
		setResult(RESULT_OK);
		finish();
	}
}
