/*
 * PDF-aligning failure; the no-argument constructor implicitly runs AlignerException(), giving the
 * default "Error occurred while aligning documents" message.
 */
package com.belvovio.comparison.common.exceptions.pdfexceptions;

import com.belvovio.comparison.common.exceptions.AlignerException;

/**
 * Exception for pdf aligning error.
 */
public class PdfAlignerException extends AlignerException
{
    public PdfAlignerException() {
    }

    public PdfAlignerException(String message) {
        super(message);
    }
}
