/*
 * Base for the point and table curve sets. It holds the channel count and builds the bit mask from
 * the subclass's isChannelUsed over getSlotCount slots. It serializes as the points block followed
 * directly by the table block.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

public abstract class CurveSet {
  private int channelCount;

  public CurveSet(int channelCount) {
    this.channelCount = channelCount;
  }

  public final int getChannelCount() {
    return channelCount;
  }

  public static byte[][] createTables(int count) {
    // Each channel gets its own clone of one identity table (entry i holds i), so changing one
    // table never alters another.
    byte[][] result = new byte[count][];
    byte[] buffer = new byte[256];

        for (int i = 0; i < 256; ++i) {
            buffer[i] = (byte) i;
        }

    for (int i = 0; i < count; ++i) {
      result[i] = buffer.clone();
    }

    return result;
  }

  public static boolean isBitSet(int bits, int index) {
    // The bit value passes through a byte cast and 0xff, so index 7 still tests 128.
    return (bits & ((byte) (1 << index) & 0xff)) == ((byte) (1 << index) & 0xff);
  }

  public abstract byte[] encodePoints();

  public abstract byte[] encodeTable();

  public abstract byte[][] getLookup();

  public final byte[] toBytes() {
    byte[] points = this.encodePoints();
    byte[] table = this.encodeTable();
    byte[] result = new byte[points.length + table.length];

    System.arraycopy(points, 0, result, 0, points.length);
    System.arraycopy(table, 0, result, points.length, table.length);

    return result;
  }

  public final int getBitMask() {
    int result = 0;
    for (int i = 0; i < this.getSlotCount(); ++i) {
      if (isChannelUsed(i)) {
        result |= (byte) (1 << i) & 0xff;
      }
    }

    return result;
  }

  public abstract void parse(byte[] data);

  protected abstract boolean isChannelUsed(int slot);

  protected abstract int getSlotCount();
}
