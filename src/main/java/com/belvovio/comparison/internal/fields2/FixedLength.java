/*
 * Length that stores its value as given, with no clamping; scale returns a new instance holding
 * the product, so 4 scaled by 0.5 gives 2.
 */
package com.belvovio.comparison.internal.fields2;

final class FixedLength extends Length {
   private float value;

   public FixedLength(float value) {
      this.value = value;
   }

   @Override
   public final float getValue() {
      return this.value;
   }

   @Override
   public final Length scale(float factor) {
      return new FixedLength(this.value * factor);
   }
}
