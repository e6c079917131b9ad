/*
 * Holds a float array and a DocumentContext2 array side by side, storing and returning the same
 * array references rather than copies.
 */
package com.belvovio.comparison.internal.emf.model;

public class EmfFloatArrayRecord extends EmfObjectBase {
  private float[] values;
  private DocumentContext2[] entries;

  public final float[] getValues() { return this.values; }
  public final void setValues(float[] value) { this.values = value; }

  public final DocumentContext2[] getEntries() { return this.entries; }
  public final void setEntries(DocumentContext2[] value) { this.entries = value; }
}
