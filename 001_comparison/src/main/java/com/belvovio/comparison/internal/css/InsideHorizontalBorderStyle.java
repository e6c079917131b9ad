/*
 * Binds the inherited border-style handling to the mso-border-insideh-style property name.
 */
package com.belvovio.comparison.internal.css;

final class InsideHorizontalBorderStyle extends BorderRightStyleBase {
	InsideHorizontalBorderStyle() {
		super("mso-border-insideh-style");
	}
}
