package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class RecalcMode {
  private static final EnumLookup values = new EnumLookup(1, 
    new String[] { "iterative", "once-concurrent", "once-successive" });
  /**
   * Parses the string and returns a value if present.
   * @param s The string.
   * @return Value.
   */
  public static int parseValue(String s) {
    // A name's position in the list fixes its number, so reordering changes parsed values.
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
