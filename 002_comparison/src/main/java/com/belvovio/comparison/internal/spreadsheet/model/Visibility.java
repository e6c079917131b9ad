package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class Visibility {
  private static final EnumLookup values = new EnumLookup(1, 
    new String[] { "visible", "hidden" });
  /**
   * Parses the string and returns a value if present.
   * @param s The string.
   * @return Value.
   */
  public static int parseValue(String s) {
    // Any string not in the list yields 0 instead of throwing.
    return (values.contains(s)) ? values.getValue(s) : 0;
  }

  /**
   * Returns a string representation of the value specified.
   * @param value The value.
   * @return String representation.
   */
  public static String formatValue(int value) {
    // Inverse of parseValue for listed values.
    return values.getName(value);
  }

}
