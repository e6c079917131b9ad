/*
 * Holds a line as a start and end EmfPathSegment plus an int type.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfLineSegment extends EmfObjectBase {
  private EmfPathSegment start;
  private EmfPathSegment end;
  /**
   * EntryFactory.read fills this with its own index, so all segments from one factory share it.
   */
  private int type;

  public final void setType(int value) { this.type = value; }

  public final EmfPathSegment getStart() { return this.start; }
  public final void setStart(EmfPathSegment value) { this.start = value; }

  public final EmfPathSegment getEnd() { return this.end; }
  public final void setEnd(EmfPathSegment value) { this.end = value; }
}
