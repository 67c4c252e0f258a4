/*
 * Holds two app-wide static values: a folder name and a Uri that stays null until assigned.
 */
package com.mideza.girlphotoeditor.utils;

import android.net.Uri;

public class Utility {

    public static String folderName = "girl_photo_editor";
    public static Uri sharedUri;

}
