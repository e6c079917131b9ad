/*
 * Declares an empty public class with no members.
 */
package com.belvovio.comparison.internal.css;

public class SectionPlaceholder {
}
