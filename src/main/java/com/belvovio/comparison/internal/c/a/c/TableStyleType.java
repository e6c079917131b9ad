package com.belvovio.comparison.internal.c.a.c;

/**
 * Represents a table style type.
 */

public final class TableStyleType {
  /**
   * Initializes a new instance of the TableStyleType class.
   */
  private TableStyleType() {
  }
}
