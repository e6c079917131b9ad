/*
 * Declares an empty class whose only constructor just calls the superclass constructor.
 */
package com.belvovio.comparison.internal.pdf;

class EmptyPlaceholder2 {
	public EmptyPlaceholder2() {
		super();
	}

}
