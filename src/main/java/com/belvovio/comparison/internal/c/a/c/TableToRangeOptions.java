package com.belvovio.comparison.internal.c.a.c;

/**
 * Carries no state, so every instance is equivalent.
 */
public class TableToRangeOptions {
  /**
   * Initializes a new instance of the TableToRangeOptions class.
   */
  public TableToRangeOptions() {
  }
}
