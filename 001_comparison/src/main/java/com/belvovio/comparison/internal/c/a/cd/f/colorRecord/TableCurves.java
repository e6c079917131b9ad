/*
 * Curve set that keeps one 256-byte lookup table per channel, starting from identity tables; a
 * channel counts as used only when its table differs from identity. parse copies a 256-byte table
 * for each set mask bit and leaves the other channels as they were. encodePoints writes version 1,
 * the mask and the used tables. encodeTable writes a "Crv " block with version 3, in which each
 * entry carries its channel index.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.external.imaging.psd.core.conversion.ByteConverter;
import com.belvovio.comparison.internal.external.imaging.psd.core.text.Encodings;

public final class TableCurves extends CurveSet {
  private final byte[][] tables;

  public TableCurves(int channelCount) {
    super(channelCount);
    tables = createTables(channelCount);
  }

  public int getTableDataSize() {
    // Example: two used channels give 2 + 4 + 2 * 256 = 518 bytes.
    return 2 + 4 + countActive() * 256;
  }

  public int getTotalTableSize() {
    // Each entry is a 2-byte index plus 256 table bytes after the 10-byte header, so two used
    // channels give 10 + 516 = 526.
    return 10 + countActive() * 258;
  }

  @Override
  public byte[] encodePoints() {
    int offset = 6;
    byte[] result = new byte[getTableDataSize()];

    ByteConverter.writeInt16((short) 1, result, 0);
    ByteConverter.writeInt32(this.getBitMask(), result, 2);

    int written = 0;
    for (int i = 0; i < tables.length; ++i) {
      if (this.isChannelUsed(i)) {
        byte[] table = tables[i];
        System.arraycopy(table, 0, result, offset + (written * 256), table.length);
        written++;
      }
    }

    return result;
  }

  @Override
  public byte[] encodeTable() {
    byte[] header = Encodings.getEncoding("Latin1").getBytes("Crv ");
    int offset = header.length + 2 + 4;

    byte[] table = new byte[getTotalTableSize()];
    System.arraycopy(header, 0, table, 0, header.length);
    byte[] tmp = ByteConverter.fromInt16((short) 3);
    System.arraycopy(tmp, 0, table, 4, tmp.length);
    tmp = ByteConverter.fromInt32(countActive());
    System.arraycopy(tmp, 0, table, 6, tmp.length);

    // One buffer serves all entries; each write fills all 258 bytes, so nothing from the previous
    // channel remains.
    byte[] buffer = new byte[258];
    int written = 0;
    for (short i = 0; i < this.getSlotCount(); ++i) {
      if (this.isChannelUsed(i)) {
        byte[] curve = tables[i];
        tmp = ByteConverter.fromInt16(i);
        System.arraycopy(tmp, 0, buffer, 0, tmp.length);
        System.arraycopy(curve, 0, buffer, 2, curve.length);
        System.arraycopy(buffer, 0, table, offset + (written * 258), buffer.length);
        written++;
      }
    }

    return table;
  }

  @Override
  public byte[][] getLookup() {
    int channelCount = this.getChannelCount();
    byte[][] result = new byte[channelCount][];
    // Copies only the outer references, so the returned arrays are the same table arrays this
    // object holds, and edits to them show up here.
    System.arraycopy(tables, 0, result, 0, channelCount);
    return result;
  }

  @Override
  public void parse(byte[] data) {
    int mask = ByteConverter.readInt32(data, 2);
    int offset = 2 + 4;
    int channelCount = this.getChannelCount();
    for (int i = 0; i < channelCount; i++) {
      if (isBitSet(mask, i)) {
        byte[] table = new byte[256];
        System.arraycopy(data, offset, table, 0, table.length);
        offset += 256;
        tables[i] = table;
      }
    }
  }

  // a channel counts as used when its table differs from the identity mapping
  @Override
  protected boolean isChannelUsed(int channel) {
    byte[] table = tables[channel];
    for (int i = 0; i < table.length; ++i) {
      if ((table[i] & 255) != i) {
        return true;
      }
    }

    return false;
  }

  @Override
  protected int getSlotCount() {
    return tables.length;
  }

  private int countActive() {
    int result = 0;

    int channelCount = this.getSlotCount();
    for (int i = 0; i < channelCount; ++i) {
      if (isChannelUsed(i)) {
        result++;
      }
    }

    return result;
  }
}
