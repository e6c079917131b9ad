package com.belvovio.comparison.internal.c.a.c;

/**
 * The private constructor keeps the class from being instantiated.
 */
public final class TableDataSourceType {
  /**
   * Initializes a new instance of the TableDataSourceType class.
   */
  private TableDataSourceType() {
  }
}
