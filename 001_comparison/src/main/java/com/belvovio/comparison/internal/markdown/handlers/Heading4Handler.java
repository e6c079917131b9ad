/*
 * Heading handler whose headingLevel makes the prefix four '#' marks.
 */
package com.belvovio.comparison.internal.markdown.handlers;

public class Heading4Handler extends HeadingHandler {
	/**
	 * get heading level
	 */
	@Override
	protected int headingLevel() {
		return 4;
	}
}
