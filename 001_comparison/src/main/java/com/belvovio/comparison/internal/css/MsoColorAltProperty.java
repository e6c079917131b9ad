package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.CssProperty;

/**
 * Property definition for mso-color-alt. Its behaviour comes entirely from the CssProperty
 * constructor arguments.
 */
final class MsoColorAltProperty extends CssProperty {
	MsoColorAltProperty() {
		super("mso-color-alt", true, null, NodePredicates.objectPresent);
	}
}
