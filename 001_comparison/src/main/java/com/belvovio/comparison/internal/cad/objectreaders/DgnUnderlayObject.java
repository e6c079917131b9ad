/*
 * Reads a DGN underlay through the shared underlay reader and adds no checks of its own, so its
 * validity is whatever the base class decides.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.c.a.cd.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDgnUnderlay;

public class DgnUnderlayObject extends UnderlayGuardedReader {
    public DgnUnderlayObject(CadDgnUnderlay underlay, int num, ObjectContext context) {
        super(underlay, num, context);
    }
    
    @Override
    public boolean isValid() {
        // Both branches return the base result; any check added later belongs after this guard.
        if (!super.isValid()) {
            return false;
        }
        return true;
    }

}
