/*
 * A single mutable float exposed as a DOM value. setValue refuses writes while the object is
 * read-only, and it records a change through setField only when the new float differs from the
 * current one.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

/**
 * SVGNumber.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGNumber extends SVGValueType {
	private float value;

	public SVGNumber() {
		this(0f);
	}

	public SVGNumber(float value) {
		this.value = value;
	}
	
	@DOMNameAttribute
	public float getValue() {
		return value;
	}

	@DOMNameAttribute
	public void setValue(float value) {
		if (isReadOnly()) {
            throw ExceptionFactory.createReadOnlyException();
        } else if (!ObjectExtensions.equals(this.value, value)) {
        	this.value = value;
        	setField("Value");
        }
	}

	@Override
	public Object deepClone() {
        // Floats are copied by value, so the clone is fully independent.
        return new SVGNumber(value);
	}
}
