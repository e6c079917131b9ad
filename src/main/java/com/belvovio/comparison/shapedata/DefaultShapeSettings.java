/*
 * Marks an element through ElementMarker; it holds no fields and declares no methods.
 */
package com.belvovio.comparison.shapedata;

import com.belvovio.comparison.model.elements.ElementMarker;

public class DefaultShapeSettings implements ElementMarker {
}
