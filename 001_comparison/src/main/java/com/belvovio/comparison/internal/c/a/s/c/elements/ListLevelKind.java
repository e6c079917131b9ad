/*
 * Maps a list-level kind name to its position in a three-name table and back, sending unknown
 * names to 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ListLevelKind {
   private static final EnumValues LEVEL_KINDS = new EnumValues(1, new String[]{"none", "one", "branch"});

   public static int indexOf(String name) {
      // EnumValues.indexOf is called only for names the table contains, so any other name returns
      // 0.
      return LEVEL_KINDS.contains(name) ? LEVEL_KINDS.indexOf(name) : 0;
   }

   public static String nameAt(int index) {
      return LEVEL_KINDS.nameAt(index);
   }
}
