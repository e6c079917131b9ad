/*
 * Holds a path as an int mode and an EmfPathSegment array, stored by reference.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfPathRecord extends Border3 {
  private int mode;
  private EmfPathSegment []segments;

  public final void setMode(int value) { this.mode = value; }

  public final EmfPathSegment[] getSegments() { return this.segments; }
  public final void setSegments(EmfPathSegment[] value) { this.segments = value; }
}
