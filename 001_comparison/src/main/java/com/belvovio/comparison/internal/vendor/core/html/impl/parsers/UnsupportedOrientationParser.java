/*
 * Package-private OrientationParser subclass whose name, kind, inheritance-flag and initial-value
 * getters all throw NotSupportedException2. Only members it does not override can be called on it
 * without failing, and it declares no parse of its own.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.core.markup.html.styling.kinds.PropertyKind;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.NotSupportedException2;

class UnsupportedOrientationParser extends OrientationParser {
	
	@Override
	public String getPropertyName() {
		throw new NotSupportedException2();
	}
	
	@Override
	public PropertyKind getKind() {
		throw new NotSupportedException2();
	}
	
	@Override
	public boolean isInherited() {
		throw new NotSupportedException2();
	}
	
	@Override
	public CssValue getInitialValue() {
		throw new NotSupportedException2();
	}
}
