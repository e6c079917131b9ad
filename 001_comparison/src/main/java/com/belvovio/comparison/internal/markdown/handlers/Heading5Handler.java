/*
 * Heading handler whose headingLevel makes the prefix five '#' marks.
 */
package com.belvovio.comparison.internal.markdown.handlers;

public class Heading5Handler extends HeadingHandler {

	/**
	 * get heading level
	 */
	@Override
	protected int headingLevel() {
		return 5;
	}
}
