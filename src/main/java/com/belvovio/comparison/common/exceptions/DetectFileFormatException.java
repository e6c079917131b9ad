package com.belvovio.comparison.common.exceptions;

/**
 * Exception to be thrown when the file format cannot be detected.
 */
public class DetectFileFormatException extends ComparisonException {
    /**
     * The message tells the caller how to get past detection by naming the file type in the load
     * options.
     */
    public DetectFileFormatException() {
        // The cause is null because detection failure has no underlying exception to carry.
        this("Unable to detect file format. You can specify file format manually using com.belvovio.comparison.options.load.LoadOptions#LoadOptions(FileType)", null);
    }

    public DetectFileFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
