/*
 * Builds the album path with File(parent, child), placing albumName under the shared public DCIM
 * directory that Environment reports.
 */
package com.zalvinia.utils;

import android.os.Environment;

import java.io.File;

public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

  @Override  
  public File getAlbumStorageDir(String albumName) {
	  return new File(
	      Environment.getExternalStoragePublicDirectory(
	          Environment.DIRECTORY_DCIM
	      ),
	      albumName
	  );
  }
}
