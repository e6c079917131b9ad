/*
 * Heading handler whose headingLevel makes the prefix two '#' marks.
 */
package com.belvovio.comparison.internal.markdown.handlers;

public class Heading2Handler extends HeadingHandler {

	/**
	 * get heading level
	 */
	@Override
	protected int headingLevel() {
		return 2;
	}
}
