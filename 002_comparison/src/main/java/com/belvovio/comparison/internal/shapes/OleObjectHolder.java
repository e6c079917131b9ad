/*
 * Holds one OwnedElement container for an IOwner subtype through a plain getter and setter; it
 * stays null until setContainer is called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.libs.office.slides.dom.OwnedElement;

class OleObjectHolder extends IOwner {
    private OwnedElement container;

    public OwnedElement getContainer() {
        return this.container;
    }

    public void setContainer(OwnedElement container) {
        this.container = container;
    }
}
