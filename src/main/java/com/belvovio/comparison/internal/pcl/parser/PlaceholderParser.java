/*
 * Declares an empty public class with no members of its own.
 */
package com.belvovio.comparison.internal.pcl.parser;

public class PlaceholderParser {
}
