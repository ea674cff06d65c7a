/*
 * Empty activity that crash recovery and link-less notifications open.
 */
package com.solvanex.abos3dvideoedito.activity;

import android.app.Activity;

public class MainActivity extends Activity {
}
