/*
 * Inline text structure element whose type is always StructureTypeStandard.Span; it passes its
 * context and engine object to ILSTextElement.
 */
package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

public final class SpanElement extends ILSTextElement {

    public SpanElement(TaggedContext context, PdfObject engineObject) {
        super(context, StructureTypeStandard.Span, engineObject);
    }
}
