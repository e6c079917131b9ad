/*
 * Maps layout names to integer codes and back through one EnumValues table, and parseLayout
 * returns 0 for any name the table does not contain.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DiagramLayoutType {
   private static final EnumValues VALUES = new EnumValues(1, new String[]{"canvas", "orgchart", "radial", "cycle", "stacked", "venn", "bullseye"});

   public static int parseLayout(String value) {
      return VALUES.containsName(value)?VALUES.indexOf(value):0;
   }

   public static String formatLayout(int value) {
      return VALUES.nameOf(value);
   }
}
