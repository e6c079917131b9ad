/*
 * A page object with X, Y, width and height, where only Y has a setter.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface SizedRegion extends PageObject {
	public double getY();

	public void setY(double y);

	public double getX();

	public double getHeight();

	public double getWidth();

}
