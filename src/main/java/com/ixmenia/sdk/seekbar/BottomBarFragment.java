/*
 * Shows the editor's scrollable row of tool buttons and sends each tap to a tool. Slider,
 * orientation, filter and frame tools replace the content of the bottom bar container with their
 * own fragment on the back stack. Crop, sticker, text and draw instead clear
 * IxmeNiaActivity.intentResult, hand the activity's HD bitmap to the target activity's static
 * original field and start that activity for a result. Every handled tap also stores a tool number
 * in activity.toolType. Buttons can be hidden by position through the fragment arguments, and the
 * horizontal scroll offset is carried from pause to resume in a field.
 */
package com.ixmenia.sdk.seekbar;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixmenia.sdk.AppResources;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.activity.IxmeNiaCropActivity;
import com.ixmenia.sdk.activity.IxmeNiaDrawActivity;
import com.ixmenia.sdk.activity.IxmeNiaStickerActivity;
import com.ixmenia.sdk.activity.IxmeNiaTextActivity;
import com.ixmenia.sdk.utils.ToolIcons;

public class BottomBarFragment extends Fragment implements OnClickListener {
	private IxmeNiaActivity activity;
    private LinearLayout buttonContainer;
    private HorizontalScrollView scrollView;
    /**
     * Horizontal scroll offset in pixels, captured in onPause and written back in onResume; it
     * lives only in this field, not in any saved instance state.
     */
    private int scrollPosition;

    /**
     * Opens the slider panel; the type number reaches SeekBarFragment only through its arguments
     * bundle under the key "TYPE", which is attached before the transaction is committed.
     */
    private void showAdjustment(int type) {
        SeekBarFragment adjustmentFragment = new SeekBarFragment();
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        adjustmentFragment.setArguments(bundle);
        ft.replace(AppResources.ViewIds.ds_photo_editor_bottom_bar_fragment_container, adjustmentFragment);
        // Adding to the back stack lets Back pop the panel and bring back what the container
        // showed before; without it the replacement could not be undone by Back.
        ft.addToBackStack(null);
        ft.commit();
    }
    
    /**
     * Same replace-and-back-stack sequence as showAdjustment, but OrientationFragment is given no
     * arguments.
     */
    private void showOrientation() {
    	OrientationFragment orientationFragment = new OrientationFragment();
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(AppResources.ViewIds.ds_photo_editor_bottom_bar_fragment_container, orientationFragment);
        ft.addToBackStack(null);
        ft.commit();
    }

	/**
	 * Same sequence again, with FilterFragment and no arguments.
	 */
	private void showFilters() {
		FilterFragment filterFragment = new FilterFragment();
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(AppResources.ViewIds.ds_photo_editor_bottom_bar_fragment_container, filterFragment);
        ft.addToBackStack(null);
        ft.commit();
	}
	
