/*
 * Models a radial dimension: on top of the base dimension data it holds a leader length and a
 * radius definition point. copyFrom adds these two to the base copy when the source is also a
 * radial dimension. The constructor sets the dimension kind to 4 and starts the point as an empty
 * instance.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.common.types.ClassHelper;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.common.attributes.CadPointAttribute;
import com.belvovio.comparison.internal.cadcore.common.utils.MemberAlias;

/**
 * This entity represents the radial dimension
 */
public class CadRadialDimension extends CadDimensionBase {
    private static final String subclassName = "AcDbRadialDimension";
    private double leaderLength;
    private Cad3DPoint radiusDefinitionPoint;

    public CadRadialDimension() {
        this.setTypeOfDimension(4);
        this.setRadiusDefinitionPoint(new Cad3DPoint());
    }

    @Override
    public int getTypeName() {
        return 9;
    }


    @MemberAlias(name = "getLeaderLength")
    @CadDoubleAttribute(code = 40, optional = 0, subclass = subclassName)
    public final double getLeaderLength() {
        return leaderLength;
    }

    @MemberAlias(name = "setLeaderLength")
    @CadDoubleAttribute(code = 40, optional = 0, subclass = subclassName)
    public final void setLeaderLength(double value) {
        leaderLength = value;
    }


    @MemberAlias(name = "getRadiusDefinitionPoint")
    @CadPointAttribute(xCode = 15, yCode = 25, zCode = 35, optional = 0, subclass = subclassName)
    public final Cad3DPoint getRadiusDefinitionPoint() {
        return radiusDefinitionPoint;
    }

    @MemberAlias(name = "setRadiusDefinitionPoint")
    @CadPointAttribute(xCode = 15, yCode = 25, zCode = 35, optional = 0, subclass = subclassName)
    public final void setRadiusDefinitionPoint(Cad3DPoint value) {
        radiusDefinitionPoint = value;
    }

    @Override
    public void copyFrom(CadBase entity) {
        // Base fields are copied first; the radial fields below are set only when tryCast gives a
        // non-null result, and otherwise they keep their current values.
        super.copyFrom(entity);

        CadRadialDimension radialDimension = ClassHelper.tryCast(entity, CadRadialDimension.class);
        if (radialDimension != null) {
            // Assigns the source's point object itself, so both dimensions share one Cad3DPoint
            // afterwards and a coordinate change made through either one is seen by the other.
            this.setRadiusDefinitionPoint(radialDimension.getRadiusDefinitionPoint());
            this.setLeaderLength(radialDimension.getLeaderLength());
        }
    }

}
