package com.ixmenia.sdk.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.ixmenia.sdk.AppResources;

/**
 * A tap on the picture writes the words of the text field there.
 */
public class IxmeNiaTextActivity extends IxmeNiaToolActivity {
	private EditText textField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		textField = (EditText) findViewById(AppResources.ViewIds.ds_photo_editor_tool_text);
		textField.setVisibility(View.VISIBLE);
		// The text scales with the picture, so it reads the same on any size.
		paint.setTextSize(original.getWidth() / 8f);
	}

	@Override
	protected void onTouchPicture(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			// y is the baseline, so the words sit above the tapped point.
			canvas.drawText(textField.getText().toString(), x, y, paint);
		}
	}
}
