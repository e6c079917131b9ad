/*
 * Empty class implementing Marker; it adds no members or behavior.
 */
package com.belvovio.comparison.internal.shapes;

class ReservedMarker implements Marker {}
