package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.shaded.vendor.imaging.system.ClassMarker;

@ClassMarker
public abstract class BrushBase {
   public abstract Bounds getFillBrush();

   public abstract void setBrushTransform(Matrix2 value);
}
