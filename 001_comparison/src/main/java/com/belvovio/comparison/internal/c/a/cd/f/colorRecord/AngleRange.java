/*
 * Holds four hue angles and three other int16 values, read from and written as seven consecutive
 * int16 fields (14 bytes). The angles are stored unwrapped. Each setter calls normalize, which
 * adds 360 once to any later angle that sits below the one before it, so the chain rises in order.
 * The getters and write report each angle modulo 360. The range tests and ratioWithin work on the
 * unwrapped values, so an input angle is also tried with 360 added.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.external.imaging.psd.core.conversion.ByteConverter;
import com.belvovio.comparison.internal.external.imaging.psd.core.errors.InvalidDataException2;

public class AngleRange {
  private short angle1;
  private short angle2;
  private short angle3;
  private short angle4;
  private short first;
  private short second;
  private short third;

  public AngleRange() {
    this.first = 0;
    this.second = 0;
    this.third = 0;
  }

  public AngleRange(byte[] data) {
    if (data.length != 14) {
      throw new InvalidDataException2(StringUtils.concat(new Object[] {"Expected length of ", ObjectUtils.getTypeName(this), " is 14"}));
    }

    this.setAngle1(ByteConverter.readInt16(data, 0));
    this.setAngle2(ByteConverter.readInt16(data, 2));
    this.setAngle3(ByteConverter.readInt16(data, 4));
    this.setAngle4(ByteConverter.readInt16(data, 6));
    this.first = ByteConverter.readInt16(data, 8);
    this.second = ByteConverter.readInt16(data, 10);
    this.third = ByteConverter.readInt16(data, 12);
  }

  public final short getFirst() {
    return first;
  }

  public final short getSecond() {
    return second;
  }

  public final short getThird() {
    return third;
  }

  public final short getAngle1() {
    return (short) (angle1 % 360);
  }

  public final void setAngle1(short value) {
    angle1 = value;
    normalize();
  }

  public final short getAngle2() {
    return (short) (angle2 % 360);
  }

  public final void setAngle2(short value) {
    angle2 = value;
    normalize();
  }

  public final short getAngle3() {
    return (short) (angle3 % 360);
  }

  public final void setAngle3(short value) {
    angle3 = value;
    normalize();
  }

  public final short getAngle4() {
    return (short) (angle4 % 360);
  }

  public final void setAngle4(short value) {
    angle4 = value;
    normalize();
  }

  /**
   * Example: with angle1 = 300, angle3 = 350 and angle4 read as 30, angle4 is stored as 390. An
   * input of 10 fails the first test, but 370 lies within [300, 390].
   */
  public final boolean isInFirstRange(double angle) {
    return (angle >= angle1 && angle <= angle4) || (angle + 360 >= angle1 && angle + 360 <= angle4);
  }

  public final boolean isInSecondRange(double angle) {
    return (angle >= angle2 && angle <= angle3) || (angle + 360 >= angle2 && angle + 360 <= angle3);
  }

  /**
   * Picks the nearer end by comparing the distances to angle1 and angle4, then returns the
   * position along the matching ramp: forward from angle1 over the angle1 to angle2 span, or back
   * from angle4 over the angle3 to angle4 span. Example with angles 0, 20, 80, 100 and input 10:
   * dist1 = 10 and dist2 = 90, so the result is 10 / 20 = 0.5.
   */
  public final double ratioWithin(double angle) {
    double dist1 = MathUtils.abs(((angle - angle1) % 360));
    double dist2 = MathUtils.abs(((angle4 - angle) % 360));

    return (dist1 <= dist2)
      ? (((angle - angle1 + 360.0) % 360.0) / (angle2 - angle1))
      : (((angle4 - angle + 360.0) % 360.0) / (angle4 - angle3));
  }

  public final void write(BinaryStream stream) {
    stream.write(ByteConverter.fromInt16(getAngle1()));
    stream.write(ByteConverter.fromInt16(getAngle2()));
    stream.write(ByteConverter.fromInt16(getAngle3()));
    stream.write(ByteConverter.fromInt16(getAngle4()));
    stream.write(ByteConverter.fromInt16(first));
    stream.write(ByteConverter.fromInt16(second));
    stream.write(ByteConverter.fromInt16(third));
  }

  private void normalize() {
    if (angle2 < angle1) {
      angle2 += 360;
    }
    if (angle3 < angle2) {
      angle3 += 360;
    }
    if (angle4 < angle3) {
      angle4 += 360;
    }
  }
}
