package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBurnerTypeEnum4;

/**
 * An IfcBurner describes the performance of a burner, e.g. a gas burner. In general, the performance values of an IfcBurner refer only
 * to the device itself, i.e. some connection loss is not reflected.
 */
public class IfcBurner4 extends IfcEnergyConversionDevice4 {
    /**
     * Provides an optional predefined subtype of IfcBurner.
     * In case the burner has an enumeration that is close to the type requested,
     * but not exactly, then PredefinedType=USERDEFINED can be declared and a proxy type be given by the element instance attribute ObjectType.
     */
    private IfcBurnerTypeEnum4 privatePredefinedType;

    /**
     * Provides an optional predefined subtype of IfcBurner.
     * In case the burner has an enumeration that is close to the type requested,
     * but not exactly, then PredefinedType=USERDEFINED can be declared and a proxy type be given by the element instance attribute ObjectType.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBurnerTypeEnum4 getPredefinedType() {
        // Optional, so null means the burner carries no predefined subtype. With USERDEFINED, the
        // actual subtype text lives in ObjectType, not here.
        return privatePredefinedType;
    }

    /**
     * Provides an optional predefined subtype of IfcBurner.
     * In case the burner has an enumeration that is close to the type requested,
     * but not exactly, then PredefinedType=USERDEFINED can be declared and a proxy type be given by the element instance attribute ObjectType.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcBurnerTypeEnum4 value) {
        // Setting USERDEFINED alone names no subtype. ObjectType has to be filled as well for the
        // subtype to be known.
        privatePredefinedType = value;
    }
}
