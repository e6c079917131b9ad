package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadViewTableObject;

/**
 * Defines reading of VIEW table records without the bit flag.
 */
public class CadViewTableVariant extends CadViewTableBasic {

    /**
     * Initializes a new instance of the {@link CadViewTableVariant} class.
     * @param cadTable The table record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadViewTableVariant(CadViewTableObject cadTable, int offset, ObjectContext context) {
        super(cadTable, offset, context);
    }

    /**
     * Skips the bit flag for the table entry, which is not stored here.
     * @return Always false.
     */
    @Override
    protected boolean readBitFlag() {
        // No bit is consumed, so the stored inverted value is always false for this layout.
        return false;
    }

    /**
     * Reads the flag data for the table entry called before bit flag and render mode (see {@link #readRenderMode()}) is read.
     * @return The <b>Flags</b> value read.
     */
    @Override
    protected short readFlags() {
        // Reads the bit short that CadViewTableBasic skips. This layout therefore has flags but no
        // bit flag.
        return this.readBitShort();
    }
}
