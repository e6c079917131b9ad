/*
 * Handler that stores a code value's double reading directly into the target's attribute,
 * replacing any earlier value rather than combining with it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadmodel;

import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadCodeValue;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadObjectBase;

public class CadDoubleProperty extends CadIndexedHandler {
    public CadDoubleProperty(int code, int flag, String name) {
        super(code, flag, name);
    }
    @Override
    public void applyValue(CadObjectBase target, CadCodeValue value) {
        CadObjectBase.setAttributeValue(this.getAttribute(), target, value.getDoubleValue());
    }
}
