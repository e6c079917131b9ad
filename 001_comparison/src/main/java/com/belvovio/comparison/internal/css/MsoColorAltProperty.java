/*
 * Declares the mso-color-alt CSS property, built with true, null and NodePredicates.objectPresent.
 */
package com.belvovio.comparison.internal.css;

final class MsoColorAltProperty extends CssProperty {
	MsoColorAltProperty() {
		super("mso-color-alt", true, null, NodePredicates.objectPresent);
	}
}
