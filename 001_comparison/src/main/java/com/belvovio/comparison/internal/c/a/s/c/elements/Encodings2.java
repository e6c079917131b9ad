/*
 * Maps a font-slot name to its position in a fixed three-name table, and maps a position back to
 * its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class Encodings2 {
   private static final EnumValues FONT_SLOTS = new EnumValues(1, new String[]{"default", "eastAsia", "cs"});

   public static int indexOf(String name) {
      // A name missing from the table yields 0 rather than whatever EnumValues.indexOf would
      // return for it.
      return FONT_SLOTS.contains(name) ? FONT_SLOTS.indexOf(name) : 0;
   }

   public static String nameAt(int index) {
      return FONT_SLOTS.nameAt(index);
   }
}
