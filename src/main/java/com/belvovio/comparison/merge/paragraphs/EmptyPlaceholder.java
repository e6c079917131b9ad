/*
 * Declares an empty public class in the paragraphs merge package.
 */
package com.belvovio.comparison.merge.paragraphs;

public class EmptyPlaceholder {
}
