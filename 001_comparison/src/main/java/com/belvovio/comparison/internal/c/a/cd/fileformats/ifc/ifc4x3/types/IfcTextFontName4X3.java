/*
 * Wraps one mutable String as an IIfcType, read through getValue and written through setValue.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * <div>
 * <code>IfcTextFontName = STRING ;</code>
 * </div>
 */
public class IfcTextFontName4X3 implements IIfcType {

    /**
     * Null until setValue runs; the setter assigns whatever reference it gets, so null and empty
     * strings are kept as given.
     */
    private String value;

    @ModelMethod(order = 0)
    public final String getValue() {
        return value;
    }

    @ModelMethod(order = 1)
    public final void setValue(String value) {
        this.value = value;
    }

}
