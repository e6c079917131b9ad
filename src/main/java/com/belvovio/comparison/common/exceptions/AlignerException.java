package com.belvovio.comparison.common.exceptions;

/**
 * Common aligner exception.
 */
public class AlignerException extends ComparisonException
{
    /**
     * Constructor
     */
    public AlignerException()
    {
        super("Error occurred while aligning documents");
    }

    /**
     * Constructor with message parameter
     * @param message message
     */
    public AlignerException(String message)
    {
        super(message);
    }
}
