/*
 * Marker interface that adds no members to ShapeDescriptor2.
 */
package com.belvovio.comparison.internal.shapes;

interface ElementMarker extends ShapeDescriptor2 { }
