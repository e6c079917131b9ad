/*
 * Translates a blend mode name to an int and back through one shared EnumValues table built from
 * five fixed names.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class BlendModes {
   private static final EnumValues blendModeNames = new EnumValues(new String[]{"darken", "lighten", "mult", "over", "screen"});

   public static int indexOf(String name) {
      return blendModeNames.indexOf(name);
   }

   public static String nameOf(int index) {
      return blendModeNames.nameOf(index);
   }
}
