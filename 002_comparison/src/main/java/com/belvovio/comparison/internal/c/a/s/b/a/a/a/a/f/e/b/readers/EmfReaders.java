/*
 * Static helpers that pull fixed-layout values from a SetFontNameOp stream: one Bounds built from
 * four ints, or an array of TiffWriteContext items filled four ints apiece.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.drawing.shared.runtime.imaging.formats.metafile.core.streams.Bounds;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.engine.drawing.shared.runtime.types.BitOps;
import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.ArrayHelper;
import com.belvovio.comparison.internal.engine.drawing.shared.runtime.lang.io.SetFontNameOp;

public class EmfReaders {
  /**
   * Java evaluates the four readInt calls left to right, so the first int read becomes the first
   * constructor argument.
   */
  public static Bounds readBounds(final SetFontNameOp reader) {
    return new Bounds(reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt());
  }

  public static TiffWriteContext []readArray(int count, final SetFontNameOp reader) {
    // Reads count times four ints in total, e.g. count 3 consumes 12; count 0 yields an empty
    // array and reads nothing.
    TiffWriteContext []items = (TiffWriteContext[]) ArrayHelper.cast(ArrayHelper.newArray(BitOps.typeCode(TiffWriteContext.class), (int)count));
    {
      // each preallocated element takes the four values read for it
      for (TiffWriteContext item : items) {
        item.readFrom(new TiffWriteContext(reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt()));
      }
    }
    return items;
  }
}
