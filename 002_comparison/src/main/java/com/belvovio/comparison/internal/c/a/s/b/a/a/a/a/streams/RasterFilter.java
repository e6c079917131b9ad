/*
 * Base for raster filters that expose a width, a height and an optional palette, link to a parent
 * filter and clip rectangles against their bounds. Palette changes go through changing and changed
 * hooks. Disposal clears the parent and palette before StreamProcessor releases the source.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.ArgumentValueException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.MathHelper;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.NullArgumentException;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.core.StringUtil;
import com.belvovio.comparison.internal.vendor.ported.runtime.system.drawing.imaging.raster.common.streams.interfaces.ColorPalette;

import java.awt.Color;

public abstract class RasterFilter extends StreamProcessor {

  private RasterFilter parent;

  private boolean enabled = true;
  private ColorPalette palette;

  protected RasterFilter() {
  }

  protected RasterFilter(ColorPalette palette) {
    this.palette = palette;
  }

  public TiffWriteContext getRectangle() {
    checkNotDisposed();
    // Returns a rectangle at the origin covering the whole filter. It throws once the object is
    // disposed, through getSize as well.
    return new TiffWriteContext(RasterPoint.getEmpty().copy(), getSize().copy());
  }

  public RasterFilter getParent() {
    return parent;
  }

  public abstract int getWidth();

  public ColorPalette getPalette() {
    return palette;
  }

  public DocumentContext3 getSize() {
    checkNotDisposed();
    return new DocumentContext3(getWidth(), getHeight());
  }

  public abstract int getHeight();

  public boolean hasAlpha() {
    return false;
  }

  public int getDefaultColor() {
    // Opaque white, 0xFFFFFFFF as an ARGB int.
    return Color.WHITE.getRGB();
  }

  public void setParent(RasterFilter value) {
    parent = value;
  }

  public void setPalette(ColorPalette value) {
    // Uses reference comparison, so an equal but distinct palette still fires both hooks.
    // onPaletteChanging sees the old value still in place, and if it throws, the palette is not
    // replaced.
    if (this.palette != value) {
      ColorPalette oldVal = this.palette;
      onPaletteChanging(oldVal, value);
      this.palette = value;
      onPaletteChanged(oldVal, value);
    }
  }

  protected void onPaletteChanged(ColorPalette oldVal, ColorPalette newVal) {
  }

  protected void onPaletteChanging(ColorPalette oldVal, ColorPalette newVal) {
  }

  @Override
  protected void onDisposed() {
    // Drops references only; the parent filter is not disposed here.
    parent = null;
    palette = null;
    super.onDisposed();
  }

  public static TiffWriteContext clipToArea(TiffWriteContext rect, int width, int height) {
    // Negative sizes are taken by magnitude, so width -10 bounds the same area as width 10.
    TiffWriteContext region = TiffWriteContext.intersect(rect.copy(),
        new TiffWriteContext(new RasterPoint(),
            new DocumentContext3(MathHelper.abs(width), MathHelper.abs(height)))).copy();
    if ((region.getWidth() <= 0) || (region.getHeight() <= 0)) {
      throw new ArgumentValueException(
          "The rectangle has no common processing area. Cannot proceed.");
    }

    return region;
  }

  public static TiffWriteContext clipToPixels(TiffWriteContext rect, int[] pixels, int width, int height) {
    if (pixels == null)
      throw new NullArgumentException("pixels");

    TiffWriteContext rectCip = clipToArea(rect.copy(), width, height).copy();

    // Checked against the clipped size, not the requested one. A 4 × 3 clip needs at least 12
    // ints, and longer arrays pass.
    if (pixels.length < rectCip.getWidth() * rectCip.getHeight()) {
      String fmt =
          "The passed rectangle does not correspond to pixels array size. Expected: {0} pixels, passed: {1} pixels.";
      throw new ArgumentValueException(
          StringUtil.format(fmt, (rectCip.getWidth() * rectCip.getHeight()), pixels.length));
    }

    return rectCip;
  }

  protected TiffWriteContext clipToBounds(TiffWriteContext rect) {
    // Clips against this filter's own width and height, and throws the same way when nothing
    // overlaps.
    return clipToArea(rect.copy(), this.getWidth(), this.getHeight());
  }
}
