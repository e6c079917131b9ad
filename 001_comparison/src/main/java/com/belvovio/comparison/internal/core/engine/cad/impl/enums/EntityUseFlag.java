/*
 * A package-private, registry-backed set of entity use codes numbered 0 through 6. Its static
 * initializer registers one definition that lists each name with its code, and the private
 * constructor blocks outside instances.
 */
package com.belvovio.comparison.internal.core.engine.cad.impl.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies the use code of the entity
 */
final class EntityUseFlag extends EnumBase
{
   /**
   Registers the constants of <see cref="EntityUseFlag" />.
                */
   static
   {
      register(new EntityUseFlagRegistry());
   }
   
   private EntityUseFlag()
   {
   }
   
   private final static class EntityUseFlagRegistry extends EnumDefinition
   {
      /**
                    Defines the constants of EntityUseFlag.
                   */
      EntityUseFlagRegistry()
      {
         // Ties these names to EntityUseFlag with Integer as the value type, although each code is
         // passed as a long.
         super(EntityUseFlag.class, Integer.class);
         addConstant("Geometry", 0L);
         addConstant("Annotation", 1L);
         addConstant("Definition", 2L);
         addConstant("Other", 3L);
         addConstant("Logical_Positional", 4L);
         addConstant("Parametric2D", 5L);
         addConstant("ConstructionGeom", 6L);
      }
   }
}
