/*
 * Adjustment record whose payload is one flag byte followed by a curve block. A true flag selects
 * the table curves and a false flag the point curves, and only the selected set is parsed, sized
 * and written. Both sets are created before parsing, because getActiveCurves returns one of them
 * and would otherwise give null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

public class CurveAdjustment extends ByteRecord {
  private byte[][] tables;
  private int channelCount = 4;

  private boolean useFirstCurve;
  private TableCurves tableCurves;
  private PointCurves pointCurves;

  public CurveAdjustment(byte[] data) {
    setData(data);
    this.setUseFirstCurve(HandleParser.toBoolean(Byte.valueOf(data[0])));
    this.createCurves();
    this.readCurves(data);
  }

  @Override
  public int getSignature() {
    return 1668641398;
  }

  @Override
  public int getLength() {
    // Counts one flag byte plus the active set's points block and table block, rounded by
    // ResourceUtil.alignLength.
    return ResourceUtil.alignLength(1 + this.getActiveCurves().toBytes().length);
  }

  public final void setUseFirstCurve(boolean value) {
    // Returns early on an unchanged value, so a false flag leaves tables unallocated.
    if (value == useFirstCurve) {
      return;
    }

    useFirstCurve = value;
    this.ensureTables();
  }

  public final CurveSet getActiveCurves() {
    return useFirstCurve ? tableCurves : pointCurves;
  }

  @Override
  public void writeTo(BinaryStream stream, int index) {
    writeHeader(stream);

    // Padding is measured from the position after the header, so it covers the flag and curve
    // bytes.
    long start = stream.getPosition();
    stream.write(new byte[] { HandleParser.toByte(Boolean.valueOf(useFirstCurve)) });
    stream.write(this.getActiveCurves().toBytes());
    ResourceUtil.writePadding(stream, start);
  }

  public final CurveSet getActiveCurvesAlt() {
    return useFirstCurve ? tableCurves : pointCurves;
  }

  private void readCurves(byte[] data) {
    // Starts at index 1 to skip the flag byte; the rest of data is copied.
    byte[] array = new byte[data.length - 1];
    System.arraycopy(data, 1, array, 0, array.length);
    this.getActiveCurves().parse(array);
  }

  private void ensureTables() {
    if (tables == null) {
      tables = new byte[channelCount][];
    }
  }

  private void createCurves() {
    pointCurves = new PointCurves(channelCount);
    tableCurves = new TableCurves(channelCount);
  }
}
