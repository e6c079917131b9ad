package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.RatioBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;

/**
 * Common base that adds only an optional name to colour specifications and marks them as a
 * RatioBase.
 */
public class IfcColourSpecification4 extends IfcPresentationItem4 implements RatioBase {
    /**
     * Null when no name is given, since the attribute is optional.
     */
    private IfcLabel4 name;

    /**
     * An optional human readable name by which the colour specification may be referenced.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLabel4 getName() {
        return this.name;
    }

    /**
     * An optional human readable name by which the colour specification may be referenced.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setName(IfcLabel4 value) {
        name = value;
    }

}
