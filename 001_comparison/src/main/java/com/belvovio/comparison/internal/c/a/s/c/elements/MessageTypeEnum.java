/*
 * Converts the message types stop, warning and information to integer codes and back; indexOf
 * yields 0 for any string outside the table.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class MessageTypeEnum {
  private static final EnumValues messageTypeValues = new EnumValues(1, new String[] {
    "stop",
    "warning",
    "information"
  });

  public static int indexOf(String str) {
    return messageTypeValues.contains(str) ? messageTypeValues.indexOf(str) : 0;
  }

  public static String nameOf(int value) {
    return messageTypeValues.nameOf(value);
  }
}
