package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ColumnBreakStyle {
  /**
   * Same names as ColumnBreakType, but a separate table, so a change to one does not reach the
   * other.
   */
  private static final EnumLookup values = new EnumLookup(1, 
    new String[] { "auto", "column", "page" });
  /**
   * Parses the string and returns a value if present.
   * @param s The string.
   * @return Value.
   */
  public static int parseValue(String s) {
    return (values.contains(s)) ? values.getValue(s) : 0;
  }

  /**
   * Returns a string representation of the value specified.
   * @param value The value.
   * @return String representation.
   */
  public static String formatValue(int value) {
    return values.getName(value);
  }

}
