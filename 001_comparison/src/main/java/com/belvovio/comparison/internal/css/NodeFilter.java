/*
 * Predicate interface that decides whether a given OutlineParagraph matches.
 */
package com.belvovio.comparison.internal.css;

interface NodeFilter {
	boolean matches(OutlineParagraph node);
}
