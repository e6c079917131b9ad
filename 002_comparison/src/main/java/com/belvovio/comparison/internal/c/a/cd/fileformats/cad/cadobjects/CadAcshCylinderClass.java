/*
 * Holds the parameters of a cylinder in the same layout as the cone class: a history node, a major
 * and minor pair, a height and three radii. The constructor supplies a new history node, and the
 * only behavior the class adds is its object type code.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

public class CadAcshCylinderClass extends CadDbEvalExpr {
    /**
     * This node is separate from the major and minor on this class; both pairs are set
     * independently.
     */
    private CadAcshHistoryNode historyNode;
    private int major;
    private int minor;
    /**
     * Plain doubles defaulting to 0.0; the setters store negative or NaN values as given.
     */
    private double height;
    private double majorRadius;
    private double minorRadius;
    private double radius;

    public CadAcshCylinderClass() {
        this.setHistoryNode(new CadAcshHistoryNode());
    }

    public final CadAcshHistoryNode getHistoryNode() {
        return this.historyNode;
    }

    public final void setHistoryNode(CadAcshHistoryNode value) {
        this.historyNode = value;
    }

    public final int getMajor() {
        return this.major;
    }

    public final void setMajor(int value) {
        this.major = value;
    }

    public final int getMinor() {
        return this.minor;
    }

    public final void setMinor(int value) {
        this.minor = value;
    }

    public final double getHeight() {
        return this.height;
    }

    public final void setHeight(double value) {
        this.height = value;
    }

    public final double getMajorRadius() {
        return this.majorRadius;
    }

    public final void setMajorRadius(double value) {
        this.majorRadius = value;
    }

    public final double getMinorRadius() {
        return this.minorRadius;
    }

    public final void setMinorRadius(double value) {
        this.minorRadius = value;
    }

    public final double getRadius() {
        return this.radius;
    }

    public final void setRadius(double value) {
        this.radius = value;
    }

    @Override
    public int getObjectTypeCode() {
        return 0x80;
    }
}
