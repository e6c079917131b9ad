package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.shaded.vendor.imaging.system.ClassMarker;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.colors.ColorPacker;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.geometry.PathGeometry;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.conversion.ColorStops;
import com.belvovio.comparison.internal.shaded.vendor.imaging.conversion.MatrixConverter;

@ClassMarker
public final class GradientSettings {
   private final PathGeometry geometry = new PathGeometry();

   public PathGeometry getGeometry() {
      return this.geometry;
   }

   public void addRectangle(ColorMatrix colors, int left, int step) {
      this.geometry.addRectangle(MatrixConverter.toArgbArray(colors), left, step);
   }

   public void setColors(ArgbColor startColor, ArgbColor endColor) {
      this.geometry.setColors(ColorPacker.pack(startColor.toArgb()), ColorPacker.pack(endColor.toArgb()));
   }

   public void setPoints(ColorPair[] points) {
      this.geometry.setPoints(ColorStops.toPoints(points));
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof GradientSettings)) {
         return false;
      } else {
         GradientSettings gs = (GradientSettings)obj;
         return ObjectComparer.areEqual(this.geometry, gs.geometry);
      }
   }

   @Override
   public int hashCode() {
      return this.geometry.hashCode();
   }
}
