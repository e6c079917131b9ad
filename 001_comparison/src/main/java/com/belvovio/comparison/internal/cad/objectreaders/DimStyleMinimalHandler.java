package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.comparison.internal.c.a.cd.impl.context.ObjectContext;

/**
 * Variant of DimStyleExtendedHandler without the text direction fields
 * and without the leading text and scale values on write.
 */
public class DimStyleMinimalHandler extends DimStyleExtendedHandler {
    public DimStyleMinimalHandler(CadDimensionStyleTable obj, int ver, ObjectContext ctx) {
        super(obj, ver, ctx);
    }

    /**
     * Reads nothing, so this variant's stream holds no text direction fields.
     */
    @Override
    protected void readTextDirectionFields() {
    }

    /**
     * Leaves the text and scale block out of the written output.
     */
    @Override
    protected void writeTextAndScales() {
    }
}
