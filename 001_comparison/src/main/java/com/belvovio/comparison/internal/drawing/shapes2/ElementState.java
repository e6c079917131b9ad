/*
 * Abstract base that keeps an owning color reference, readable inside the package, alongside its
 * own geometry writer instance.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.c.a.pd.internal.graphics.GeometryWriter;

public abstract class ElementState {

    private com.belvovio.comparison.internal.pdf.PdfColor owner;
    private GeometryWriter stateHolder = new GeometryWriter();

    com.belvovio.comparison.internal.pdf.PdfColor getOwner() {
        return owner;
    }

}
