package com.belvovio.comparison.internal.core.engine.cad.impl.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies whether the entity is subordinate to another entity.
 */
public final class SubordinateStatus extends EnumBase
{
   /**
   Registers the constants of <see cref="SubordinateStatus" />.
                */
   static
   {
      // Registration runs once at class load, before any constant can be looked up.
      register(new SubordinateStatusRegistry());
   }
   
   private SubordinateStatus()
   {
   }
   
   private final static class SubordinateStatusRegistry extends EnumDefinition
   {
      /**
                    Defines the constants of SubordinateStatus.
                   */
      SubordinateStatusRegistry()
      {
         super(SubordinateStatus.class, Integer.class);
         addConstant("Independent", 0L);
         addConstant("Physical", 1L);
         addConstant("Logical", 2L);
         // Both is 3, which equals Physical | Logical numerically (1 | 2).
         addConstant("Both", 3L);
      }
   }
}
