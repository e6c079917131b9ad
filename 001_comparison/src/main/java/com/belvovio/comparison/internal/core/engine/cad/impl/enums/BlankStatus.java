package com.belvovio.comparison.internal.core.engine.cad.impl.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Indicates whether the entity is shown or blanked.
 */
public final class BlankStatus extends EnumBase
{
   /**
   Registers the constants of <see cref="BlankStatus" />.
                */
   static
   {
      // Registration runs once when the class loads, so the constants exist before any lookup by
      // name or value.
      register(new BlankStatusRegistry());
   }
   
   private BlankStatus()
   {
   }
   
   private final static class BlankStatusRegistry extends EnumDefinition
   {
      /**
                    Defines the constants of BlankStatus.
                   */
      BlankStatusRegistry()
      {
         super(BlankStatus.class, Integer.class);
         // Stored as Integer: Visible is 0 and Blanked is 1.
         addConstant("Visible", 0L);
         addConstant("Blanked", 1L);
      }
   }
}
