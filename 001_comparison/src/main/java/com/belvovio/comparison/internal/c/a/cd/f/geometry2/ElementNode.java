/*
 * Base for every node in this package. It keeps the parsed element it was built from, which cannot
 * change after construction because the only setter is private and called by the constructor
 * alone. Each subclass must supply an ElementImporter through createProcessor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry2;

import com.belvovio.comparison.internal.c.a.cd.f.colladaimport.ElementImporter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.ColladaElement;

public abstract class ElementNode {
    private ColladaElement element;

    protected ElementNode(ColladaElement element) {
        setElement(element);
    }

    public final ColladaElement getElement() {
        return this.element;
    }

    private void setElement(ColladaElement value) {
        this.element = value;
    }

    public abstract ElementImporter createProcessor();
}
