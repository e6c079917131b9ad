package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Image;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IntPtr;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.memory.Pointer;

/**
 * Specifies attributes of a bitmap image. The Height and Width properties of a
 * BitmapData object are measured in pixels.
 */
public final class BitmapData {
  private int width;
  private int height;
  private int stride;
  private int pixelFormat;
  private IntPtr scan0;
  private int reserved;

  public BitmapData() {
  }

  /**
   * Initializes a new instance of the BitmapData class.
   */
  public BitmapData(int width, int height, int lockPixelFormat, int stride, int reserved, byte[] resultPixels) {
    this.height = height;
    this.width = width;
    this.stride = stride;
    this.pixelFormat = lockPixelFormat;
    this.reserved = reserved;

    // getPixel reads its bytes back through this pointer's getData, so resultPixels must be laid
    // out as rows of stride bytes.
    this.scan0 = new IntPtr(Pointer.create(resultPixels));
  }

  /**
   * Gets the pixel height of the Bitmap object.
   */
  public int getHeight() {
    return this.height;
  }

  public int getWidth() {
    return this.width;
  }

  public int getPixelFormat() {
    return this.pixelFormat;
  }

  public IntPtr getScan0() {
    return this.scan0;
  }

  public void setScan0(IntPtr value) {
    this.scan0 = value;
  }

  // Row size in bytes, padded up to a 4-byte boundary.
  public static int calcBufferStride(int lockAreaWidth, int bitsPerPixel) {
    // Bits left over after the last whole 32-bit word; any remainder costs one more 4-byte word.
    int iSpareBits = lockAreaWidth * bitsPerPixel % 32;
    // Example: width 3 at 24 bits is 72 bits, so 2 whole words (8 bytes) plus 4 for the 8 spare
    // bits gives a stride of 12.
    return (lockAreaWidth * bitsPerPixel / 32) * 4 + ((iSpareBits > 0) ? 4 : 0);
  }

  // Number of padding bytes at the end of a row.
  public static int calcBufferTail(int lockAreaWidth, int bitsPerPixel, int stride) {
    // Below 8 bits several pixels share a byte, and a partly filled last byte still counts.
    // Example: width 3 at 1 bit with stride 4 uses 1 byte, so the tail is 3.
    if (bitsPerPixel < 8) {
      int pixelsInByte = 8 / bitsPerPixel;
      return stride - (lockAreaWidth / pixelsInByte + (lockAreaWidth % pixelsInByte == 0 ? 0 : 1));
    }
    // Example: width 3 at 24 bits with stride 12 uses 9 bytes, so the tail is 3.
    return stride - lockAreaWidth * (bitsPerPixel >> 3);
  }

  public int getStride() {
    return this.stride;
  }

  public void CloneTo(BitmapData result) {
    result.height = this.height;
    result.width = this.width;
    result.pixelFormat = this.pixelFormat;
    result.reserved = this.reserved;
    result.stride = this.stride;

    result.setScan0(new IntPtr(this.getScan0().toPointer()));
  }

  public void getPixel(int x, int y, int[] dstPixelSamples) {
    // Valid coordinates are 0..width-1 and 0..height-1 inside the locked area.
    if ((x < 0) || (x > (this.width - 1)) || (y < 0) || (y > (this.height - 1))) {
      throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
    }

    int bytesPerPixel = Image.getPixelFormatSize(this.pixelFormat) >> 3;
    // Formats under 8 bits per pixel give 0 here, and dstPixelSamples is then left untouched.
    if (bytesPerPixel == 0) {
      return;
    }

    int stride = this.stride;
    byte[] data = (byte[]) this.scan0.toPointer().getData();

    // Example: x 2, y 1, 3 bytes per pixel and stride 12 give offset 18.
    int offset = x * bytesPerPixel + y * stride;

    for (int j = 0; j < bytesPerPixel; j++) {
      // Java bytes are signed, so samples above 127 are stored as negative ints. dstPixelSamples
      // must hold at least bytesPerPixel entries.
      dstPixelSamples[j] = data[offset++];
    }
  }
}
