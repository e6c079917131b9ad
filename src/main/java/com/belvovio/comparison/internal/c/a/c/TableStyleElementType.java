package com.belvovio.comparison.internal.c.a.c;

// <summary>
// Represents the element type of a table style. 
// </summary>
public final class TableStyleElementType
{
  
  
  /**
   * Initializes a new instance of the TableStyleElementType class.
   */
  private TableStyleElementType() {
  }
}
