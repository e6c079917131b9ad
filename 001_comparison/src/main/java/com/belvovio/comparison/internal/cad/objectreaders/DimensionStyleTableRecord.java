/*
 * Dimension style table reader that adds nothing to its base class, so it reads, writes, resolves
 * and collects exactly as DimensionStyleTableObject does.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;

public class DimensionStyleTableRecord extends DimensionStyleTableObject {
    
    public DimensionStyleTableRecord(CadDimensionStyleTable dimensionStyleTable, int num, ObjectContext context) {
        super(dimensionStyleTable, num, context);
    }
    
}
