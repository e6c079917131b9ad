/*
 * Conversion settings preset to the CGM export format, with an enabled flag that starts true and
 * its own size object.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.l78h.l14p;

public final class AssociatedPerson extends ConversionSettings {
    /**
     * Size used for the conversion.
     */
    private l14p size = new l14p();

    boolean enabled = true;

    l14p getSize()
    {
        return size;
    }

    public AssociatedPerson()
    {
        format = ExportFormat.CGM;
    }
}
