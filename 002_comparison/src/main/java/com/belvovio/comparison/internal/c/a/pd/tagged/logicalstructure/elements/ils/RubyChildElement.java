/*
 * Abstract base for structure elements that sit inside a ruby annotation; it forwards the context,
 * standard type and engine object unchanged to StructureElement.
 */
package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.StructureElement;

public abstract class RubyChildElement extends StructureElement {
    /**
     * Package-private, so only classes in this package can create subclasses.
     */
    RubyChildElement(TaggedContext context, StructureTypeStandard type, PdfObject pdfEngineObject) {
        super(context, type, pdfEngineObject);
    }
}
