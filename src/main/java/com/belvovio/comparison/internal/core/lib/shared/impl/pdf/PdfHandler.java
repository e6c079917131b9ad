/*
 * Declares an interface with no methods, used as PdfAnnotationList's handler type.
 */
package com.belvovio.comparison.internal.core.lib.shared.impl.pdf;

public interface PdfHandler {
}
