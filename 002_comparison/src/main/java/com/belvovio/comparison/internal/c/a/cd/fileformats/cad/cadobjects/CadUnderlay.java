package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.b.gd.h;
import com.belvovio.comparison.internal.c.a.cd.b.gq.G;
import com.belvovio.comparison.internal.c.a.cd.b.gq.P;
import com.belvovio.comparison.internal.c.a.cd.b.gq.n;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.b.q.ab;
import com.belvovio.comparison.internal.c.a.cd.j.b.a.i;

import java.util.List;

/**
 * Underlay reference entity.
 */
public class CadUnderlay extends CadBaseExtrudedEntity {
    /**
     * Every annotated member below names this marker, so changing it moves all of them at once.
     */
    private static final String SUBCLASS_MARKER = "AcDbUnderlayReference";
    /**
     * Scales start as NaN to mean "not set"; the getters then report 1.0, while the setters store
     * whatever they are given.
     */
    private double scaleX = Double.NaN;
    private double scaleY = Double.NaN;
    private double scaleZ = Double.NaN;
    private String definitionObjectId;
    private short contrast;
    private short fade;
    /**
     * Held in the internal list type; getPoints2d and setPoints2d convert to and from
     * java.util.List at each call.
     */
    private i<Cad2DPoint> points2d;
    private Cad3DPoint insertionPoint;
    private double rotationAngle;

    /**
     * Path of the underlay file.
     */
    private String underlayPath;

    /**
     * Name of the underlay.
     */
    private String underlayName;

    private short internalFlags;

    /**
     * The insertion point and the point list start non-null, so getInsertionPoint and getPoints2d
     * have a value before anything is read in.
     */
    public CadUnderlay() {
        setInsertionPoint(new Cad3DPoint());
        a(new i<Cad2DPoint>());
    }

    /**
     * Overridden only to carry this subclass's annotations; the value still lives in the base
     * class.
     */
    @Override
    @E(a = "getExtrusionDirection")
    @G(a = 210, b = 220, c = 230, d = 1, e = SUBCLASS_MARKER)
    public Cad3DPoint getExtrusionDirection() {
        return super.getExtrusionDirection();
    }

    @Override
    @E(a = "setExtrusionDirection")
    @G(a = 210, b = 220, c = 230, d = 1, e = SUBCLASS_MARKER)
    public void setExtrusionDirection(Cad3DPoint value) {
        super.setExtrusionDirection(value);
    }

    /**
     * Gets id of the underlay definition object.
     */
    @E(a = "getAcDbUnderlayDefinitionObjectId")
    @n(a = 340, b = 0, c = SUBCLASS_MARKER)
    public final String getAcDbUnderlayDefinitionObjectId() {
        return this.definitionObjectId;
    }

    /**
     * Sets id of the underlay definition object.
     */
    @E(a = "setAcDbUnderlayDefinitionObjectId")
    @n(a = 340, b = 0, c = SUBCLASS_MARKER)
    public final void setAcDbUnderlayDefinitionObjectId(String value) {
        this.definitionObjectId = value;
    }

