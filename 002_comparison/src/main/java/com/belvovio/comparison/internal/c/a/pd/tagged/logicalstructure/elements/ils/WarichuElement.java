/*
 * Warichu structure element: an ILSElement whose type is always StructureTypeStandard.Warichu,
 * wrapping the given context and engine object.
 */
package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

public final class WarichuElement extends ILSElement {
    public WarichuElement(TaggedContext context, PdfObject engineObject) {
        super(context, StructureTypeStandard.Warichu, engineObject);
    }
}
