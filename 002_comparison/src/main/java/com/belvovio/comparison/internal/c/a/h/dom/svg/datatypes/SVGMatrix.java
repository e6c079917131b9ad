/*
 * Exposes the six coefficients a to f of a wrapped AffineMatrix as DOM properties and provides the
 * SVG matrix operations. Setters first check for read-only, then write straight into the wrapped
 * matrix and fire a property change. Every operation copies the matrix, applies the change to the
 * copy, and wraps the result in a new SVGMatrix, so the receiver keeps its values.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.drawing.AffineMatrix;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

/**
 * Represents a two-dimensional affine transformation matrix.
 * 
 * @see AffineMatrix
 * 
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGMatrix extends SVGValueType {
	/**
	 * The field is public and is read directly by multiply on its argument. The AffineMatrix
	 * constructor stores the given instance as is, so any other holder of that matrix sees the
	 * setters' changes.
	 */
	public AffineMatrix Matrix;

	public SVGMatrix() {
		this(new AffineMatrix());
	}

	public SVGMatrix(float a, float b, float c, float d, float e, float f) {
		this(new AffineMatrix(a, b, c, d, e, f));
	}

	public SVGMatrix(AffineMatrix matrix) {
		Matrix = matrix;
	}

	@DOMNameAttribute
	public float getA() {
		return Matrix.getA();
	}

	@DOMNameAttribute
	public void setA(float value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		Matrix.setA(value);
		// There is no equality check here, so a change is reported on every call, even when the
		// value is unchanged; the setters for B to F follow the same pattern.
		fireNotifyPropertyChanged("A");
	}

	@DOMNameAttribute
	public float getB() {
		return Matrix.getB();
	}

	@DOMNameAttribute
	public void setB(float value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		Matrix.setB(value);
		fireNotifyPropertyChanged("B");
	}

	@DOMNameAttribute
	public float getC() {
		return Matrix.getC();
	}

	@DOMNameAttribute
	public void setC(float value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		Matrix.setC(value);
		fireNotifyPropertyChanged("C");
	}

	@DOMNameAttribute
	public float getD() {
		return Matrix.getD();
	}

	@DOMNameAttribute
	public void setD(float value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		Matrix.setD(value);
		fireNotifyPropertyChanged("D");
	}

	@DOMNameAttribute
	public float getE() {
		return Matrix.getE();
	}

	@DOMNameAttribute
	public void setE(float value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		Matrix.setE(value);
		fireNotifyPropertyChanged("E");
	}

	@DOMNameAttribute
	public float getF() {
		return Matrix.getF();
	}

	@DOMNameAttribute
	public void setF(float value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		Matrix.setF(value);
		fireNotifyPropertyChanged("F");
	}

	@DOMNameAttribute
	public SVGMatrix multiply(SVGMatrix secondMatrix) {
		// Copying first keeps this matrix unchanged; the operand order is whatever
		// AffineMatrix.multiply applies.
		AffineMatrix result = Matrix.copy();
		result.multiply(secondMatrix.Matrix);
		return new SVGMatrix(result);
	}

	@DOMNameAttribute
	public SVGMatrix translate(float x, float y) {
		AffineMatrix result = Matrix.copy();
		result.translate(x, y);
		return new SVGMatrix(result);
	}

	@DOMNameAttribute
	public SVGMatrix scale(float scaleFactor) {
		// A uniform scale is a non-uniform one with equal factors; for example, scale(2) scales by
		// 2 along both x and y.
		return scaleNonUniform(scaleFactor, scaleFactor);
	}

	@DOMNameAttribute
	public SVGMatrix scaleNonUniform(float scaleFactorX, float scaleFactorY) {
		AffineMatrix result = Matrix.copy();
		result.scale(scaleFactorX, scaleFactorY);
		return new SVGMatrix(result);
	}

	@DOMNameAttribute
	public SVGMatrix rotate(float angle) {
		AffineMatrix result = Matrix.copy();
		result.rotate(angle);
		return new SVGMatrix(result);
	}

	@DOMNameAttribute
	public SVGMatrix skewX(float angle) {
		AffineMatrix result = Matrix.copy();
		// skewX passes the angle as the first skew argument and 0 as the second; skewY below does
		// the reverse.
		result.skew(angle, 0.0);
		return new SVGMatrix(result);
	}

	@DOMNameAttribute
	public SVGMatrix skewY(float angle) {
		AffineMatrix result = Matrix.copy();
		result.skew(0.0, angle);
		return new SVGMatrix(result);
	}

	@Override
	public Object deepClone() {
		// The clone gets its own copy of the AffineMatrix, so setters on either object leave the
		// other untouched.
		return new SVGMatrix(Matrix.copy());
	}
}
