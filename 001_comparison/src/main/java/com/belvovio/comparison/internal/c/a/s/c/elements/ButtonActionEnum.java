/*
 * Maps button action names to integer codes and back through one EnumValues table that the static
 * block fills.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ButtonActionEnum {
   private static final EnumValues options;

   public static int parse(String name) {
      // Any name not in the table gives 0.
      return options.contains(name) ? options.indexOf(name) : 0;
   }

   public static String format(int value) {
      return options.nameOf(value);
   }

   static {
      options = new EnumValues(1, new String[]{"submit", "reset", "push", "url"});
   }
}
