package com.ixmenia.sdk.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.ixmenia.sdk.AppResources;

/**
 * A tap on a sticker in the row chooses it; a tap on the picture places it centred there.
 */
public class IxmeNiaStickerActivity extends IxmeNiaToolActivity {
	// Entry i belongs to the i-th child of the sticker row.
	private int[] stickerIds = { AppResources.DrawableIds.ds_sticker_1, AppResources.DrawableIds.ds_sticker_2,
			AppResources.DrawableIds.ds_sticker_3 };
	/**
	 * Starts at 0, the first sticker, until a tap in the row chooses another.
	 */
	private int chosen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ViewGroup stickers = (ViewGroup) findViewById(AppResources.ViewIds.ds_photo_editor_tool_stickers);
		stickers.setVisibility(View.VISIBLE);
		for (int i = 0; i < stickers.getChildCount(); i++) {
			stickers.getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					chosen = stickers.indexOfChild(view);
				}
			});
		}
	}

	@Override
	protected void onTouchPicture(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN) {
			// Decoded again on each tap.
			Bitmap sticker = BitmapFactory.decodeResource(getResources(), stickerIds[chosen]);
			// Subtracting half the size centres the sticker on the tap.
			canvas.drawBitmap(sticker, x - sticker.getWidth() / 2f, y - sticker.getHeight() / 2f, null);
		}
	}
}
