/*
 * Node carrying only an int code, with no check on its value.
 */
package com.belvovio.comparison.internal.emf.model;

public final class EmfSpecialNode extends EmfNodeBase {
  private int code;

  public final int getCode() { return this.code; }
  public final void setCode(int value) { this.code = value; }
}
