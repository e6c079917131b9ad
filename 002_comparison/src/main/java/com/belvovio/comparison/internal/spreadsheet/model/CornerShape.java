package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class CornerShape {
  private static final EnumLookup values = new EnumLookup(1, 
    new String[] { "rect", "round" });
  /**
   * Parses the string and returns a value if present.
   * @param s The string.
   * @return Value.
   */
  public static int parseValue(String s) {
    // Strings missing from the list fall back to 0.
    return (values.contains(s)) ? values.getValue(s) : 0;
  }

  /**
   * Returns a string representation of the value specified.
   * @param value The value.
   * @return String representation.
   */
  public static String formatValue(int value) {
    // Maps a listed value back to its name.
    return values.getName(value);
  }

}
