/*
 * Value item holding a string array. copy gives the copy a new array with the same string
 * references, while setValues and getValues store and return the caller's array as it is.
 */
package com.belvovio.comparison.internal.fields2;

final class StringArrayHolder extends ValueBase {
	private String[] values;

	@Override
	final ValueItem copy() {
		// Clone data
		StringArrayHolder item = (StringArrayHolder) super.copy();
		if (values != null) {
			item.values = new String[values.length];
			for (int i = 0; i < values.length; i++) {
				item.values[i] = values[i];
			}
		}
		return item;
	}

	final String[] getValues() {
		return values;
	}

	final void setValues(String[] value) {
		values = value;
	}
}
