/*
 * Two edition levels; copyValues returns a clone of values().
 */
package com.belvovio.comparison.internal.fields;

enum EditionLevel
{
	Professional,
	Enterprise;
	public static EditionLevel[] copyValues() {
		return((EditionLevel[])values().clone());
	}
};
