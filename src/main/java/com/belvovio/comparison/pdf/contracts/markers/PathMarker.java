/*
 * Empty PdfMarker subtype, usable for instanceof checks and typed collections.
 */
package com.belvovio.comparison.pdf.contracts.markers;

public interface PathMarker extends PdfMarker {
}
