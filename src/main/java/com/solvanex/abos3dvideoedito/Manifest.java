/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.solvanex.abos3dvideoedito;

public final class Manifest {
    public static final class permission {
		public static final String C2D_MESSAGE="com.solvanex.abos3dvideoedito.permission.C2D_MESSAGE";
	}
}
