/*
 * Marker implementation with no members of its own.
 */
package com.belvovio.comparison.internal.css;

public class FieldMarker implements Marker {
}
