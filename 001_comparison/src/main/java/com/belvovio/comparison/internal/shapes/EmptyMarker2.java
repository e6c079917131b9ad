/*
 * Implements Marker2 with no members, so an instance carries only its type.
 */
package com.belvovio.comparison.internal.shapes;

public class EmptyMarker2 implements Marker2
{
}
