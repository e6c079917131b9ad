/*
 * Maps a search-unit name to its table position and back.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SearchUnit {
   private static final EnumValues SEARCH_UNITS = new EnumValues(new String[]{"byObject", "byWord", "byChar"});

   public static int indexOf(String name) {
      // Unlike ListLevelKind and Encodings2, the name is passed straight to EnumValues with no
      // fallback to 0 for unknown names.
      return SEARCH_UNITS.indexOf(name);
   }

   public static String nameAt(int index) {
      return SEARCH_UNITS.nameAt(index);
   }
}
