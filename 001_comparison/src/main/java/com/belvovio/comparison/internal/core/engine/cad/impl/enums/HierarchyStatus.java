package com.belvovio.comparison.internal.core.engine.cad.impl.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies the hierarchy status of the entity
 */
public final class HierarchyStatus extends EnumBase
{
   /**
   Registers the constants of <see cref="HierarchyStatus" />.
                */
   static
   {
      // Registration runs once at class load, before any constant can be looked up.
      register(new HierarchyStatusRegistry());
   }
   
   private HierarchyStatus()
   {
   }
   
   private final static class HierarchyStatusRegistry extends EnumDefinition
   {
      /**
                    Defines the constants of HierarchyStatus.
                   */
      HierarchyStatusRegistry()
      {
         super(HierarchyStatus.class, Integer.class);
         addConstant("Global", 0L);
         addConstant("Defer", 1L);
         // Value 2 uses the hierarchy property entity.
         addConstant("UseHierEntity", 2L);
      }
   }
}
