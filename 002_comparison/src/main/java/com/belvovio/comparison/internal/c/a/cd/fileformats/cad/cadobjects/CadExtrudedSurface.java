/*
 * Holds the properties of one extruded-surface CAD entity in plain fields, each reached through a
 * getter and setter pair. Most pairs carry identical annotations ending in SUBCLASS_MARKER. No
 * accessor validates or computes anything: values pass straight through. The exceptions are
 * attribute71 and the class id, which track an unset state, and the three transform matrices,
 * which can be reached either as List<Double> or as i<Double>. The constructor sets the binary
 * data and creates the three matrices and two vectors. a(visitor) hands the object to the
 * visitor's overload for this type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.gG.E;
import com.belvovio.comparison.internal.c.a.cd.f.gG.J;
import com.belvovio.comparison.internal.c.a.cd.f.gG.O;
import com.belvovio.comparison.internal.c.a.cd.f.gG.V;
import com.belvovio.comparison.internal.c.a.cd.f.gG.g;
import com.belvovio.comparison.internal.c.a.cd.f.gG.j;
import com.belvovio.comparison.internal.c.a.cd.f.gG.m;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.l.b.a.i;

import java.util.List;

public class CadExtrudedSurface extends CadPlaneSurface {
    /**
     * Passed as the last annotation argument on every annotated accessor in this class, so
     * changing it changes all of them at once.
     */
    private static final String SUBCLASS_MARKER = "AcDbExtrudedSurface";
    /**
     * Given to each of the three matrix constructors in the constructor.
     */
    private static final int DEFAULT_CAPACITY = 16;

    /**
     * Set true only by setClassId and never cleared here, so it separates an id explicitly set to
     * 0 from the default 0 in classId.
     */
    private boolean classIdSet;
    private int classId;

    // Short.MIN_VALUE marks an unset value
    private short attribute71 = Short.MIN_VALUE;
    private short sweepAlignmentOption;
    private boolean alignStartFlag;
    private boolean bankFlag;
    private boolean basePointSetFlag;
    private boolean sweepEntityTransformComputedFlag;
    private boolean pathEntityTransformComputedFlag;
    private double alignAngle;
    private double scaleFactor;
    /**
     * Holds whatever array reference the setter receives and the getter returns that same array,
     * so changes a caller makes to it show up in this object.
     */
    private byte[] extrudedSurfaceBinaryData;
    /**
     * Stored on its own; nothing in this class compares it with the length of
     * extrudedSurfaceBinaryData.
     */
    private int binaryDataSize;
    private Cad3DPoint sweepVector;
    private Cad3DPoint referenceVector;
    private double draftAngle;
    private double endDraftDistance;
    private boolean solidFlag;
    private double startDraftDistance;
    /**
     * Each matrix field has two setters, one taking List and one taking i<Double>; the List one
     * ends in the single-letter setter, so that method is the only place the field is written.
     */
    private i<Double> transformMatrix;
    private i<Double> transformMatrixSweep;
    private i<Double> transformMatrixPath;
    private double twistAngle;

    public CadExtrudedSurface() {
        // Each call writes a separate field, so the order is free; the vectors are new objects, so
        // two instances share no point until a setter passes one in.
        setExtrudedSurfaceBinaryData(E.hvZ);
        a(new i<Double>(DEFAULT_CAPACITY));
        b(new i<Double>(DEFAULT_CAPACITY));
        c(new i<Double>(DEFAULT_CAPACITY));
        setSweepVector(new Cad3DPoint());
        setReferenceVector(new Cad3DPoint());
    }

    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.EXTRUDEDSURFACE;
    }

    /**
     * Getter and setter carry the same annotation values; when the mapping changes, edit both
     * together.
     */
    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getSweepAlignmentOption")
    @V(a = 70, b = 0, c = SUBCLASS_MARKER)
    public final short getSweepAlignmentOption() {
        return this.sweepAlignmentOption;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setSweepAlignmentOption")
    @V(a = 70, b = 0, c = SUBCLASS_MARKER)
    public final void setSweepAlignmentOption(short value) {
        this.sweepAlignmentOption = value;
    }

    /**
     * Named c() but unrelated to c(i<Double>) further down, which writes the path matrix; the two
     * differ only in parameter list.
     */
    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getAttribute71")
    @V(a = 71, b = 1, c = SUBCLASS_MARKER)
    public Short c() {
        // After a(null) the field holds -32768 and this returns null; storing (short) -32768
        // directly gives the same null.
        if (Short.MIN_VALUE == this.attribute71) {
            return null;
        }
        return this.attribute71;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setAttribute71")
    @V(a = 71, b = 1, c = SUBCLASS_MARKER)
    public void a(Short value) {
        // The Short is unboxed only on the non-null branch, so a null argument cannot throw; null
        // becomes the Short.MIN_VALUE sentinel.
        this.attribute71 = value == null ? Short.MIN_VALUE : value;
    }

    /**
     * Each boolean flag has its own field and its own annotation value, so setting one never
     * changes another.
     */
    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getAlignStartFlag")
    @m(a = 292, b = 0, c = SUBCLASS_MARKER)
    public final boolean getAlignStartFlag() {
        return this.alignStartFlag;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setAlignStartFlag")
    @m(a = 292, b = 0, c = SUBCLASS_MARKER)
    public final void setAlignStartFlag(boolean value) {
        this.alignStartFlag = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getBankFlag")
    @m(a = 293, b = 0, c = SUBCLASS_MARKER)
    public final boolean getBankFlag() {
        return this.bankFlag;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setBankFlag")
    @m(a = 293, b = 0, c = SUBCLASS_MARKER)
    public final void setBankFlag(boolean value) {
        this.bankFlag = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getBasePointSetFlag")
    @m(a = 294, b = 0, c = SUBCLASS_MARKER)
    public final boolean getBasePointSetFlag() {
        return this.basePointSetFlag;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setBasePointSetFlag")
    @m(a = 294, b = 0, c = SUBCLASS_MARKER)
    public final void setBasePointSetFlag(boolean value) {
        this.basePointSetFlag = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getSweepEntityTransformComputedFlag")
    @m(a = 295, b = 0, c = SUBCLASS_MARKER)
    public final boolean getSweepEntityTransformComputedFlag() {
        return this.sweepEntityTransformComputedFlag;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setSweepEntityTransformComputedFlag")
    @m(a = 295, b = 0, c = SUBCLASS_MARKER)
    public final void setSweepEntityTransformComputedFlag(boolean value) {
        this.sweepEntityTransformComputedFlag = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getPathEntityTransformComputedFlag")
    @m(a = 296, b = 0, c = SUBCLASS_MARKER)
    public final boolean getPathEntityTransformComputedFlag() {
        return this.pathEntityTransformComputedFlag;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setPathEntityTransformComputedFlag")
    @m(a = 296, b = 0, c = SUBCLASS_MARKER)
    public final void setPathEntityTransformComputedFlag(boolean value) {
        this.pathEntityTransformComputedFlag = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getAlignAngle")
    @J(a = 49, b = 0, c = SUBCLASS_MARKER)
    public final double getAlignAngle() {
        return this.alignAngle;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setAlignAngle")
    @J(a = 49, b = 0, c = SUBCLASS_MARKER)
    public final void setAlignAngle(double value) {
        this.alignAngle = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getScaleFactor")
    @J(a = 48, b = 0, c = SUBCLASS_MARKER)
    public final double getScaleFactor() {
        return this.scaleFactor;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setScaleFactor")
    @J(a = 48, b = 0, c = SUBCLASS_MARKER)
    public final void setScaleFactor(double value) {
        this.scaleFactor = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getExtrudedSurfaceBinaryData")
    @j(a = 310, b = 0, c = SUBCLASS_MARKER)
    public final byte[] getExtrudedSurfaceBinaryData() {
        return this.extrudedSurfaceBinaryData;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setExtrudedSurfaceBinaryData")
    @j(a = 310, b = 0, c = SUBCLASS_MARKER)
    public final void setExtrudedSurfaceBinaryData(byte[] value) {
        this.extrudedSurfaceBinaryData = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getBinaryDataSize")
    @O(a = 90, b = 0, c = SUBCLASS_MARKER)
    public final int getBinaryDataSize() {
        return this.binaryDataSize;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setBinaryDataSize")
    @O(a = 90, b = 0, c = SUBCLASS_MARKER)
    public final void setBinaryDataSize(int value) {
        this.binaryDataSize = value;
    }

    public final int getClassId() {
        return this.classId;
    }

    public final void setClassId(int value) {
        this.classId = value;
        // Marks the id as given; d() then returns true even when value is 0.
        this.classIdSet = true;
    }

    /**
     * True once setClassId has run on this instance; nothing here resets it.
     */
    public boolean d() {
        return this.classIdSet;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getSweepVector")
    @g(a = 10, b = 20, c = 30, d = 0, e = SUBCLASS_MARKER)
    public final Cad3DPoint getSweepVector() {
        // Returns the Cad3DPoint held by this object itself, so changing it changes the entity's
        // sweep vector.
        return this.sweepVector;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setSweepVector")
    @g(a = 10, b = 20, c = 30, d = 0, e = SUBCLASS_MARKER)
    public final void setSweepVector(Cad3DPoint value) {
        this.sweepVector = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getReferenceVector")
    @g(a = 11, b = 21, c = 31, d = 0, e = SUBCLASS_MARKER)
    public final Cad3DPoint getReferenceVector() {
        return this.referenceVector;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setReferenceVector")
    @g(a = 11, b = 21, c = 31, d = 0, e = SUBCLASS_MARKER)
    public final void setReferenceVector(Cad3DPoint value) {
        this.referenceVector = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getDraftAngle")
    @J(a = 42, b = 0, c = SUBCLASS_MARKER)
    public final double getDraftAngle() {
        return this.draftAngle;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setDraftAngle")
    @J(a = 42, b = 0, c = SUBCLASS_MARKER)
    public final void setDraftAngle(double value) {
        this.draftAngle = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getEndDraftDistance")
    @J(a = 44, b = 0, c = SUBCLASS_MARKER)
    public final double getEndDraftDistance() {
        return this.endDraftDistance;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setEndDraftDistance")
    @J(a = 44, b = 0, c = SUBCLASS_MARKER)
    public final void setEndDraftDistance(double value) {
        this.endDraftDistance = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getSolidFlag")
    @m(a = 290, b = 0, c = SUBCLASS_MARKER)
    public final boolean getSolidFlag() {
        return this.solidFlag;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setSolidFlag")
    @m(a = 290, b = 0, c = SUBCLASS_MARKER)
    public final void setSolidFlag(boolean value) {
        this.solidFlag = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getStartDraftDistance")
    @J(a = 43, b = 0, c = SUBCLASS_MARKER)
    public final double getStartDraftDistance() {
        return this.startDraftDistance;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setStartDraftDistance")
    @J(a = 43, b = 0, c = SUBCLASS_MARKER)
    public final void setStartDraftDistance(double value) {
        this.startDraftDistance = value;
    }

    public final List<Double> getTransformMatrix() {
        // Converts with i.toJava on every call, while e() returns the stored i<Double> itself.
        return i.toJava(e());
    }

    public final i<Double> e() {
        return this.transformMatrix;
    }

    public final void setTransformMatrix(List<Double> value) {
        // Replaces the whole matrix by passing the i.fromJava result to a(i<Double>); there is no
        // update of single elements.
        a(i.fromJava(value));
    }

    /**
     * Overload of a(Short) above, chosen by argument type; a bare null argument matches both, so
     * a(null) does not compile.
     */
    public final void a(i<Double> value) {
        this.transformMatrix = value;
    }

    public final List<Double> getTransformMatrixSweep() {
        return i.toJava(f());
    }

    public final i<Double> f() {
        return this.transformMatrixSweep;
    }

    public final void setTransformMatrixSweep(List<Double> value) {
        b(i.fromJava(value));
    }

    public final void b(i<Double> value) {
        this.transformMatrixSweep = value;
    }

    public final List<Double> getTransformMatrixPath() {
        return i.toJava(g());
    }

    public final i<Double> g() {
        return this.transformMatrixPath;
    }

    public final void setTransformMatrixPath(List<Double> value) {
        c(i.fromJava(value));
    }

    public final void c(i<Double> value) {
        this.transformMatrixPath = value;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "getTwistAngle")
    @J(a = 45, b = 0, c = SUBCLASS_MARKER)
    public final double getTwistAngle() {
        return this.twistAngle;
    }

    @com.belvovio.comparison.internal.c.a.cd.f.p.E(a = "setTwistAngle")
    @J(a = 45, b = 0, c = SUBCLASS_MARKER)
    public final void setTwistAngle(double value) {
        this.twistAngle = value;
    }

    @Override
    public int b() {
        // The same value 527 for every instance, overriding the inherited b(); it reads no field.
        return 527;
    }

    @Override
    public void a(com.belvovio.comparison.internal.c.a.cd.f.hC.g visitor) {
        // this is typed as CadExtrudedSurface here, so the compiler picks the visitor overload for
        // that type; a subclass that needs another overload must override this method too.
        visitor.a(this);
    }
}
