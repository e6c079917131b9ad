/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvovio.comparison.internal.binary.records;

public class ReservedType
{
}
