/*
 * Implements Marker with no members of its own, adding nothing beyond its type.
 */
package com.belvovio.comparison.internal.shapes;

public class PlaceholderMarker implements Marker
{
}
