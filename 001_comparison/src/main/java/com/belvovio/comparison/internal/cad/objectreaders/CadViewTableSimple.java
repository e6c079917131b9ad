package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.shaded.vendor.cadengine.core.context.ObjectContext;
import com.belvovio.comparison.internal.shaded.vendor.cadengine.fileformats.cad.cadtables.CadViewTableObject;

/**
 * Defines reading of VIEW table records with the base layout.
 */
public class CadViewTableSimple extends CadViewTableBase {

    /**
     * Initializes a new instance of the {@link CadViewTableSimple} class.
     * @param cadTable The table record.
     * @param offset Initial offset
     * @param context The context.
     */
    public CadViewTableSimple(CadViewTableObject cadTable, int offset, ObjectContext context) {
        // There are no overrides here, so every hook stays empty. Render mode, lighting, UCS and
        // camera data are neither read nor written.
        super(cadTable, offset, context);
    }
}
