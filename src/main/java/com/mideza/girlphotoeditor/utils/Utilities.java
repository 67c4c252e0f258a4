/*
 * Collects image file paths from one directory into a shared static list.
 */
package com.mideza.girlphotoeditor.utils;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class Utilities {


    /**
     * Only collectImagePaths fills this list and it never clears it, so repeated calls append
     * duplicates.
     */
    public static ArrayList<String> imagePaths = new ArrayList<String>();


    // Collects image files larger than 1 KB from the directory, newest listing entry first
    public static void collectImagePaths(File directory){


        // listFiles returns null when the path is not a readable directory; the else branch
        // handles that.
        File[] files = directory.listFiles();

        if (files!=null) {
            for (int i=files.length-1; i>=0; i--) {
                String fileName = files[i].toString();
                File f = files[i];
                Log.d(f.length()+"",f.length()+"");
                if(f.length() > 1024){

                    // A case-sensitive substring test on the whole path, so "a.jpg.bak" passes and
                    // "a.JPG" does not.
                    if(f.toString().contains(".jpg") ||f.toString().contains(".png") || f.toString().contains(".jpg")){
                        imagePaths.add(fileName);
                    }

                }else{
                    Log.i("Invalid Image","Delete Image");
                }
                System.out.println(fileName);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }


}
