/*
 * Holds one picked file's name, path, URI, size as a long, byte data and metadata map. Each field
 * is set once by the constructor and never reassigned.
 */
package filepicker;

import android.net.Uri;

import java.util.HashMap;

public final class PickedFile {

  public final HashMap metadata;
  public final String name;
  public final Uri uri;
  public final String path;
  public final byte[] data;
  public final long size;

  public PickedFile(String name, String path, Uri uri, long size, byte[] data, HashMap metadata) {
    this.name = name;
    this.path = path;
    this.uri = uri;
    this.size = size;
    this.data = data;
    this.metadata = metadata;
  }
}
