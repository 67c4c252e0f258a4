/*
 * Runs the photo editing screen: it loads the photo at Utility.sharedUri, turns it upright from
 * its EXIF orientation, and lets the user layer effects, brightness, image stickers and text
 * stickers over it. Each GPU effect is rendered from the untouched originalBitmap, so a new choice
 * replaces the last one. Brightness is a color filter on the ImageView and stays across effect
 * changes. Stickers are child views added to mainLayout, with mViews and textIds tracking them so
 * deselectStickers can hide their edit controls. Saving deselects everything, snapshots the rl
 * layout into the static savedBitmap with transparent margins trimmed, and then opens
 * ImageEditingActivity.
 */
package com.mideza.girlphotoeditor;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.mideza.girlphotoeditor.adapter.GalleryImageAdapterEffect;
import com.mideza.girlphotoeditor.adapter.StickerGridAdapter;
import com.mideza.girlphotoeditor.stickerview.StickerImageView;
import com.mideza.girlphotoeditor.stickerview.StickerTextView;
import com.mideza.girlphotoeditor.stickerview.StickerView2;
import com.mideza.girlphotoeditor.utils.StickerClass;
import com.mideza.girlphotoeditor.utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

@SuppressLint({"ResourceType"})
public class EditImage extends AppCompatActivity implements View.OnClickListener {
    // Holds the trimmed snapshot from captureTrimmedBitmap. Being static, it is still readable
    // after this activity starts ImageEditingActivity.
    public static Bitmap savedBitmap;
    public static String tempPath;
    // Index into fontFiles of the last font picked in the font grid. It is static, so the choice
    // carries over to later text dialogs and later instances of this screen.
    public static int fontIndex = 0;
    // Icons for the effect gallery, in the same order as the 38 filterList entries added in
    // onCreate, so gallery position i shows the icon for filterList.types.get(i).
    public static final Integer[] effectIcons = new Integer[]{R.drawable.contrastfilter, R.drawable.colorinvertfilter, R.drawable.pixelationfilter, R.drawable.huefilter, R.drawable.gammafilter, R.drawable.sepiafilter, R.drawable.grayscalefilter, R.drawable.sobeledgedetection, R.drawable.embossfilter, R.drawable.posterizefilter, R.drawable.filtergroup, R.drawable.saturationfilter, R.drawable.exposurefilter, R.drawable.highlightshadowfilter, R.drawable.monochromefilter, R.drawable.vignettefilter, R.drawable.differenceblendfilter, R.drawable.colorburnblendfilter, R.drawable.colordodgeblendfilter, R.drawable.darkenblendfilter, R.drawable.dissolveblendfilter, R.drawable.exclusionblendfilter, R.drawable.hardlightblendfilter, R.drawable.lightenblendfilter, R.drawable.addblendfilter, R.drawable.divideblendfilter, R.drawable.multiplyblendfilter, R.drawable.overlayblendfilter, R.drawable.screenblendfilter, R.drawable.alphablendfilter, R.drawable.colorblendfilter, R.drawable.hueblendfilter, R.drawable.saturationblendfilter, R.drawable.luminosityblendfilter, R.drawable.linearburnblendfilter, R.drawable.softlightblendfilter, R.drawable.subtractblendfilter, R.drawable.chromakeyblendfilter};
    // Set in onCreate to a ninth of the screen height and a fifth of its width. On a 1080x1920
    // screen this gives 213 and 216 pixels.
    public static int itemHeight = 0;
    public static int itemWidth = 0;
    // Resource ids for the sticker strip. onCreate and each category click clear or replace it
    // before calling StickerClass, and StickerGridAdapter is then built on this same list.
    public static ArrayList<Integer> stickerIds = null;
    // Color used for new text stickers and the dialog preview. It is static, so the last color
    // chosen from the picker stays as the default for later dialogs.
    public static int textColor = Color.WHITE;
    public static boolean isEditing = false;
    // The filter most recently built by a gallery click. It is stored only after createFilter
    // returns.
    GPUImageFilter currentFilter;
    // Parallel name and type lists filled once in onCreate. The gallery's click position indexes
    // the types list directly.
    final FilterList filterList = new FilterList();
    // Asset file names for the fonts, indexed by fontIndex. Its length of 15 is the font grid's
    // item count.
    String[] fontFiles = new String[]{"1.otf", "2.ttf", "3.ttf", "4.ttf", "5.ttf", "6.ttf", "7.ttf", "8.ttf", "9.ttf", "10.ttf", "11.ttf", "12.ttf", "13.ttf", "14.ttf", "15.ttf"};
    int fontSelection = 0;
    GalleryImageAdapterEffect galleryImageAdapterEffect;
    Gallery galleryView;
    Gallery gallery_themes;
    ImageView imageView;
    // Upright copy of the loaded photo. Every effect is applied to this bitmap rather than to the
    // one on screen, so effects never stack.
    Bitmap originalBitmap;
    // Ids given to text stickers when they are added. deselectStickers looks each one up in
    // mainLayout to hide its controls.
    ArrayList<Integer> textIds = new ArrayList<>();

