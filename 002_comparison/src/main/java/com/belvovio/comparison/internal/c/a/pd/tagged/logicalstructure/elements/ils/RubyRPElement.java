/*
 * Ruby child element whose type is always StructureTypeStandard.RP; the context and engine object
 * pass unchanged to RubyChildElement.
 */
package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

public final class RubyRPElement extends RubyChildElement {
    public RubyRPElement(TaggedContext context, PdfObject engineObject) {
        super(context, StructureTypeStandard.RP, engineObject);
    }
}
