/*
 * Robolectric tests that drive EditImage through its views. Most tests write a small JPEG with
 * Pictures.jpeg, point the static Utility.sharedUri at it and start the activity. They then click
 * tabs, strip items and dialog buttons and check what the ImageView, the strips and the photo
 * frame show. The helpers idle the main looper after each action so posted work finishes before
 * any assert. Sticker checks render the view to a bitmap and look for the red delete control
 * instead of reading private fields.
 */
package com.mideza.girlphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mideza.girlphotoeditor.stickerview.StickerTextView;
import com.mideza.girlphotoeditor.stickerview.StickerView2;
import com.mideza.girlphotoeditor.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is an instance method because it needs the TemporaryFolder rule. The 40x20 photo
     * carries the given EXIF orientation tag, or none when the tag is null, and reaches the editor
     * only through the static Uri.
     */
    EditImage startEditor(String orientation) throws Exception {
        File photo = Pictures.jpeg(folder.newFile(), 40, 20, orientation);
        Utility.sharedUri = Uri.fromFile(photo);
        EditImage editor = Robolectric.buildActivity(EditImage.class).setup().get();
        idle();
        return editor;
    }

    static void idle() {
        // Runs everything posted to the main looper, so work the editor posts after a click has
        // finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static boolean isRed(int color) {
        // Loose thresholds are used instead of exact Color.RED because JPEG compression shifts the
        // colours of the marked corner.
        return Color.red(color) > 200 && Color.green(color) < 80 && Color.blue(color) < 80;
    }

    static void click(EditImage editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    @Test
    public void photoIsTurnedUprightByItsExifOrientation() throws Exception {
        // {orientation, shown width, shown height, x and y of the red corner}
        String[] orientations = {null, "1", "3", "6", "8", "2"};
        // The source is 40x20 with red at its top left. Orientation 3 turns it 180 degrees,
        // putting red at (38,18). Orientation 6 turns it clockwise to 20x40 with red at the top
        // right, (18,1). Orientation 8 turns it the other way with red at the bottom left, (1,38).
        // Orientation 2 is expected unchanged, like 1 and no tag. Each point sits one pixel in
        // from the edges.
        int[][] expected = {{40, 20, 1, 1}, {40, 20, 1, 1}, {40, 20, 38, 18}, {20, 40, 18, 1}, {20, 40, 1, 38}, {40, 20, 1, 1}};
        for (int i = 0; i < orientations.length; i++) {
            Bitmap bitmap = shown(startEditor(orientations[i]).imageView);
            String which = "orientation " + orientations[i];
            assertEquals(which, expected[i][0], bitmap.getWidth());
            assertEquals(which, expected[i][1], bitmap.getHeight());
            assertTrue(which, isRed(bitmap.getPixel(expected[i][2], expected[i][3])));
        }
    }

    @Test
    public void aPhotoThatCannotBeOpenedClosesTheEditorWithAMessage() {
        // The folder in this path is never created, so opening the photo fails and the editor must
        // toast and finish during setup.
        Utility.sharedUri = Uri.fromFile(new File(folder.getRoot(), "gone/missing.jpg"));
        EditImage editor = Robolectric.buildActivity(EditImage.class).setup().get();
        assertEquals("can not find image", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theEditorReopensOnItsPhotoAfterTheAppsProcessEnded() throws Exception {
        Utility.sharedUri = Uri.fromFile(Pictures.jpeg(folder.newFile(), 40, 20, null));
        Bundle state = new Bundle();
        // Runs a full lifecycle to capture the saved state. Clearing the static Uri afterwards
        // means the second editor can find its photo only through that Bundle.
        Robolectric.buildActivity(EditImage.class).setup().pause().stop().saveInstanceState(state).destroy();
        Utility.sharedUri = null; // the app's process ended with the editor in the background
        EditImage editor = Robolectric.buildActivity(EditImage.class).setup(state).get();
        assertEquals(40, shown(editor.imageView).getWidth());
    }

    @Test
    public void effectsTabShowsTheStripAndAnIconShowsThePhotoThroughItsFilter() throws Exception {
        EditImage editor = startEditor("6");
        Gallery strip = editor.findViewById(R.id.galleryEffect);
        click(editor, R.id.iveffects);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip has 38 items: position 0 shows the photo unfiltered, and each other position
        // selects a filter.
        assertEquals(38, strip.getAdapter().getCount());

        // Gallery.performItemClick calls the item click listener directly, so no layout pass or
        // touch is needed.
        strip.performItemClick(null, 0, 0);
        assertNull(editor.currentFilter);
        // assertSame proves that position 0 shows the very bitmap kept as the original, not a
        // copy.
        assertSame(editor.originalBitmap, shown(editor.imageView));

        strip.performItemClick(null, 5, 5);
        assertEquals("GPUImageSepiaFilter", editor.currentFilter.getClass().getSimpleName());
        Bitmap filtered = shown(editor.imageView);
        assertNotSame(editor.originalBitmap, filtered);
        // The filtered bitmap keeps the upright 20x40 size of the orientation 6 photo, so the
        // filter works on the rotated image.
        assertEquals(20, filtered.getWidth());
        assertEquals(40, filtered.getHeight());

        click(editor, R.id.iveffects);
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void eachEffectIconGivesTheFilterItNames() throws Exception {
        EditImage editor = startEditor(null);
        Gallery strip = editor.findViewById(R.id.galleryEffect);
        for (int position = 1; position < EditImage.effectIcons.length; position++) {
            strip.performItemClick(null, position, position);
            String icon = editor.getResources().getResourceEntryName(EditImage.effectIcons[position]);
            // The class name is lower-cased and the "gpuimage" prefix stripped, so
            // GPUImageSepiaFilter becomes sepiafilter, which must equal the icon's resource entry
            // name.
            String filter = editor.currentFilter.getClass().getSimpleName().toLowerCase().replace("gpuimage", "");
            assertEquals("position " + position, icon, filter);
        }
    }

    @Test
    public void brightnessTabShowsTheSeekBarThatTintsThePhoto() throws Exception {
        EditImage editor = startEditor(null);
        SeekBar seekBar = editor.findViewById(R.id.SeekbarBrightness);
        // The bar ranges from 0 to 200 and starts at 100, which leaves the photo unchanged.
        assertEquals(200, seekBar.getMax());
        assertEquals(100, seekBar.getProgress());
        click(editor, R.id.ivbrightness);
        assertEquals(View.VISIBLE, seekBar.getVisibility());

        seekBar.setProgress(150);
        // This check relies on two filters built from the same progress comparing as equal.
        assertEquals(EditImage.createBrightnessFilter(150), editor.imageView.getColorFilter());

        click(editor, R.id.ivbrightness);
        assertEquals(View.GONE, seekBar.getVisibility());
    }

    /**
     * Draws one pixel of the given colour through the brightness filter onto a blank 1x1 bitmap
     * and reads it back, so the filter is measured without the editor.
     */
    static int throughBrightness(int progress, int color) {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(EditImage.createBrightnessFilter(progress));
        Bitmap source = Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888);
        new Canvas(pixel).drawBitmap(source, 0, 0, paint);
        return pixel.getPixel(0, 0);
    }

    @Test
    public void brightnessLightensAbove100AndDarkensBelow() {
        // 100 leaves grey 128 as it is, 200 saturates it to white, 0 takes it to black, and a
        // transparent pixel stays transparent.
        int grey = Color.rgb(128, 128, 128);
        assertEquals(grey, throughBrightness(100, grey));
        assertTrue(Color.red(throughBrightness(150, grey)) > 180);
        assertEquals(Color.WHITE, throughBrightness(200, grey));
        assertTrue(Color.red(throughBrightness(40, grey)) < 60);
        assertEquals(Color.BLACK, throughBrightness(0, grey));
        assertEquals(Color.TRANSPARENT, throughBrightness(0, Color.TRANSPARENT));
    }

    @Test
    public void stickerTabShowsAndHidesTheCategoriesAndTheStrip() throws Exception {
        EditImage editor = startEditor(null);
        View categories = editor.findViewById(R.id.hlistview);
        Gallery strip = editor.findViewById(R.id.them_listview);
        click(editor, R.id.ivsticker);
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip opens on 31 stickers, the same count as the hair set in the next test.
        assertEquals(31, strip.getAdapter().getCount());
        click(editor, R.id.ivsticker);
        assertEquals(View.GONE, categories.getVisibility());
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void eachCategoryRefillsTheStripWithItsSetAndMarksItsTab() throws Exception {
        EditImage editor = startEditor(null);
        Gallery strip = editor.findViewById(R.id.them_listview);
        int[] tabs = {R.id.ivhair, R.id.ivcap, R.id.ivcrown, R.id.ivearing, R.id.ivnecklace, R.id.ivsunglass};
        // Each row holds the count, the first drawable and the last drawable for the tab at the
        // same index, which ties each tab to its exact list.
        int[][] sets = {{31, R.drawable.hair1, R.drawable.hair31}, {28, R.drawable.cap1, R.drawable.cap28},
                {25, R.drawable.flower1, R.drawable.flower25}, {28, R.drawable.b1, R.drawable.e17},
                {33, R.drawable.chain1, R.drawable.rage_35}, {29, R.drawable.sunglass1, R.drawable.sunglass29}};
        for (int i = 0; i < tabs.length; i++) {
            click(editor, tabs[i]);
            assertEquals(sets[i][0], strip.getAdapter().getCount());
            assertEquals(sets[i][1], strip.getAdapter().getItem(0));
            assertEquals(sets[i][2], strip.getAdapter().getItem(sets[i][0] - 1));
            for (int tab : tabs) {
                LinearLayout layout = editor.findViewById(tab);
                // Only the clicked tab may have a background, so each click must also clear the
                // previous tab's mark.
                assertEquals(tab == tabs[i], layout.getBackground() != null);
            }
        }
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds the event at the current uptime and dispatches it, so a ViewGroup routes it to
        // its children as it would a real touch; recycle returns the event to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    static void tap(View view, float x, float y) {
        // A tap is a down and an up at the same point with no move, so a sticker treats it as a
        // grab without a drag.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Edit mode draws the delete control, red, at the top left corner of the sticker's image. */
    static boolean inEdit(View sticker, float imageLeft, float imageTop) {
        Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        // Samples 2 px in from the image's top left corner, inside the red circle that
        // StickerView2 centres on that corner. A red pixel there means edit mode is on and the
        // image starts at that point.
        return isRed(drawn.getPixel((int) imageLeft + 2, (int) imageTop + 2));
    }

    @Test
    public void stickersAreAddedInEditModeMovedSelectedDeletedAndDeselected() throws Exception {
        EditImage editor = startEditor(null);
        FrameLayout photo = editor.findViewById(R.id.frame_lot);
        Gallery strip = editor.findViewById(R.id.them_listview);
        // Only the width is read, so the sticker image is treated as square. left and top are
        // where StickerView2 centres the image, because the sticker view fills the frame.
        int size = BitmapFactory.decodeResource(editor.getResources(), R.drawable.hair1).getWidth();
        float left = (photo.getWidth() - size) / 2f;
        float top = (photo.getHeight() - size) / 2f;
        float centre = size / 2f;

        strip.performItemClick(null, 0, 0);
        idle();
        // The frame holds one child before any sticker is added, so the first sticker sits at
        // index 1 and the second at index 2.
        StickerView2 first = (StickerView2) photo.getChildAt(1);
        assertTrue(inEdit(first, left, top));

        // Drag the first sticker by its size to the right and down.
        touch(photo, MotionEvent.ACTION_DOWN, left + centre, top + centre);
        // The frame offers the down to its children topmost first, and a StickerView2 accepts it
        // only inside its bounds, so the move and the up go to the sticker that claimed the down.
        touch(photo, MotionEvent.ACTION_MOVE, left + centre + size, top + centre + size);
        touch(photo, MotionEvent.ACTION_UP, left + centre + size, top + centre + size);
        assertTrue(inEdit(first, left + size, top + size));

        strip.performItemClick(null, 1, 1);
        idle();
        StickerView2 second = (StickerView2) photo.getChildAt(2);
        assertTrue(inEdit(second, left, top));
        // Adding a sticker takes edit mode away from the previous one, so only the newest draws
        // its red control.
        assertFalse(inEdit(first, left + size, top + size));

        // Touching the first sticker takes edit mode back from the second.
        tap(photo, left + centre + size, top + centre + size);
        assertTrue(inEdit(first, left + size, top + size));
        assertFalse(inEdit(second, left, top));

        // Its delete control removes it.
        tap(photo, left + size, top + size);
        // The second sticker is on top but refuses this point: it is out of edit mode, and
        // RectF.contains excludes its right and bottom edges. The first sticker's delete circle
        // therefore receives the tap.
        assertEquals(-1, photo.indexOfChild(first));

        // A touch outside every sticker reaches the photo, which deselects them all.
        tap(photo, left + centre, top + centre);
        // The tap just before selects the second sticker again, so the tap at (2,2) has an edit
        // mode to clear. Two children remain: the frame's original child and the second sticker.
        assertTrue(inEdit(second, left, top));
        tap(photo, 2, 2);
        assertFalse(inEdit(second, left, top));
        assertEquals(2, photo.getChildCount());
    }

    @Test
    public void textDialogAddsAMovableTextStickerWithTheTypedTextColourAndFont() throws Exception {
        EditImage editor = startEditor(null);
        click(editor, R.id.ivtext);
        AlertDialog dialog = editor.textDialog;
        // textDialog is read straight from the activity field, so the text tab's click must have
        // created and shown it.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        TextView preview = dialog.findViewById(R.id.TextviewName);
        // The preview follows the EditText as text is typed, before done is pressed.
        assertEquals("Hello", preview.getText().toString());

        dialog.findViewById(R.id.ivfont).performClick();
        GridView fonts = dialog.findViewById(R.id.gridViewFont);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        assertEquals(15, fonts.getAdapter().getCount());
        Typeface before = preview.getTypeface();
        // Builds the cell for font 3 outside the grid and clicks its text view, so the adapter's
        // click listener must set the static fontIndex.
        fonts.getAdapter().getView(3, null, fonts).findViewById(R.id.grid_text).performClick();
        assertEquals(3, EditImage.fontIndex);
        assertNotSame(before, preview.getTypeface());

        dialog.findViewById(R.id.tvcolor).performClick();
        idle();
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View swatches = shadowOf(picker).getView();
        // Taps near the top centre of the colour picker's view; any colour other than white
        // passes. The positive button then applies the pick.
        tap(swatches, swatches.getWidth() / 2f, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        int picked = preview.getCurrentTextColor();
        assertNotEquals(Color.WHITE, picked);
        // Besides the preview, the pick must also land in the static textColor.
        assertEquals(picked, EditImage.textColor);

        dialog.findViewById(R.id.action_done).performClick();
        idle();
        assertFalse(dialog.isShowing());
        FrameLayout photo = editor.findViewById(R.id.frame_lot);
        StickerTextView sticker = (StickerTextView) photo.getChildAt(photo.getChildCount() - 1);
        assertEquals("Hello", sticker.getText().toString());
        // Child 0 of a StickerView is its TextView and child 1 is the delete control, in the order
        // the StickerView constructor adds them.
        TextView text = (TextView) sticker.getChildAt(0);
        assertEquals(picked, text.getCurrentTextColor());
        assertNotSame(Typeface.DEFAULT, text.getTypeface());

        // Tapping the photo hides its controls; touching it shows them, dragging moves it, and
        // its delete control removes it.
        View delete = sticker.getChildAt(1);
        tap(photo, 2, 2);
        assertNull(sticker.getForeground());
        assertEquals(View.INVISIBLE, delete.getVisibility());
        float x = sticker.getX();
        // Events built by MotionEvent.obtain have raw coordinates equal to these, so the 40 px
        // step from 30 to 70 must shift getX by 40, within half a pixel.
        touch(sticker, MotionEvent.ACTION_DOWN, 30, 30);
        touch(sticker, MotionEvent.ACTION_MOVE, 70, 30);
        assertNotNull(sticker.getForeground());
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(x + 40, sticker.getX(), 0.5f);
        delete.performClick();
        assertEquals(-1, photo.indexOfChild(sticker));
    }

    @Test
    public void doneWithNoTextAddsNoStickerAndCancelClosesTheDialog() throws Exception {
        EditImage editor = startEditor(null);
        FrameLayout photo = editor.findViewById(R.id.frame_lot);
        click(editor, R.id.ivtext);
        // Done with an empty field closes the dialog and leaves only the frame's original child.
        editor.textDialog.findViewById(R.id.action_done).performClick();
        assertFalse(editor.textDialog.isShowing());
        assertEquals(1, photo.getChildCount());

        click(editor, R.id.ivtext);
        ((EditText) editor.textDialog.findViewById(R.id.edittext)).setText("Hello");
        // Cancel discards the typed text, so the child count stays at 1 even though Hello was
        // entered.
        editor.textDialog.findViewById(R.id.action_cancel).performClick();
        assertFalse(editor.textDialog.isShowing());
        assertEquals(1, photo.getChildCount());
    }
}
