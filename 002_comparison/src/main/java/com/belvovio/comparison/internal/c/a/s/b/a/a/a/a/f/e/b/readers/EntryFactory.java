/*
 * Reads one line segment as two typed objects, start then end, and tags it with the index fixed at
 * construction.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.io.SetFontNameOp;
import com.belvovio.comparison.internal.emf.model.EmfLineSegment;

class EntryFactory {
  private final int index;

  public EntryFactory(int index) {
    this.index = index;
  }

  public final EmfLineSegment read(final SetFontNameOp reader) {
    EmfLineSegment line = new EmfLineSegment();

    line.setStart(ReadTypedObjectI.readObject(reader));
    line.setEnd(ReadTypedObjectI.readObject(reader));
    // Every segment read by the same factory gets the same type value.
    line.setType(this.index);

    return line;
  }
}
