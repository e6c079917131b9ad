/*
 * Points at an EmfObjectBase target together with an int index; the target may be any model
 * object, including another segment.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfPathSegment extends EmfObjectBase {
  private EmfObjectBase target;
  private int index;

  public final EmfObjectBase getTarget() { return this.target; }
  public final void setTarget(EmfObjectBase value) { this.target = value; }

  public final int getIndex() { return this.index; }
  public final void setIndex(int value) { this.index = value; }
}