    /**
     * Gets contrast value for the underlay.
     */
    @E(a = "getContrast")
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 281, b = 0, c = SUBCLASS_MARKER)
    public final short getContrast() {
        return this.contrast;
    }

    /**
     * Sets contrast value for the underlay.
     */
    @E(a = "setContrast")
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 281, b = 0, c = SUBCLASS_MARKER)
    public final void setContrast(short value) {
        this.contrast = value;
    }

    /**
     * Gets fade value for the underlay.
     */
    @E(a = "getFade")
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 282, b = 0, c = SUBCLASS_MARKER)
    public final short getFade() {
        return this.fade;
    }

    /**
     * Sets fade value for the underlay.
     */
    @E(a = "setFade")
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 282, b = 0, c = SUBCLASS_MARKER)
    public final void setFade(short value) {
        this.fade = value;
    }

    /**
     * Gets underlay boundary 2D points as a Java list.
     */
    public final List<Cad2DPoint> getPoints2d() {
        // Built again from b() on every call.
        return i.toJava(b());
    }

    /**
     * Returns the stored list reference itself.
     */
    public final i<Cad2DPoint> b() {
        return this.points2d;
    }

    /**
     * Sets underlay boundary 2D points from a Java list.
     */
    public final void setPoints2d(List<Cad2DPoint> value) {
        // Replaces the whole list rather than adding to it.
        a(i.fromJava(value));
    }

    /**
     * Stores the reference without a null check; passing null here makes getPoints2d hand null to
     * toJava.
     */
    public final void a(i<Cad2DPoint> value) {
        this.points2d = value;
    }

    /**
     * Gets underlay insertion point.
     */
    @E(a = "getInsertionPoint")
    @G(a = 10, b = 20, c = 30, d = 0, e = SUBCLASS_MARKER)
    public final Cad3DPoint getInsertionPoint() {
        return this.insertionPoint;
    }

    /**
     * Sets underlay insertion point.
     */
    @E(a = "setInsertionPoint")
    @G(a = 10, b = 20, c = 30, d = 0, e = SUBCLASS_MARKER)
    public final void setInsertionPoint(Cad3DPoint value) {
        this.insertionPoint = value;
    }

    /**
     * Gets rotation angle for underlay.
     */
    @E(a = "getRotationAngle")
    @P(a = 50, b = 0, c = SUBCLASS_MARKER)
    public final double getRotationAngle() {
        return this.rotationAngle;
    }

    /**
     * Sets rotation angle for underlay.
     */
    @E(a = "setRotationAngle")
    @P(a = 50, b = 0, c = SUBCLASS_MARKER)
    public final void setRotationAngle(double value) {
        this.rotationAngle = value;
    }

    /**
     * Gets path of the underlay file.
     */
    @E(a = "getUnderlayPath")
    @n(a = 1, b = 1, c = SUBCLASS_MARKER)
    public final String getUnderlayPath() {
        return this.underlayPath;
    }

    /**
     * Sets path of the underlay file.
     */
    @E(a = "setUnderlayPath")
    @n(a = 1, b = 1, c = SUBCLASS_MARKER)
    public final void setUnderlayPath(String value) {
        this.underlayPath = value;
    }

    /**
     * Gets name of the underlay.
     */
    @E(a = "getUnderlayName")
    @n(a = 2, b = 1, c = SUBCLASS_MARKER)
    public final String getUnderlayName() {
        return this.underlayName;
    }

    /**
     * Sets name of the underlay.
     */
    @E(a = "setUnderlayName")
    @n(a = 2, b = 1, c = SUBCLASS_MARKER)
    public final void setUnderlayName(String value) {
        this.underlayName = value;
    }

    /**
     * Gets x scale factor for underlay; 1.0 while unset.
     */
    @E(a = "getScaleX")
    @P(a = 41, b = 1, c = SUBCLASS_MARKER, d = true)
    public final double getScaleX() {
        return ab.c(this.scaleX) ? 1.0 : this.scaleX;
    }

    /**
     * Sets x scale factor for underlay.
     */
    @E(a = "setScaleX")
    @P(a = 41, b = 1, c = SUBCLASS_MARKER, d = true)
    public final void setScaleX(double value) {
        this.scaleX = value;
    }

    /**
     * Gets y scale factor for underlay; 1.0 while unset.
     */
    @E(a = "getScaleY")
    @P(a = 42, b = 1, c = SUBCLASS_MARKER, d = true)
    public final double getScaleY() {
        return ab.c(this.scaleY) ? 1.0 : this.scaleY;
    }

    /**
     * Sets y scale factor for underlay.
     */
    @E(a = "setScaleY")
    @P(a = 42, b = 1, c = SUBCLASS_MARKER, d = true)
    public final void setScaleY(double value) {
        this.scaleY = value;
    }

    /**
     * Gets z scale factor for underlay; 1.0 while unset.
     */
    @E(a = "getScaleZ")
    @P(a = 43, b = 1, c = SUBCLASS_MARKER, d = true)
    public final double getScaleZ() {
        return ab.c(this.scaleZ) ? 1.0 : this.scaleZ;
    }

    /**
     * Sets z scale factor for underlay.
     */
    @E(a = "setScaleZ")
    @P(a = 43, b = 1, c = SUBCLASS_MARKER, d = true)
    public final void setScaleZ(double value) {
        this.scaleZ = value;
    }

    /**
     * Gets underlay flags.
     */
    @E(a = "getInternalFlags")
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 280, b = 0, c = SUBCLASS_MARKER)
    public final short c() {
        // This pair holds the raw flags; getFlags and setFlags are int wrappers over it.
        return internalFlags;
    }

    /**
     * Sets underlay flags.
     */
    @E(a = "setInternalFlags")
    @com.belvovio.comparison.internal.c.a.cd.b.gq.i(a = 280, b = 0, c = SUBCLASS_MARKER)
    public final void a(short value) {
        this.internalFlags = value;
    }

    /**
     * Gets underlay flags.
     */
    public final int getFlags() {
        // Widens short to int with sign kept, e.g. a stored -1 reads as -1, not 65535.
        return c();
    }

    /**
     * Sets underlay flags.
     *
     * @see CadUnderlay#getFlags()
     */
    public final void setFlags(int value) {
        // The cast keeps only the low 16 bits: 65537 becomes 1, and 40000 becomes -25536.
        a((short) value);
    }

    /**
     * Passes this with static type CadUnderlay, so the visitor's overload for this type is chosen.
     */
    @Override
    public void a(h treeVisitor) {
        treeVisitor.a(this);
    }
}
