/*
 * Holds the PDF download directory path, computed once under external storage when the class
 * loads.
 */
package com.zentetra.orisoft.model;

import android.os.Environment;

public class Constant {

    public static String pdf_dir_folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ori_leave/downloaded/pdf/";

}
