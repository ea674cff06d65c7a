package com.solvanex.abos3dvideoedito.activity;

import android.app.Activity;

/**
 * The launcher screen; its callers only start it.
 */
public class MainActivity extends Activity {
}
