/*
 * A transition value with no settings beyond its type number, so two instances are equal exactly
 * when their type numbers match.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks;

public class EmptyTransition extends TransitionValueBase implements IEmptyTransition {
   EmptyTransition(int transitionType) {
      super(transitionType);
   }

   @Override
   boolean valueEquals(ITransitionValueBase transition) {
      // Any other transition class is unequal, even with the same type number.
      if(TypeChecks.isInstance(transition, EmptyTransition.class)) {
         return this.isEqualTo((IEmptyTransition)transition);
      } else {
         return false;
      }
   }

   final boolean isEqualTo(IEmptyTransition value) {
      if(value == null) {
         return false;
      } else {
         EmptyTransition obj = (EmptyTransition)value;
         return this.type == obj.type;
      }
   }
}
