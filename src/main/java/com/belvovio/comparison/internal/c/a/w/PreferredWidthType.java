package com.belvovio.comparison.internal.c.a.w;

/**
 * Defines the type of a width value of <see cref="PreferredWidth"/>.
 */
public final class PreferredWidthType {
	/**
	 * The private constructor keeps this class from being instantiated.
	 */
	private PreferredWidthType() {
		// Intentionally left blank
	}
}
