/*
 * Applies an animation effect's preset properties to the shape stored under the context's id in
 * the styles map. It throws for a null effect or context, and does nothing when TypeChecks rejects
 * the id or the map has no entry for it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.core.NullArgumentException;

class EffectApplier3 {
   public static void applyEffect(AnimationEffect effect, ElementProperties context, StylesHolder stylesOwner) {
      if (effect == null) {
         throw new NullArgumentException("effect");
      } else if (context == null) {
         throw new NullArgumentException("context");
      } else {
         if (TypeChecks.isSupported(context.getId())) {
            if (stylesOwner.getStyles().containsKey(context.getId())) {
               effect.getPresetProperties().apply((IShape)stylesOwner.getStyles().get_Item(context.getId()));
            }
         }
      }
   }
}
