/*
 * Empty parent shared by DrawableEntity and IgesDrawableFactory; it declares nothing.
 */
package com.belvovio.comparison.internal.imaging.iges.entities;

public interface GeometryMarker {
}
