/*
 * A final NumericValue subclass that adds no members of its own.
 */
package com.belvovio.comparison.internal.drawing.records;

public final class NumericRecord extends NumericValue
{
}
