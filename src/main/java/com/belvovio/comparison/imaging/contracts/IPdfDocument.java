package com.belvovio.comparison.imaging.contracts;

import com.belvovio.comparison.internal.utils.common.Public;

import java.io.OutputStream;

/**
 * An interface for a class that allows to save PDF document
 */
@Deprecated
public interface IPdfDocument {
    /**
     * Saves current document to a file.
     * 
     * @param path The file path
     */
    @Public
    void save(String path);
    
    /**
     * Saves current document into a stream.
     * 
     * @param stream The Stream
     */
    @Public
    void save(OutputStream stream);
}
