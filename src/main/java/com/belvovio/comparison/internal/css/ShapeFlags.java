/*
 * Holds no members; the private constructor only prevents instances.
 */
package com.belvovio.comparison.internal.css;

public final class ShapeFlags {
	private ShapeFlags() {

	}
}
