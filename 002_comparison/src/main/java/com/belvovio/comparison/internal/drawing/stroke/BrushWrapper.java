/*
 * Adapts a Brush to the FillFormat type, which lets Pen use it as a fill; it passes 0 to
 * FillFormat, and both the constructor and the setter reject a null brush.
 */
package com.belvovio.comparison.internal.drawing.stroke;

import com.belvovio.comparison.internal.core.office.common.base.lang.NullArgumentException;

public class BrushWrapper
  extends FillFormat
{
  private Brush wrappedBrush;

  public BrushWrapper(Brush brush) {
     super(0);
    this.setWrappedBrush(brush);
  }

  public final Brush getWrappedBrush() {
    return this.wrappedBrush;
  }

  public final void setWrappedBrush(Brush wrappedBrush) {
    if (wrappedBrush == null) {
      throw new NullArgumentException("value");
    } else {
      this.wrappedBrush = wrappedBrush;
    }
  }
}
