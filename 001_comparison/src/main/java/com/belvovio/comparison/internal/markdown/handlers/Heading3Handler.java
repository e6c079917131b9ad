/*
 * Heading handler whose headingLevel makes the prefix three '#' marks.
 */
package com.belvovio.comparison.internal.markdown.handlers;

public class Heading3Handler extends HeadingHandler {

	/**
	 * get heading level
	 */
	@Override
	protected int headingLevel() {
		return 3;
	}
}
