/*
 * Wraps a single int value as an EmfValueNode.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfIntHolder extends EmfValueNode {
  private int value;

  public final int getValue() { return this.value; }
  public final void setValue(int value) { this.value = value; }
}
