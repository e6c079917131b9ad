/*
 * Abstract holder that exposes a display style through getValue.
 */
package com.belvovio.comparison.internal.document.render;

abstract class LazyValueHolder {
	private DisplayStyle value;

	public DisplayStyle getValue() {
		return value;
	}
}
