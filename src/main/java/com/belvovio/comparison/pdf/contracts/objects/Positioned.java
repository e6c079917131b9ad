/*
 * A page object with double X and Y, where only X can be set.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface Positioned extends PageObject {
	public double getX();

	public void setX(double x);

	public double getY();
}
