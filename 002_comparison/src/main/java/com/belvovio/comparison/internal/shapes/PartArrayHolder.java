package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.slides.shapes.packaging.PackagePart;

/**
 * Holds the custom XML parts of a shape.
 */
class PartArrayHolder extends AbstractMarker {
    /**
     * Null until set; writeTagParts reads null as no custom XML parts.
     */
    private PackagePart[] parts;

    public PackagePart[] getParts() {
        return parts;
    }

    public void setParts(PackagePart[] parts) {
        this.parts = parts;
    }
}
