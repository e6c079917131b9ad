/*
 * A mutable pair of float coordinates exposed as DOM properties. Each setter throws while the
 * object is read-only and calls setField only on a real change. matrixTransform maps the point
 * through an SVGMatrix into a new point, leaving this one as it was.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

/**
 * SVGPoint.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGPoint extends SVGValueType {
	private float x;
	private float y;

	public SVGPoint() {
		this(0f, 0f);
	}

	public SVGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@DOMNameAttribute
	public float getX() {
		return x;
	}

	@DOMNameAttribute
	public void setX(float value) {
		if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        } else if (!ObjectExtensions.equals(this.x, value)) {
        	this.x = value;
        	setField("X");
        }
	}

	@DOMNameAttribute
	public float getY() {
		return y;
	}

	@DOMNameAttribute
	public void setY(float value) {
		if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        } else if (!ObjectExtensions.equals(this.y, value)) {
        	this.y = value;
        	setField("Y");
        }
	}

	@DOMNameAttribute
	public SVGPoint matrixTransform(SVGMatrix matrix) {
		// Applies x' = a*x + c*y + e and y' = b*x + d*y + f. For example, the point (2, 3) under
		// a=1, b=0, c=0, d=1, e=10, f=20 becomes (12, 23).
		return new SVGPoint(matrix.getA() * x + matrix.getC() * y + matrix.getE(),
							matrix.getB() * x + matrix.getD() * y + matrix.getF());
	}

	@Override
	public Object deepClone() {
        return new SVGPoint(x, y);
	}
}
