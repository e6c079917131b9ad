package com.belvovio.comparison.internal.c.a.c;

/**
 * Specifies the auto number scheme for bulleted list items.
 */
public final class TextAutonumberScheme
{
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private TextAutonumberScheme() {
  }
}
