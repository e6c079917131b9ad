/*
 * Wraps a LengthValue number-and-unit pair as a scriptable SVG length, keeping the browsing
 * context so the service provider can be reached when parsing text. Each setter throws on
 * read-only instances, builds a fresh LengthValue, and calls setField only when the new value
 * differs from the stored one. getValue and getValueInSpecifiedUnits both read the number in the
 * length's own unit, so they return the same result.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.h.dom.IBrowsingContext;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.services.ServiceProvider;
import com.belvovio.comparison.internal.c.a.h.internal.services.TypeKey;
import com.belvovio.comparison.internal.c.a.h.internal.css.LengthValue;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

/**
 * SVGLength.
 * 
 * @see LengthValue
 * 
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGLength extends SVGValueType {
	private LengthValue value;
	private IBrowsingContext context;

	public SVGLength(IBrowsingContext context) {
		// Defaults to the number 0 with unit type 1.
		this(context, 0, 1);
	}

	public SVGLength(IBrowsingContext context, float value, int unitType) {
		this.context = context;
		this.value = LengthValue.create(value, unitType);
	}

	/**
	 * This property is read only.
	 */
	@DOMNameAttribute
	public int getUnitType() {
		return this.value.getPrimitiveType();
	}

	@DOMNameAttribute
	public float getValue() {
		// Asks for the value in its current unit, so no conversion takes place.
		return this.value.getFloatValue(getUnitType());
	}

	@DOMNameAttribute
	public void setValue(float value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		// The current unit is kept and only the number changes. For example, 5 in unit type 1
		// followed by setValue(7) gives 7 in unit type 1.
		LengthValue newValue = LengthValue.create(value, getUnitType());
		if (!ObjectExtensions.equals(this.value, newValue)) {
			this.value = newValue;
			setField("Value");
		}
	}

	@DOMNameAttribute
	public float getValueInSpecifiedUnits() {
		return this.value.getFloatValue(getUnitType());
	}

	@DOMNameAttribute
	public void setValueInSpecifiedUnits(float value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		LengthValue newValue = LengthValue.create(value, getUnitType());
		if (!ObjectExtensions.equals(this.value, newValue)) {
			this.value = newValue;
			setField("ValueInSpecifiedUnits");
		}
	}

	@DOMNameAttribute
	public String getValueAsString() {
		return value.getCSSText();
	}

	@DOMNameAttribute
	public void setValueAsString(String value) {
		if (isReadOnly()) {
			throw ExceptionFactory.createReadOnlyException();
		}
		// Parses the text by getting the SVGLength factory from the service provider and creating
		// a temporary length, whose number and unit are then copied. Unlike the numeric setters,
		// this can change the unit.
		SVGLength length = (SVGLength) this.context.getService(ServiceProvider.class)
			.getFactory(TypeKey.forClass(SVGLength.class))
			.create(this.context, value);
		LengthValue newValue = LengthValue.create(length.getValue(), length.getUnitType());
		if (!ObjectExtensions.equals(this.value, newValue)) {
			this.value = newValue;
			setField("ValueAsString");
		}
	}

	@DOMNameAttribute
	public void newValueSpecifiedUnits(int unitType, float valueInSpecifiedUnits) {
		// No-op.
	}

	@DOMNameAttribute
	public void convertToSpecifiedUnits(int unitType) {
		// No-op.
	}

	@Override
	public Object deepClone() {
		// The copy shares the browsing context but gets its own LengthValue built from the current
		// number and unit.
		return new SVGLength(this.context, getValue(), getUnitType());
	}
}
