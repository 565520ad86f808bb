/*
 * Builds a table indexed by Bitmap.CompressFormat ordinal. PNG maps to 1, WEBP maps to 2, and
 * every other format maps to 0.
 */
package filepicker;

import android.graphics.Bitmap;

/** Maps Bitmap.CompressFormat ordinals to switch case numbers. */
public abstract class CompressFormatMap {

  public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat;

  static {
    int[] cases = new int[Bitmap.CompressFormat.values().length];
    // A constant missing at runtime is skipped, which leaves its slot at 0.
    try {
      cases[Bitmap.CompressFormat.PNG.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      cases[Bitmap.CompressFormat.WEBP.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$android$graphics$Bitmap$CompressFormat = cases;
  }
}
