/*
 * Ruby annotation structure element: an ILSElement whose type is always
 * StructureTypeStandard.Ruby, wrapping the given context and engine object.
 */
package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

public final class RubyElement extends ILSElement {
    public RubyElement(TaggedContext context, PdfObject engineObject) {
        super(context, StructureTypeStandard.Ruby, engineObject);
    }
}
