/*
 * Models a swept surface entity on top of CadPlaneSurface, keeping the sweep parameters as typed
 * fields exposed through getter and setter pairs. Scalar and flag values carry @Accessor plus
 * typed attribute annotations with a code and the subclass marker in typeName. The entity IDs,
 * binary blobs, their sizes and the four transform matrices carry no such annotations. Each matrix
 * is kept as a GenericList<Double> and offered twice: as a java.util.List through
 * GenericList.toJava and fromJava, and as the GenericList itself. The constructor gives every
 * reference field a starting value, and accept hands the object to a CadVisitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.attributes.BoolAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.DataDefaults;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.DoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.PointAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.ShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.metadata.Accessor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.util.collections.generic.GenericList;

import java.util.List;

public class CadSweptSurface extends CadPlaneSurface {
    /**
     * Sets both binary fields from DataDefaults.BINARY_DATA, while their size fields stay 0. It
     * also builds a separate GenericList for each of the four matrices, each constructed with the
     * argument 16, and a new Cad3DPoint for the twist control vector. As a result, none of these
     * seven fields is null on a fresh object.
     */
    public CadSweptSurface() {
        setSweepBinaryData(DataDefaults.BINARY_DATA);
        setProprietaryBinaryData(DataDefaults.BINARY_DATA);
        setSweepTransformMatrixInternal(new GenericList<Double>(16));
        setPathTransformMatrixInternal(new GenericList<Double>(16));
        setSweepTransformMatrix2Internal(new GenericList<Double>(16));
        setPathTransformMatrix2Internal(new GenericList<Double>(16));
        setTwistControlVector(new Cad3DPoint());
    }

    /**
     * The type is reported by overriding getTypeName rather than by calling setTypeName in the
     * constructor, and this override returns the constant SWEPTSURFACE.
     */
    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.SWEPTSURFACE;
    }

    ///
    /// Align angle
    ///
    private double alignAngle;

    /**
     * The align, draft and twist angles are plain doubles, stored without normalization or unit
     * conversion.
     */
    @Accessor(name = "getAlignAngle")
    @DoubleAttribute(code = 49, optional = 0, subclass = typeName)
    public final double getAlignAngle() {
        return alignAngle;
    }

    @Accessor(name = "setAlignAngle")
    @DoubleAttribute(code = 49, optional = 0, subclass = typeName)
    public final void setAlignAngle(double value) {
        alignAngle = value;
    }

    ///
    /// Align start flag
    ///
    private boolean alignStartFlag;

    /**
     * The boolean flags use code 290 and codes 292 through 296. Code 292 also appears on
     * CadSunObject under a different subclass marker.
     */
    @Accessor(name = "getAlignStartFlag")
    @BoolAttribute(code = 292, optional = 0, subclass = typeName)
    public final boolean getAlignStartFlag() {
        return alignStartFlag;
    }

    @Accessor(name = "setAlignStartFlag")
    @BoolAttribute(code = 292, optional = 0, subclass = typeName)
    public final void setAlignStartFlag(boolean value) {
        alignStartFlag = value;
    }

    ///
    /// Bank flag
    ///
    private boolean bankFlag;

    @Accessor(name = "getBankFlag")
    @BoolAttribute(code = 293, optional = 0, subclass = typeName)
    public final boolean getBankFlag() {
        return bankFlag;
    }

    @Accessor(name = "setBankFlag")
    @BoolAttribute(code = 293, optional = 0, subclass = typeName)
    public final void setBankFlag(boolean value) {
        bankFlag = value;
    }

    ///
    /// Base point set
    ///
    private boolean basePointSetFlag;

    @Accessor(name = "getBasePointSetFlag")
    @BoolAttribute(code = 294, optional = 0, subclass = typeName)
    public final boolean getBasePointSetFlag() {
        return basePointSetFlag;
    }

    @Accessor(name = "setBasePointSetFlag")
    @BoolAttribute(code = 294, optional = 0, subclass = typeName)
    public final void setBasePointSetFlag(boolean value) {
        basePointSetFlag = value;
    }

    ///
    /// Draft angle
    ///
    private double draftAngle;

    @Accessor(name = "getDraftAngle")
    @DoubleAttribute(code = 42, optional = 0, subclass = typeName)
    public final double getDraftAngle() {
        return draftAngle;
    }

    @Accessor(name = "setDraftAngle")
    @DoubleAttribute(code = 42, optional = 0, subclass = typeName)
    public final void setDraftAngle(double value) {
        draftAngle = value;
    }

    ///
    /// Draft end distance.
    ///
    private double draftEndDistance;

    /**
     * The draft end distance (code 44) and start distance (code 43) are independent fields; no
     * check ties one to the other.
     */
    @Accessor(name = "getDraftEndDistance")
    @DoubleAttribute(code = 44, optional = 0, subclass = typeName)
    public final double getDraftEndDistance() {
        return draftEndDistance;
    }

    @Accessor(name = "setDraftEndDistance")
    @DoubleAttribute(code = 44, optional = 0, subclass = typeName)
    public final void setDraftEndDistance(double value) {
        draftEndDistance = value;
    }

    ///
    /// Draft start distance
    ///
    private double draftStartDistance;

    @Accessor(name = "getDraftStartDistance")
    @DoubleAttribute(code = 43, optional = 0, subclass = typeName)
    public final double getDraftStartDistance() {
        return draftStartDistance;
    }

    @Accessor(name = "setDraftStartDistance")
    @DoubleAttribute(code = 43, optional = 0, subclass = typeName)
    public final void setDraftStartDistance(double value) {
        draftStartDistance = value;
    }

    ///
    /// Path entity object ID
    ///
    private int pathEntityID;

    /**
     * The two entity IDs carry no attribute annotations, unlike the scalar and flag fields around
     * them.
     */
    public final int getPathEntityID() {
        return pathEntityID;
    }

    public final void setPathEntityID(int value) {
        pathEntityID = value;
    }

    ///
    /// Swept entity object ID
    ///
    private int sweptEntityId;

    public final int getSweptEntityId() {
        return sweptEntityId;
    }

    public final void setSweptEntityId(int value) {
        sweptEntityId = value;
    }

    ///
    /// Actual binary representation of the proprietary data
    ///
    private byte[] proprietaryBinaryData;

    /**
     * Returns the stored array reference itself, so a caller that writes into it changes this
     * object's data. proprietaryBinaryDataSize is a separate field: setting the array leaves the
     * size unchanged, and setting the size leaves the array unchanged.
     */
    public final byte[] getProprietaryBinaryData() {
        return proprietaryBinaryData;
    }

    public final void setProprietaryBinaryData(byte[] value) {
        proprietaryBinaryData = value;
    }

    ///
    /// binary data size of  'Proprietary Data'
    ///
    private int proprietaryBinaryDataSize;

    public final int getProprietaryBinaryDataSize() {
        return proprietaryBinaryDataSize;
    }

    public final void setProprietaryBinaryDataSize(int value) {
        proprietaryBinaryDataSize = value;
    }

    ///
    /// Path entity transform computed flag
    ///
    private boolean pathEntityTransformComutedFlag;

    @Accessor(name = "getPathEntityTransformComutedFlag")
    @BoolAttribute(code = 296, optional = 0, subclass = typeName)
    public final boolean getPathEntityTransformComutedFlag() {
        return pathEntityTransformComutedFlag;
    }

    @Accessor(name = "setPathEntityTransformComutedFlag")
    @BoolAttribute(code = 296, optional = 0, subclass = typeName)
    public final void setPathEntityTransformComutedFlag(boolean value) {
        pathEntityTransformComutedFlag = value;
    }

    ///
    /// Path transform matrix.
    ///
    
    private GenericList<Double> pathTransformMatrix;

    
    /**
     * The  Transform matrix.
     */
    public final List<Double> getPathTransformMatrix() {
        // Reaches the field through createAcisModel, which returns pathTransformMatrix unchanged,
        // then converts it with GenericList.toJava. The other three matrix getters do the same
        // through their Internal getters.
        return GenericList.toJava(this.createAcisModel());
    }

    /**
     * A public method that hands out the stored GenericList reference for the first path matrix;
     * it plays the role that the Internal getters play for the other matrices.
     */
    public final GenericList<Double> createAcisModel() {
        return pathTransformMatrix;
    }

    /**
     * Converts the caller's list with GenericList.fromJava and stores the result through
     * setPathTransformMatrixInternal, replacing the list created in the constructor.
     */
    public final void setPathTransformMatrix(List<Double> value) {
        setPathTransformMatrixInternal(GenericList.fromJava(value));
    }

    /**
     * Stores the given GenericList reference without any length check, so a matrix may hold any
     * number of entries, including none.
     */
    public final void setPathTransformMatrixInternal(GenericList<Double> value) {
        pathTransformMatrix = value;
    }

    
    /**
     * The second path matrix, with the same pair of List and GenericList accessors as the first.
     */
    private GenericList<Double> pathTransformMatrix2;

    public final List<Double> getPathTransformMatrix2() {
        return GenericList.toJava(getPathTransformMatrix2Internal());
    }

    public final GenericList<Double> getPathTransformMatrix2Internal() {
        return pathTransformMatrix2;
    }

    public final void setPathTransformMatrix2(List<Double> value) {
        setPathTransformMatrix2Internal(GenericList.fromJava(value));
    }

    public final void setPathTransformMatrix2Internal(GenericList<Double> value) {
        pathTransformMatrix2 = value;
    }

    ///
    /// Scale factor
    ///
    private double scaleFactor;

    /**
     * The scale factor (code 48) is stored as given, and a zero or negative value is accepted.
     */
    @Accessor(name = "getScaleFactor")
    @DoubleAttribute(code = 48, optional = 0, subclass = typeName)
    public final double getScaleFactor() {
        return scaleFactor;
    }

    @Accessor(name = "setScaleFactor")
    @DoubleAttribute(code = 48, optional = 0, subclass = typeName)
    public final void setScaleFactor(double value) {
        scaleFactor = value;
    }

    ///
    /// Solid type flag
    ///
    private boolean solidFlag;

    @Accessor(name = "getSolidFlag")
    @BoolAttribute(code = 290, optional = 0, subclass = typeName)
    public final boolean getSolidFlag() {
        return solidFlag;
    }

    @Accessor(name = "setSolidFlag")
    @BoolAttribute(code = 290, optional = 0, subclass = typeName)
    public final void setSolidFlag(boolean value) {
        solidFlag = value;
    }

    ///
    /// Sweep alignment option
    ///
    private short sweepAlignment;

    /**
     * Code 70 here holds the sweep alignment; CadSunObject uses code 70 for its shadow type under
     * its own subclass marker.
     */
    @Accessor(name = "getSweepAlignment")
    @ShortAttribute(code = 70, optional = 0, subclass = typeName)
    public final short getSweepAlignment() {
        return sweepAlignment;
    }

    @Accessor(name = "setSweepAlignment")
    @ShortAttribute(code = 70, optional = 0, subclass = typeName)
    public final void setSweepAlignment(short value) {
        sweepAlignment = value;
    }

    ///
    /// Optional attribute 71; -32768 marks an unset value
    ///
    private short attribute71 = -32768;

    /**
     * (short)-32768 is Short.MIN_VALUE, the field's initial value, and the getter returns null
     * while the field still holds it. A genuine stored Short.MIN_VALUE therefore also reads back
     * as null.
     */
    @Accessor(name = "getAttribute71")
    @ShortAttribute(code = 71, optional = 1, subclass = typeName)
    public final Short getAttribute71() {
        if ((short)-32768 == attribute71) {
            return null;
        }
        return attribute71;
    }

    /**
     * Null maps back to the marker and any other Short is unboxed. For example,
     * setAttribute71((short)3) reads back as 3, and setAttribute71(null) reads back as null.
     */
    @Accessor(name = "setAttribute71")
    @ShortAttribute(code = 71, optional = 1, subclass = typeName)
    public final void setAttribute71(Short value) {
        attribute71 = value == null ? (short)-32768 : value;
    }

    /**
     * The sweep blob follows the same rule as the proprietary pair: the array and
     * sweepBinaryDataSize are set separately, and neither setter updates the other.
     */
    private byte[] sweepBinaryData;

    public final byte[] getSweepBinaryData() {
        return sweepBinaryData;
    }

    public final void setSweepBinaryData(byte[] value) {
        sweepBinaryData = value;
    }

    ///
    /// binary data size of  'Sweep Data'
    ///
    private int sweepBinaryDataSize;

    public final int getSweepBinaryDataSize() {
        return sweepBinaryDataSize;
    }

    public final void setSweepBinaryDataSize(int value) {
        sweepBinaryDataSize = value;
    }

    ///
    /// Swept entity transform computed flag
    ///
    private boolean sweepEntityTransformCommutedFlag;

    @Accessor(name = "getSweepEntityTransformCommutedFlag")
    @BoolAttribute(code = 295, optional = 0, subclass = typeName)
    public final boolean getSweepEntityTransformCommutedFlag() {
        return sweepEntityTransformCommutedFlag;
    }

    @Accessor(name = "setSweepEntityTransformCommutedFlag")
    @BoolAttribute(code = 295, optional = 0, subclass = typeName)
    public final void setSweepEntityTransformCommutedFlag(boolean value) {
        sweepEntityTransformCommutedFlag = value;
    }

    
    /**
     * The sweep matrices mirror the path matrices, with a java.util.List form through toJava and
     * fromJava and the GenericList itself through the Internal pair.
     */
    private GenericList<Double> sweepTransformMatrix;

    public final List<Double> getSweepTransformMatrix() {
        return GenericList.toJava(getSweepTransformMatrixInternal());
    }

    public final GenericList<Double> getSweepTransformMatrixInternal() {
        return sweepTransformMatrix;
    }

    public final void setSweepTransformMatrix(List<Double> value) {
        setSweepTransformMatrixInternal(GenericList.fromJava(value));
    }

    public final void setSweepTransformMatrixInternal(GenericList<Double> value) {
        sweepTransformMatrix = value;
    }

    
    private GenericList<Double> sweepTransformMatrix2;

    public final List<Double> getSweepTransformMatrix2() {
        return GenericList.toJava(getSweepTransformMatrix2Internal());
    }

    public final GenericList<Double> getSweepTransformMatrix2Internal() {
        return sweepTransformMatrix2;
    }

    public final void setSweepTransformMatrix2(List<Double> value) {
        setSweepTransformMatrix2Internal(GenericList.fromJava(value));
    }

    public final void setSweepTransformMatrix2Internal(GenericList<Double> value) {
        sweepTransformMatrix2 = value;
    }

    ///
    /// Twist angle
    ///
    private double twistAngle;

    @Accessor(name = "getTwistAngle")
    @DoubleAttribute(code = 45, optional = 0, subclass = typeName)
    public final double getTwistAngle() {
        return twistAngle;
    }

    @Accessor(name = "setTwistAngle")
    @DoubleAttribute(code = 45, optional = 0, subclass = typeName)
    public final void setTwistAngle(double value) {
        twistAngle = value;
    }

    ///
    /// Twist control vector
    ///
    private Cad3DPoint twistControlVector;

    /**
     * The point is spread across codes 11, 21 and 31, one per coordinate. The getter returns the
     * stored Cad3DPoint reference, the same object set by the constructor or the last setter call.
     */
    @Accessor(name = "getTwistControlVector")
    @PointAttribute(xCode = 11, yCode = 21, zCode = 31, optional = 0, subclass = typeName)
    public final Cad3DPoint getTwistControlVector() {
        return twistControlVector;
    }

    @Accessor(name = "setTwistControlVector")
    @PointAttribute(xCode = 11, yCode = 21, zCode = 31, optional = 0, subclass = typeName)
    public final void setTwistControlVector(Cad3DPoint value) {
        twistControlVector = value;
    }

    /**
     * Double dispatch: visit(this) binds at compile time to the CadVisitor overload that best
     * matches CadSweptSurface, so the visitor receives this object under its concrete type.
     */
    @Override
    public void accept(CadVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * A compile-time constant used as the subclass element of every attribute annotation in this
     * class.
     */
    private static final String typeName = "AcDbSweptSurface";
}
