/*
 * Underlay reader based on UnderlayDefinitionEntityV2 that always targets a DGN definition object.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadobjects.underlaydefinition.CadDgnDefinition;

public class DgnUnderlayRecordReader extends UnderlayDefinitionEntityV2 {
    public DgnUnderlayRecordReader(int i, ObjectContext objectContext) {
        // Each reader gets its own newly created definition, handed to the base constructor.
        super(new CadDgnDefinition(), i, objectContext);
    }
}
