/*
 * Holds a compiled pattern for file names that may carry a number in parentheses and a .one
 * extension.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.ported.net.system.collections.generic.Dictionary;

import java.util.regex.Pattern;

/**
* Holds the pattern for file names like "name (2).one".
*/
class FileNameParser {
	/**
	 * Surrounding whitespace and an optional ".one" are dropped; for "notes (2).one" group 1 is
	 * "notes" and group 2 is "2", while for "notes" group 2 does not match.
	 */
	private static final Pattern namePattern = Pattern.compile("^\\s*(.+?)\\s*(?:\\((\\d+)\\))?\\s*(?:\\.one)?\\s*$");
	private final Dictionary<String, Object> cache = new Dictionary<String, Object>();

	private static class ParsedName {
	}
}
