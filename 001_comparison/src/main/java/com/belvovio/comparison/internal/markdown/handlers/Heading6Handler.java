/*
 * Heading handler whose headingLevel makes the prefix six '#' marks.
 */
package com.belvovio.comparison.internal.markdown.handlers;

public class Heading6Handler extends HeadingHandler {

	/**
	 * get heading level
	 */
	@Override
	protected int headingLevel() {
		return 6;
	}
}
