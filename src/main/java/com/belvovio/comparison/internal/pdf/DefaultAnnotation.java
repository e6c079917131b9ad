/*
 * Declares a PdfElement subclass that adds no fields or methods.
 */
package com.belvovio.comparison.internal.pdf;

public class DefaultAnnotation extends PdfElement {
}
