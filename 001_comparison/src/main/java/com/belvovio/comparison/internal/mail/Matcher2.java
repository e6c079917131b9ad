/*
 * Predicate that decides whether a FormattedException media type matches an extension string.
 */
package com.belvovio.comparison.internal.mail;

public interface Matcher2 {
	boolean matches(FormattedException mediaType, String extension);
}
