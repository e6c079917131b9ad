/*
 * Exposes six double coefficients, A through F, of which only F has a setter.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface Matrix2D {
	public double getA();

	public double getB();

	public double getC();

	public double getD();

	public double getE();

	public double getF();

	public void setF(double value);
}
