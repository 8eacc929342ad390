/*
 * Builds an album directory by joining three strings: the external storage root, a lowercase dcim
 * folder and the album name.
 */
package com.zalvinia.utils;

import android.os.Environment;

import java.io.File;

public final class BaseAlbumDirFactory extends AlbumStorageDirFactory {

  // Standard storage location for digital camera files
  private static final String CAMERA_DIR = "/dcim/";

  @Override  
  public File getAlbumStorageDir(String albumName) {
	  // Plain string joining, so albumName is not checked. A name that contains slashes creates
	  // nested folders.
	  return new File (Environment.getExternalStorageDirectory()
	      + CAMERA_DIR
	      + albumName);
  }
}
