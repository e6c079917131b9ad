/*
 * Reads a 2D constraint group whose handles come from a separate handle stream and whose text
 * comes from the string table. Both are prepared before the base read consumes them through the
 * overridden readHandleReference and readText.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.engine.cad.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.core.objects.CadHandleInfo;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.assoc.CadAcDbAssoc2dConstraintGroup;

public class Assoc2dConstraintGroupHandleReader extends Assoc2dConstraintGroupReader {
    public Assoc2dConstraintGroupHandleReader(CadAcDbAssoc2dConstraintGroup hTableControlObject, int i,
                                              ObjectContext objectContext) {
        super(hTableControlObject, i, objectContext);
    }

    @Override
    public void read() {
        loadStringTable();
        // Both sources must be ready before super.read, which calls the overridden readers.
        initHandleStream();
        super.read();
    }

    @Override
    public CadHandleInfo readHandleReference() {
        return getHandleStream().readHandleInfo();
    }

    @Override
    public String readText() {
        return readStringFromTable();
    }
}
