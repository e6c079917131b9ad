/*
 * Holds a record writer host for subclasses. getOutput asks the host for its writer on each call
 * rather than caching it.
 */
package com.belvovio.comparison.internal.datetime;

class StreamWrapper
{
    private RecordWriterHost stream;
    
    public StreamWrapper(final RecordWriterHost stream) {
        this.stream = stream;
    }
    
    final RecordWriter getOutput() {
        return this.stream.getWriter();
    }
    
    final RecordWriterHost getStream() {
        return this.stream;
    }
}
