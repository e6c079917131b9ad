/*
 * Holds a 3x4 transform both as twelve named entries and as a matrix array, together with an X/Y
 * origin. The full constructor fills both forms from the same values, and copy, clone, Clone and
 * CloneTo all lead to copyTo. equals compares every field.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.core.imaging.cad.impl.data.DataObject;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

class TransformMatrix extends DataObject implements Cloneable {
   /**
    * Set only by the full constructor or by copyTo. It stays null after the no-argument
    * constructor, where all numbers are zero.
    */
   private double[][] matrix;
   private double originX;
   private double originY;

   private double m00;
   private double m01;
   private double m02;
   private double m03;

   private double m10;
   private double m11;
   private double m12;
   private double m13;

   private double m20;
   private double m21;
   private double m22;
   private double m23;

   public TransformMatrix() {
   }

   public final double getOriginX() {
      return originX;
   }

   public final double getOriginY() {
      return originY;
   }

   public final double getM00() {
      return m00;
   }

   public final double getM10() {
      return m10;
   }

   public final double getM20() {
      return m20;
   }

   public final double[][] getMatrix() {
      return matrix;
   }

   public TransformMatrix(double originX, double originY, double m00, double m01, double m02, double m03, double m10, double m11, double m12, double m13,
                          double m20, double m21, double m22, double m23) {
      this.originX = originX;
      this.originY = originY;
      this.m00 = m00;
      this.m01 = m01;
      this.m02 = m02;
      this.m03 = m03;
      this.m10 = m10;
      this.m11 = m11;
      this.m12 = m12;
      this.m13 = m13;
      this.m20 = m20;
      this.m21 = m21;
      this.m22 = m22;
      this.m23 = m23;
      // Row r, column c of matrix holds mrc, so matrix[1][3] is m13. Both forms must be kept in
      // step because equals compares them.
      this.matrix = new double[3][4];
      this.matrix[0][0] = m00;
      this.matrix[0][1] = m01;
      this.matrix[0][2] = m02;
      this.matrix[0][3] = m03;
      this.matrix[1][0] = m10;
      this.matrix[1][1] = m11;
      this.matrix[1][2] = m12;
      this.matrix[1][3] = m13;
      this.matrix[2][0] = m20;
      this.matrix[2][1] = m21;
      this.matrix[2][2] = m22;
      this.matrix[2][3] = m23;
   }

   public void copyTo(TransformMatrix target) {
      // The array reference is shared, not duplicated, so a change made through getMatrix() on the
      // source or on any copy shows in all of them.
      target.matrix = this.matrix;
      target.originX = this.originX;
      target.originY = this.originY;
      target.m00 = this.m00;
      target.m01 = this.m01;
      target.m02 = this.m02;
      target.m03 = this.m03;
      target.m10 = this.m10;
      target.m11 = this.m11;
      target.m12 = this.m12;
      target.m13 = this.m13;
      target.m20 = this.m20;
      target.m21 = this.m21;
      target.m22 = this.m22;
      target.m23 = this.m23;
   }

   public TransformMatrix copy() {
      // The blank instance is filled entirely by copyTo, so the copy carries the same field values
      // and the same matrix array.
      TransformMatrix copy = new TransformMatrix();
      copyTo(copy);
      return copy;
   }

   @Override
   public Object clone() {
      return copy();
   }

   private boolean valuesEqual(TransformMatrix other) {
      // Scalars are compared with ==, so a matrix with a NaN entry never equals its own copy,
      // while 0.0 and -0.0 compare equal.
      return ObjectUtils.arraysEqual(other.matrix, this.matrix) && other.originX == originX &&
              other.originY == originY && other.m00 == m00 && other.m01 == m01 &&
              other.m02 == m02 && other.m03 == m03 && other.m10 == m10 &&
              other.m11 == m11 && other.m12 == m12 && other.m13 == m13 &&
              other.m20 == m20 && other.m21 == m21 && other.m22 == m22 &&
              other.m23 == m23;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (!(obj instanceof TransformMatrix))
         return false;
      return valuesEqual((TransformMatrix) obj);
   }

   @Override
   public int hashCode() {
      return super.hashCode();
   }

   /**
    * Clone and CloneTo are capitalised overrides from the DataObject hierarchy, and they reuse
    * copy and copyTo.
    */
   @Override
   public Object Clone() {
      return copy();
   }

   @Override
   public void CloneTo(Object obj) {
      // An argument that is not a TransformMatrix makes the cast throw ClassCastException.
      copyTo((TransformMatrix) obj);
   }
}
