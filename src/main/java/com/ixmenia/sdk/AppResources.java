/*
 * Gathers R's view, layout, string and drawable ids into nested holder classes of int constants.
 * Each constant copies the matching R field, so the editor classes refer to resources through
 * these names.
 */
package com.ixmenia.sdk;

/**
 * Maps the resource names that the editor uses to the ids of R.
 */
public class AppResources {
	/**
	 * Ids that the editor and tool activities look up with findViewById. The editor uses the main
	 * picture, the top bar, the loading indicator and the bottom bar container. The tools use the
	 * image, text field, sticker row and Done button.
	 */
	public static class ViewIds {
		/**
		 * IxmeNiaActivity adds the bottom bar fragment here only on a fresh start, not when the
		 * activity is restored from saved state.
		 */
		public static final int ds_photo_editor_bottom_bar_fragment_container = R.id.ds_photo_editor_bottom_bar_fragment_container;
		public static final int ds_photo_editor_btn_filters = R.id.ds_photo_editor_btn_filters;
		public static final int ds_photo_editor_btn_frame = R.id.ds_photo_editor_btn_frame;
		public static final int ds_photo_editor_btn_round_corner = R.id.ds_photo_editor_btn_round_corner;
		public static final int ds_photo_editor_btn_exposure = R.id.ds_photo_editor_btn_exposure;
		public static final int ds_photo_editor_btn_contrast = R.id.ds_photo_editor_btn_contrast;
		public static final int ds_photo_editor_btn_vignette = R.id.ds_photo_editor_btn_vignette;
		public static final int ds_photo_editor_btn_crop = R.id.ds_photo_editor_btn_crop;
		public static final int ds_photo_editor_btn_orientation = R.id.ds_photo_editor_btn_orientation;
		public static final int ds_photo_editor_btn_saturation = R.id.ds_photo_editor_btn_saturation;
		public static final int ds_photo_editor_btn_sharpness = R.id.ds_photo_editor_btn_sharpness;
		public static final int ds_photo_editor_btn_warmth = R.id.ds_photo_editor_btn_warmth;
		public static final int ds_photo_editor_btn_pixelate = R.id.ds_photo_editor_btn_pixelate;
		public static final int ds_photo_editor_btn_draw = R.id.ds_photo_editor_btn_draw;
		public static final int ds_photo_editor_btn_sticker = R.id.ds_photo_editor_btn_sticker;
		public static final int ds_photo_editor_btn_text = R.id.ds_photo_editor_btn_text;
		public static final int ds_photo_editor_main_bottom_bar_scroll_view = R.id.ds_photo_editor_main_bottom_bar_scroll_view;
		public static final int ds_photo_editor_main_bottom_bar_button_container = R.id.ds_photo_editor_main_bottom_bar_button_container;
		public static final int ds_photo_editor_seekbar = R.id.ds_photo_editor_seekbar;
		public static final int ds_photo_editor_frames_container = R.id.ds_photo_editor_frames_container;
		public static final int ds_photo_editor_btn_rotate_left = R.id.ds_photo_editor_btn_rotate_left;
		public static final int ds_photo_editor_btn_rotate_right = R.id.ds_photo_editor_btn_rotate_right;
		public static final int ds_photo_editor_btn_flip_horizontal = R.id.ds_photo_editor_btn_flip_horizontal;
		public static final int ds_photo_editor_btn_flip_vertical = R.id.ds_photo_editor_btn_flip_vertical;
		public static final int ds_photo_editor_filters_container = R.id.ds_photo_editor_filters_container;
		/**
		 * Its bitmap is the full-size picture that getHdBitmap returns and that Apply saves as
		 * PNG.
		 */
		public static final int ds_photo_editor_main_image = R.id.ds_photo_editor_main_image;
		/**
		 * Set by updateTopbarTitle.
		 */
		public static final int ds_photo_editor_top_bar_title = R.id.ds_photo_editor_top_bar_title;
		/**
		 * Cancel and Apply share the editor's click handler, which tells them apart by comparing
		 * the clicked view's id with the Apply id.
		 */
		public static final int ds_photo_editor_top_bar_cancel = R.id.ds_photo_editor_top_bar_cancel;
		public static final int ds_photo_editor_top_bar_apply = R.id.ds_photo_editor_top_bar_apply;
		/**
		 * Toggled between VISIBLE and GONE by showLoadingIndicator and dismissLoadingIndicator.
		 */
		public static final int ds_photo_editor_loading = R.id.ds_photo_editor_loading;
		/**
		 * Shows the tool's editable copy of the picture. Touches on it are mapped back into
		 * picture pixels.
		 */
		public static final int ds_photo_editor_tool_image = R.id.ds_photo_editor_tool_image;
		/**
		 * Made visible only by the text tool, which draws its words where the picture is tapped.
		 */
		public static final int ds_photo_editor_tool_text = R.id.ds_photo_editor_tool_text;
		/**
		 * The child order of this row must match stickerIds in the sticker tool, because a tap
		 * stores the child's index.
		 */
		public static final int ds_photo_editor_tool_stickers = R.id.ds_photo_editor_tool_stickers;
		/**
		 * Its click stores the tool's result in IxmeNiaActivity.intentResult and finishes with
		 * RESULT_OK.
		 */
		public static final int ds_photo_editor_tool_done = R.id.ds_photo_editor_tool_done;
	}

