/*
 * Warichu child element whose type is always StructureTypeStandard.WP; the context and engine
 * object pass unchanged to WarichuChildElement.
 */
package com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.elements.ils;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.tagged.TaggedContext;
import com.belvovio.comparison.internal.c.a.pd.tagged.logicalstructure.StructureTypeStandard;

public final class WarichuWPElement extends WarichuChildElement {
    public WarichuWPElement(TaggedContext context, PdfObject engineObject) {
        super(context, StructureTypeStandard.WP, engineObject);
    }
}
