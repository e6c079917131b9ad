package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadViewTableObject;

/**
 * Defines reading of VIEW table records without the flags field.
 */
public class CadViewTableBasic extends CadViewTableLighting {

    /**
     * Initializes a new instance of the {@link CadViewTableBasic} class.
     * @param cadTable The table record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadViewTableBasic(CadViewTableObject cadTable, int offset, ObjectContext context) {
        super(cadTable, offset, context);
    }

    /**
     * Skips the flag data for the table entry, which is not stored here.
     * @return Always 0.
     */
    @Override
    protected short readFlags() {
        // No bits are consumed, so the stream position stays at the bit flag, which is then read
        // as usual.
        return 0;
    }
}
