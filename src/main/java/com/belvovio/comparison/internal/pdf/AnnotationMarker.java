/*
 * Declares an empty public AnnotationMarker class with no fields or methods.
 */
package com.belvovio.comparison.internal.pdf;

public class AnnotationMarker {
}
