package com.belvovio.comparison.common.exceptions;

/**
 * Common exception class for document converting
 */
public class ConvertToDocumentException extends ComparisonException
{
    /**
     * Constructor with predefined message
     */
    public ConvertToDocumentException()
    {
        // The no-argument constructor of ConvertToCellDocumentException also ends up here.
        super("Error occurred while converting document.");
    }

    /**
     * Constructor
     *
     * @param innerException inner exception
     */
    public ConvertToDocumentException(Exception innerException)
    {
        // The message stays the same whatever the inner exception is, so the specific failure is
        // only in the cause.
        super("Error occurred while converting document.", innerException);
    }
}
