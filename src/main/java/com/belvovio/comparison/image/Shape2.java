/*
 * Holds the data of one shape change marker: three integer offsets and a width with plain getters
 * and setters, plus a ChangeType that starts as NONE. getTypeName and toString both return the
 * fixed text "Shape", whatever the field values are.
 */
package com.belvovio.comparison.image;

import com.belvovio.comparison.image.contracts.ChangeMarker;
import com.belvovio.comparison.result.ChangeType;

public class Shape2 implements ChangeMarker {
  private int offsetX;
  private int offsetY;
  private int offsetZ;
  private int width;
  private ChangeType changeType = ChangeType.NONE;

  /**
   * The defaults put offsetX at -1, while offsetY, offsetZ and width start at 0.
   */
  public Shape2() {
    this.setOffsetX(-1);
    this.setOffsetY(0);
    this.setOffsetZ(0);
    this.setWidth(0);
  }

  @Override
  public String getTypeName() {
    return "Shape";
  }

  public final int getOffsetX() {
    return offsetX;
  }

  public final void setOffsetX(int value) {
    offsetX = value;
  }

  public final int getOffsetY() {
    return offsetY;
  }

  public final void setOffsetY(int value) {
    offsetY = value;
  }

  public final int getOffsetZ() {
    return offsetZ;
  }

  public final void setOffsetZ(int value) {
    offsetZ = value;
  }

  public final int getWidth() {
    return width;
  }

  public final void setWidth(int value) {
    width = value;
  }

  @Override
  public final ChangeType getChangeType() {
    return changeType;
  }

  @Override
  public final void setChangeType(ChangeType value) {
    changeType = value;
  }

  @Override
  public String toString() {
    return "Shape";
  }
}