	/**
	 * Same sequence again, with FrameFragment and no arguments.
	 */
	private void showFrame() {
		FrameFragment frameFragment = new FrameFragment();
        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(AppResources.ViewIds.ds_photo_editor_bottom_bar_fragment_container, frameFragment);
        ft.addToBackStack(null);
        ft.commit();
	}

	
	/**
	 * Sets each tool button's icon as its top compound drawable (the second argument), so the icon
	 * sits above the label, and the zeros leave the other sides empty. It is public but reads
	 * buttonContainer, so it works only after onCreateView has run.
	 */
	public void styleToolButtons() {
		((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_filters))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getFiltersIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_frame))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getFrameIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_round_corner))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getRoundCornerIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_exposure))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getExposureIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_contrast))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getContrastIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_vignette))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getVignetteIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_crop))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getCropIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_orientation))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getOrientationIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_saturation))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getSaturationIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_sharpness))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getSharpnessIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_warmth))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getWarmthIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_pixelate))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getPixelateIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_draw))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getDrawIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_sticker))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getStickerIcon(), 0, 0);
        ((Button)buttonContainer.findViewById(AppResources.ViewIds.ds_photo_editor_btn_text))
            .setCompoundDrawablesWithIntrinsicBounds(0, ToolIcons.getTextIcon(), 0, 0);
	}

	@Override
	public void onClick(View v) {
		// A view whose id matches none of the branches below does nothing.
		int viewId = v.getId();
		// Each tool passes its adjustment type or request code and records its tool type
		if(viewId == AppResources.ViewIds.ds_photo_editor_btn_contrast) {
            // The argument to showAdjustment becomes the TYPE that SeekBarFragment reads, and it
            // is separate from the toolType number on the next line; for example, contrast passes
            // 2 but records 4.
            showAdjustment(2);
			activity.toolType = 4;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_saturation) {
            showAdjustment(3);
			activity.toolType = 8;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_exposure) {
            showAdjustment(1);
			activity.toolType = 3;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_warmth) {
            showAdjustment(5);
			activity.toolType = 10;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_round_corner) {
            showAdjustment(6);
			activity.toolType = 2;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_pixelate) {
            showAdjustment(7);
			activity.toolType = 11;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_sharpness) {
            showAdjustment(8);
			activity.toolType = 9;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_vignette) {
            showAdjustment(9);
			activity.toolType = 5;
		}
        else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_orientation) {
            showOrientation();
            activity.toolType = 7;
        }
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_filters) {
			showFilters();
			activity.toolType = 0;
		}
		else if (viewId == AppResources.ViewIds.ds_photo_editor_btn_frame) {
		    showFrame();
		    activity.toolType = 1;
		}
		else if (viewId == AppResources.ViewIds.ds_photo_editor_btn_crop) {
			// Cleared before launching, so no earlier tool's result is left in it when the crop
			// activity starts.
			IxmeNiaActivity.intentResult = null;
			// The crop activity receives the full-resolution image through this static field
			// rather than the Intent, so the field must be assigned before startActivityForResult.
			IxmeNiaCropActivity.original = activity.getHdBitmap();
			Intent intent = new Intent(activity, IxmeNiaCropActivity.class);
			// Request code 3 is handed back to the activity's onActivityResult for the crop
			// result; sticker, text and draw below use 1, 2 and 4.
			activity.startActivityForResult(intent, 3);
			activity.toolType = 6;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_sticker) {
			IxmeNiaActivity.intentResult = null;
			IxmeNiaStickerActivity.original = activity.getHdBitmap();
			Intent intent = new Intent(activity, IxmeNiaStickerActivity.class);
			activity.startActivityForResult(intent, 1);
			activity.toolType = 13;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_text) {
			IxmeNiaActivity.intentResult = null;
			IxmeNiaTextActivity.original= activity.getHdBitmap();
			Intent intent = new Intent(activity, IxmeNiaTextActivity.class);
			activity.startActivityForResult(intent, 2);
			activity.toolType = 14;
		}
		else if(viewId == AppResources.ViewIds.ds_photo_editor_btn_draw) {
			IxmeNiaActivity.intentResult = null;
			IxmeNiaDrawActivity.original = activity.getHdBitmap();
			Intent intent = new Intent(activity, IxmeNiaDrawActivity.class);
			activity.startActivityForResult(intent, 4);
			activity.toolType = 12;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.fragment_ds_photo_editor_main_bottom_bar, container, false);
        // The cast means this fragment can only be hosted by an IxmeNiaActivity, and every tool
        // handler uses this reference.
        activity = (IxmeNiaActivity)getActivity();
        scrollView = (HorizontalScrollView) view.findViewById(AppResources.ViewIds.ds_photo_editor_main_bottom_bar_scroll_view);
        buttonContainer = (LinearLayout) view.findViewById(AppResources.ViewIds.ds_photo_editor_main_bottom_bar_button_container);
		styleToolButtons();
	
		// Hide the tools listed in the arguments
		int[] toolsToHide = getArguments().getIntArray("ds_photo_editor_tools_to_hide");
		if (toolsToHide != null) {
			if (toolsToHide.length > 0) {
				for (int i = 0; i < toolsToHide.length; i++) {
					// The values are child positions in buttonContainer, not view ids, and
					// anything outside 0 to 14 is skipped. For example, {0, 3, 20} hides the first
					// and fourth children and ignores 20.
					if (toolsToHide[i] >= 0 && toolsToHide[i] <= 14) {
						View v = buttonContainer.getChildAt(toolsToHide[i]);
						if (v != null) v.setVisibility(View.GONE);
					}
				}
			}
		}
		// Only buttons that are still visible get the click listener, so a hidden tool stays inert
		// even if it is shown again later.
		for (int i = 0; i < buttonContainer.getChildCount(); i++) {
			View v = buttonContainer.getChildAt(i);
			if (v.getVisibility() == View.GONE) continue;
			v.setOnClickListener(this);
		}
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Read while the view still exists, so the offset can be reapplied in onResume.
		scrollPosition = scrollView.getScrollX();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restores the offset saved by the last onPause; on the first resume the field is still 0,
		// so the row starts at its left edge.
		scrollView.setScrollX(scrollPosition);
	}
}