	/**
	 * activity_ds_photo_editor is the editor's content view. activity_ds_photo_editor_tool is the
	 * one set by IxmeNiaToolActivity for each tool.
	 */
	public static class LayoutIds {
		public static final int activity_ds_photo_editor = R.layout.activity_ds_photo_editor;
		public static final int activity_ds_photo_editor_tool = R.layout.activity_ds_photo_editor_tool;
		public static final int fragment_ds_photo_editor_main_bottom_bar = R.layout.fragment_ds_photo_editor_main_bottom_bar;
		public static final int fragment_ds_photo_editor_seekbar = R.layout.fragment_ds_photo_editor_seekbar;
		public static final int fragment_ds_photo_editor_orientation = R.layout.fragment_ds_photo_editor_orientation;
		public static final int fragment_ds_photo_editor_frame = R.layout.fragment_ds_photo_editor_frame;
		public static final int fragment_ds_photo_editor_filter = R.layout.fragment_ds_photo_editor_filter;
	}

	/**
	 * The title is shown at start and again whenever the fragment back stack empties.
	 * error_unknown is the toast text when writing the PNG fails.
	 */
	public static class StringIds {
		public static final int ds_photo_editor_title = R.string.ds_photo_editor_title;
		public static final int ds_photo_editor_error_unknown = R.string.ds_photo_editor_error_unknown;
		public static final int ds_photo_editor_main_bottom_bar_filters = R.string.ds_photo_editor_main_bottom_bar_filters;
		public static final int ds_photo_editor_main_bottom_bar_frame = R.string.ds_photo_editor_main_bottom_bar_frame;
		public static final int ds_photo_editor_main_bottom_bar_round = R.string.ds_photo_editor_main_bottom_bar_round;
		public static final int ds_photo_editor_main_bottom_bar_exposure = R.string.ds_photo_editor_main_bottom_bar_exposure;
		public static final int ds_photo_editor_main_bottom_bar_contrast = R.string.ds_photo_editor_main_bottom_bar_contrast;
		public static final int ds_photo_editor_main_bottom_bar_vignette = R.string.ds_photo_editor_main_bottom_bar_vignette;
		public static final int ds_photo_editor_main_bottom_bar_orientation = R.string.ds_photo_editor_main_bottom_bar_orientation;
		public static final int ds_photo_editor_main_bottom_bar_saturation = R.string.ds_photo_editor_main_bottom_bar_saturation;
		public static final int ds_photo_editor_main_bottom_bar_sharpness = R.string.ds_photo_editor_main_bottom_bar_sharpness;
		public static final int ds_photo_editor_main_bottom_bar_warmth = R.string.ds_photo_editor_main_bottom_bar_warmth;
		public static final int ds_photo_editor_main_bottom_bar_pixelate = R.string.ds_photo_editor_main_bottom_bar_pixelate;
	}

