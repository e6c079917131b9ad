package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.engine.imaging.framework.objects.BinaryData;

interface IndexedPalette {
    StreamHeader getStreamHeader();

    BinaryData getBinaryData(int idx);

    IndexTable2 getIndexTable();
}
