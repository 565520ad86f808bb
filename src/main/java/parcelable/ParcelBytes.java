package parcelable;

import java.util.Arrays;

public final class ParcelBytes extends BytesHolder {

  public final byte[] bytes;

  public ParcelBytes(byte[] b) {
    // The base only receives the first 25 bytes; the full array is kept here.
    super(Arrays.copyOfRange(b, 0, 25));
    // The array is not copied, so later writes by the caller show through getBytes.
    this.bytes = b;
  }

  @Override
  public final byte[] getBytes() {
    return bytes;
  }
}
