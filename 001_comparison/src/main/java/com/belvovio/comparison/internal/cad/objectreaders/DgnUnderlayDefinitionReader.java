/*
 * Underlay definition reader that always works on a DGN definition object.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDgnDefinition;

public class DgnUnderlayDefinitionReader extends UnderlayDefinitionEntity {
    public DgnUnderlayDefinitionReader(int i, ObjectContext objectContext) {
        // A new definition is created for every reader, so instances never share one.
        super(new CadDgnDefinition(), i, objectContext);
    }
}
