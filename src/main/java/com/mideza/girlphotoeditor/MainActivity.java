/*
 * Runs the home screen, whose four tiles pick a photo from the gallery, take one with the camera,
 * open the list of saved work, or open the developer's store page. The gallery and camera tiles
 * first check the runtime permission, asking for it when it is missing and resuming the action in
 * onRequestPermissionsResult. They then launch the other app with request code 2 or 1.
 * onActivityResult sends the returned image to UCrop, and a successful crop's output Uri is put in
 * the static Utility.sharedUri before EditImage starts. The camera's target file is tracked in
 * cameraImagePath and Utility.sharedUri, which onSaveInstanceState saves and onCreate restores.
 */
package com.mideza.girlphotoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mideza.girlphotoeditor.utils.Utility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity implements View.OnClickListener {
    RelativeLayout galleryLayout, cameraLayout, myWorkLayout, developerLayout;
    /**
     * CAMERA comes first, which matters because the permission callback checks only
     * grantResults[0]. The storage entries are requested alongside it because createImageFile
     * writes the photo under external storage.
     */
    String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private String cameraImagePath;
    /**
     * Rebuilt as external storage root, then app name, then croppedImages, in onCreate,
     * onActivityResult and the camera permission callback; camera crops are written into it as
     * camImg.jpg.
     */
    private File croppedDir; //location for cropped images

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A photo the camera app is taking outlives this screen being destroyed meanwhile.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
            Utility.sharedUri = savedInstanceState.getParcelable("sharedUri");
        }

        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            requestPermissions(cameraPermissions, 1111);
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            croppedDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/croppedImages");
        } else {
            croppedDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/croppedImages");
        }



        // mkdirs also creates any missing parent folders.
        if (!croppedDir.exists()) {
            croppedDir.mkdirs();
        }

        adView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            loadAd();
        } else {
            adView.setVisibility(View.GONE);
        }

        galleryLayout = findViewById(R.id.rlgallery);
        cameraLayout = findViewById(R.id.rlcamera);
        myWorkLayout = findViewById(R.id.rlmywork);
        developerLayout = findViewById(R.id.aaaaaa);

        galleryLayout.setOnClickListener(this);
        cameraLayout.setOnClickListener(this);
        myWorkLayout.setOnClickListener(this);
        developerLayout.setOnClickListener(this);
    }

    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    private void loadAd() {
        this.adView.setVisibility(View.VISIBLE);
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlgallery:
                // Below API 23, permissions are granted at install time, so the gallery opens
                // straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(storagePermissions, 2222);
                    } else {
                        openGallery();
                    }

                } else {
                    openGallery();
                }

                break;
            case R.id.rlcamera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 11111 is the one onRequestPermissionsResult maps back to
                        // openCamera.
                        requestPermissions(cameraPermissions, 11111);
                    } else {
                        openCamera();
                    }
                } else {
                    openCamera();
                }

                break;
            case R.id.rlmywork:
                startActivity(new Intent(this, CreationActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.aaaaaa:
                // Opens the developer page through ACTION_VIEW, letting the system pick an app
                // that handles the Uri.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Developer&hl=en")));
                break;
        }
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take a picture, in which case the tap does
        // nothing.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();


            } catch (IOException e) {
                Toast.makeText(this, "can not create image file", Toast.LENGTH_SHORT).show();
            }

            // An IOException from createImageFile leaves imageFile null, so no capture is started;
            // the toast above says so.
            if (imageFile != null) {
                // Up to API 17 a plain file Uri is passed. Later versions get a FileProvider
                // content Uri, whose authority must match a provider declared with that authority,
                // or getUriForFile throws IllegalArgumentException.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                    startActivityForResult(takePictureIntent, 1);
                } else {
                    Uri photoUri = FileProvider.getUriForFile(MainActivity.this,
                            "com.mideza.girlphotoeditor.provider", imageFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // Before API 21 the camera app is granted the Uri only through ClipData and
                    // these flags; later versions add the same themselves.
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoUri));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(takePictureIntent, 1);
                }
            }
        }
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 routes the picked image to the gallery branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    private AdView adView;

    /**
     * Builds a name from the prefix JPG_, the current time as yyyyMMdd_HHmmss and an underscore.
     * createTempFile appends a unique number and .jpg, so two captures in the same second still
     * get different files. If the folder cannot be created, createTempFile throws IOException,
     * which openCamera turns into a toast.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPG_" + timeStamp + "_";

        File storageDir = Environment.getExternalStorageDirectory();

        File myDir = new File(storageDir.getAbsolutePath() + "/" + Utility.folderName + "/croppedImages");

        myDir.mkdirs();

        File image = File.createTempFile(imageFileName, ".jpg", myDir);

        cameraImagePath = "file:/" + image.getAbsolutePath();
        // The camera result is cropped from this Uri, not from cameraImagePath, so both must be
        // set before the capture starts.
        Utility.sharedUri = Uri.fromFile(image);
        return image;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Without it, a recreated activity would have a null
        // cameraImagePath and case 1 of onActivityResult would skip the crop.
        outState.putString("cameraImagePath", cameraImagePath);
        outState.putParcelable("sharedUri", Utility.sharedUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures, picks and crops all skip everything below.
        if (resultCode == RESULT_OK) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                croppedDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/croppedImages");
            } else {
                croppedDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/croppedImages");
            }
            if (!croppedDir.exists()) {
                croppedDir.mkdirs();
            }
            switch (requestCode) {

                case 1:

                    // A non-null path shows a capture was set up. The crop then reads
                    // Utility.sharedUri and writes croppedDir/camImg.jpg, a fixed name that each
                    // new capture overwrites, using UCrop's default options rather than
                    // applyCropOptions.
                    if (cameraImagePath != null) {
                        Uri fileUri = Uri.parse(new File(cameraImagePath).toString());

                        if (fileUri != null) {

                            UCrop.of(Utility.sharedUri, Uri.fromFile(new File(croppedDir.getAbsolutePath() + "/camImg.jpg")))
                                    .start(MainActivity.this);
                        } else {
                            Toast.makeText(this, "can not find image", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;

                case 2:

                    // ACTION_PICK returns the chosen image's Uri as the intent data.
                    Uri selectedImageUri = data.getData();
                    if (selectedImageUri != null) {
                        startCrop(selectedImageUri);
                    } else {
                        Toast.makeText(this, "can not find image", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }

            // Checked outside the switch because UCrop.start delivers its own result to this same
            // callback under UCrop.REQUEST_CROP.
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
    }


    private void startCrop(@NonNull Uri uri) {

        // Gallery crops go to one fixed file in the app cache, so each crop replaces the previous
        // output.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "girl_photoeditor")));
        uCrop = prepareCrop(uCrop );
        uCrop = applyCropOptions(uCrop );
        uCrop.start(MainActivity.this);
    }

    /**
     * Returns its argument unchanged; startCrop still passes through it before the options are
     * set.
     */
    private UCrop prepareCrop(UCrop uCrop ) {
        return uCrop;
    }

    private UCrop applyCropOptions(@NonNull UCrop uCrop ) {
        UCrop.Options options = new UCrop.Options();
        // JPEG compression is the only option set; everything else keeps UCrop's defaults.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    private void handleCropResult(@NonNull Intent result) {

        // getOutput reads the saved crop Uri from the result intent. Storing it in
        // Utility.sharedUri replaces the raw capture or pick, so whatever reads it next gets the
        // cropped image.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Utility.sharedUri = resultUri;
            startActivity(new Intent(this, EditImage.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11111) {
            // Only grantResults[0], the CAMERA entry, is checked; if it was denied, nothing
            // happens and the tile can be tapped again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    croppedDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/croppedImages");
                } else {
                    croppedDir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/croppedImages");
                }

                openCamera();

            }
        } else if (requestCode == 2222) {

            // grantResults[0] here is WRITE_EXTERNAL_STORAGE, the first entry of
            // storagePermissions.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();

            }

        }

    }
}
