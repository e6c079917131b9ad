/*
 * Adds a single ChildContainerElement reference to SettingsBase. It is returned exactly as stored,
 * with no null check, and stays null until setShapeRef is called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.ChildContainerElement;

class ShapeHolder extends SettingsBase {
    private ChildContainerElement shapeRef;

    public ChildContainerElement getShapeRef() {
        return shapeRef;
    }

    public void setShapeRef(ChildContainerElement value) {
        shapeRef = value;
    }
}
