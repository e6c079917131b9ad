package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents a search expression field of binary type.
 */
public final class BinaryComparisonField extends ComparisonField
{
}
