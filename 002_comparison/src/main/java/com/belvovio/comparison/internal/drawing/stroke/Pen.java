/*
 * Stroke settings for drawing lines: a fill, a width, start, end and dash caps, a join style, a
 * miter limit, and dash and compound patterns. Every constructor ends in the FillFormat one, which
 * rejects null, and no setter exists for the fill, so getBrush never returns null. Dash style and
 * dash array stay in step: setDashStyle picks a shared preset for styles 0 to 4, and setDashArray
 * stores a custom array and sets the style to 5.
 */
package com.belvovio.comparison.internal.drawing.stroke;

import com.belvovio.comparison.internal.core.office.common.base.lang.ArgumentValueException;
import com.belvovio.comparison.internal.core.office.common.base.lang.NullArgumentException;

public class Pen
  implements Cloneable
{
  /**
   * Preset arrays that getDashArray returns as they are, shared by every pen with that style, so
   * they must not be changed in place.
   */
  private static final float[] dashPatternDash = new float[] { 3f, 1f };
  private static final float[] dashPatternDashDot = new float[] { 3f, 1f, 1f, 1f };
  private static final float[] dashPatternDashDotDot = new float[] { 3f, 1f, 1f, 1f, 1f, 1f };
  private static final float[] dashPatternDot = new float[] { 1f, 1f };
  /**
   * Zero-length array used for dash style 0 and as the starting dash and compound patterns.
   */
  private static final float[] emptyDashArray = new float[0];
  private int lineType;
  private FillFormat brush;
  private float[] compoundPattern = Pen.emptyDashArray;
  private int joinStyle = 0;
  private float lineWidth;
  private float[] dashArray = Pen.emptyDashArray;
  private int dashStyle = 0;
  private int startCap = 0;
  private int endCap = 0;
  private float miterLimit = 10f;
  private int dashCap = 0;
  private float width = 1f;

  public Pen(Brush brush) {
    this(brush, 1f);
  }

  /**
   * Wrapping the Brush in a BrushWrapper means the pen always stores a FillFormat; BrushWrapper
   * rejects a null Brush.
   */
  public Pen(Brush brush, float width) {
    this(new BrushWrapper(brush), width);
  }

  public Pen(FillFormat brush, float width) {
    if (brush == null) {
      throw new NullArgumentException("brush");
    } else {
      this.brush = brush;
      this.width = width;
    }
  }

  public final int getLineType() {
    return this.lineType;
  }

  public final float getWidth() {
    return this.width;
  }

  public final void setWidth(float width) {
    this.width = width;
  }

  public final int getDashCap() {
    return this.dashCap;
  }

  public final void setDashCap(int dashCap) {
    this.dashCap = dashCap;
  }

  public final int getStartCap() {
    return this.startCap;
  }

  public final void setStartCap(int startCap) {
    this.startCap = startCap;
  }

  public final int getEndCap() {
    return this.endCap;
  }

  public final void setEndCap(int endCap) {
    this.endCap = endCap;
  }

  public final FillFormat getBrush() {
    return this.brush;
  }

  public final float getMiterLimit() {
    return this.miterLimit;
  }

  public final float getLineWidth() {
    return this.lineWidth;
  }

  public final int getJoinStyle() {
    return this.joinStyle;
  }

  public final void setJoinStyle(int joinStyle) {
    this.joinStyle = joinStyle;
  }

  public final int getDashStyle() {
    return this.dashStyle;
  }

  /**
   * Maps styles 0 to 4 to the preset arrays; for example, 1 gives {3, 1} and 3 gives {3, 1, 1, 1}.
   * Style 5 keeps the current dash array, and any other value throws ArgumentValueException.
   */
  public final void setDashStyle(int dashStyle) {
    this.dashStyle = dashStyle;
    switch (this.dashStyle) {
      case 0:
        this.dashArray = Pen.emptyDashArray;
        break;
      case 1:
        this.dashArray = Pen.dashPatternDash;
        break;
      case 2:
        this.dashArray = Pen.dashPatternDot;
        break;
      case 3:
        this.dashArray = Pen.dashPatternDashDot;
        break;
      case 4:
        this.dashArray = Pen.dashPatternDashDotDot;
      case 5:
        break;
      default:
        throw new ArgumentValueException("Unknown dash style.");
    }
  }

  public final float[] getDashArray() {
    return this.dashArray;
  }

  /**
   * Keeps a reference to the caller's array and sets the style to 5, so getDashStyle then reports
   * a custom pattern.
   */
  public final void setDashArray(float[] dashArray) {
    if (dashArray == null) {
      throw new NullArgumentException("value");
    } else {
      this.dashArray = dashArray;
      this.dashStyle = 5;
    }
  }

  public final float[] getCompoundPattern() {
    return this.compoundPattern;
  }

  public final void setCompoundPattern(float[] compoundPattern) {
    if (compoundPattern == null) {
      throw new NullArgumentException("value");
    } else {
      this.compoundPattern = compoundPattern;
    }
  }
}
