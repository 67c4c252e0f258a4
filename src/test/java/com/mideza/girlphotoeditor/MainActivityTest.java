/*
 * Robolectric tests of the home screen. They start MainActivity, click a tile, and follow the
 * activities it starts for a result, feeding back results and permission answers by hand. A
 * gallery pick or a camera photo must pass through the UCrop screen, whose confirm control is
 * clicked for real. The crop's JPEG output must end up in the static Utility.sharedUri as
 * EditImage starts. One test destroys the activity mid-flow and rebuilds it from a saved Bundle
 * with the static Uri cleared.
 */
package com.mideza.girlphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.mideza.girlphotoeditor.utils.Utility;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Tests grant both storage permissions up front when they need the picker to open on the first
     * tap.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Application app;

    @Before
    public void setUp() {
        Pictures.pinStorage();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity of the manifest, as Android does. */
    MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher is not MainActivity, so the launch path checks the
        // manifest entry as well.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** The activity started last, leaving out the permission dialogs. */
    static ShadowActivity.IntentForResult next(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric records permission requests as started activities with this action, so they
        // are skipped; null means nothing else was started.
        while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        return started;
    }

    static ShadowActivity.IntentForResult tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    /** Plays the permission dialog: answers the activity's last request, all granted or all denied. */
    static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Gives one result per requested name, because names and results are paired by index.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting in the shadow application as well means later permission checks see the
            // grant, so a tap after a grant opens the target without a new request.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Delivers the answer through the internal activity-result path used for permission
        // answers, so the activity's permission callback runs with the request's code.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    /** Confirms the crop screen started by the request and gives its result. */
    static Intent crop(Intent request) {
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        // Relies on child 1 of the crop screen's root view being the control that finishes with
        // RESULT_OK, which the next line checks.
        ViewGroup screen = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        return shadowOf(crop).getResultIntent();
    }

    static String mimeType(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the header, which fills outMimeType without decoding pixels. It uses the
        // Uri's path, so it works only for file Uris.
        BitmapFactory.decodeFile(uri.getPath(), options);
        return options.outMimeType;
    }

    /** Delivers the crop screen's result to the home screen and checks that the editor opens on it. */
    static void cropIntoEditor(MainActivity main, ShadowActivity.IntentForResult cropRequest) {
        assertEquals(UCropActivity.class.getName(), cropRequest.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, cropRequest.requestCode);
        Intent result = crop(cropRequest.intent);
        // Feeding the crop result back must make MainActivity start EditImage with the static Uri
        // set to the crop's output file.
        shadowOf(main).receiveResult(cropRequest.intent, Activity.RESULT_OK, result);
        assertEquals(EditImage.class.getName(), next(main).intent.getComponent().getClassName());
        assertEquals(UCrop.getOutput(cropRequest.intent), Utility.sharedUri);
        assertEquals("image/jpeg", mimeType(Utility.sharedUri));
    }

    @Test
    public void launcherStartsTheHomeScreenWithItsTilesAndAsksForTheCamera() {
        MainActivity main = launch();
        // isShown also requires every ancestor to be visible, so each tile must really be on
        // screen, not just present in the layout.
        for (int id : new int[]{R.id.rlgallery, R.id.rlcamera, R.id.rlmywork, R.id.aaaaaa}) {
            assertTrue(main.findViewById(id).isShown());
        }
        assertTrue(main.findViewById(R.id.adView) instanceof com.google.android.gms.ads.AdView);
        // Launching asks for the camera permission right away, with request code 1111, before any
        // tile is tapped.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1111, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertTrue(new File("/mnt/sdcard/girl_photo_editor/croppedImages").isDirectory());
    }

    @Test
    public void galleryPickGoesThroughTheCropScreenToTheEditor() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = launch();
        ShadowActivity.IntentForResult pick = tap(main, R.id.rlgallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = Pictures.jpeg(folder.newFile("picked.jpg"), 60, 40, null);
        // The picker's answer carries the photo as the result Intent's data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult cropRequest = next(main);
        // The gallery flow crops into a file in the app cache, while the camera flow below crops
        // into the croppedImages folder.
        assertEquals(Uri.fromFile(new File(main.getCacheDir(), "girl_photoeditor")), UCrop.getOutput(cropRequest.intent));
        cropIntoEditor(main, cropRequest);
    }

    @Test
    public void galleryAsksForStoragePermissionAndAGrantOpensThePicker() {
        MainActivity main = launch();
        // The launch-time camera request is denied first, so the last request becomes the
        // gallery's own, with code 2222.
        answerPermissions(main, false);
        assertNull(tap(main, R.id.rlgallery));
        assertEquals(2222, shadowOf(main).getLastRequestedPermission().requestCode);

        // A denial starts nothing, and a later tap asks again; only the grant that follows opens
        // the picker.
        answerPermissions(main, false);
        assertNull(next(main));
        assertNull(tap(main, R.id.rlgallery));
        answerPermissions(main, true);
        assertEquals(Intent.ACTION_PICK, next(main).intent.getAction());
    }

    @Test
    public void aPickWithNoImageSaysSo() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = launch();
        ShadowActivity.IntentForResult pick = tap(main, R.id.rlgallery);
        // An OK result with no data must toast and start nothing.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("can not find image", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    void installCameraApp() {
        // Registers an activity that handles ACTION_IMAGE_CAPTURE in the default category, so
        // resolving the capture intent finds a target.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
    }

    @Test
    public void cameraPhotoGoesThroughTheCropScreenToTheEditor() throws Exception {
        installCameraApp();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = launch();
        ShadowActivity.IntentForResult capture = tap(main, R.id.rlcamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera receives a content Uri under the app's provider authority, while sharedUri
        // already holds the plain file path behind it.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.mideza.girlphotoeditor.provider", output.getAuthority());
        File photo = new File(Utility.sharedUri.getPath());
        assertEquals(new File("/mnt/sdcard/girl_photo_editor/croppedImages"), photo.getParentFile());

        // The camera app writes its photo through the content Uri it was handed.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Pictures.picture(60, 40).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Writing through the content Uri must land in the same file that sharedUri names.
        assertTrue(photo.length() > 0);
        // The camera returns no data Intent, so the activity can find the photo only through the
        // file it handed out.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropRequest = next(main);
        // The camera flow's crop output is camImg.jpg in the croppedImages folder.
        assertEquals(Uri.fromFile(new File("/mnt/sdcard/girl_photo_editor/croppedImages/camImg.jpg")), UCrop.getOutput(cropRequest.intent));
        cropIntoEditor(main, cropRequest);
    }

    @Test
    public void aCameraPhotoReachesTheCropScreenAfterTheSystemDestroyedTheHomeScreenMeanwhile() throws Exception {
        installCameraApp();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.rlcamera);
        // Writes the photo the camera would have taken directly into the handed-out file.
        Pictures.jpeg(new File(Utility.sharedUri.getPath()), 60, 40, null);
        Bundle state = new Bundle();
        controller.pause().stop().saveInstanceState(state).destroy();
        Utility.sharedUri = null; // the app's process ended with the home screen

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        // Replays a camera result with request code 1 and no Intent into the rebuilt activity,
        // which has only the saved Bundle to find the photo.
        shadowOf(main).internalCallDispatchActivityResult(null, 1, Activity.RESULT_OK, null);
        cropIntoEditor(main, next(main));
    }

    @Test
    public void cameraAsksForItsPermissionAndAGrantOpensTheCamera() {
        installCameraApp();
        MainActivity main = launch();
        answerPermissions(main, false);
        assertNull(tap(main, R.id.rlcamera));
        // The camera tile's own request uses code 11111, separate from the 1111 asked for at
        // launch.
        assertEquals(11111, shadowOf(main).getLastRequestedPermission().requestCode);

        answerPermissions(main, false);
        assertNull(next(main));
        assertNull(tap(main, R.id.rlcamera));
        answerPermissions(main, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, next(main).intent.getAction());
    }

    @Test
    public void moreAppsOpensTheDeveloperPageAndMyWorkOpensTheSavedPictures() {
        MainActivity main = launch();
        main.findViewById(R.id.aaaaaa).performClick();
        Intent view = next(main).intent;
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the scheme and the developer-page query are checked, not the full address.
        assertEquals("https", view.getData().getScheme());
        assertTrue(view.getData().toString().contains("developer?id="));

        main.findViewById(R.id.rlmywork).performClick();
        assertEquals(CreationActivity.class.getName(), next(main).intent.getComponent().getClassName());
    }
}
