package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadExtendedMarker;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;

/**
 * Represents data for diameter measures
 */
@CadSerializable
public class CadDiametricDimension extends CadDimensionBase {
    private static final String objectTypeName = "AcDbDiametricDimension";
    private double leaderLength;
    private Cad3DPoint radiusDefinitionPoint;

    public CadDiametricDimension() {
        // Fixes the dimension type at 3 for every new instance. getTypeName still reports the
        // generic DIMENSION name.
        setTypeOfDimension(3);
        // Starts with a point object rather than null, so getRadiusDefinitionPoint is usable right
        // away.
        this.setRadiusDefinitionPoint(new Cad3DPoint());
    }

    /**
     * Gets entity type name
     *
     * @return Cad entity type name
     */
    @Override
    public CadEntityTypeName getTypeName() {
        // Reports the shared DIMENSION name. The specific kind is carried by the dimension type
        // and getTypeCode.
        return CadEntityTypeName.DIMENSION;
    }

    /**
     * Gets length of the leader line
     *
     * @return Length of the leader line
     */
    @CadPropertyAlias(value = "getLeaderLength")
    @CadOperation(minVersion = 40, maxVersion = 0, name = objectTypeName)
    public final double getLeaderLength() {
        return leaderLength;
    }

    /**
     * Sets length of the leader line
     *
     * @param value Length of the leader line
     */
    @CadPropertyAlias(value = "setLeaderLength")
    @CadOperation(minVersion = 40, maxVersion = 0, name = objectTypeName)
    public final void setLeaderLength(double value) {
        leaderLength = value;
    }

    /**
     * Gets the radius definition point.
     *
     * @return radius definition point
     */
    @CadPropertyAlias(value = "getRadiusDefinitionPoint")
    @CadExtendedMarker(firstCode = 15, secondCode = 25, thirdCode = 35, fourthCode = 0, label = objectTypeName)
    public final Cad3DPoint getRadiusDefinitionPoint() {
        return radiusDefinitionPoint;
    }

    /**
     * Sets the radius definition point.
     *
     * @param value radius definition point
     */
    @CadPropertyAlias(value = "setRadiusDefinitionPoint")
    @CadExtendedMarker(firstCode = 15, secondCode = 25, thirdCode = 35, fourthCode = 0, label = objectTypeName)
    public final void setRadiusDefinitionPoint(Cad3DPoint value) {
        radiusDefinitionPoint = value;
    }

    @Override
    public int getTypeCode() {
        // Type code 26 is fixed for every instance of this dimension kind.
        return 26;
    }

    @Override
    public void copyFrom(CadObjectBase sourceObject) {
        super.copyFrom(sourceObject);
        // The null check limits the point and leader length to sources of this class. Other
        // sources only get what super.copyFrom takes.
        CadDiametricDimension sourceDiametric = TypeUtils.as(sourceObject, CadDiametricDimension.class);
        if (sourceDiametric != null) {
            // The point is assigned by reference, so both objects share one Cad3DPoint afterwards.
            this.setRadiusDefinitionPoint(sourceDiametric.getRadiusDefinitionPoint());
            this.setLeaderLength(sourceDiametric.getLeaderLength());
        }
    }
}
