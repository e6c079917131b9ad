/*
 * Declares a public class with no fields or methods, only Java's implicit no-argument constructor.
 */
package com.belvovio.comparison.internal.binary.records;

public class EmptyMarker {
}
