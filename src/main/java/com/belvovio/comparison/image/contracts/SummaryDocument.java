package com.belvovio.comparison.image.contracts;

import java.io.OutputStream;

/**
 * The document that an image comparison result is written as.
 */
public interface SummaryDocument extends AutoCloseable {
    void save(OutputStream streamToSave);

    @Override
    void close();
}
