/*
 * Length with an infinite value; scale returns this, so scaling by zero never produces NaN.
 */
package com.belvovio.comparison.internal.fields2;

final class UnboundedLength extends Length {
   @Override
   public final Length scale(float factor) {
      return this;
   }

   @Override
   public final float getValue() {
      return Float.POSITIVE_INFINITY;
   }
}
