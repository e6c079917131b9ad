/*
 * Options for raster output: a numeric format, a compression setting, a smoothing mode and an
 * ExtraOptions holder, on top of the size settings of GraphicsState2. VectorGraphics reads the
 * format to choose its page renderer and its file extension. The no-argument constructor uses
 * format 2.
 */
package com.belvovio.comparison.internal.c.a.h.imaging.drawing;

import com.belvovio.comparison.internal.css.units.InchLength;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsState2;

public class ImageOptions extends GraphicsState2 {
  private int format;
  private int compression;
  private ExtraOptions extra;
  private int smoothingMode;

  public ImageOptions() {
    // Format 2 falls in the range 1 to 4, for which VectorGraphics creates a BitmapRenderer.
    this(2);
  }

  public ImageOptions(int format) {
    setFormat(format);
    setCompression(2);
    // setExtra is private and only called here, so each instance keeps the same ExtraOptions
    // object for its whole life.
    setExtra(new ExtraOptions());
    setSmoothingMode(0);
  }

  @Override
  public InchLength getHorizontalSize() {
    return super.getHorizontalSize();
  }

  @Override
  public void setHorizontalSize(InchLength value) {
    super.setHorizontalSize(value);
  }

  @Override
  public InchLength getVerticalSize() {
    return super.getVerticalSize();
  }

  @Override
  public void setVerticalSize(InchLength value) {
    super.setVerticalSize(value);
  }

  public int getFormat() {
    return this.format;
  }

  public void setFormat(int value) {
    this.format = value;
  }

  public int getCompression() {
    return this.compression;
  }

  public void setCompression(int value) {
    this.compression = value;
  }

  public ExtraOptions getExtra() {
    return this.extra;
  }

  private void setExtra(ExtraOptions value) {
    this.extra = value;
  }

  public int getSmoothingMode() {
    return this.smoothingMode;
  }

  public void setSmoothingMode(int value) {
    this.smoothingMode = value;
  }
}
