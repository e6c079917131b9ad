/*
 * Extends IfcCompositeCurveSegment with one stored IfcParameterValue, reached through a getter and
 * a setter that pass the reference through unchanged and unchecked.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcReparametrisedCompositeCurveSegment extends IfcCompositeCurveSegment {
    private IfcParameterValue paramLength;

    @Y(a = 0)
    @d
    @E(a = "getParamLength")
    public final IfcParameterValue getParamLength() {
        return this.paramLength;
    }

    @Y(a = 1)
    @d
    @E(a = "setParamLength")
    public final void setParamLength(IfcParameterValue value) {
        // Accepts null like any other value.
        this.paramLength = value;
    }
}
