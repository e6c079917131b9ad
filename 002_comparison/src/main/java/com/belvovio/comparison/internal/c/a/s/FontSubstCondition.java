/*
 * Defines two named integer constants for when a font substitution applies: WhenInaccessible as 0
 * and Always as 1. The static block registers them once, and the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class FontSubstCondition extends ConstantEnumBase {
   private FontSubstCondition() {
      super();
   }

   static {
      register(new ConstantEnumDescriptor(FontSubstCondition.class, Integer.class) {
         {
            this.addConstant("WhenInaccessible", 0L);
            this.addConstant("Always", 1L);
         }
      });
   }
}
