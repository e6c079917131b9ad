/*
 * Models a ray entity as a start point and a direction, each held as a Cad3DPoint, and reports RAY
 * as its type name. The getter and setter pairs carry CadPointProperty annotations that tie the
 * first point to DXF group codes 10/20/30 and the direction to 11/21/31 under the AcDbRay subclass
 * marker. Accessor names each method, so annotation-driven readers and writers reach the two
 * fields only through these methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.embedded.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadPointProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;

public class CadRay extends CadBaseInfinityEntity {
    /**
     * Passed as the subclass of both point annotations, so the two points are grouped under
     * AcDbRay.
     */
    private static final String subclassMarker = "AcDbRay";
    
    private Cad3DPoint firstPoint;
    private Cad3DPoint unitDirectionVector;
    
    /**
     * Leaves both point fields null, and create() hands such an object to callers, so both setters
     * must run before the getters return anything but null.
     */
    CadRay() {
    }
    
    public static CadRay create() {
        return new CadRay();
    }
    
    public CadRay(Cad3DPoint firstPoint, Cad3DPoint unitDirectionVector) {
        this();
        // Both arguments are checked before any coordinate is touched, and the exception names
        // whichever parameter was null.
        if (firstPoint == null) {
            throw new ArgumentNullException2("firstPoint");
        }
        
        if (unitDirectionVector == null) {
            throw new ArgumentNullException2("unitDirectionVector");
        }
        
        this.getFirstPoint().setX(firstPoint.getX());
        this.getFirstPoint().setY(firstPoint.getY());
        this.getFirstPoint().setZ(firstPoint.getZ());
        this.getUnitDirectionVector().setX(unitDirectionVector.getX());
        this.getUnitDirectionVector().setY(unitDirectionVector.getY());
        this.getUnitDirectionVector().setZ(unitDirectionVector.getZ());
    }
    
    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.RAY;
    }
    
    /**
     * Gets the first point of the ray.
     */
    @Override
    @CadPointProperty(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getFirstPoint")
    public Cad3DPoint getFirstPoint() {
        return firstPoint;
    }
    
    /**
     * Sets the first point of the ray.
     */
    @Override
    @CadPointProperty(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setFirstPoint")
    public void setFirstPoint(Cad3DPoint value) {
        // Stores the reference itself, so later edits to the caller's point show up in this ray.
        firstPoint = value;
    }
    
    /**
     * Gets the unit direction vector of the ray.
     */
    @Override
    @CadPointProperty(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getUnitDirectionVector")
    public Cad3DPoint getUnitDirectionVector() {
        return unitDirectionVector;
    }
    
    /**
     * Sets the unit direction vector of the ray.
     */
    @Override
    @CadPointProperty(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setUnitDirectionVector")
    public void setUnitDirectionVector(Cad3DPoint value) {
        unitDirectionVector = value;
    }
    
    @Override
    public int getObjectTypeId() {
        return 40;
    }
}
