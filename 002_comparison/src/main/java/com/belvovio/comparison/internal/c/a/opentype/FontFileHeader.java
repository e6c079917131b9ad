/*
 * Checks and decodes a fixed 10-byte header. Byte 0 must equal 3, and bytes 1 to 9 hold three
 * 24-bit big-endian block offsets. A bad version, misordered offsets or an offset past the end of
 * the data throws LicenseException.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.LicenseException;

class FontFileHeader {
  public byte version;
  public int firstBlockOffset;
  public int secondBlockOffset;
  public int thirdBlockOffset;

  public FontFileHeader(byte[] data) {
    version = data[0];
    if (BitOps.toInt(Byte.valueOf(version), 6) != BitOps.toInt(Byte.valueOf((byte)3), 6)) {
      throw new LicenseException("Version number must be 3. Maybe data is corrupted");
    
    }
    // Each offset is a 24-bit big-endian value
    firstBlockOffset = (BitOps.toInt(data[1], 6) << 16) | (BitOps.toInt(data[2], 6) << 8) | BitOps.toInt(data[3], 6);
    // For example, bytes 0x00 0x01 0x20 combine to 0x000120, which is 288.
    secondBlockOffset = (BitOps.toInt(data[4], 6) << 16) | (BitOps.toInt(data[5], 6) << 8) | BitOps.toInt(data[6], 6);
    thirdBlockOffset = (BitOps.toInt(data[7], 6) << 16) | (BitOps.toInt(data[8], 6) << 8) | BitOps.toInt(data[9], 6);
    // Only the second and third offsets are compared; the first offset is not checked against
    // either.
    if (secondBlockOffset > thirdBlockOffset) {
      throw new LicenseException("Offset of second block is more than offset of third block. Maybe data is corrupted");
    
    }
    // A third offset equal to data.length passes; only a larger value is rejected.
    if (thirdBlockOffset > data.length) {
      throw new LicenseException("Offset of third block is more total file length. Maybe data is corrupted");
    
    }
  }
}
