/*
 * Reports input whose format comparison cannot handle; every constructor ends its message with the
 * same hint about a wrong extension or a damaged file.
 */
package com.belvovio.comparison.common.exceptions;

/**
 * This exception occurs if comparer wasn't able to recognize file format
 */
public class UnsupportedFileFormatException extends ComparisonException {

    public UnsupportedFileFormatException() {
        super("File of this format doesn't support comparison. Perhaps you have specified an invalid file extension or the file is damaged.");
    }

    /**
     * Puts the given path in quotes at the start of the message, so the caller sees which input
     * was rejected.
     */
    public UnsupportedFileFormatException(String filePath) {
        super("File: '" + filePath + "' is not supported by comparison. " +
                "Perhaps you have specified an invalid file extension or the file is damaged.");
    }

    public UnsupportedFileFormatException(Throwable t) {
        super("File of this format doesn't support comparison. Perhaps you have specified an invalid file extension or the file is damaged.", t);
    }
}
