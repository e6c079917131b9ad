package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.shaded.vendor.imaging.system.ClassMarker;
import com.belvovio.comparison.internal.shaded.vendor.imaging.brushes.HatchBrush;
import com.belvovio.comparison.internal.shaded.vendor.imaging.brushes.LinearGradientBrush;
import com.belvovio.comparison.internal.shaded.vendor.imaging.brushes.PathGradientBrush;
import com.belvovio.comparison.internal.shaded.vendor.imaging.brushes.SolidBrush;
import com.belvovio.comparison.internal.shaded.vendor.imaging.brushes.TextureBrush;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.util.ObjectComparer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.types.TypeCaster;

import java.util.Arrays;

@ClassMarker
public class Pen extends EventCategory {
   private Brush fill;
   private float width;
   private int startCap;
   private int endCap;
   private int dashCap;
   private int lineJoin;
   private StrokeStyle startCustomCap;
   private StrokeStyle endCustomCap;
   private float miterLimit = 10.0F;
   private int alignment;
   private Matrix2 transform = new Matrix2();
   private int dashStyle;
   private float dashOffset;
   private float[] dashPattern = null;
   private float[] compoundArray = new float[]{1.0F};

   Pen() {
      this(new ArgbColor(), 1.0F);
   }

   public Pen(ArgbColor color) {
      this(color, 1.0F);
   }

   public Pen(ArgbColor color, float width) {
      this(new SolidBrush(color), width);
   }

   public Pen(Brush brush) {
      this(brush, 1.0F);
   }

   public Pen(Brush brush, float width) {
      this.fill = brush;
      this.width = width;
   }

   public float getWidth() {
      return this.width;
   }

   public void setWidth(float value) {
      this.width = value;
   }

   public int getStartCap() {
      return this.startCap;
   }

   public void setStartCap(int startCap) {
      this.startCap = startCap;
   }

   public int getEndCap() {
      return this.endCap;
   }

   public void setEndCap(int endCap) {
      this.endCap = endCap;
   }

   public int getDashCap() {
      return this.dashCap;
   }

   public void setDashCap(int dashCap) {
      this.dashCap = dashCap;
   }

   public int getLineJoin() {
      return this.lineJoin;
   }

   public void setLineJoin(int lineJoin) {
      this.lineJoin = lineJoin;
   }

   public StrokeStyle getStartCustomCap() {
      return this.startCustomCap;
   }

   public void setStartCustomCap(StrokeStyle startCustomCap) {
      this.startCustomCap = startCustomCap;
   }

   public StrokeStyle getEndCustomCap() {
      return this.endCustomCap;
   }

   public void setEndCustomCap(StrokeStyle endCustomCap) {
      this.endCustomCap = endCustomCap;
   }

   public float getMiterLimit() {
      return this.miterLimit;
   }

   public void setMiterLimit(float miterLimit) {
      this.miterLimit = miterLimit;
   }

   public int getAlignment() {
      return this.alignment;
   }

   public void setAlignment(int alignment) {
      this.alignment = alignment;
   }

   public Matrix2 getTransform() {
      return this.transform;
   }

   public void setTransform(Matrix2 value) {
      if (value == null) {
         throw new ArgumentNullException("value");
      } else {
         this.transform = value;
      }
   }

   public int getPenType() {
      if (TypeCaster.isInstance(this.fill, HatchBrush.class)) {
         return 1;
      } else if (TypeCaster.isInstance(this.fill, LinearGradientBrush.class)) {
         return 4;
      } else if (TypeCaster.isInstance(this.fill, PathGradientBrush.class)) {
         return 3;
      } else {
         return TypeCaster.isInstance(this.fill, TextureBrush.class) ? 2 : 0;
      }
   }

   public Brush getBrush() {
      return this.fill;
   }

   public int getDashStyle() {
      return this.dashStyle;
   }

   public void setDashStyle(int value) {
      this.dashStyle = value;
   }

   public float getDashOffset() {
      return this.dashOffset;
   }

   public void setDashOffset(float value) {
      this.dashOffset = value;
   }

   public float[] getDashPattern() {
      return this.dashPattern;
   }

   public void setDashPattern(float[] value) {
      if (value == null) {
         throw new ArgumentNullException("value");
      } else if (value.length == 0) {
         throw new ArgumentException("The dash pattern value should not be empty.");
      } else {
         this.dashPattern = value;
      }
   }

   public float[] getCompoundArray() {
      return this.compoundArray;
   }

   public void setCompoundArray(float[] value) {
      this.compoundArray = value;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof Pen)) {
         return false;
      } else {
         Pen pen = (Pen)o;
         return Float.compare(pen.width, this.width) == 0 && this.startCap == pen.startCap && this.endCap == pen.endCap && this.dashCap == pen.dashCap && this.lineJoin == pen.lineJoin && Float.compare(pen.miterLimit, this.miterLimit) == 0 && this.alignment == pen.alignment && this.dashStyle == pen.dashStyle && Float.compare(pen.dashOffset, this.dashOffset) == 0 && ObjectComparer.areEqual(this.fill, pen.fill) && ObjectComparer.areEqual(this.startCustomCap, pen.startCustomCap) && ObjectComparer.areEqual(this.endCustomCap, pen.endCustomCap) && ObjectComparer.areEqual(this.transform, pen.transform) && Arrays.equals(this.dashPattern, pen.dashPattern) && Arrays.equals(this.compoundArray, pen.compoundArray);
      }
   }

   @Override
   public int hashCode() {
      int result = super.hashCode();
      result = 397 * result ^ (this.fill != null ? this.fill.hashCode() : 0);
      result = 397 * result ^ Float.floatToIntBits(this.width);
      result = 397 * result ^ this.startCap;
      result = 397 * result ^ this.endCap;
      result = 397 * result ^ this.dashCap;
      result = 397 * result ^ this.lineJoin;
      result = 397 * result ^ (this.startCustomCap != null ? this.startCustomCap.hashCode() : 0);
      result = 397 * result ^ (this.endCustomCap != null ? this.endCustomCap.hashCode() : 0);
      result = 397 * result ^ Float.floatToIntBits(this.miterLimit);
      result = 397 * result ^ this.alignment;
      result = 397 * result ^ (this.transform != null ? this.transform.hashCode() : 0);
      result = 397 * result ^ this.dashStyle;
      result = 397 * result ^ Float.floatToIntBits(this.dashOffset);
      result = 397 * result ^ (this.dashPattern != null ? Arrays.hashCode(this.dashPattern) : 0);
      result = 397 * result ^ (this.compoundArray != null ? Arrays.hashCode(this.compoundArray) : 0);
      return result;
   }
}
