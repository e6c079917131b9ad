/*
 * Empty interface extending PageObject; the font, text and other marker interfaces extend it.
 */
package com.belvovio.comparison.pdf.contracts.markers;

import com.belvovio.comparison.pdf.contracts.objects.PageObject;

public interface PdfMarker extends PageObject {
}
