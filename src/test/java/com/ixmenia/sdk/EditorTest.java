/*
 * Drives the editor activity under Robolectric the way a host app would. Each test builds a small
 * synthetic bitmap and writes it to a temporary PNG whose file Uri becomes the launch intent's
 * data. It then taps a tool, moves the seek bar or touches a tool activity's image, and checks
 * pixels of the bitmap shown in the main image view. Renders are started with AsyncTask.execute,
 * which queues them on the serial executor, so settle waits by queuing a marker behind them.
 * holdTasks uses the same queue to keep renders pending while cancelWhileHeld cancels a panel.
 */
package com.ixmenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.activity.IxmeNiaCropActivity;
import com.ixmenia.sdk.activity.IxmeNiaDrawActivity;
import com.ixmenia.sdk.activity.IxmeNiaStickerActivity;
import com.ixmenia.sdk.activity.IxmeNiaTextActivity;
import com.ixmenia.sdk.render.FilterRenderer;

/**
 * Each job of the editor, started as a host app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * setup() runs create, start and resume, so the views exist when this returns. With a null
	 * picture, no data Uri is set, which the last test uses to reach the error path.
	 */
	static IxmeNiaActivity start(Bitmap picture, int[] toolsToHide) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IxmeNiaActivity.class);
		if (picture != null) {
			File file = File.createTempFile("picture", ".png");
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless whatever the quality argument, so the decoded picture matches this
			// bitmap pixel for pixel and sameAs can compare the two.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			intent.setData(Uri.fromFile(file));
		}
		// A null array is stored as a null extra, and the first test then expects every tool to be
		// visible.
		intent.putExtra("ds_photo_editor_tools_to_hide", toolsToHide);
		return Robolectric.buildActivity(IxmeNiaActivity.class, intent).setup().get();
	}

	/**
	 * Colours repeat row-major across the whole bitmap, not per row. For width 4 with RED, BLUE,
	 * GREEN, row 0 is R B G R and row 1 starts B G R. So a 3x2 picture with six colours has RED,
	 * GREEN, BLUE on top and CYAN, MAGENTA, YELLOW below.
	 */
	static Bitmap picture(int width, int height, int... colors) {
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = colors[i % colors.length];
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	// Waits for the AsyncTasks started so far, then runs what they posted to the main thread.
	static void settle() throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs one task at a time, in order, so this marker runs only after
		// every task queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				done.countDown();
			}
		});
		// The one-minute bound makes a stuck render fail the test instead of hanging it.
		assertTrue(done.await(60, TimeUnit.SECONDS));
		// onPostExecute is posted to the main looper, so idling the looper is what puts the
		// rendered bitmaps into the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Holds back the AsyncTasks started from now on until the latch is counted down.
	static CountDownLatch holdTasks() {
		final CountDownLatch held = new CountDownLatch(1);
		// The blocker occupies the serial executor, so every task queued after it waits until
		// countDown is called. An interrupt only ends the wait early.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					held.await();
				} catch (InterruptedException e) {
				}
			}
		});
		return held;
	}

	// Cancels the open panel while its tasks are held, then lets them run.
	static void cancelWhileHeld(IxmeNiaActivity editor, CountDownLatch held) throws Exception {
		editor.findViewById(AppResources.ViewIds.ds_photo_editor_top_bar_cancel).performClick();
		// Cancel is processed and the panel removed while the render is still queued. Only then is
		// the executor released, so the render's doInBackground finds the panel no longer visible.
		shadowOf(Looper.getMainLooper()).idle();
		held.countDown();
		settle();
	}

	static void tap(Activity activity, int viewId) throws Exception {
		activity.findViewById(viewId).performClick();
		settle();
	}

	static Bitmap shown(IxmeNiaActivity editor) {
		// The cast assumes the image view holds a BitmapDrawable.
		return ((BitmapDrawable) editor.dsMainImageView.getDrawable()).getBitmap();
	}

	static Bitmap slide(IxmeNiaActivity editor, int progress) throws Exception {
		((SeekBar) editor.findViewById(AppResources.ViewIds.ds_photo_editor_seekbar)).setProgress(progress);
		// Changing the progress from code still notifies the seek bar's listener, which starts the
		// render this waits for. Setting the same value again does not notify.
		settle();
		return shown(editor);
	}

	static String title(IxmeNiaActivity editor) {
		return ((TextView) editor.findViewById(AppResources.ViewIds.ds_photo_editor_top_bar_title)).getText().toString();
	}

	static ViewGroup container(Activity activity, int viewId) {
		return (ViewGroup) activity.findViewById(viewId);
	}

	static int drawablePixel(int drawableId, int x, int y) {
		// The resource is decoded again on each call, so expected frame and sticker colours come
		// straight from the artwork.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawableId).getPixel(x, y);
	}

	@Test
	public void opensWithThePictureTheTitleAndFifteenLabelledTools() throws Exception {
		// Three colours on a 4x3 bitmap make the picture non-uniform, so sameAs would catch a
		// shifted or transposed load.
		Bitmap picture = picture(4, 3, Color.RED, Color.BLUE, Color.GREEN);
		IxmeNiaActivity editor = start(picture, null);
		assertTrue(shown(editor).sameAs(picture));
		assertEquals("Edit photo", title(editor));
		ViewGroup tools = container(editor, AppResources.ViewIds.ds_photo_editor_main_bottom_bar_button_container);
		assertEquals(15, tools.getChildCount());
		for (int i = 0; i < 15; i++) {
			Button tool = (Button) tools.getChildAt(i);
			assertEquals(View.VISIBLE, tool.getVisibility());
			assertFalse(tool.getText().toString().isEmpty());
			// Index 1 of getCompoundDrawables is the top drawable, so each tool needs an icon
			// above its label.
			assertTrue(tool.getCompoundDrawables()[1] != null);
		}
	}

	@Test
	public void hidesTheToolsAtTheGivenPositionsAndIgnoresOthers() throws Exception {
		// The positions are indexes into the strip's 15 children. 0 and 14 are the first and last,
		// 14 appears twice, and 15 and -1 are out of range. Only two tools may be hidden, and the
		// duplicate and the strays must not throw.
		IxmeNiaActivity editor = start(picture(4, 3, Color.RED), new int[] { 0, 14, 14, 15, -1 });
		ViewGroup tools = container(editor, AppResources.ViewIds.ds_photo_editor_main_bottom_bar_button_container);
		for (int i = 0; i < 15; i++) {
			boolean hidden = i == 0 || i == 14;
			assertEquals(hidden ? View.GONE : View.VISIBLE, tools.getChildAt(i).getVisibility());
			// A hidden tool must also lose its click listener, not just become GONE.
			assertEquals(!hidden, tools.getChildAt(i).hasOnClickListeners());
		}
	}

	@Test
	public void exposureLightensMidTonesAndKeepsTheEndsOfTheCurve() throws Exception {
		// Four pixels sample the curve at 0, 128, 200 and 255. The ends must map to themselves,
		// and 128 must rise to 227.
		IxmeNiaActivity editor = start(picture(4, 1, Color.BLACK, Color.rgb(128, 128, 128), Color.rgb(200, 200, 200), Color.WHITE), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_exposure);
		assertEquals("Exposure", title(editor));
		Bitmap result = slide(editor, 200);
		assertEquals(Color.BLACK, result.getPixel(0, 0));
		assertEquals(227, Color.red(result.getPixel(1, 0)));
		// 200 goes through the curve to 262, clamped
		assertEquals(255, Color.green(result.getPixel(2, 0)));
		assertEquals(Color.WHITE, result.getPixel(3, 0));
	}

	@Test
	public void contrastTurnsTheHue() throws Exception {
		IxmeNiaActivity editor = start(picture(2, 2, Color.RED), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_contrast);
		// At progress 300, pure red must come out as pure green within 5 per channel, a hue turn
		// of a third of the circle.
		int color = slide(editor, 300).getPixel(0, 0);
		assertTrue(Color.green(color) > 250 && Color.red(color) < 5 && Color.blue(color) < 5);
	}

	@Test
	public void saturationAtTheLeftEndGivesGrey() throws Exception {
		// rgb(200, 100, 50) has three different channels, so equal channels at progress 0 prove
		// full desaturation whatever channel weights are used.
		IxmeNiaActivity editor = start(picture(2, 2, Color.rgb(200, 100, 50)), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_saturation);
		int color = slide(editor, 0).getPixel(0, 0);
		assertEquals(Color.red(color), Color.green(color));
		assertEquals(Color.red(color), Color.blue(color));
	}

	@Test
	public void warmthAddsRedAndGreenOrBlue() throws Exception {
		IxmeNiaActivity editor = start(picture(2, 2, Color.rgb(100, 100, 100)), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_warmth);
		// Grey 100 at progress 200 becomes (150, 133, 100): red +50, green +33, blue kept. At
		// progress 0, only blue rises, to 200. Red is back at 100, so the second render starts
		// again from the picture, not from the warmed result.
		assertEquals(Color.rgb(150, 133, 100), slide(editor, 200).getPixel(0, 0));
		assertEquals(Color.rgb(100, 100, 200), slide(editor, 0).getPixel(0, 0));
	}

	@Test
	public void roundCornersClearTheCornersAndComeBackWhenTheSliderReturns() throws Exception {
		IxmeNiaActivity editor = start(picture(30, 30, Color.BLUE), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_round_corner);
		// Progress 10 on 30x30 must make corners (0,0) and (29,29) fully transparent and keep the
		// centre blue. Progress 0 then restores the corner, so each render starts from the opening
		// picture.
		Bitmap result = slide(editor, 10);
		assertEquals(0, Color.alpha(result.getPixel(0, 0)));
		assertEquals(0, Color.alpha(result.getPixel(29, 29)));
		assertEquals(Color.BLUE, result.getPixel(15, 15));
		assertEquals(Color.BLUE, slide(editor, 0).getPixel(0, 0));
	}

	@Test
	public void pixelateFillsEachBlockWithItsFirstPixelAndSizeZeroKeepsThePicture() throws Exception {
		Bitmap picture = picture(8, 8, Color.RED, Color.GREEN, Color.BLUE);
		IxmeNiaActivity editor = start(picture, null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_pixelate);
		// With block size 4, (3,3) lies in the block starting at (0,0) and takes its colour. (5,6)
		// lies in the block starting at (4,4), which is RED, while (5,6) itself was BLUE. So a
		// wrong block origin shows.
		Bitmap result = slide(editor, 4);
		assertEquals(picture.getPixel(0, 0), result.getPixel(3, 3));
		assertEquals(picture.getPixel(4, 4), result.getPixel(5, 6));
		assertTrue(slide(editor, 0).sameAs(picture));
	}

	@Test
	public void sharpnessSoftensLeftOfCentreAndSteepensRightOfIt() throws Exception {
		Bitmap edge = picture(2, 1, Color.rgb(64, 64, 64), Color.rgb(192, 192, 192));
		// Scaling without filtering makes columns 0-9 grey 64 and columns 10-19 grey 192. Column 9
		// is the dark side of the edge, so softening must raise it above 64 and sharpening must
		// push it below.
		IxmeNiaActivity editor = start(Bitmap.createScaledBitmap(edge, 20, 4, false), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_sharpness);
		assertTrue(Color.red(slide(editor, 0).getPixel(9, 1)) > 64);
		assertTrue(Color.red(slide(editor, 30).getPixel(9, 1)) < 64);
	}

	@Test
	public void vignetteDarkensTheCornersAndKeepsTheCentre() throws Exception {
		IxmeNiaActivity editor = start(picture(40, 20, Color.rgb(128, 128, 128)), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_vignette);
		// At progress 0 the corner must be fully black, while the centre (20,10) of the 40x20
		// picture keeps its grey.
		Bitmap result = slide(editor, 0);
		assertEquals(Color.BLACK, result.getPixel(0, 0));
		assertEquals(Color.rgb(128, 128, 128), result.getPixel(20, 10));
	}

	@Test
	public void orientationTapsAddUp() throws Exception {
		Bitmap picture = picture(3, 2, Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.YELLOW);
		IxmeNiaActivity editor = start(picture, null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_orientation);
		// One right turn of the 3x2 picture gives width 2. A second turn makes 180 degrees and
		// brings bottom-right YELLOW to (0,0). A horizontal flip then brings CYAN there. So each
		// tap works on the image already turned, not on the opening picture.
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_rotate_right);
		assertEquals(2, shown(editor).getWidth());
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_rotate_right);
		assertEquals(Color.YELLOW, shown(editor).getPixel(0, 0));
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_flip_horizontal);
		assertEquals(Color.CYAN, shown(editor).getPixel(0, 0));
	}

	// Where each code of the orientation panel puts the top-left pixel of a 3x2 picture
	@Test
	public void rotateAndFlipMoveTheCornerPixel() throws Exception {
		// A plain Activity is enough, because applyRotateFlip is called directly with a context
		// and needs no editor.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		Bitmap picture = picture(3, 2, Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA, Color.YELLOW);
		// cornerTo[type - 1] is where RED, at (0,0), must land for codes 1 to 4. So code 1 mirrors
		// across and code 2 mirrors down, both keeping width 3. Code 3 turns left and code 4 turns
		// right, both giving width 2. Code 5 must yield null.
		int[][] cornerTo = { { 2, 0 }, { 0, 1 }, { 0, 2 }, { 1, 0 } };
		for (int type = 1; type <= 4; type++) {
			Bitmap result = FilterRenderer.applyRotateFlip(activity, picture, type);
			assertEquals(type > 2 ? 2 : 3, result.getWidth());
			assertEquals(Color.RED, result.getPixel(cornerTo[type - 1][0], cornerTo[type - 1][1]));
		}
		assertNull(FilterRenderer.applyRotateFlip(activity, picture, 5));
	}

	@Test
	public void framesDrawTheTappedArtByThePictureShape() throws Exception {
		// A portrait 30x40 picture must get the ds_frame art and a landscape 40x30 one the
		// landscape art. The white centre (15,20) shows the frame covers only the edge. A later
		// tap on the second frame must show that frame's corner.
		IxmeNiaActivity editor = start(picture(30, 40, Color.WHITE), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_frame);
		ViewGroup frames = container(editor, AppResources.ViewIds.ds_photo_editor_frames_container);
		frames.getChildAt(0).performClick();
		settle();
		assertEquals(drawablePixel(AppResources.DrawableIds.ds_frame_1, 0, 0), shown(editor).getPixel(0, 0));
		assertEquals(Color.WHITE, shown(editor).getPixel(15, 20));
		frames.getChildAt(1).performClick();
		settle();
		assertEquals(drawablePixel(AppResources.DrawableIds.ds_frame_2, 0, 0), shown(editor).getPixel(0, 0));

		editor = start(picture(40, 30, Color.WHITE), null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_frame);
		container(editor, AppResources.ViewIds.ds_photo_editor_frames_container).getChildAt(0).performClick();
		settle();
		assertEquals(drawablePixel(AppResources.DrawableIds.ds_frame_landscape_1, 0, 0), shown(editor).getPixel(0, 0));
	}

	@Test
	public void filtersBlendTheOverlayAndNoneGivesThePictureBack() throws Exception {
		Bitmap picture = picture(4, 4, Color.rgb(100, 150, 200));
		IxmeNiaActivity editor = start(picture, null);
		// Child 1 must change the picture. Child 0, the None entry, must give it back exactly.
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_filters);
		ViewGroup filters = container(editor, AppResources.ViewIds.ds_photo_editor_filters_container);
		filters.getChildAt(1).performClick();
		settle();
		assertFalse(shown(editor).sameAs(picture));
		filters.getChildAt(0).performClick();
		settle();
		assertTrue(shown(editor).sameAs(picture));

		// A filter still queued when Cancel closes the panel is dropped.
		CountDownLatch held = holdTasks();
		filters.getChildAt(1).performClick();
		cancelWhileHeld(editor, held);
		assertTrue(shown(editor).sameAs(picture));
	}

	static <T extends Activity> T openTool(IxmeNiaActivity editor, int buttonId, Class<T> tool) {
		editor.findViewById(buttonId).performClick();
		// The tool button only records an activity started for result, and Robolectric does not
		// launch it. So the tool is built from the recorded intent. peek leaves that intent
		// recorded for done to take.
		return Robolectric.buildActivity(tool, shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
	}

	// Touches the tool's view where the picture's pixel (x, y) shows.
	static void touch(Activity tool, int action, float x, float y) {
		ImageView image = (ImageView) tool.findViewById(AppResources.ViewIds.ds_photo_editor_tool_image);
		float[] point = { x, y };
		// The image matrix maps bitmap coordinates to view coordinates, so x and y are picture
		// pixels even when the view scales the picture.
		image.getImageMatrix().mapPoints(point);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
	}

	static Bitmap done(IxmeNiaActivity editor, Activity tool) {
		tool.findViewById(AppResources.ViewIds.ds_photo_editor_tool_done).performClick();
		// receiveResult delivers the tool's result code and intent to the editor, matched by the
		// start intent, as if the tool had finished.
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
				shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
		return shown(editor);
	}

	@Test
	public void cropCutsTheDraggedRectangle() throws Exception {
		// Seven colours on width 40 make the pattern shift from row to row, so the crop's corner
		// pixels check its offset.
		Bitmap picture = picture(40, 30, Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE, Color.GRAY, Color.CYAN);
		IxmeNiaActivity editor = start(picture, null);
		Activity crop = openTool(editor, AppResources.ViewIds.ds_photo_editor_btn_crop, IxmeNiaCropActivity.class);
		touch(crop, MotionEvent.ACTION_DOWN, 10, 5);
		touch(crop, MotionEvent.ACTION_MOVE, 30, 25);
		touch(crop, MotionEvent.ACTION_UP, 30, 25);
		Bitmap result = done(editor, crop);
		// A drag from (10,5) to (30,25) gives 20x20, with corners at picture pixels (10,5) and
		// (29,24), so the end point is exclusive.
		assertEquals(20, result.getWidth());
		assertEquals(20, result.getHeight());
		assertEquals(picture.getPixel(10, 5), result.getPixel(0, 0));
		assertEquals(picture.getPixel(29, 24), result.getPixel(19, 19));
	}

	@Test
	public void stickerIsPlacedWhereTapped() throws Exception {
		IxmeNiaActivity editor = start(picture(40, 30, Color.WHITE), null);
		Activity sticker = openTool(editor, AppResources.ViewIds.ds_photo_editor_btn_sticker, IxmeNiaStickerActivity.class);
		// Child 1 selects the second sticker.
		container(sticker, AppResources.ViewIds.ds_photo_editor_tool_stickers).getChildAt(1).performClick();
		touch(sticker, MotionEvent.ACTION_DOWN, 20, 15);
		Bitmap result = done(editor, sticker);
		int stickerColor = drawablePixel(AppResources.DrawableIds.ds_sticker_2, 8, 8);
		// (13,8) and (26,22) lie on either side of the tap at (20,15), and both must show the
		// sticker's colour. (5,15), further left, must stay white.
		assertEquals(stickerColor, result.getPixel(13, 8));
		assertEquals(stickerColor, result.getPixel(26, 22));
		assertEquals(Color.WHITE, result.getPixel(5, 15));
	}

	@Test
	public void textIsWrittenWhereTapped() throws Exception {
		IxmeNiaActivity editor = start(picture(40, 30, Color.WHITE), null);
		Activity text = openTool(editor, AppResources.ViewIds.ds_photo_editor_btn_text, IxmeNiaTextActivity.class);
		((EditText) text.findViewById(AppResources.ViewIds.ds_photo_editor_tool_text)).setText("WW");
		// Every changed pixel must lie at or right of x 20 and at or above y 20, the tap point.
		// Drawing more than five pixels proves the text "WW" was rendered.
		touch(text, MotionEvent.ACTION_DOWN, 20, 20);
		Bitmap result = done(editor, text);
		int written = 0;
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 30; y++) {
				if (result.getPixel(x, y) != Color.WHITE) {
					assertTrue(x >= 20 && y <= 20);
					written++;
				}
			}
		}
		assertTrue(written > 5);
	}

	@Test
	public void drawDrawsALineAlongTheFinger() throws Exception {
		IxmeNiaActivity editor = start(picture(40, 30, Color.WHITE), null);
		Activity draw = openTool(editor, AppResources.ViewIds.ds_photo_editor_btn_draw, IxmeNiaDrawActivity.class);
		// With no colour chosen, a drag along row 15 from x 5 to 35 must paint (20,15) red.
		// (20,5), ten rows up, must stay white.
		touch(draw, MotionEvent.ACTION_DOWN, 5, 15);
		touch(draw, MotionEvent.ACTION_MOVE, 35, 15);
		Bitmap result = done(editor, draw);
		assertEquals(Color.RED, result.getPixel(20, 15));
		assertEquals(Color.WHITE, result.getPixel(20, 5));
	}

	@Test
	public void panelApplyKeepsCancelRestoresAndTheStripReopensWhereItWas() throws Exception {
		Bitmap picture = picture(4, 4, Color.rgb(200, 100, 50));
		IxmeNiaActivity editor = start(picture, null);
		HorizontalScrollView strip = (HorizontalScrollView) editor.findViewById(AppResources.ViewIds.ds_photo_editor_main_bottom_bar_scroll_view);
		// The strip is scrolled to 100 before a panel opens. After Cancel it is looked up again
		// and must still be at 100.
		strip.scrollTo(100, 0);
		assertEquals(100, strip.getScrollX());
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_saturation);
		assertEquals("Saturation", title(editor));
		slide(editor, 0);
		tap(editor, AppResources.ViewIds.ds_photo_editor_top_bar_cancel);
		assertTrue(shown(editor).sameAs(picture));
		assertEquals("Edit photo", title(editor));
		strip = (HorizontalScrollView) editor.findViewById(AppResources.ViewIds.ds_photo_editor_main_bottom_bar_scroll_view);
		assertEquals(100, strip.getScrollX());

		// A render still queued when Cancel closes the panel is dropped.
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_saturation);
		// The panel is opened first and the blocker queued after, so only the render started by
		// setProgress is held.
		CountDownLatch held = holdTasks();
		((SeekBar) editor.findViewById(AppResources.ViewIds.ds_photo_editor_seekbar)).setProgress(0);
		cancelWhileHeld(editor, held);
		assertTrue(shown(editor).sameAs(picture));

		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_saturation);
		Bitmap grey = slide(editor, 0);
		// Apply keeps the grey render as the shown picture and brings back the main title and tool
		// strip.
		tap(editor, AppResources.ViewIds.ds_photo_editor_top_bar_apply);
		assertTrue(shown(editor).sameAs(grey));
		assertEquals("Edit photo", title(editor));
		assertTrue(editor.findViewById(AppResources.ViewIds.ds_photo_editor_main_bottom_bar_button_container) != null);
	}

	@Test
	public void applyReturnsAPngOfThePictureAndCancelReturnsNothing() throws Exception {
		Bitmap picture = picture(4, 3, Color.RED, Color.BLUE);
		IxmeNiaActivity editor = start(picture, null);
		// On the main screen, Apply returns RESULT_OK with a file Uri whose PNG decodes to the
		// exact picture. Cancel returns RESULT_CANCELED and finishes the editor.
		tap(editor, AppResources.ViewIds.ds_photo_editor_top_bar_apply);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		Uri result = shadowOf(editor).getResultIntent().getData();
		assertTrue(BitmapFactory.decodeStream(new FileInputStream(result.getPath())).sameAs(picture));

		editor = start(picture, null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_top_bar_cancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aPanelOpenedWithNoPictureShowsTheErrorAndCloses() throws Exception {
		// With no picture, opening the orientation panel must toast the unknown error and pop the
		// panel. That leaves the back stack empty and the main title shown.
		IxmeNiaActivity editor = start(null, null);
		tap(editor, AppResources.ViewIds.ds_photo_editor_btn_orientation);
		assertEquals(editor.getString(AppResources.StringIds.ds_photo_editor_error_unknown), ShadowToast.getTextOfLatestToast());
		assertEquals(0, editor.getFragmentManager().getBackStackEntryCount());
		assertEquals("Edit photo", title(editor));
	}
}
