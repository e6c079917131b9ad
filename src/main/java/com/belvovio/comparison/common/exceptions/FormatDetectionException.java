package com.belvovio.comparison.common.exceptions;

/**
 * The {@code FormatDetectionException} that is thrown when file type detection is failed.
 */
public class FormatDetectionException extends ComparisonException {

    /**
     * Delegates with a null cause. The message points to setting the format manually through
     * LoadOptions.
     */
    public FormatDetectionException() {
        this("Unable to detect file format. You can specify file format manually using com.belvovio.comparison.options.load.LoadOptions#LoadOptions(FileType)", null);
    }

    public FormatDetectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
