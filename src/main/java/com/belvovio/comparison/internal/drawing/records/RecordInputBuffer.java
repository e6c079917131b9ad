/*
 * Holds an input stream, a read position, a pending list and a buffer size; a new instance starts
 * with no stream, position 0, an empty list and a buffer size of 65536.
 */
package com.belvovio.comparison.internal.drawing.records;

import java.io.InputStream;
import java.util.ArrayList;

class RecordInputBuffer
{
    private InputStream input;
    private int position;
    private ArrayList pending;
    int bufferSize;
    
    public RecordInputBuffer() {
        this.pending = new ArrayList();
        this.input = null;
        this.position = 0;
        this.bufferSize = 65536;
    }
}
