/*
 * A positioned object that also exposes a Matrix2D through getMatrix.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface MatrixRegion extends Positioned {
	public Matrix2D getMatrix();
}
