/*
 * Adapts the objects-section reader to another record layout. The type uses a bit-pair encoding, a
 * modular data size is read, there is no handle count, and the end offset is derived from the data
 * start instead.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.graphics.cad.impl.classes.LookupTable;
import com.belvovio.comparison.internal.cad.dwg.reader.LongBitArray;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.objectmap.EntityFilter;
import com.belvovio.comparison.internal.shaded.graphics.cad.impl.objectmap.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadObjectFactory;

public class ObjectSectionReaderVariant extends ObjectSectionReader {

    public ObjectSectionReaderVariant(LongBitArray bitArray, CadObjectFactory items, LookupTable resolver, EntityFilter entities, ObjectContext context) {
        super(bitArray, items, resolver, entities, context);
    }

    @Override
    protected long computeEndOffset(long dataStart, long dataSize, int handleSectionSize, long offsetInBits) {
        // Works back from the first-handle position; for example, 432 − 100 − 16 = 316.
        return dataStart - dataSize - 16L;
    }

    @Override
    protected int readObjectType() {
        return this.readBitPairObjectType();
    }

    @Override
    protected long readDataSize() {
        // It is read after the size and before firstHandleOfStart is taken, so its bits are
        // included in that position.
        return this.readModulaChars();
    }

    @Override
    protected int readHandleCount() {
        // No bits are consumed here, so the handle reference follows right after the type.
        return 0;
    }
}