	public static class DrawableIds {
		public static final int ds_frame_1 = R.drawable.ds_frame_1;
		public static final int ds_frame_2 = R.drawable.ds_frame_2;
		public static final int ds_frame_3 = R.drawable.ds_frame_3;
		public static final int ds_frame_4 = R.drawable.ds_frame_4;
		public static final int ds_frame_5 = R.drawable.ds_frame_5;
		public static final int ds_frame_6 = R.drawable.ds_frame_6;
		public static final int ds_frame_7 = R.drawable.ds_frame_7;
		public static final int ds_frame_8 = R.drawable.ds_frame_8;
		public static final int ds_frame_9 = R.drawable.ds_frame_9;
		public static final int ds_frame_10 = R.drawable.ds_frame_10;
		public static final int ds_frame_11 = R.drawable.ds_frame_11;
		public static final int ds_frame_12 = R.drawable.ds_frame_12;
		public static final int ds_frame_13 = R.drawable.ds_frame_13;
		public static final int ds_frame_14 = R.drawable.ds_frame_14;
		public static final int ds_frame_15 = R.drawable.ds_frame_15;
		public static final int ds_frame_16 = R.drawable.ds_frame_16;
		public static final int ds_frame_17 = R.drawable.ds_frame_17;
		public static final int ds_frame_18 = R.drawable.ds_frame_18;
		public static final int ds_frame_19 = R.drawable.ds_frame_19;
		public static final int ds_frame_landscape_1 = R.drawable.ds_frame_landscape_1;
		public static final int ds_frame_landscape_2 = R.drawable.ds_frame_landscape_2;
		public static final int ds_frame_landscape_3 = R.drawable.ds_frame_landscape_3;
		public static final int ds_frame_landscape_4 = R.drawable.ds_frame_landscape_4;
		public static final int ds_frame_landscape_5 = R.drawable.ds_frame_landscape_5;
		public static final int ds_frame_landscape_6 = R.drawable.ds_frame_landscape_6;
		public static final int ds_frame_landscape_7 = R.drawable.ds_frame_landscape_7;
		public static final int ds_frame_landscape_8 = R.drawable.ds_frame_landscape_8;
		public static final int ds_frame_landscape_9 = R.drawable.ds_frame_landscape_9;
		public static final int ds_frame_landscape_10 = R.drawable.ds_frame_landscape_10;
		public static final int ds_frame_landscape_11 = R.drawable.ds_frame_landscape_11;
		public static final int ds_frame_landscape_12 = R.drawable.ds_frame_landscape_12;
		public static final int ds_frame_landscape_13 = R.drawable.ds_frame_landscape_13;
		public static final int ds_frame_landscape_14 = R.drawable.ds_frame_landscape_14;
		public static final int ds_frame_landscape_15 = R.drawable.ds_frame_landscape_15;
		public static final int ds_frame_landscape_16 = R.drawable.ds_frame_landscape_16;
		public static final int ds_frame_landscape_17 = R.drawable.ds_frame_landscape_17;
		public static final int ds_frame_landscape_18 = R.drawable.ds_frame_landscape_18;
		public static final int ds_frame_landscape_19 = R.drawable.ds_frame_landscape_19;
		public static final int ds_filter_1 = R.drawable.ds_filter_1;
		public static final int ds_filter_2 = R.drawable.ds_filter_2;
		public static final int ds_filter_3 = R.drawable.ds_filter_3;
		public static final int ds_filter_4 = R.drawable.ds_filter_4;
		/**
		 * The three sticker ids fill the sticker tool's array in this order, so sticker n is drawn
		 * for child n - 1 of the sticker row.
		 */
		public static final int ds_sticker_1 = R.drawable.ds_sticker_1;
		public static final int ds_sticker_2 = R.drawable.ds_sticker_2;
		public static final int ds_sticker_3 = R.drawable.ds_sticker_3;
	}
}
