/*
 * Handler that stores a code value's binary data as the target's attribute, overwriting whatever
 * was there; EMPTY_BYTES is one shared zero-length array other code can use.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;

public class CadBinaryProperty extends CadIndexedHandler {
    public CadBinaryProperty(int code, int flag, String name) {
        super(code, flag, name);
    }

    public static final byte[] EMPTY_BYTES = new byte[0];

    @Override
    public void applyValue(CadObjectBase target, CadCodeValue value) {
        CadObjectBase.setAttributeValue(this.getAttribute(), target, value.getBinaryData());
    }
}
