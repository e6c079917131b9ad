/*
 * A class that cannot be instantiated, because its only constructor is private.
 */
package com.belvovio.comparison.internal.c.a.c;

public final class TextAlignmentType
{
  private TextAlignmentType() {
  }
}
