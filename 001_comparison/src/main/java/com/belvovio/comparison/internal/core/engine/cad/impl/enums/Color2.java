package com.belvovio.comparison.internal.core.engine.cad.impl.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Specifies the color to draw the entity.
 */
public final class Color2 extends EnumBase
{
   /**
   Registers the constants of <see cref="Color2" />.
                */
   static
   {
      // Registration runs once at class load, before any constant can be looked up.
      register(new ColorRegistry());
   }
   
   private Color2()
   {
   }
   
   private final static class ColorRegistry extends EnumDefinition
   {
      /**
                    Defines the constants of Color2.
                   */
      ColorRegistry()
      {
         super(Color2.class, Integer.class);
         // Zero means no color. The named colors run from 1 to 8 with no gaps.
         addConstant("None", 0L);
         addConstant("Black", 1L);
         addConstant("Red", 2L);
         addConstant("Green", 3L);
         addConstant("Blue", 4L);
         addConstant("Yellow", 5L);
         addConstant("Magenta", 6L);
         addConstant("Cyan", 7L);
         addConstant("White", 8L);
      }
   }
}
