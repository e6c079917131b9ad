/*
 * A page object with double X and Y readers and no setters.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface PointObject extends PageObject {
	double getY();

	double getX();
}
