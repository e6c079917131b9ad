/*
 * A memberless PageObject subtype that serves to tell page markers apart.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface PageMarker extends PageObject {
}
