/*
 * Like MovablePoint: a positioned object that adds a Y setter to the inherited X setter.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface MovableRegion extends Positioned {
	@Override
	public double getX();

	@Override
	public double getY();

	public void setY(double y);
}
