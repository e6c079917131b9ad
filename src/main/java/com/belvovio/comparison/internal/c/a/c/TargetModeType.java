package com.belvovio.comparison.internal.c.a.c;

/**
 * An enumeration of the relationship target modes.
 */
public final class TargetModeType
{
  /**
   * Initializes a new instance of the TargetModeType class.
   */
  private TargetModeType() {
  }
}
