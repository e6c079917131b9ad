/*
 * IfcType holding a single IfcEntity in a private field, which callers read only through getValue;
 * this class declares no constructor or setter.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.libs.formats.cad.internal.model.IfcEntity;
import com.belvovio.comparison.internal.libs.formats.cad.internal.model.IfcType;

public class IfcCsgSelect implements IfcType {
    private IfcEntity value;

    public IfcEntity getValue() {
        return value;
    }
}
