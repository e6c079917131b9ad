/*
 * Mutable pair of a name and a NumberValue; both are null until their setters are called.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.NumberValue;

final class NamedValue {
	private String name;

	private NumberValue value;

	final String getName() { return name; }

	final void setName(String v) { name = v; }

	final NumberValue getValue() { return value; }

	final void setValue(NumberValue v) { value = v; }
}
