/*
 * A ComparisonField subclass that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.e;

public final class DoubleComparisonField extends ComparisonField {

}
