/*
 * Base visitor for drawn elements and text elements whose two callbacks do nothing, so a subclass
 * overrides only the kind it handles.
 */
package com.belvovio.comparison.internal.engine.graphics.cad.impl.cf2;

import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cf2.CF2DrawnElement;
import com.belvovio.comparison.internal.engine.graphics.cad.fileformats.cf2.CF2Text;

public class ElementVisitor {
    public void visitDrawnElement(CF2DrawnElement element) {
    }

    public void visitText(CF2Text text) {
    }
}
