/*
 * Models a revolved surface: an axis given by a point and a vector, angles and draft distances,
 * two flags, a transform matrix and a block of binary data. Most getter and setter pairs carry a
 * typed property annotation naming a DXF group code and the AcDbRevolvedSurface subclass marker,
 * with Accessor naming the method. binaryDataSize, the revolve entity id and the transform matrix
 * carry no such annotation and are reached only by direct calls. The constructor gives the axis
 * point, axis vector, matrix list and binary data starting values, and every other field starts at
 * its Java default. Setting the revolve entity id also raises a flag that createAcisModel reports.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.DxfDefaults;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadDoubleProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadPointProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadBinaryProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.dxf.CadBoolProperty;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.embedded.graphics.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.embedded.graphics.cad.lang.collections.generic.GenericList;

import java.util.List;

/**
 * Represents a 3D revolved surface object.
 */
public class CadRevolvedSurface extends CadPlaneSurface {
    /**
     * Passed as the subclass of every point, double, bool and binary annotation in this class.
     */
    private static final String subclassMarker = "AcDbRevolvedSurface";
    
    /**
     * Stored apart from revolvedSurfaceBinaryData; setting one does not change the other, and no
     * group code annotation covers it.
     */
    private int binaryDataSize;
    
    /**
     * Gets the binary data size.
     */
    public final int getBinaryDataSize() {
        return binaryDataSize;
    }
    
    /**
     * Sets the binary data size.
     */
    public final void setBinaryDataSize(int value) {
        binaryDataSize = value;
    }
    
    private Cad3DPoint axisPoint;
    
