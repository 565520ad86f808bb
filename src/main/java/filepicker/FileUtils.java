package filepicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;

public final class FileUtils {
  /** The saved file as a file Uri: a file Uri is kept, a document gets its name in external storage. */
  public static Uri resolveSavedUri(Context context, Uri uri, String fileName, String fileType) {
    // A file Uri already names a path, so no lookup is needed.
    if ("file".equals(uri.getScheme())) {
      return uri;
    }
    String name = null;
    try (Cursor cursor = context.getContentResolver()
        .query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
      // A null cursor or an empty one leaves name null, so the name is built from the arguments.
      if (cursor != null && cursor.moveToFirst()) {
        name = cursor.getString(0);
      }
    }
    if (name == null) {
      // The type is an extension or a MIME type; the name gets it unless it already ends with it.
      String extension = fileType != null && fileType.contains("/")
          ? MimeTypeMap.getSingleton().getExtensionFromMimeType(fileType) : fileType;
      // Example: report with application/pdf gives report.pdf; report.pdf is kept as it is.
      name = extension == null || fileName.endsWith("." + extension) ? fileName : fileName + "." + extension;
    }
    return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), name));
  }
}
