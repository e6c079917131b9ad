package com.belvovio.comparison.internal.core.engine.cad.impl.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies the line font style for the entity
 */
public final class LineFontStyle extends EnumBase
{
   /**
   Registers the constants of <see cref="LineFontStyle" />.
                */
   static
   {
      // Registration runs once at class load, before any constant can be looked up.
      register(new LineFontStyleRegistry());
   }
   
   private LineFontStyle()
   {
   }
   
   private final static class LineFontStyleRegistry extends EnumDefinition
   {
      /**
                    Defines the constants of LineFontStyle.
                   */
      LineFontStyleRegistry()
      {
         super(LineFontStyle.class, Integer.class);
         // Default is 0 and is distinct from Solid at 1. The values 0 to 5 are contiguous.
         addConstant("Default", 0L);
         addConstant("Solid", 1L);
         addConstant("Dashed", 2L);
         addConstant("Phantom", 3L);
         addConstant("Centerline", 4L);
         addConstant("Dotted", 5L);
      }
   }
}
