package com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader;

/**
 * A simple interface to provide common access to the file being loaded.
 */
public interface FileReader {

    /**
     * Position of the file reading (0-based)
     *
     * @return Position of the file reading (0-based)
     */
    long getPosition();

    /**
     * IgesDocLoader rewinds to 0 before checking the format and again before handing the reader to
     * the parser.
     */
    void setPosition(long value);

    /**
     * Reads binary data from the file and returns the information read
     *
     * @param count Length to read, in bytes
     * @return Information that was read from the file
     */
    byte[] readBytes(int count);

    /**
     * This is the total length in bytes. Files shorter than two 80-byte lines are rejected.
     */
    long getLength();

    /**
     * Returns full path to the file name
     *
     * @return Full path to the file name
     */
    String getFileName();
}
