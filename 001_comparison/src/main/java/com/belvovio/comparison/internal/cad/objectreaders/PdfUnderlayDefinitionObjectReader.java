/*
 * Ties a new CadPdfDefinition to the V2 underlay-definition reading logic, starting at the given
 * index in the object context.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.components.engine.cad.core.tables.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadPdfDefinition;

public class PdfUnderlayDefinitionObjectReader extends UnderlayDefinitionEntityV2 {
    public PdfUnderlayDefinitionObjectReader(int startIndex, ObjectContext context) {
        // Each reader creates and fills its own new definition object.
        super(new CadPdfDefinition(), startIndex, context);
    }
}