    public CadRevolvedSurface() {
        // Goes through the setters rather than the fields, giving the matrix a fresh GenericList
        // and the axis point and vector fresh Cad3DPoint instances, so those getters do not return
        // null on a new object.
        this.setTransformMatrixItems(new GenericList<Double>(16));
        this.setAxisPoint(new Cad3DPoint());
        this.setAxisVector(new Cad3DPoint());
        // The setter stores the array reference as is, so every new instance starts out pointing
        // at the same array DxfDefaults holds.
        this.setRevolvedSurfaceBinaryData(DxfDefaults.DEFAULT_BINARY_DATA);
    }
    
    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.REVOLVEDSURFACE;
    }
    
    /**
     * Gets the axis point, DXF: Group Codes 10, 20 and 30.
     */
    @CadPointProperty(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getAxisPoint")
    public final Cad3DPoint getAxisPoint() {
        // Returns the stored point itself, so editing its coordinates changes this surface's axis.
        return axisPoint;
    }
    
    /**
     * Sets the axis point, DXF: Group Codes 10, 20 and 30.
     */
    @CadPointProperty(xCode = 10, yCode = 20, zCode = 30, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setAxisPoint")
    public final void setAxisPoint(Cad3DPoint value) {
        axisPoint = value;
    }
    
    private Cad3DPoint axisVector;
    
    /**
     * Gets the axis vector, DXF: Group Codes 11, 21 and 31.
     */
    @CadPointProperty(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getAxisVector")
    public final Cad3DPoint getAxisVector() {
        return axisVector;
    }
    
    /**
     * Sets the axis vector, DXF: Group Codes 11, 21 and 31.
     */
    @CadPointProperty(xCode = 11, yCode = 21, zCode = 31, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setAxisVector")
    public final void setAxisVector(Cad3DPoint value) {
        axisVector = value;
    }
    
    private byte[] revolvedSurfaceBinaryData;
    
    /**
     * Gets binary data of the Revolved Surface entity DXF: Group Code 310.
     */
    @CadBinaryProperty(code = 310, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getRevolvedSurfaceBinaryData")
    public final byte[] getRevolvedSurfaceBinaryData() {
        // Returns the array reference, not a copy; writes into it change the stored data.
        return revolvedSurfaceBinaryData;
    }
    
    /**
     * Sets binary data of the Revolved Surface entity DXF: Group Code 310.
     */
    @CadBinaryProperty(code = 310, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setRevolvedSurfaceBinaryData")
    public final void setRevolvedSurfaceBinaryData(byte[] value) {
        revolvedSurfaceBinaryData = value;
    }
    
    private boolean closeToAxisFlag;
    
    /**
     * Gets the close to axis flag.
     */
    @CadBoolProperty(code = 291, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getCloseToAxisFlag")
    public final boolean getCloseToAxisFlag() {
        return closeToAxisFlag;
    }
    
    /**
     * Sets the close to axis flag.
     */
    @CadBoolProperty(code = 291, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setCloseToAxisFlag")
    public final void setCloseToAxisFlag(boolean value) {
        closeToAxisFlag = value;
    }
    
    /**
     * This and the other double properties below are stored as given, with no unit conversion or
     * range check; their codes are 40 revolve angle, 41 start angle, 43 draft angle, 44 and 45
     * start and end draft distance, and 46 twist angle.
     */
    private double draftAngle;
    
    /**
     * Gets the draft angle.
     */
    @CadDoubleProperty(code = 43, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getDraftAngle")
    public final double getDraftAngle() {
        return draftAngle;
    }
    
    /**
     * Sets the draft angle.
     */
    @CadDoubleProperty(code = 43, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setDraftAngle")
    public final void setDraftAngle(double value) {
        draftAngle = value;
    }
    
    private double endDraftDistance;
    
    /**
     * Gets the end draft distance.
     */
    @CadDoubleProperty(code = 45, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getEndDraftDistance")
    public final double getEndDraftDistance() {
        return endDraftDistance;
    }
    
    /**
     * Sets the end draft distance.
     */
    @CadDoubleProperty(code = 45, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setEndDraftDistance")
    public final void setEndDraftDistance(double value) {
        endDraftDistance = value;
    }
    
    /**
     * Id of the revolve entity.
     */
    private int idOfRevolveEntity;
    
    /**
     * Not annotated, so the id is bound to no group code here. A new object returns 0 here and
     * false from createAcisModel; after setIdOfRevolveEntity(0) this still returns 0 but
     * createAcisModel returns true.
     */
    public final int getIdOfRevolveEntity() {
        return idOfRevolveEntity;
    }
    
    public final void setIdOfRevolveEntity(int value) {
        idOfRevolveEntity = value;
        // Raising the flag on every call, whatever the value, is what lets createAcisModel tell an
        // explicit id from the int default; nothing in this class clears it again.
        revolveEntityIdSet = true;
    }
    
    /**
     * Written only by setIdOfRevolveEntity and read only by createAcisModel.
     */
    private boolean revolveEntityIdSet;
    
    /**
     * Returns whether the revolve entity id has been set.
     */
    public final boolean createAcisModel() {
        return revolveEntityIdSet;
    }
    
    private double revolveAngle;
    
    /**
     * Gets the revolve angle.
     */
    @CadDoubleProperty(code = 40, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getRevolveAngle")
    public final double getRevolveAngle() {
        return revolveAngle;
    }
    
    /**
     * Sets the revolve angle.
     */
    @CadDoubleProperty(code = 40, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setRevolveAngle")
    public final void setRevolveAngle(double value) {
        revolveAngle = value;
    }
    
    private boolean solidFlag;
    
    /**
     * Gets the solid flag.
     */
    @CadBoolProperty(code = 290, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getSolidFlag")
    public final boolean getSolidFlag() {
        return solidFlag;
    }
    
    /**
     * Sets the solid flag.
     */
    @CadBoolProperty(code = 290, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setSolidFlag")
    public final void setSolidFlag(boolean value) {
        solidFlag = value;
    }
    
    private double startAngle;
    
    /**
     * Gets start angle.
     */
    @CadDoubleProperty(code = 41, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getStartAngle")
    public final double getStartAngle() {
        return startAngle;
    }
    
    /**
     * Sets start angle.
     */
    @CadDoubleProperty(code = 41, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setStartAngle")
    public final void setStartAngle(double value) {
        startAngle = value;
    }
    
    private double startDraftDistance;
    
    /**
     * Gets the start draft distance.
     */
    @CadDoubleProperty(code = 44, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getStartDraftDistance")
    public final double getStartDraftDistance() {
        return startDraftDistance;
    }
    
    /**
     * Sets the start draft distance.
     */
    @CadDoubleProperty(code = 44, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setStartDraftDistance")
    public final void setStartDraftDistance(double value) {
        startDraftDistance = value;
    }
    
    /**
     * Holds the matrix entries with no check on their count; both setters replace the list
     * reference rather than filling the existing list.
     */
    private GenericList<Double> transformMatrixItems;
    
    /**
     * Gets the transform matrix.
     */
    public final List<Double> getTransformMatrix() {
        // The java.util.List pair and the GenericList pair both read and write this single
        // transformMatrixItems field, converting with GenericList.toJava and GenericList.fromJava.
        return GenericList.toJava(getTransformMatrixItems());
    }
    
    public final GenericList<Double> getTransformMatrixItems() {
        return transformMatrixItems;
    }
    
    public final void setTransformMatrix(List<Double> value) {
        setTransformMatrixItems(GenericList.fromJava(value));
    }
    
    public final void setTransformMatrixItems(GenericList<Double> value) {
        transformMatrixItems = value;
    }
    
    private double twistAngle;
    
    /**
     * Gets the twist angle.
     */
    @CadDoubleProperty(code = 46, flags = 0, subclass = subclassMarker)
    @Accessor(name = "getTwistAngle")
    public final double getTwistAngle() {
        return twistAngle;
    }
    
    /**
     * Sets the twist angle.
     */
    @CadDoubleProperty(code = 46, flags = 0, subclass = subclassMarker)
    @Accessor(name = "setTwistAngle")
    public final void setTwistAngle(double value) {
        twistAngle = value;
    }
    
    @Override
    public void accept(CadObjectVisitor visitor) {
        // Java picks the visit overload for CadRevolvedSurface at compile time, so a subclass
        // reaches its own overload only by overriding accept again.
        visitor.visit(this);
    }
}
