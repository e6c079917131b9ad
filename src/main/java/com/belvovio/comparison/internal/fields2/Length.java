/*
 * Base for length values that can be scaled; UNBOUNDED is one shared instance.
 */
package com.belvovio.comparison.internal.fields2;

abstract class Length {
   public static UnboundedLength UNBOUNDED = new UnboundedLength();

   public abstract float getValue();

   public abstract Length scale(float factor);

   public static Length min(Length first, Length second) {
      // A tie returns second, and any finite length wins over UNBOUNDED.
      return first.getValue() < second.getValue() ? first : second;
   }
}
