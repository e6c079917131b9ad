package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.thirdparty.runtime.net.internal.ms.System.Reflection.ParameterInfo;

@SerializableAttribute
public abstract class Attribute {

	/**
	 * Protected, so only subclasses create attribute instances.
	 */
	protected Attribute() {
	}

	/**
	 * Retrieves a value that indicates whether one or more instances of a specified
	 * attribute type are defined for the specified parameter.
	 * @param element The parameter to inspect.
	 * @param attributeType The attribute type to search for.
	 * @return true if the element has one or more instances of attributeType; otherwise, false.
	 * @exception ArgumentNullException element is null.
	 */
	public static boolean isDefined(ParameterInfo element, Type attributeType) {
		if (element == null) {
			throw new ArgumentNullException("element");
		}
		// Passing true lets inherited attributes count as well as those declared directly.
		return element.isDefined(attributeType, true);
	}

}
