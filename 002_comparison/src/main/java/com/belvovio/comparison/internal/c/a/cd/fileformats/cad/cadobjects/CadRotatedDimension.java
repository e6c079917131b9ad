/*
 * Extends an aligned dimension with a rotation angle and an optional extension line angle, and
 * re-declares the two definition points and the insertion point so their group codes are tagged
 * with the AcDbRotatedDimension subclass marker. The constructor sets the dimension type to 0, and
 * copyFrom copies the inherited state before the two angles.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.embedded.graphics.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadDoubleProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadPointProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.runtime.DoubleHelper;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;

public class CadRotatedDimension extends CadAlignedDimension {
    private static final String subclassMarker = "AcDbRotatedDimension";
    
    public CadRotatedDimension() {
        this.setTypeOfDimension(0);
    }
    
    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.DIMENSION;
    }
    
    private double rotationAngle;
    
    /**
     * Gets rotation angle.
     */
    @CadDoubleProperty(code = 50, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getRotationAngle")
    public final double getRotationAngle() {
        return rotationAngle;
    }
    
    /**
     * Sets rotation angle.
     */
    @CadDoubleProperty(code = 50, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setRotationAngle")
    public final void setRotationAngle(double value) {
        rotationAngle = value;
    }
    
    // NaN stands for an unset angle
    private double extensionLineAngle = Double.NaN;
    
    /**
     * Exposes the NaN sentinel as null: a new object returns null, and after
     * setExtensionLineAngle(0.5) it returns 0.5.
     */
    @CadDoubleProperty(code = 52, flags = 1, subclass = subclassMarker)
    @Accessor(name = "getExtensionLineAngle")
    public final Double getExtensionLineAngle() {
        if (DoubleHelper.isNaN(extensionLineAngle)) {
            return null;
        }
        
        return extensionLineAngle;
    }
    
    @CadDoubleProperty(code = 52, flags = 1, subclass = subclassMarker)
    @Accessor(name = "setExtensionLineAngle")
    public final void setExtensionLineAngle(Double value) {
        // Null becomes NaN, and a NaN passed in is stored unchanged, so
        // setExtensionLineAngle(Double.NaN) also reads back as null.
        extensionLineAngle = value == null ? Double.NaN : (double)value;
    }
    
    /**
     * Each override below only delegates to the base class and adds the annotation, tagging the
     * first definition point with codes 13/23/33, the second with 14/24/34 and the insertion point
     * with 12/22/32 under this subclass marker.
     */
    @Override
    @CadPointProperty(xCode = 13, yCode = 23, zCode = 33, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getDefinitionPoint1")
    public Cad3DPoint getDefinitionPoint1() {
        return super.getDefinitionPoint1();
    }
    
    @Override
    @CadPointProperty(xCode = 13, yCode = 23, zCode = 33, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setDefinitionPoint1")
    public void setDefinitionPoint1(Cad3DPoint value) {
        super.setDefinitionPoint1(value);
    }
    
    @Override
    @CadPointProperty(xCode = 14, yCode = 24, zCode = 34, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getDefinitionPoint2")
    public Cad3DPoint getDefinitionPoint2() {
        return super.getDefinitionPoint2();
    }
    
    @Override
    @CadPointProperty(xCode = 14, yCode = 24, zCode = 34, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setDefinitionPoint2")
    public void setDefinitionPoint2(Cad3DPoint value) {
        super.setDefinitionPoint2(value);
    }
    
    @Override
    @CadPointProperty(xCode = 12, yCode = 22, zCode = 32, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getInsertionPoint")
    public Cad3DPoint getInsertionPoint() {
        return super.getInsertionPoint();
    }
    
    @Override
    @CadPointProperty(xCode = 12, yCode = 22, zCode = 32, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setInsertionPoint")
    public void setInsertionPoint(Cad3DPoint value) {
        super.setInsertionPoint(value);
    }
    
    @Override
    public int getObjectTypeId() {
        return 21;
    }
    
    @Override
    public void copyFrom(CadObjectBase cadObject) {
        // Base fields are copied first, so a source of any dimension type still fills the
        // inherited state.
        super.copyFrom(cadObject);
        // When the cast gives null, the two angles here keep their current values.
        CadRotatedDimension dimension = TypeUtils.tryCast(cadObject, CadRotatedDimension.class);
        
        if (dimension != null) {
            // Going through the nullable getter and setter keeps an unset source angle unset here,
            // since null maps back to NaN.
            this.setExtensionLineAngle(dimension.getExtensionLineAngle());
            this.setRotationAngle(dimension.getRotationAngle());
        }
    }
}
