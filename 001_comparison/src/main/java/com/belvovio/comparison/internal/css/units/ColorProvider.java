/*
 * Exposes one fill colour, as an ArgbColor, on an accessor-annotated type.
 */
package com.belvovio.comparison.internal.css.units;

public interface ColorProvider extends AccessorAnnotation {
   ArgbColor getFillColor();
}
