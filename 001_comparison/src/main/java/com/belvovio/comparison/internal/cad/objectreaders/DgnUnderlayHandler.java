/*
 * Handles a DGN underlay object by passing all work to the underlay reader base class; its body
 * read adds no fields of its own and returns true exactly when the base read succeeds.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.lib.core.cad.impl.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadDgnUnderlay;

public class DgnUnderlayHandler extends UnderlayObjectReader {

    public DgnUnderlayHandler(CadDgnUnderlay underlay, int dataSize, ObjectContext reader) {
        super(underlay, dataSize, reader);
    }

    @Override
    public boolean readBody() {
        if (!super.readBody()) return false;
        return true;
    }
}
