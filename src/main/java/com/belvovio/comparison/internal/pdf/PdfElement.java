package com.belvovio.comparison.internal.pdf;

/**
 * Represents base class for low level pdf doc model.
 */
public abstract class PdfElement {
}
