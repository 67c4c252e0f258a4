/*
 * Robolectric tests for saving an edited picture and for the My Work gallery (CreationActivity)
 * that lists saved pictures and opens one fullscreen. A save goes from a tap in EditImage, through
 * an AsyncTask, to ImageEditingActivity. CreationActivity then lists the qualifying files in
 * Pictures.APP_FOLDER. The tests share static state: EditImage.savedBitmap, Utility.sharedUri and
 * Utilities.imagePaths. Each test therefore resets whatever it later reads. setUp gives every test
 * a mounted card with no app folder on it.
 */
package com.mideza.girlphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import com.mideza.girlphotoeditor.utils.Utilities;
import com.mideza.girlphotoeditor.utils.Utility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Deleting the app folder here keeps pictures saved by one test from showing up in another
        // test's gallery count.
        Pictures.pinStorage();
        // AsyncTask work runs inline on the calling thread, so a save finishes within the click.
        // The first test swaps this for a queue so it can look between the tap and the background
        // work.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    EditImage startEditor() throws Exception {
        // A 200x100 JPEG with no EXIF orientation, set before the activity is built so it is
        // already in place at creation.
        Utility.sharedUri = Uri.fromFile(Pictures.jpeg(folder.newFile(), 200, 100, null));
        EditImage editor = Robolectric.buildActivity(EditImage.class).setup().get();
        EditImageTest.idle();
        return editor;
    }

    /**
     * Writes the given number of zero bytes, creating parent folders first. Only the file's name
     * and size matter to the filters under test.
     */
    static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    static GridView grid(CreationActivity creation) {
        return creation.findViewById(R.id.gridSavedGallary);
    }

    @Test
    public void saveStoresThePictureTrimmedOfEmptyMarginsWhereMyWorkListsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainActivityTest.STORAGE);
        EditImage editor = startEditor();
        // The picture is captured on the UI thread at the tap, before the background work runs.
        List<Runnable> background = new ArrayList<>();
        // Tasks are queued instead of run, so savedBitmap can be checked before any background
        // work has happened.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        EditImage.savedBitmap = null;
        EditImageTest.click(editor, R.id.rlsave);
        Bitmap saved = EditImage.savedBitmap;
        assertNotNull(saved);
        // Running the queue lets the save finish; only then is ImageEditingActivity started.
        background.forEach(Runnable::run);
        EditImageTest.idle();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageEditingActivity.class.getName(), started.getComponent().getClassName());

        // The 2:1 photo fills the width of rl, with empty margins above and below it.
        int width = editor.findViewById(R.id.rl).getWidth();
        // The photo is 2:1, so when it fills rl's width W its height is W/2. For example, W=480
        // gives 240, with 1 pixel of slack for rounding. A non-zero bottom-right pixel shows the
        // transparent margins were cut away.
        assertEquals(width, saved.getWidth());
        assertEquals(width / 2f, saved.getHeight(), 1f);
        assertTrue(saved.getPixel(width - 1, saved.getHeight() - 1) != 0);

        Robolectric.buildActivity(ImageEditingActivity.class, started).setup();
        // A fresh CreationActivity scans the folder as it is at this moment, so the grid holds
        // just the one saved file.
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertEquals(1, grid(creation).getAdapter().getCount());
        String path = (String) grid(creation).getAdapter().getItem(0);
        assertTrue(path.startsWith(Pictures.APP_FOLDER.getPath() + "/"));
        // The file must exceed 1024 bytes, or the gallery's size filter would have left it out.
        assertTrue(new File(path).length() > 1024);
    }

    @Test
    public void saveWithoutStoragePermissionAsksForItAndSavesNothing() throws Exception {
        EditImage editor = startEditor();
        EditImage.savedBitmap = null;
        EditImageTest.click(editor, R.id.rlsave);
        // Without the grant, the tap asks for write storage under request code 5 and never
        // captures a bitmap.
        assertEquals(5, shadowOf(editor).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(editor).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertNull(EditImage.savedBitmap);
        assertNull(MainActivityTest.next(editor));
    }

    @Test
    public void myWorkListsTheSavedPicturesAndOpensOneFullscreen() throws Exception {
        // Only photo.jpg qualifies: notes.txt is not an image, and tiny.png, at 500 bytes, is
        // under the 1 KB limit.
        Pictures.jpeg(new File(Pictures.APP_FOLDER, "photo.jpg"), 120, 90, null);
        write(new File(Pictures.APP_FOLDER, "notes.txt"), 4000);
        write(new File(Pictures.APP_FOLDER, "tiny.png"), 500);
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        GridView grid = grid(creation);
        assertEquals(1, grid.getAdapter().getCount());

        // A tap on the single item finishes the gallery and starts FullscreenActivity. There the
        // file is shown at its full 120x90 size.
        grid.performItemClick(null, 0, 0);
        assertTrue(creation.isFinishing());
        Intent started = shadowOf(creation).getNextStartedActivity();
        FullscreenActivity fullscreen = Robolectric.buildActivity(FullscreenActivity.class, started).setup().get();
        ImageView picture = (ImageView) ((android.view.ViewGroup) fullscreen.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(90, shown.getHeight());
    }

    @Test
    public void myWorkWithNoFolderIsEmptyAndTheBackArrowAndBackKeyCloseIt() {
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // pinStorage removed the folder, so the adapter has nothing to list.
        assertEquals(0, grid(creation).getAdapter().getCount());
        creation.findViewById(R.id.ivBack).performClick();
        assertTrue(creation.isFinishing());

        // A second activity is needed because the first is already finishing after the back arrow.
        CreationActivity again = Robolectric.buildActivity(CreationActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void collectImagePathsKeepsJpgAndPngFilesOverOneKilobyteAndAppends() throws Exception {
        File dir = folder.newFolder();
        // 1024 bytes exactly is dropped and 1025 is kept, so the limit is strictly greater than 1
        // KB. The gif is dropped despite its size.
        write(new File(dir, "exact.jpg"), 1024);
        File kept = write(new File(dir, "over.jpg"), 1025);
        File png = write(new File(dir, "big.png"), 5000);
        write(new File(dir, "big.gif"), 5000);
        // The list is static and keeps entries across tests and calls, so it is emptied first.
        Utilities.imagePaths.clear();
        Utilities.collectImagePaths(dir);
        assertEquals(2, Utilities.imagePaths.size());
        assertTrue(Utilities.imagePaths.containsAll(Arrays.asList(kept.getPath(), png.getPath())));

        // A second scan appends the same two paths again, in the same order, instead of replacing
        // them. A missing folder adds nothing and throws nothing.
        Utilities.collectImagePaths(dir);
        Utilities.collectImagePaths(new File(dir, "missing"));
        assertEquals(4, Utilities.imagePaths.size());
        assertEquals(new ArrayList<>(Utilities.imagePaths.subList(0, 2)), Utilities.imagePaths.subList(2, 4));
    }
}
