/*
 * Stores the three attributes of a two-dimensional offset curve: the basis curve it is based on, a
 * length-measure distance and a logical self-intersection flag. Each is a plain field with getters
 * and setters that do no checks. Unlike the 3D variant, this class implements no access interface,
 * so it offers no unwrapped primitive distance.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.engine.cad.core.ifcmodel.AttributeOrder;
import com.belvovio.comparison.internal.shared.engine.cad.core.ifcattributes.Attribute;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.shared.engine.cad.fileformats.ifc.ifc4.types.IfcLogical;

/**
 * <p>
 * ENTITY: IfcOffsetCurve2D.
 */
public class IfcOffsetCurve2D extends IfcCurve {
    /**
     * Any IfcCurve subtype can be assigned here, including another offset curve, so offsets can be
     * chained. The field is null until set.
     */
    private IfcCurve basisCurve;
    /**
     * Kept as the IfcLengthMeasure wrapper, not a primitive, so an unset distance is null rather
     * than zero.
     */
    private IfcLengthMeasure distance;
    /**
     * Uses the IfcLogical type rather than boolean, so an unset flag stays null instead of
     * defaulting to false.
     */
    private IfcLogical selfIntersect;

    //region Properties

    /**
     * ATTRIBUTE: BasisCurve.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getBasisCurve")
    public final IfcCurve getBasisCurve() {
        return basisCurve;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setBasisCurve")
    public final void setBasisCurve(IfcCurve value) {
        this.basisCurve = value;
    }

    /**
     * ATTRIBUTE: Distance.
     */
    @AttributeOrder(value = 2)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getDistance")
    public final IfcLengthMeasure getDistance() {
        return distance;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setDistance")
    public final void setDistance(IfcLengthMeasure value) {
        this.distance = value;
    }

    /**
     * ATTRIBUTE: SelfIntersect.
     */
    @AttributeOrder(value = 4)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "getSelfIntersect")
    public final IfcLogical getSelfIntersect() {
        return selfIntersect;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @com.belvovio.comparison.internal.shared.engine.cad.core.runtime.ExposedName(value = "setSelfIntersect")
    public final void setSelfIntersect(IfcLogical value) {
        this.selfIntersect = value;
    }

    //endregion
}
