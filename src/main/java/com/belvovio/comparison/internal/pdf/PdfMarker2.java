/*
 * Declares an empty package-private interface with no methods.
 */
package com.belvovio.comparison.internal.pdf;

interface PdfMarker2 {
}
