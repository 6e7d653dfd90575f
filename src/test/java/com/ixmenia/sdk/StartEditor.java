/*
 * Runs the editor end to end as a JUnit test under Robolectric, with the image path taken from the
 * image system property. It sets up the activity, prints the title and the labels of the visible
 * tools, and presses Apply. It then decodes the returned file and prints its size. Nothing is
 * asserted, so a problem only shows as an exception; for example, new File throws
 * NullPointerException when -Dimage is not set.
 */
package com.ixmenia.sdk;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixmenia.sdk.activity.IxmeNiaActivity;

/**
 * The start command: does a host app's part, with Robolectric as the host. It starts the editor
 * on the picture that -Dimage names, presses Apply and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartEditor {
	@Test
	public void start() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IxmeNiaActivity.class)
				.setData(Uri.fromFile(new File(System.getProperty("image"))));
		IxmeNiaActivity editor = Robolectric.buildActivity(IxmeNiaActivity.class, intent).setup().get();
		System.out.println("Title: " + ((TextView) editor.findViewById(AppResources.ViewIds.ds_photo_editor_top_bar_title)).getText());
		ViewGroup tools = (ViewGroup) editor.findViewById(AppResources.ViewIds.ds_photo_editor_main_bottom_bar_button_container);
		for (int i = 0; i < tools.getChildCount(); i++) {
			// Tools the editor hides are GONE, as EditorTest checks, so only the shown ones are
			// printed.
			if (tools.getChildAt(i).getVisibility() == View.VISIBLE) {
				System.out.println("Tool: " + ((Button) tools.getChildAt(i)).getText());
			}
		}
		editor.findViewById(AppResources.ViewIds.ds_photo_editor_top_bar_apply).performClick();
		System.out.println("Result code: " + shadowOf(editor).getResultCode());
		// The editor returns a file Uri, so getPath gives the file to decode, as EditorTest reads
		// it too.
		Bitmap result = BitmapFactory.decodeStream(new FileInputStream(shadowOf(editor).getResultIntent().getData().getPath()));
		System.out.println("Returned picture: " + result.getWidth() + "x" + result.getHeight());
	}
}
