package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadVportTableObject;

/**
 * Defines reading of the VPORT table records with the base layout.
 */
public class CadVportTableSimple extends CadVportTableReader {

    /**
     * Initializes a new instance of the {@link CadVportTableSimple} class.
     * @param cadVportTable The VPORT table object record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadVportTableSimple(CadVportTableObject cadVportTable, int offset, ObjectContext context) {
        // There are no overrides, so the header flag and count hooks stay empty and only the base
        // fields are read and written.
        super(cadVportTable, offset, context);
    }

}
