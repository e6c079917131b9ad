/*
 * Holds an image's pixel size and DPI and converts them into layout units of thousandths of a
 * point, using a units-per-pixel factor derived from the output resolution. Width and height each
 * work in one of two modes: a fixed pixel count, or a kept CssUnitValue of unit type 2 that
 * computeWidth and computeHeight scale against a parent size. setWidth and setHeight switch
 * between the two modes, and getWidthUnits and getHeightUnits always use the pixel counts.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.css.units.CssLength;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.vendor.lib.html.platform.paths.UnitConverter;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.graphics.SizeF;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.vendor.lib.html.platform.runtime.util.TypeUtils;

public class ImageSize {
  private CssUnitValue widthSpec;
  private CssUnitValue heightSpec;
  private int widthPixels;
  private int heightPixels;
  private double horizontalResolution;
  private double verticalResolution;
  /**
   * Equals 72000 / resolution, rounded. For example, resolution 96 gives 750, so 200 px is 150000
   * units, which toSizeF reports as 150 points. At resolution 72 one pixel is 1000 units, exactly
   * one point.
   */
  private int unitsPerPixel;

  public ImageSize(int width, int height, double horizontalResolution, double verticalResolution, float resolution) {
    // Chains to the resolution constructor so the factor is computed first. The three-argument
    // form leaves both pixel counts at 0.
    this(horizontalResolution, verticalResolution, resolution);
    this.widthPixels = width;
    this.heightPixels = height;
  }

  public ImageSize(double horizontalResolution, double verticalResolution, float resolution) {
    setResolution(horizontalResolution, verticalResolution);
    this.unitsPerPixel = TypeUtils.roundToInt(72000.0f / resolution, 13);
  }

  public void setResolution(double horizontalResolution, double verticalResolution) {
    this.horizontalResolution = horizontalResolution;
    this.verticalResolution = verticalResolution;
  }

  public int getWidthPixels() {
    return this.widthPixels;
  }

  public int getHeightPixels() {
    return this.heightPixels;
  }

  /**
   * Ignores widthSpec, so a percentage-style width set through setWidth does not change this
   * value.
   */
  public int getWidthUnits() {
    return this.widthPixels * this.unitsPerPixel;
  }

  public void setWidth(CssUnitValue value) {
    // A unit type 2 value is kept as a spec and widthPixels is left unchanged. Any other unit is
    // converted to pixels and rounded, and clearing the spec makes computeWidth use the pixel
    // path.
    if (value.getUnitType() == 2) {
      widthSpec = value;
    } else {
      widthPixels = TypeUtils.roundToInt(UnitConverter.convert(value, null, null).valueIn(CssLength.PX), 14);
      widthSpec = null;
    }
  }

  public int getHeightUnits() {
    return this.heightPixels * this.unitsPerPixel;
  }

  public void setHeight(CssUnitValue value) {
    if (value.getUnitType() == 2) {
      heightSpec = value;
    } else {
      heightPixels = TypeUtils.roundToInt(UnitConverter.convert(value, null, null).valueIn(CssLength.PX), 14);
      heightSpec = null;
    }
  }

  public int computeWidth(float parentWidth) {
    if (widthSpec != null) {
      // Scales the parent width by the spec's value over 100. For example, a parent of 200000 and
      // a value of 50 give 100000.
      return TypeUtils.roundToInt(parentWidth * widthSpec.getFloatValue(2) / 100.0f, 13);
    }
    return widthPixels * unitsPerPixel;
  }

  public int computeHeight(float availableHeight) {
    if (heightSpec != null) {
      return TypeUtils.roundToInt(availableHeight * heightSpec.getFloatValue(2) / 100.0f, 13);
    }
    return heightPixels * unitsPerPixel;
  }

  public double getHorizontalResolution() {
    return this.horizontalResolution;
  }

  public double getVerticalResolution() {
    return this.verticalResolution;
  }

  public SizeF toSizeF() {
    // Dividing by 1000 turns thousandths of a point into points; for example, 150000 becomes 150.
    return new SizeF(getWidthUnits() / 1000.0f, getHeightUnits() / 1000.0f);
  }

  @Override
  public String toString() {
    CssStringBuilder builder = new CssStringBuilder();
    builder.append("Size: ");
    builder.append(getWidthUnits()).append('x').append(getHeightUnits()).append(" mpt");
    builder.append(" (");
    builder.append(getWidthPixels()).append('x').append(getHeightPixels()).append(" px");
    builder.append(" at ").append(getHorizontalResolution()).append('x').append(getVerticalResolution());
    builder.append(" dpi");
    builder.append(")");
    return builder.toString();
  }
}
