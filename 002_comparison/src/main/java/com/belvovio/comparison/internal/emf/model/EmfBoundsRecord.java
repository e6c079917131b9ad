/*
 * Holds a record's bounds, starting as a default Bounds so getBounds never copies a null.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.imaging.formats.metafile.core.streams.Bounds;

public class EmfBoundsRecord extends EmfObjectBase {
  private Bounds bounds = new Bounds();

  // returns a copy, so callers cannot change the stored bounds
  public final Bounds getBounds() {
    return this.bounds.copy();
  }
}
