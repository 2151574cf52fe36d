/*
 * Two folder paths under the external storage root, computed once when the class loads.
 */
package com.quaterel.config;

import android.os.Environment;

public class FileConfig {
    public static String FILEPATH = Environment.getExternalStorageDirectory()+"/quaterel/upload";
    public static String FILEPATH_CUT_PIC = Environment.getExternalStorageDirectory()+"/quaterel/cut_pic";
}
