/*
 * Indexed handler that converts each code value with getShortValue and stores it through the
 * attribute accessor.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;

public class CadShortValueHandler extends CadIndexedHandler {
    public CadShortValueHandler(int index, int code, String name) {
        super(index, code, name);
    }

    @Override
    public void applyValue(CadObjectBase cadObject, CadCodeValue codeValue) {
        // The short value goes to CadObjectBase.a together with the accessor and the target
        // object.
        CadObjectBase.a(getAttribute(), cadObject, codeValue.getShortValue());
    }
}
