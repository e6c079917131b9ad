/*
 * A page object with read-only double X and Y coordinates.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface LocatedObject extends PageObject {
	double getY();

	double getX();
}
