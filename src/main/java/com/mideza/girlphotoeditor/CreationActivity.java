/*
 * Shows a grid of saved images and opens the tapped one full screen. Each onResume empties the
 * shared static Utilities.imagePaths, refills it by scanning a fixed folder on external storage,
 * and binds a new Gallary_Adapter over it. A tap records its index in the static selectedPosition,
 * starts FullscreenActivity and finishes this screen. A banner ad loads only when a connection is
 * active or being set up; otherwise the ad view is hidden. The ad view is paused, resumed and
 * destroyed along with the activity.
 */
package com.mideza.girlphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mideza.girlphotoeditor.adapter.Gallary_Adapter;
import com.mideza.girlphotoeditor.utils.Utilities;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class CreationActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Static, so it keeps its value after this activity finishes; it indexes Utilities.imagePaths
     * as filled by the most recent onResume.
     */
    public static int selectedPosition;
    Gallary_Adapter adapter;
    GridView gridView;
    private AdView adView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        setupBackButton();
        adView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            loadAd();
        } else {
            adView.setVisibility(View.GONE);
        }
        gridView = findViewById(R.id.gridSavedGallary);
        gridView.setOnItemClickListener(this);
    }

    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
        // Runs on every resume rather than once in onCreate, so images saved while this screen was
        // hidden show up. The list is static and shared, so it is emptied first.
        Utilities.imagePaths.clear();
        Utilities.collectImagePaths(new File("/mnt/sdcard/girl_photo_editor/"));
        this.adapter = new Gallary_Adapter(this, Utilities.imagePaths);
        this.gridView.setAdapter(this.adapter);
    }

    public void setupBackButton() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CreationActivity.this.finish();
                CreationActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    public boolean isNetworkAvailable() {
        // A null active network means no connection.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that is still connecting counts as available, so an ad request may be sent
        // before the link is up.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    private void loadAd() {
        this.adView.setVisibility(View.VISIBLE);
        this.adView.loadAd(new AdRequest.Builder().build());
    }

    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    protected void onPause() {
        Log.i("checkAd", "onPause called");
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        selectedPosition = position;
        startActivity(new Intent(this, FullscreenActivity.class));
        // Finishing after the start removes this screen from the back stack.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
