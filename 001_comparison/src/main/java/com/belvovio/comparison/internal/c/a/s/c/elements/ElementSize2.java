/*
 * Converts the size names sm, med and lg to byte codes and back through an EnumValues table,
 * narrowing each index to a byte.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ElementSize2 {
   private static final EnumValues VALUES = new EnumValues(new String[]{"sm", "med", "lg"});

   public static byte parseSize(String value) {
      return (byte)VALUES.indexOf(value);
   }

   public static String formatSize(byte size) {
      return VALUES.nameOf(size);
   }
}
