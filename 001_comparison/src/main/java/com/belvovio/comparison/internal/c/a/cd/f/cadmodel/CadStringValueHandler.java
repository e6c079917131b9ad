/*
 * Indexed handler that stores getStringValue of each code value through the attribute accessor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;

public class CadStringValueHandler extends CadIndexedHandler {
    public CadStringValueHandler(int index, int code, String name) {
        super(index, code, name);
    }

    @Override
    public void applyValue(CadObjectBase cadObject, CadCodeValue codeValue) {
        // Registration comes from CadIndexedHandler, keyed by index.
        CadObjectBase.a(getAttribute(), cadObject, codeValue.getStringValue());

    }
}
