/*
 * Passes the name -aw-border-top-color to CssProperty and adds no behavior of its own.
 */
package com.belvovio.comparison.internal.css;

final class BorderTopColorProperty extends CssProperty {
	BorderTopColorProperty() {
		super("-aw-border-top-color");
	}
}
