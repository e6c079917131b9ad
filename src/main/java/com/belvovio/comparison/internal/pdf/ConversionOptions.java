/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvovio.comparison.internal.pdf;

public class ConversionOptions {
}
