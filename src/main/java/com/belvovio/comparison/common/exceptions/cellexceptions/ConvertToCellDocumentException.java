package com.belvovio.comparison.common.exceptions.cellexceptions;

import com.belvovio.comparison.common.exceptions.ConvertToDocumentException;

/**
 * Exception class for converting cells documents
 */
public class ConvertToCellDocumentException extends ConvertToDocumentException
{
    /**
     * Constructor with predefined message
     */
    public ConvertToCellDocumentException()
    {
    }

    /**
     * Constructor
     *
     * @param innerException inner exception
     */
    public ConvertToCellDocumentException(Exception innerException)
    {
        // The parent stores the inner exception as the cause under its fixed message.
        super(innerException);
    }
}
