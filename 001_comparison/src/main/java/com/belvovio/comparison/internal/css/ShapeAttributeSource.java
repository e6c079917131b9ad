/*
 * Index-keyed read access to a shape's label, fill, left and right borders, outline and shadow.
 */
package com.belvovio.comparison.internal.css;

interface ShapeAttributeSource {
    String getLabel(int index);

    Style getFill(int index);

    BorderNode getLeftBorder(int index);

    BorderNode getRightBorder(int index);

    NodeHolder getOutline(int index);

    ShadowStyle getShadow(int index);
}
