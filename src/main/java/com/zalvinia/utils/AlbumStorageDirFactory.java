/*
 * An abstract strategy that turns an album name into a directory for storing photos.
 */
package com.zalvinia.utils;

import java.io.File;

public abstract class AlbumStorageDirFactory {
  public abstract File getAlbumStorageDir(String albumName);
}
