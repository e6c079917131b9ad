package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSpecularExponent.
 * IfcSpecularExponent defines the shape of the specular light distribution.<br>
 * The higher specular exponent value causes a brighter reflection at the surface.
 * 
 */
public class IfcSpecularExponent4 implements IIfcType {
    /**
     * Any double is stored unchanged, with no range check. A higher exponent gives a brighter
     * reflection.
     */
    private double value;

    @ModelMethod(order = 0)
    public final double getValue() {
        return this.value;
    }

    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }
}
