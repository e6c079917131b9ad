/*
 * Declares an empty class that has no fields, no methods and no declared supertype.
 */
package com.belvovio.comparison.internal.pdf;

public class EmptyAnnotation {
}
