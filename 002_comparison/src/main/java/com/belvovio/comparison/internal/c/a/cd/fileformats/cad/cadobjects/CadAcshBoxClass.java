/*
 * Holds the parameters of a box: a history node, a major and minor pair, and length, width and
 * height. It adds only plain fields to CadDbEvalExpr and, unlike the cone and cylinder classes,
 * keeps the inherited object type code.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

public class CadAcshBoxClass extends CadDbEvalExpr {
    /**
     * Created in the constructor so getHistoryNode does not return null on a new instance; the
     * node's own major and minor are separate from the pair on this class.
     */
    private CadAcshHistoryNode historyNode;
    private int major;
    private int minor;
    /**
     * Plain doubles defaulting to 0.0, with no range checks in the setters.
     */
    private double length;
    private double width;
    private double height;

    public CadAcshBoxClass() {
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

    public final double getLength() {
        return this.length;
    }

    public final void setLength(double value) {
        this.length = value;
    }

    public final double getWidth() {
        return this.width;
    }

    public final void setWidth(double value) {
        this.width = value;
    }

    public final double getHeight() {
        return this.height;
    }

    public final void setHeight(double value) {
        this.height = value;
    }
}