    LinearLayout linearEffects;
    LinearLayout linearText;
    LinearLayout linearSticker;
    LinearLayout linearBrightness;
    LinearLayout linearCap;
    LinearLayout linearHair;
    LinearLayout frame;
    LinearLayout linearEaring;
    LinearLayout linearNeck;
    LinearLayout linearSunglass;
    LinearLayout linearCrown;
    RelativeLayout rlsave;
    RelativeLayout rl;
    StickerTextView stickerTextView;
    StickerImageView stickerImageView;
    DisplayMetrics dm;

    SeekBar SeekbarBrightness;
    TextView txtView;
    ImageView done, cancel;
    StickerGridAdapter stickerGridAdapter;
    GridView gridViewFont;
    EditText editText;

    // The image sticker whose edit controls are showing. It is switched by setCurrentView and by a
    // sticker's onEdit callback.
    private StickerView2 mCurrentView;
    // Image stickers in the order they were added, with onTop moving a sticker to the end.
    private ArrayList<View> mViews;
    private InterstitialAd interstitialAd;
    // Handle of the last slide-in animation started on the sticker gallery.
    YoYo.YoYoString rope;
    FrameLayout mainLayout;

    HorizontalScrollView hListView;

    // Every type registered in filterList has a case in createFilter. Any other constant reaches
    // that switch's default and throws.
    private enum FilterType {
        NORMAL,
        CONTRAST,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        FILTER_GROUP,
        EMBOSS,
        POSTERIZE,
        GAMMA,
        BRIGHTNESS,
        INVERT,
        HUE,
        PIXELATION,
        SATURATION,
        EXPOSURE,
        HIGHLIGHT_SHADOW,
        MONOCHROME,
        OPACITY,
        RGB,
        WHITE_BALANCE,
        VIGNETTE,
        TONE_CURVE,
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL,
        LOOKUP_AMATORKA,
        I_1977,
        I_AMARO,
        I_BRANNAN,
        I_EARLYBIRD,
        I_HEFE,
        I_HUDSON,
        I_INKWELL,
        I_LOMO,
        I_LORDKELVIN,
        I_NASHVILLE,
        I_RISE,
        I_SIERRA,
        I_SUTRO,
        I_TOASTER,
        I_VALENCIA,
        I_WALDEN,
        I_XPROII
    }

    // Keeps a display name and a filter type at the same index, so one position selects both.
    private static class FilterList {
        public List<String> names;
        public List<FilterType> types;

        private FilterList() {
            this.names = new LinkedList<>();
            this.types = new LinkedList<>();
        }

        /**
         * Appends to both lists together so their indexes stay in step.
         */
        public void add(String name, FilterType filterType) {
            this.names.add(name);
            this.types.add(filterType);
        }
    }

    // Feeds the font grid in the text dialog with one cell per entry in fontFiles.
    public class ImageAdapter extends BaseAdapter {

