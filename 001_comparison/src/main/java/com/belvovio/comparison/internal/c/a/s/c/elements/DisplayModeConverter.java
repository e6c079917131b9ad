/*
 * Converts between display mode strings ("none", "row", "column", "both") and ints through one
 * shared EnumValues table; unrecognised strings read as 0.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class DisplayModeConverter {

   public static int fromXml( String xml )
   {
      return displayModes.contains( xml )?displayModes.parse( xml ):0;
   }

   public static String toXml( int mode )
   {
      return displayModes.format( mode );
   }

   private static final EnumValues displayModes = new EnumValues( 1, new String[]{"none", "row", "column", "both"} );
}
