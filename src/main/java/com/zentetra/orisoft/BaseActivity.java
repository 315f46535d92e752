/*
 * Base activity that PDFViewerActivity extends; it adds nothing to AppCompatActivity.
 */
package com.zentetra.orisoft;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
