/*
 * Bundles the document being processed, a drawing reader and writer, an optional data stream and a
 * logger for code that shares them; logWarning passes a message to BorderWriter.log with code 11
 * and no arguments.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.DataStream;

final class DrawingContext {
    DocumentBase source;
    DrawingReader reader;
    DrawingWriter writer;
    DataStream stream;
    private Logger2 logger;

    /**
     * Leaves stream null; use the other constructor when a stream is needed.
     */
    DrawingContext(DocumentBase source, DrawingReader reader, DrawingWriter writer,
                   Logger2 logger) {
        this.source = source;
        this.reader = reader;
        this.writer = writer;
        this.logger = logger;
    }

    DrawingContext(DocumentBase source, DrawingReader reader, DrawingWriter writer,
                   DataStream stream, Logger2 logger) {
        this.source = source;
        this.reader = reader;
        this.writer = writer;
        this.stream = stream;
        this.logger = logger;
    }

    final void logWarning(String message) {
        BorderWriter.log(logger, 11, message, new Object[0]);
    }
}
