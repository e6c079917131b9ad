package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

/**
 * IfcSpecularRoughness.
 * The normalized IfcSpecularRoughness value characterizes the roughness of the surface (0..smooth, 1..rough), which effects the specular lighting computation on the particular surface.<br>
 * Lower value of specular roughness lets the computed specular lighting to be more concentrated in the center of the highlight (the reflection of the bright light becomes more focused and has a thinner highlight).
 * 
 */
public class IfcSpecularRoughness4 implements IIfcType {
    private double value;

    @ModelMethod(order = 0)
    public final double getValue() {
        return this.value;
    }

    /**
     * Stored as given and not clamped. Callers keep it within 0.0 (smooth) to 1.0 (rough); a value
     * such as 1.5 passes through unchanged.
     */
    @ModelMethod(order = 1)
    public final void setValue(double value) {
        this.value = value;
    }
}
