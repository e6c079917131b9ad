/*
 * Extends the positional light with a direction and spot-cone parameters, adding four private
 * fields with final getter and setter pairs. Its @Order indices run from 0 to 7, starting again at
 * 0 even though the inherited positional accessors also use indices 0 to 9. All values are stored
 * and returned as given, with no cross-checks, for example between the spread angle and the beam
 * width angle.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositivePlaneAngleMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcLightSourceSpot
extends IfcLightSourcePositional {
    /**
     * The direction is stored as an IfcDirection reference, independent of the inherited position
     * field.
     */
    private IfcDirection orientation;
    private IfcReal concentrationExponent;
    /**
     * Both angle fields share one type, so swapped setSpreadAngle and setBeamWidthAngle calls
     * would still compile.
     */
    private IfcPositivePlaneAngleMeasure spreadAngle;
    private IfcPositivePlaneAngleMeasure beamWidthAngle;

    @Order(value=0)
    @Property
    @Accessor(value="getOrientation")
    public final IfcDirection getOrientation() {
        return this.orientation;
    }

    @Order(value=1)
    @Property
    @Accessor(value="setOrientation")
    public final void setOrientation(IfcDirection ifcDirection) {
        this.orientation = ifcDirection;
    }

    @Order(value=2)
    @Property
    @Accessor(value="getConcentrationExponent")
    public final IfcReal getConcentrationExponent() {
        return this.concentrationExponent;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setConcentrationExponent")
    public final void setConcentrationExponent(IfcReal ifcReal) {
        this.concentrationExponent = ifcReal;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getSpreadAngle")
    public final IfcPositivePlaneAngleMeasure getSpreadAngle() {
        return this.spreadAngle;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setSpreadAngle")
    public final void setSpreadAngle(IfcPositivePlaneAngleMeasure ifcPositivePlaneAngleMeasure) {
        this.spreadAngle = ifcPositivePlaneAngleMeasure;
    }

    @Order(value=6)
    @Property
    @Accessor(value="getBeamWidthAngle")
    public final IfcPositivePlaneAngleMeasure getBeamWidthAngle() {
        return this.beamWidthAngle;
    }

    @Order(value=7)
    @Property
    @Accessor(value="setBeamWidthAngle")
    public final void setBeamWidthAngle(IfcPositivePlaneAngleMeasure value) {
        this.beamWidthAngle = value;
    }
}
