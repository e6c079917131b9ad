/*
 * Ties a new CadPdfDefinition to the UnderlayDefinitionEntity reading logic, starting at the given
 * index in the context.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadPdfDefinition;

public class PdfUnderlayDefinitionReader extends UnderlayDefinitionEntity {
    public PdfUnderlayDefinitionReader(int startIndex, ObjectContext context) {
        // A fresh definition instance is made per reader, so no state is shared between entries.
        super(new CadPdfDefinition(), startIndex, context);
    }
}
