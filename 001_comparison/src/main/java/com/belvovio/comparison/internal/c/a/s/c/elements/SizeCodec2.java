/*
 * Converts between the size names none, small and all and their positions in one name table, with
 * parseSize narrowing the position to a byte and formatSize looking the name up again.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class SizeCodec2
{
  // Fields
  private final static EnumValues sizeNames=new EnumValues(
    new String[] {"none","small","all"});

  public static byte parseSize(final String text)
  {
    return (byte)SizeCodec2.sizeNames.indexOf(text);
  }

  public static String formatSize(final byte value)
  {
    return SizeCodec2.sizeNames.nameOf(value);
  }
}
