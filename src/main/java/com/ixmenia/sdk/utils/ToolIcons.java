/*
 * Static getters that each return a fixed drawable resource id for one editor icon; they hold no
 * state, so every call returns the same int, and callers may call them in any order or cache the
 * results.
 */
package com.ixmenia.sdk.utils;

import com.ixmenia.sdk.R;

/**
 * Drawable ids of the icons of the tool strip and the orientation panel.
 */
public class ToolIcons {
	/**
	 * The int is a resource id, not an index or a bitmap, so it must go to an Android call that
	 * takes a drawable id, such as setImageResource or setCompoundDrawablesWithIntrinsicBounds.
	 */
	public static int getFiltersIcon() {
		return R.drawable.ds_icon_filters;
	}

	public static int getFrameIcon() {
		return R.drawable.ds_icon_frame;
	}

	public static int getRoundCornerIcon() {
		return R.drawable.ds_icon_round_corner;
	}

	public static int getExposureIcon() {
		return R.drawable.ds_icon_exposure;
	}

	public static int getContrastIcon() {
		return R.drawable.ds_icon_contrast;
	}

	public static int getVignetteIcon() {
		return R.drawable.ds_icon_vignette;
	}

	public static int getCropIcon() {
		return R.drawable.ds_icon_crop;
	}

	public static int getOrientationIcon() {
		return R.drawable.ds_icon_orientation;
	}

	public static int getSaturationIcon() {
		return R.drawable.ds_icon_saturation;
	}

	public static int getSharpnessIcon() {
		return R.drawable.ds_icon_sharpness;
	}

	public static int getWarmthIcon() {
		return R.drawable.ds_icon_warmth;
	}

	public static int getPixelateIcon() {
		return R.drawable.ds_icon_pixelate;
	}

	public static int getDrawIcon() {
		return R.drawable.ds_icon_draw;
	}

	public static int getStickerIcon() {
		return R.drawable.ds_icon_sticker;
	}

	public static int getTextIcon() {
		return R.drawable.ds_icon_text;
	}

	/**
	 * The two rotate getters and the two flip getters serve the buttons of the orientation panel,
	 * which turn or mirror the shown picture on each tap.
	 */
	public static int getRotateLeftIcon() {
		return R.drawable.ds_icon_rotate_left;
	}

	public static int getRotateRightIcon() {
		return R.drawable.ds_icon_rotate_right;
	}

	public static int getFlipHorizontalIcon() {
		return R.drawable.ds_icon_flip_horizontal;
	}

	public static int getFlipVerticalIcon() {
		return R.drawable.ds_icon_flip_vertical;
	}
}
