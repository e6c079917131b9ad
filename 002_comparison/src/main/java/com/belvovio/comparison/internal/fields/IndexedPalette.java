/*
 * Gives access to a stream header, an index table, and binary data by index.
 */
package com.belvovio.comparison.internal.fields;

interface IndexedPalette {
    StreamHeader getStreamHeader();

    BinaryData getBinaryData(int idx);

    IndexTable2 getIndexTable();
}
