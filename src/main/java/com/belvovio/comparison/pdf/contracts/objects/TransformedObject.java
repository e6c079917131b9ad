/*
 * A positioned object that also carries a Matrix2D, like MatrixRegion.
 */
package com.belvovio.comparison.pdf.contracts.objects;

public interface TransformedObject extends Positioned {
	public Matrix2D getMatrix();
}
