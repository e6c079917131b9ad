/*
 * Holds an optional fill record, an index and a size. applyFill returns the held record, or, when
 * none was given, a new record seeded with one slot of that size. Before returning, it reads a
 * value from the stream with the index. If the record's slots contain that value, it opens a
 * BinaryReader over the slots' current item and disposes of it at once.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.f.e.b.readers;

import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.FillRecord;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.formats.graphics.vector.metafile.emf.plus.objects.FillSlot;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.Disposable;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.BinaryReader;
import com.belvovio.comparison.internal.engine.rendering.imaging.core.system.io.StreamReader;

class FillHolder {
    private final FillRecord fill;
    private final int index;
    private final int size;

    public FillHolder(FillRecord fill, int index, int size) {
        this.fill = fill;
        this.index = index;
        this.size = size;
    }

    public final FillRecord applyFill(StreamReader reader) {
        FillRecord fill;
        // A null fill is allowed. Each call then builds a fresh record, so separate calls return
        // different objects.
        if (this.fill == null) {
            fill = new FillRecord();
            fill.add(new FillSlot(size));
        } else {
            fill = this.fill;
        }

        // The stream read runs on every call, before the contains test, whatever the result of
        // that test.
        if (fill.getSlots().contains(reader.readValue(index)))
        {
            Disposable disposable = null;
            // The finally block disposes of the reader once it has been built; if the constructor
            // itself throws, disposable stays null and nothing is disposed.
            try {
                disposable = new BinaryReader(fill.getSlots().get());
            } finally {
                if (disposable != null) {
                    disposable.dispose();
                }
            }
        }

        return fill;
    }
}
