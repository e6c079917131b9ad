/*
 * Curve set that keeps an ordered list of control points per channel. A channel counts as used
 * when its list is nonempty, and this drives the bit mask, the active count and every size. parse
 * fills the lists from a block made of a 2-byte version, a 4-byte mask and, for each set bit, a
 * count followed by (y, x) int16 pairs. encodePoints writes the same layout with version 1,
 * encodeTable writes a "Crv " block with version 4, and getLookup turns each list into a 256-entry
 * table.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.external.imaging.psd.core.conversion.ByteConverter;
import com.belvovio.comparison.internal.external.imaging.psd.core.text.Encodings;
import com.belvovio.comparison.internal.collections3.ItemList;

public final class PointCurves extends CurveSet {
  private ItemList<ItemList<Point2>> curvePoints = new ItemList<ItemList<Point2>>();

  public PointCurves(int channelCount) {
    super(channelCount);
    for (int i = 0; i < channelCount; ++i) {
      curvePoints.addItem(new ItemList<Point2>());
    }
  }

  /**
   * Example: one used channel with 3 points gives 6 + 2 + 3 * 4 = 20 bytes.
   */
  public int getPointDataSize() {
    int result = 2 + 4;
    int slotCount = this.curvePoints.size();
    for (int i = 0; i < slotCount; ++i) {
      if (this.isChannelUsed(i)) {
        result += 2 + (this.curvePoints.get_Item(i).size() * 4);
      }
    }

    return result;
  }

  /**
   * The first 10 bytes cover the tag, version and active count. Each used channel adds 4 for its
   * index and count plus 4 per point, so one channel with 3 points gives 10 + 4 + 12 = 26.
   */
  public int getTotalSize() {
    int result = 10 + this.countActive() * 4;
    int slotCount = this.curvePoints.size();
    for (int i = 0; i < slotCount; ++i) {
      if (this.isChannelUsed(i)) {
        result += this.curvePoints.get_Item(i).size() * 4;
      }
    }

    return result;
  }

  @Override
  public byte[] encodePoints() {
    int offset = 2 + 4;
    byte[] result = new byte[this.getPointDataSize()];

    ByteConverter.writeInt16((short) 1, result, 0);
    ByteConverter.writeInt32(this.getBitMask(), result, 2);

    int tmpOffset = 0;
    int slotCount = this.curvePoints.size();
    for (int i = 0; i < slotCount; ++i) {
      if (this.isChannelUsed(i)) {
        ItemList<Point2> points = this.curvePoints.get_Item(i);
        short pointCount = (short) points.size();

        // tmpOffset advances by the count field plus the pairs, which keeps the channels packed in
        // ascending index order.
        int length = 2 + (pointCount * 4);

        ByteConverter.writeInt16(pointCount, result, offset + tmpOffset);
        byte[] bytes = encodePointList(points);
        System.arraycopy(bytes, 0, result, offset + 2 + tmpOffset, bytes.length);
        tmpOffset += length;
      }
    }

    return result;
  }

  @Override
  public byte[] encodeTable() {
    // prepare header
    byte[] header = Encodings.getEncoding("Latin1").getBytes("Crv ");
    // Entries start after the 4-byte tag, the 2-byte version and the 4-byte active count, at byte
    // 10.
    int offset = header.length + 2 + 4;
    byte[] table = new byte[getTotalSize()];

    System.arraycopy(header, 0, table, 0, header.length);
    byte[] version = ByteConverter.fromInt16((short) 4);
    System.arraycopy(version, 0, table, header.length, version.length);
    byte[] tmp = ByteConverter.fromInt32(countActive());
    System.arraycopy(tmp, 0, table, header.length + version.length, tmp.length);
    int tmpOffset = 0;
    for (short i = 0; i < curvePoints.size(); ++i) {
      if (this.isChannelUsed(i)) {
        ItemList<Point2> points = curvePoints.get_Item(i);

        short pointCount = (short) points.size();
        byte[] buffer = new byte[4 + pointCount * 4];

        tmp = ByteConverter.fromInt16((short) i);
        System.arraycopy(tmp, 0, buffer, 0, tmp.length);
        tmp = ByteConverter.fromInt16(pointCount);
        System.arraycopy(tmp, 0, buffer, 2, tmp.length);
        byte[] tmpBuffer = encodePointList(points);
        System.arraycopy(tmpBuffer, 0, buffer, 4, tmpBuffer.length);
        System.arraycopy(buffer, 0, table, offset + tmpOffset, buffer.length);
        tmpOffset += buffer.length;
      }
    }

    return table;
  }

  @Override
  public byte[][] getLookup() {
    // Tables start as identity, so channels with fewer than two points keep the identity mapping.
    byte[][] result = createTables(this.getChannelCount());
    Layer layer = new Layer();
    for (int i = 0; i < this.getChannelCount(); ++i) {
      int pointCount = this.curvePoints.get_Item(i).size();
      Point2[] curve = this.curvePoints.get_Item(i).toArray(new Point2[0]);
      // points are mirrored and taken in reverse order
      Point2[] points = new Point2[curve.length];
      // Example: points (0, 10) and (200, 255) become (55, 0) and (255, 245); the reversal keeps X
      // ascending when the input was ascending.
      for (int j = curve.length - 1; j >= 0; --j) {
        points[curve.length - (1 + j)] = new Point2(255 - curve[j].getX(), 255 - curve[j].getY());
      }

      curve = points;
      if (pointCount >= 2) {
        byte[] table = new byte[256];
        // Two points use straight-line interpolation. More points go through Layer.evaluate, with
        // the result clamped to 0..255 before the byte conversion.
        if (pointCount == 2) {
          for (int j = 0; j < 256; ++j) {
            table[j] = interpolate(curve[0], curve[1], j);
          }

          result[i] = table;
        }
        else {
          layer.setPoints(curve);
          for (int j = 0; j < 256; ++j) {
            table[j] = HandleParser.toByte(Double.valueOf(MathUtils.max(0.0, MathUtils.min(255.0, layer.evaluate(j)))));
          }
          result[i] = table;
        }
      }
    }

    return result;
  }

  /**
   * Computes start's Y plus the slope term at i, then bounds the result below by 0 and above by
   * end's Y before narrowing it to a byte.
   */
  private static byte interpolate(Point2 start, Point2 end, int i) {
    return (byte) MathUtils.maxInt(0, MathUtils.min(end.getY(), start.getY() + (end.getY() - start.getY()) / (end.getX() - start.getX()) * (i - start.getX())));
  }

  @Override
  public void parse(byte[] data) {
    // The mask sits after the 2-byte version, which is not checked; points are appended to
    // whatever each list already holds.
    int mask = ByteConverter.readInt32(data, 2);
    int offset = 2 + 4;
    int channelCount = this.getChannelCount();
    for (int i = 0; i < channelCount; i++) {
      if (isBitSet(mask, i)) {
        short shortUnsignedNumber = ByteConverter.readInt16(data, offset);
        for (int j = 0; j < shortUnsignedNumber; j++) {
          short y = ByteConverter.readInt16(data, offset + 2 + j * 4);
          short x = ByteConverter.readInt16(data, offset + 2 + j * 4 + 2);
          this.curvePoints.get_Item(i).addItem(new Point2(x, y));
        }
        // Example: a count of 2 at offset 6 puts the pairs at bytes 8 to 15 and moves the next
        // channel to offset 16.
        offset += 2 + shortUnsignedNumber * 4;
      }
    }
  }

  @Override
  protected boolean isChannelUsed(int channel) {
    return this.curvePoints.get_Item(channel).size() > 0;
  }

  @Override
  protected int getSlotCount() {
    return this.curvePoints.size();
  }

  private static byte[] encodePointList(ItemList<Point2> points) {
    int count = points.size();
    byte[] result = new byte[count * 4];

    for (int i = 0; i < count; ++i) {
      ByteConverter.writeInt16((short) points.get_Item(i).getY(), result, i * 4);
      ByteConverter.writeInt16((short) points.get_Item(i).getX(), result, (i * 4) + 2);
    }

    return result;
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

  /**
   * Returns a negative, zero or positive value as a's X is below, equal to or above b's;
   * PointComparer uses this order.
   */
  static int compareX(Point2 a, Point2 b) {
    return a.getX() - b.getX();
  }
}
