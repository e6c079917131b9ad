package com.belvovio.comparison.internal.pdf;

/**
 * This class represent the simple field.
 */
public class SimpleField extends PdfElement {
}
