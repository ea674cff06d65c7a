/*
 * Subclasses FileProvider unchanged, inheriting all its file-sharing behaviour.
 */
package com.solvanex.abos3dvideoedito;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