        public int getCount() {
            return EditImage.this.fontFiles.length;
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a fresh cell and loads its typeface from assets on every call, without reusing
         * convertView. Each cell shows the word "Font" set in its own typeface.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) EditImage.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View gridView = inflater.inflate(R.layout.fontlayout, null);
            TextView textView = gridView.findViewById(R.id.grid_text);
            textView.setText("Font");
            textView.setTextSize(25.0f);
            final Typeface typeface = Typeface.createFromAsset(EditImage.this.getAssets(), EditImage.this.fontFiles[position]);
            textView.setTypeface(typeface);
            // A tap sets the preview text's typeface right away and stores the position in
            // fontIndex. The done button reads that index when it builds the sticker.
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    EditImage.this.txtView.setTypeface(typeface);
                    EditImage.fontIndex = position;
                }
            });
            return gridView;
        }
    }

    // Snapshots the edited layout and opens ImageEditingActivity, with a non-cancelable progress
    // dialog shown in between.
    private class saveImage extends AsyncTask<String, Void, String> {
        ProgressDialog dialog;

        private saveImage() {
        }

        protected void onPreExecute() {
            this.dialog = new ProgressDialog(EditImage.this);
            this.dialog.setMessage("Loading...");
            this.dialog.show();
            this.dialog.setCancelable(false);
            // rl is captured here, on the UI thread that draws it. savedBitmap is thus set before
            // onPostExecute starts ImageEditingActivity.
            EditImage.this.saveImageInCache();
        }

        protected String doInBackground(String... params) {
            // The result string is always null.
            return null;
        }

        /**
         * result is the null that doInBackground returns, and openImageEditing does not use it.
         */
        protected void onPostExecute(String result) {
            openImageEditing(result);
        }

        /**
         * Dismisses the progress dialog before starting the next screen. The slide pair here is
         * the reverse of the one used in onBackPressed.
         */
        protected void openImageEditing(String path) {
            this.dialog.dismiss();
            EditImage.this.startActivity(new Intent(EditImage.this, ImageEditingActivity.class));
            EditImage.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    // Writes the photo's Uri under the key that onCreate reads back.
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("sharedUri", Utility.sharedUri);
    }

    // Finishes with a slide-left-to-right transition, the mirror of the one used when moving
    // forward.
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // Builds the screen in a set order. The Uri is restored first, then views are bound, then the
    // photo is decoded and rotated, and only then are the effect and sticker adapters and the
    // click handlers attached. If the EXIF data cannot be read, the activity finishes before any
    // adapter or listener is set.
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        // The photo's Uri outlives the app's process ending while this screen is in the background.
        if (savedInstanceState != null) {
            Utility.sharedUri = savedInstanceState.getParcelable("sharedUri");
        }
        this.stickerImageView = new StickerImageView(this);
        this.mViews = new ArrayList<>();
        this.stickerTextView = new StickerTextView(this);

        this.imageView = findViewById(R.id.iv_mov);
        this.rlsave = findViewById(R.id.rlsave);
        this.rl = findViewById(R.id.rl);
        // The interstitial is only requested while a network is connected or connecting, so
        // interstitialAd stays null without one.
        if (isNetworkAvailable()) {
            loadInterstitialAd();
        }
        this.SeekbarBrightness = findViewById(R.id.SeekbarBrightness);
        // Starting at 100 makes the first brightness filter fully transparent, so the photo first
        // appears unchanged.
        this.SeekbarBrightness.setProgress(100);
        this.SeekbarBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change replaces the ImageView's color filter. The bitmap itself is
                // not modified, so a later effect keeps the current brightness.
                EditImage.this.imageView.setColorFilter(EditImage.createBrightnessFilter(progress));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        this.linearEffects = findViewById(R.id.iveffects);
        this.linearText = findViewById(R.id.ivtext);
        this.linearSticker = findViewById(R.id.ivsticker);
        this.linearBrightness = findViewById(R.id.ivbrightness);
        this.frame = findViewById(R.id.linear);
        this.linearCap = findViewById(R.id.ivcap);
        this.linearHair = findViewById(R.id.ivhair);
        this.linearCrown = findViewById(R.id.ivcrown);
        this.linearEaring = findViewById(R.id.ivearing);
        this.linearNeck = findViewById(R.id.ivnecklace);
        this.linearSunglass = findViewById(R.id.ivsunglass);

        this.hListView = findViewById(R.id.hlistview);
        this.mainLayout = findViewById(R.id.frame_lot);
        this.galleryView = findViewById(R.id.galleryEffect);
        this.gallery_themes = findViewById(R.id.them_listview);
        this.dm = new DisplayMetrics();

        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(this.dm);
        // These assignments write the static fields, so every instance shares the values.
        this.itemHeight = this.dm.heightPixels / 9;
        this.itemWidth = this.dm.widthPixels / 5;
        // Utility.sharedUri must already be set when this screen starts, either by the caller or
        // from the saved state above. Its path is read here without a check.
        String image_path = Utility.sharedUri.getPath();

        // This pass reads only the pixel size into bounds.outWidth and bounds.outHeight, without
        // allocating pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image_path, bounds);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Default options decode at full size, so bm has the same width and height as the bounds
        // found above.
        Bitmap bm = BitmapFactory.decodeFile(image_path, opts);

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(image_path);
        } catch (IOException e1) {
            e1.printStackTrace();
            // The photo cannot be opened, so there is nothing to edit.
            Toast.makeText(this, "can not find image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        // A missing tag counts as normal. Every other value, including the mirrored ones, leaves
        // the angle at 0.
        int orientation = orientString != null ? Integer.parseInt(orientString) : ExifInterface.ORIENTATION_NORMAL;
        int rotationAngle = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotationAngle = 90;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationAngle = 180;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationAngle = 270;
        }

        Matrix matrix = new Matrix();
        // Rotating about the bitmap's centre together with the filter flag smooths the pixels when
        // the angle is not 0.
        matrix.setRotate(rotationAngle, bm.getWidth() / 2.0f, bm.getHeight() / 2.0f);
        // createBitmap sizes its result to the rotated bounds. A 4000x3000 photo tagged ROTATE_90
        // becomes 3000x4000, while an angle of 0 gives a same-size copy.
        this.originalBitmap = Bitmap.createBitmap(bm, 0, 0, bounds.outWidth, bounds.outHeight, matrix, true);
        this.imageView.setImageBitmap(this.originalBitmap);
        this.galleryImageAdapterEffect = new GalleryImageAdapterEffect(this, effectIcons);
        this.galleryView.setAdapter(this.galleryImageAdapterEffect);

        // Assigns the static list through an instance reference, so a new instance resets the list
        // that every instance shares.
        this.stickerIds = new ArrayList<>();
        StickerClass.addHairStickers();
        // The adapter is built on stickerIds after the StickerClass call, so it shows whatever the
        // list holds at this point, which matches the hair tab.
        this.stickerGridAdapter = new StickerGridAdapter(this, this.stickerIds);
        this.gallery_themes.setAdapter(this.stickerGridAdapter);
        this.linearEffects.setOnClickListener(this);
        this.linearText.setOnClickListener(this);
        this.linearSticker.setOnClickListener(this);
        this.linearCap.setOnClickListener(this);
        this.linearHair.setOnClickListener(this);
        this.linearCrown.setOnClickListener(this);
        this.linearEaring.setOnClickListener(this);
        this.linearNeck.setOnClickListener(this);
        this.linearSunglass.setOnClickListener(this);
        this.mainLayout.setOnClickListener(this);
        this.linearBrightness.setOnClickListener(this);
        this.rlsave.setOnClickListener(this);

        // The order of these calls must match effectIcons, because a gallery position selects both
        // an icon and a type.
        this.filterList.add("Contrast", FilterType.CONTRAST);
        this.filterList.add("Invert", FilterType.INVERT);
        this.filterList.add("Pixelation", FilterType.PIXELATION);
        this.filterList.add("Hue", FilterType.HUE);
        this.filterList.add("Gamma", FilterType.GAMMA);
        this.filterList.add("Sepia", FilterType.SEPIA);
        this.filterList.add("Grayscale", FilterType.GRAYSCALE);
        this.filterList.add("Sobel Edge Detection", FilterType.SOBEL_EDGE_DETECTION);
        this.filterList.add("Emboss", FilterType.EMBOSS);
        this.filterList.add("Posterize", FilterType.POSTERIZE);
        this.filterList.add("Grouped filters", FilterType.FILTER_GROUP);
        this.filterList.add("Saturation", FilterType.SATURATION);
        this.filterList.add("Exposure", FilterType.EXPOSURE);
        this.filterList.add("Highlight Shadow", FilterType.HIGHLIGHT_SHADOW);
        this.filterList.add("Monochrome", FilterType.MONOCHROME);
        this.filterList.add("Vignette", FilterType.VIGNETTE);
        this.filterList.add("Blend (Difference)", FilterType.BLEND_DIFFERENCE);
        this.filterList.add("Blend (Color Burn)", FilterType.BLEND_COLOR_BURN);
        this.filterList.add("Blend (Color Dodge)", FilterType.BLEND_COLOR_DODGE);
        this.filterList.add("Blend (Darken)", FilterType.BLEND_DARKEN);
        this.filterList.add("Blend (Dissolve)", FilterType.BLEND_DISSOLVE);
        this.filterList.add("Blend (Exclusion)", FilterType.BLEND_EXCLUSION);
        this.filterList.add("Blend (Hard Light)", FilterType.BLEND_HARD_LIGHT);
        this.filterList.add("Blend (Lighten)", FilterType.BLEND_LIGHTEN);
        this.filterList.add("Blend (Add)", FilterType.BLEND_ADD);
        this.filterList.add("Blend (Divide)", FilterType.BLEND_DIVIDE);
        this.filterList.add("Blend (Multiply)", FilterType.BLEND_MULTIPLY);
        this.filterList.add("Blend (Overlay)", FilterType.BLEND_OVERLAY);
        this.filterList.add("Blend (Screen)", FilterType.BLEND_SCREEN);
        this.filterList.add("Blend (Alpha)", FilterType.BLEND_ALPHA);
        this.filterList.add("Blend (Color)", FilterType.BLEND_COLOR);
        this.filterList.add("Blend (Hue)", FilterType.BLEND_HUE);
        this.filterList.add("Blend (Saturation)", FilterType.BLEND_SATURATION);
        this.filterList.add("Blend (Luminosity)", FilterType.BLEND_LUMINOSITY);
        this.filterList.add("Blend (Linear Burn)", FilterType.BLEND_LINEAR_BURN);
        this.filterList.add("Blend (Soft Light)", FilterType.BLEND_SOFT_LIGHT);
        this.filterList.add("Blend (Subtract)", FilterType.BLEND_SUBTRACT);
        this.filterList.add("Blend (Chroma Key)", FilterType.BLEND_CHROMA_KEY);

        this.galleryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int clickposition, long id) {
                // Position 0 leaves the displayed image unchanged, so the first entry of the list
                // is never applied from here.
                if (clickposition != 0) {
                    EditImage.this.currentFilter = EditImage.createFilter(EditImage.this, EditImage.this.filterList.types.get(clickposition));
                    GPUImage image = new GPUImage(EditImage.this.getApplicationContext());
                    image.setFilter(EditImage.this.currentFilter);
                    // A new GPUImage renders the filter over originalBitmap and returns a new
                    // bitmap, which replaces the displayed one. The brightness color filter stays
                    // on the ImageView.
                    EditImage.this.imageView.setImageBitmap(image.getBitmapWithFilterApplied(EditImage.this.originalBitmap));
                }
            }
        });

        this.gallery_themes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the static stickerIds at the tapped position, so it follows whichever
                // category was loaded last.
                EditImage.this.addSticker(EditImage.stickerIds.get(position));
            }
        });
    }

    // Adds one image sticker over the photo, records it in mViews and makes it the only sticker
    // showing edit controls.
    private void addSticker(int resource) {
        final StickerView2 iv_sticker = new StickerView2(this);
        iv_sticker.setImageResource(resource);
        iv_sticker.setOperationListener(new StickerView2.OperationListener() {
            // mCurrentView is set by setCurrentView when a sticker is added, so it is non-null by
            // the time any sticker added here calls onEdit.
            public void onEdit(StickerView2 view) {
                EditImage.this.mCurrentView.setInEdit(false);
                EditImage.this.mCurrentView = view;
                EditImage.this.mCurrentView.setInEdit(true);
            }

            // Removes the sticker from both the tracking list and the layout.
            public void onDeleteClick() {
                EditImage.this.mViews.remove(iv_sticker);
                EditImage.this.mainLayout.removeView(iv_sticker);
            }

            // Moves the sticker to the end of mViews unless it is already last. With three
            // stickers, the one at index 0 moves to index 2. Only the list order is changed here.
            public void onTop(StickerView2 view) {
                int indexOf = EditImage.this.mViews.indexOf(view);
                Log.e("indexOf Before", "onTop: " + indexOf + "  " + EditImage.this.mViews.size());
                if (indexOf != EditImage.this.mViews.size() - 1) {
                    EditImage.this.mViews.add(EditImage.this.mViews.remove(indexOf));
                }
            }
        });

        // The params passed to addView below replace these 200x200 ones. The sticker view is
        // therefore added at MATCH_PARENT both ways.
        iv_sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        this.mainLayout.addView(iv_sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // mViews gets the sticker only after it is in the layout, so the two stay in the same
        // order as stickers are added.
        this.mViews.add(iv_sticker);
        setCurrentView(iv_sticker);
    }

    // Turns off edit mode on the previous sticker before enabling the new one, so at most one
    // sticker shows its controls.
    private void setCurrentView(StickerView2 view) {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        this.mCurrentView = view;
        view.setInEdit(true);
    }

    // Creates the interstitial, gives it the ad unit from resources and starts loading it.
    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener shows the ad as soon as it finishes loading, so it appears on this screen
        // without any user action.
        this.interstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                EditImage.this.showInterstitialAd();
            }
        });
    }

    // Shows the ad only when it reports itself loaded.
    private void showInterstitialAd() {
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    // Returns true when there is an active network that is connected or still connecting, and
    // false when there is none.
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    // Progress 100 is neutral; above it overlays white, below it darkens with black.
    public static PorterDuffColorFilter createBrightnessFilter(int progress) {
        // Alpha grows by 255/100 for each step above 100. Progress 150 gives (50*255)/100 = 127,
        // about half-white drawn over the image.
        if (progress >= 100) {
            return new PorterDuffColorFilter(Color.argb(((progress - 100) * 255) / 100, 255, 255, 255), PorterDuff.Mode.SRC_OVER);
        }
        // Below 100, black is drawn with SRC_ATOP so it only covers the image's own pixels.
        // Progress 40 gives (60*255)/100 = 153.
        return new PorterDuffColorFilter(Color.argb(((100 - progress) * 255) / 100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    // Maps each type registered in filterList to a new filter instance. Every call builds a fresh
    // object, and the blend cases also decode a new background bitmap.
    private static GPUImageFilter createFilter(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageNormalBlendFilter();
            case INVERT:
                return new GPUImageColorInvertFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case HUE:
                return new GPUImageHueFilter(140.0f);

            case GAMMA:
                return new GPUImageGammaFilter(1.0f);
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetection();

            case EMBOSS:
                return new GPUImageEmbossFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            // Filters in a group run in list order: contrast, then directional Sobel edges, then
            // grayscale.
            case FILTER_GROUP:
                List<GPUImageFilter> filters = new LinkedList<>();
                filters.add(new GPUImageContrastFilter());
                filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                filters.add(new GPUImageGrayscaleFilter());
                return new GPUImageFilterGroup(filters);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(0.0f, 1.0f);

            case MONOCHROME:
                // Intensity 1.0 with an RGBA tint of 0.6, 0.45, 0.3 and full alpha.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case VIGNETTE:
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                // Centered at the middle of the image in normalized coordinates, with black as the
                // vignette color and a fade from 0.3 to 0.75.
                return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case BLEND_DIFFERENCE:
                return createBlendFilter(context, GPUImageDifferenceBlendFilter.class);

            case BLEND_COLOR_BURN:
                return createBlendFilter(context, GPUImageColorBurnBlendFilter.class);
            case BLEND_COLOR_DODGE:
                return createBlendFilter(context, GPUImageColorDodgeBlendFilter.class);
            case BLEND_DARKEN:
                return createBlendFilter(context, GPUImageDarkenBlendFilter.class);

            case BLEND_DISSOLVE:
                return createBlendFilter(context, GPUImageDissolveBlendFilter.class);

            case BLEND_EXCLUSION:
                return createBlendFilter(context, GPUImageExclusionBlendFilter.class);
            case BLEND_HARD_LIGHT:
                return createBlendFilter(context, GPUImageHardLightBlendFilter.class);

            case BLEND_LIGHTEN:
                return createBlendFilter(context, GPUImageLightenBlendFilter.class);
            case BLEND_ADD:
                return createBlendFilter(context, GPUImageAddBlendFilter.class);

            case BLEND_DIVIDE:
                return createBlendFilter(context, GPUImageDivideBlendFilter.class);
            case BLEND_MULTIPLY:
                return createBlendFilter(context, GPUImageMultiplyBlendFilter.class);

            case BLEND_OVERLAY:
                return createBlendFilter(context, GPUImageOverlayBlendFilter.class);
            case BLEND_SCREEN:
                return createBlendFilter(context, GPUImageScreenBlendFilter.class);

            case BLEND_ALPHA:
                return createBlendFilter(context, GPUImageAlphaBlendFilter.class);

            case BLEND_COLOR:
                return createBlendFilter(context, GPUImageColorBlendFilter.class);

            case BLEND_HUE:
                return createBlendFilter(context, GPUImageHueBlendFilter.class);

            case BLEND_SATURATION:
                return createBlendFilter(context, GPUImageSaturationBlendFilter.class);

            case BLEND_LUMINOSITY:
                return createBlendFilter(context, GPUImageLuminosityBlendFilter.class);

            case BLEND_LINEAR_BURN:
                return createBlendFilter(context, GPUImageLinearBurnBlendFilter.class);

            case BLEND_SOFT_LIGHT:
                return createBlendFilter(context, GPUImageSoftLightBlendFilter.class);

            case BLEND_SUBTRACT:
                return createBlendFilter(context, GPUImageSubtractBlendFilter.class);

            case BLEND_CHROMA_KEY:
                return createBlendFilter(context, GPUImageChromaKeyBlendFilter.class);

            // Reached only by types that were never added to filterList.
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    // Two-input filters blend the photo with the bundled background drawable.
    private static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
        try {
            // newInstance needs a public no-argument constructor on the given class.
            GPUImageTwoInputFilter filter = filterClass.newInstance();
            // The second input for every blend is R.drawable.bg, decoded again on each call.
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.bg));
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Routes every click by view id. Each panel button hides the panels that would overlap it
    // before toggling its own.
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the background clears sticker edit controls and closes the effect strip.
            case R.id.frame_lot:
                deselectStickers();
                this.galleryView.setVisibility(View.GONE);
                return;
            // Each category tab clears stickerIds, calls StickerClass to refill it, marks only its
            // own tab with the temp background (0 removes the others) and builds a new adapter on
            // the list. The five cases below follow the same steps.
            case R.id.ivhair:
                this.stickerIds.clear();
                StickerClass.addHairStickers();
                this.linearHair.setBackgroundResource(R.drawable.temp);
                this.linearCap.setBackgroundResource(0);
                this.linearCrown.setBackgroundResource(0);
                this.linearEaring.setBackgroundResource(0);
                this.linearNeck.setBackgroundResource(0);
                this.linearSunglass.setBackgroundResource(0);
                this.stickerGridAdapter = new StickerGridAdapter(this, this.stickerIds);
                this.gallery_themes.setAdapter(this.stickerGridAdapter);
                return;
            case R.id.ivcap:
                this.stickerIds.clear();
                StickerClass.addCapStickers();
                this.linearHair.setBackgroundResource(0);
                this.linearCap.setBackgroundResource(R.drawable.temp);
                this.linearCrown.setBackgroundResource(0);
                this.linearEaring.setBackgroundResource(0);
                this.linearNeck.setBackgroundResource(0);
                this.linearSunglass.setBackgroundResource(0);
                this.stickerGridAdapter = new StickerGridAdapter(this, this.stickerIds);
                this.gallery_themes.setAdapter(this.stickerGridAdapter);
                return;
            case R.id.ivcrown:
                this.stickerIds.clear();
                StickerClass.addFlowerStickers();
                this.linearHair.setBackgroundResource(0);
                this.linearCap.setBackgroundResource(0);
                this.linearCrown.setBackgroundResource(R.drawable.temp);
                this.linearEaring.setBackgroundResource(0);
                this.linearNeck.setBackgroundResource(0);
                this.linearSunglass.setBackgroundResource(0);
                this.stickerGridAdapter = new StickerGridAdapter(this, this.stickerIds);
                this.gallery_themes.setAdapter(this.stickerGridAdapter);
                return;
            case R.id.ivearing:
                this.stickerIds.clear();
                StickerClass.addMiscStickers();
                this.linearHair.setBackgroundResource(0);
                this.linearCap.setBackgroundResource(0);
                this.linearCrown.setBackgroundResource(0);
                this.linearEaring.setBackgroundResource(R.drawable.temp);
                this.linearNeck.setBackgroundResource(0);
                this.linearSunglass.setBackgroundResource(0);
                this.stickerGridAdapter = new StickerGridAdapter(this, this.stickerIds);
                this.gallery_themes.setAdapter(this.stickerGridAdapter);
                return;
            case R.id.ivnecklace:
                this.stickerIds.clear();
                StickerClass.addChainStickers();
                this.linearHair.setBackgroundResource(0);
                this.linearCap.setBackgroundResource(0);
                this.linearCrown.setBackgroundResource(0);
                this.linearEaring.setBackgroundResource(0);
                this.linearNeck.setBackgroundResource(R.drawable.temp);
                this.linearSunglass.setBackgroundResource(0);
                this.stickerGridAdapter = new StickerGridAdapter(this, this.stickerIds);
                this.gallery_themes.setAdapter(this.stickerGridAdapter);
                return;
            case R.id.ivsunglass:
                this.stickerIds.clear();
                StickerClass.addSunglassStickers();
                this.linearHair.setBackgroundResource(0);
                this.linearCap.setBackgroundResource(0);
                this.linearCrown.setBackgroundResource(0);
                this.linearEaring.setBackgroundResource(0);
                this.linearNeck.setBackgroundResource(0);
                this.linearSunglass.setBackgroundResource(R.drawable.temp);
                this.stickerGridAdapter = new StickerGridAdapter(this, this.stickerIds);
                this.gallery_themes.setAdapter(this.stickerGridAdapter);
                return;
            // Toggles the effect strip between visible and gone.
            case R.id.iveffects:
                if (this.galleryView.getVisibility() == View.VISIBLE) {
                    this.galleryView.setVisibility(View.GONE);
                    return;
                } else {
                    this.galleryView.setVisibility(View.VISIBLE);
                    return;
                }
            // Closes the effect strip so it does not stay open behind the text dialog.
            case R.id.ivtext:
                if (this.galleryView.getVisibility() == View.VISIBLE) {
                    this.galleryView.setVisibility(View.GONE);
                }
                showTextDialog();
                return;
            // Hides the frame and effect panels and toggles the sticker strip. Closing hides both
            // the strip and its scroll container.
            case R.id.ivsticker:
                this.frame.setVisibility(View.GONE);
                this.galleryView.setVisibility(View.GONE);
                if (this.gallery_themes.getVisibility() == View.VISIBLE) {
                    this.gallery_themes.setVisibility(View.GONE);
                    this.hListView.setVisibility(View.GONE);
                    return;
                }
                this.hListView.setVisibility(View.VISIBLE);
                // The sticker strip becomes visible when the 1000 ms slide-in starts, not before.
                // The animation handle is kept in rope.
                this.rope = YoYo.with(Techniques.SlideInUp).duration(1000).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationStart(Animator animator) {
                        EditImage.this.gallery_themes.setVisibility(View.VISIBLE);
                    }
                }).playOn(this.gallery_themes);
                return;
            // Hides every other panel so only the brightness bar can show, then toggles it.
            case R.id.ivbrightness:
                this.galleryView.setVisibility(View.GONE);
                this.gallery_themes.setVisibility(View.GONE);
                this.hListView.setVisibility(View.GONE);
                if (this.SeekbarBrightness.getVisibility() == View.VISIBLE) {
                    this.SeekbarBrightness.setVisibility(View.GONE);
                    return;
                } else {
                    this.SeekbarBrightness.setVisibility(View.VISIBLE);
                    return;
                }
            // Hides the effect strip and brightness bar and clears sticker controls before the
            // snapshot, so none of them end up in the captured image.
            case R.id.rlsave:

                this.galleryView.setVisibility(View.GONE);
                this.SeekbarBrightness.setVisibility(View.GONE);
                deselectStickers();
                // From API 23, storage permission is asked for at runtime. Only the read permission
                // is checked, while both are requested with code 5. When the prompt is shown, no
                // save starts from this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                    } else {

                        deselectStickers();
                        new saveImage().execute("");
                    }
                } else {

                    deselectStickers();
                    new saveImage().execute("");
                }
                return;
            default:
                return;
        }
    }

    // Hides the controls of every recorded text sticker and ends edit mode on the current image
    // sticker. Ids whose view is gone are skipped by the instanceof check, since findViewById
    // returns null for them.
    private void deselectStickers() {
        for (int i = 0; i < this.textIds.size(); i++) {
            // Each id is looked up in mainLayout, where the done button adds text stickers.
            View child = this.mainLayout.findViewById(this.textIds.get(i));
            if (child instanceof StickerTextView) {
                ((StickerTextView) child).setControlItemsHidden(true);
            }
        }
        // Null until the first image sticker is added.
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
    }

    // Stores the trimmed snapshot in the static field that the next screen can read.
    private void saveImageInCache() {
        Log.v("TAG", "saveImageInCache is called");
        savedBitmap = captureTrimmedBitmap();
    }

    // Copies what rl currently draws and crops it to the smallest rectangle holding every pixel
    // that is not Color.TRANSPARENT. The scan calls getPixel once per pixel, width times height
    // calls in all.
    private Bitmap captureTrimmedBitmap() {
        this.rl.setDrawingCacheEnabled(true);
        // The copy is made while the cache is enabled, because disabling it below discards the
        // cached bitmap.
        Bitmap bitmap_tmp = Bitmap.createBitmap(this.rl.getDrawingCache());
        // On KitKat and later the copy is set to ARGB_8888 before its pixels are read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap_tmp.setConfig(Bitmap.Config.ARGB_8888);
        }
        this.rl.setDrawingCacheEnabled(false);
        int width = bitmap_tmp.getWidth();
        int height = bitmap_tmp.getHeight();
        // Each bound starts at the full size and only shrinks as content pixels are found.
        int leftCrop = width;
        int rightCrop = width;
        int topCrop = height;
        int bottomCrop = height;
        // Find the bounds of the non-transparent pixels to crop away empty margins.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // Only a fully transparent black pixel counts as empty. Any other ARGB value marks
                // content, even one with alpha 0 but non-zero color bits.
                if (bitmap_tmp.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < leftCrop) {
                        leftCrop = i;
                    }
                    if (width - i - 1 < rightCrop) {
                        // rightCrop counts the empty columns after the opaque one. Width 100 with
                        // the last opaque column at 89 gives 10, so column 89 is kept.
                        rightCrop = width - i - 1;
                    }
                    if (j < topCrop) {
                        topCrop = j;
                    }
                    // Same measure as rightCrop, counted from the bottom. With height 50 and
                    // content in rows 5 to 44, topCrop is 5, bottomCrop is 5 and the crop height
                    // is 40.
                    if (height - j - 1 < bottomCrop) {
                        bottomCrop = height - j - 1;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + leftCrop + " right:" + rightCrop + " top:" + topCrop + " bottom:" + bottomCrop);
        // The crop's width is width minus both margins and its height is height minus both. If no
        // pixel has content, every bound keeps its starting value, the width works out to -width,
        // and createBitmap throws.
        return Bitmap.createBitmap(bitmap_tmp, leftCrop, topCrop, (width - leftCrop) - rightCrop, (height - topCrop) - bottomCrop);
    }

    // These views belong to the current text dialog and are rebound each time showTextDialog runs.
    AlertDialog textDialog;
    ImageView fontIcons;
    ImageView colorButton, fontbutton;

    // Opens a full-screen dialog for writing one text sticker. The edit box mirrors into a
    // preview, the font and color choices style the preview, and done adds a new StickerTextView
    // to mainLayout.
    public void showTextDialog() {
        this.textDialog = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();

        // The view is set before show, and findViewById on the dialog only works after show has
        // built its content.
        this.textDialog.setView(getLayoutInflater().inflate(R.layout.frag_editor_text, null));
        this.textDialog.show();
        RelativeLayout relativeLayout = this.textDialog.findViewById(R.id.fg_editor_text_control_rl);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
        // The control panel gets half the screen height at full width, for example 960 pixels on a
        // 1920 pixel tall screen.
        params.height = displayMetrics.heightPixels / 2;
        params.width = displayMetrics.widthPixels;
        // The dialog is shown a second time after its layout params have been changed.
        this.textDialog.show();

        this.txtView = this.textDialog.findViewById(R.id.TextviewName);
        this.colorButton = this.textDialog.findViewById(R.id.tvcolor);
        this.fontbutton = this.textDialog.findViewById(R.id.ivtext1);
        this.gridViewFont = this.textDialog.findViewById(R.id.gridViewFont);

        this.editText = this.textDialog.findViewById(R.id.edittext);
        this.editText.setHintTextColor(Color.WHITE);
        // The preview starts in the last font picked, which is kept in the static fontIndex.
        this.txtView.setTypeface(Typeface.createFromAsset(getAssets(), this.fontFiles[fontIndex]));
        final LinearLayout editTextLayout = this.textDialog.findViewById(R.id.edittextlayout);
        editTextLayout.setVisibility(View.VISIBLE);
        this.gridViewFont.setVisibility(View.GONE);
        this.txtView = this.textDialog.findViewById(R.id.TextviewName);
        this.txtView.setHintTextColor(Color.WHITE);
        this.done = this.textDialog.findViewById(R.id.action_done);
        this.cancel = this.textDialog.findViewById(R.id.action_cancel);
        this.fontIcons = this.textDialog.findViewById(R.id.ivfont);
        this.gridViewFont = this.textDialog.findViewById(R.id.gridViewFont);
        this.txtView.setTextColor(textColor);
        this.gridViewFont.setAdapter(new ImageAdapter());
        // The dialog opens with the text of the last StickerTextView made, or empty when that text
        // is empty.
        if (stickerTextView.getText().toString().equals("")) {
            this.txtView.setText("");
        } else {
            this.txtView.setText(this.stickerTextView.getText().toString());
        }
        // Toggles the soft keyboard and swaps the text input for the font grid.
        this.fontIcons.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("Hide keyboard", "....");
                ((InputMethodManager) EditImage.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                EditImage.this.gridViewFont.setVisibility(View.VISIBLE);
                editTextLayout.setVisibility(View.GONE);
            }
        });
        // Builds a new sticker from the preview's text, the current textColor and the font at
        // fontIndex. It is only added when that text is not empty.
        this.done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The new view replaces the field in both branches, so the next dialog is
                // prefilled from this sticker's text.
                EditImage.this.stickerTextView = new StickerTextView(EditImage.this);
                int randomId = new Random().nextInt();
                EditImage.this.stickerTextView.setColor(EditImage.textColor);
                EditImage.this.stickerTextView.setTypeFace(Typeface.createFromAsset(EditImage.this.getAssets(), EditImage.this.fontFiles[EditImage.fontIndex]));
                String tvName = EditImage.this.txtView.getText().toString();
                if (tvName.length() > 0) {
                    EditImage.this.stickerTextView.setText(tvName);
                    // View ids must be positive, so flip the sign of a negative random id.
                    if (randomId < 0) {
                        // For a negative id this computes r - 2r = -r. For example, -7 - (-14) =
                        // 7.
                        randomId -= randomId * 2;
                    }
                    EditImage.this.stickerTextView.setId(randomId);
                    // Recording the id lets deselectStickers find this sticker again to hide its
                    // controls.
                    EditImage.this.textIds.add(randomId);
                    EditImage.this.mainLayout.addView(EditImage.this.stickerTextView);
                    EditImage.this.textDialog.dismiss();
                } else {
                    EditImage.this.stickerTextView.setText("");
                    EditImage.this.textDialog.dismiss();
                }
            }
        });

        this.cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditImage.this.textDialog.dismiss();
            }
        });
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditImage.this.showColorPicker();
            }
        });
        // Every edit copies the whole input into the preview text view.
        this.editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                EditImage.this.txtView.setText(EditImage.this.editText.getText().toString());
            }
        });
        // Swaps the font grid back out for the text input.
        this.fontbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EditImage.this.gridViewFont.setVisibility(View.GONE);
                editTextLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Opens a color picker that starts at textColor. Only the OK button applies a color.
    private void showColorPicker() {
        ColorPickerDialogBuilder.with(this).setTitle("Choose color").initialColor(textColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(new OnColorSelectedListener() {
            // Picking a color in the wheel alone changes nothing, so only the OK button takes
            // effect.
            public void onColorSelected(int selectedColor) {
            }
        }).setPositiveButton("ok", new ColorPickerClickListener() {
            // Stores the color in the static textColor and applies it to the preview's text and
            // hint. Stickers already on screen keep their color, because setColor is only called
            // from the done button.
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                EditImage.textColor = selectedColor;
                EditImage.this.txtView.setTextColor(EditImage.textColor);
                EditImage.this.txtView.setHintTextColor(EditImage.textColor);
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).build().show();
    }
}
