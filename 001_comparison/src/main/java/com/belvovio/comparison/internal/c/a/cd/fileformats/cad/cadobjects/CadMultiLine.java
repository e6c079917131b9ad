/*
 * Holds the data of a multiline entity: start point, style name and handle, flags, scale,
 * justification, counts of style elements and vertices, and a list of vector blocks. Most
 * properties pair an E annotation naming the accessor with one more annotation. That annotation's
 * first number matches the number noted on the backing field, and its last argument is
 * SUBCLASS_MARKER. The getter and setter of each property repeat the same arguments. Visitors
 * reach this type through accept, which calls a different visitor method from the one the base
 * class uses.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.P;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.ab;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.d;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.l;
import com.belvovio.comparison.internal.c.a.cd.f.hK.g;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.E;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.T;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.collections3.i;

@T
public class CadMultiLine extends CadExtrudedEntityBase {
    /**
     * Passed as the last argument of every l, ab, d and P annotation in this class, so all
     * annotated properties share this one marker string.
     */
    private static final String SUBCLASS_MARKER = "AcDbMline";
    private Cad3DPoint defaultPoint = new Cad3DPoint();
    /**
     * The trailing numbers on these fields repeat the first annotation argument on the matching
     * accessors; startPoint lists three because its annotation takes three numbers.
     */
    private short numberOfStyleElements;//73
    private i<CadMultiLineVectorBlock> vectorBlockItems;
    private Cad3DPoint startPoint;//10, 20, 30
    private String styleName;//2
    private short flags;//71
    private double scale;//40
    private String styleHandle;//340
    private short numberOfVertices;//72
    private short justification;//70
    @Override
    public int b() {
        return 47;
    }
    private short openClosed;

    @Override
    public CadEntityTypeName getTypeName() {
        return CadEntityTypeName.MLINE;
    }
    /**
     * Only delegates to the base class, so the value is stored there; its one effect is to attach
     * this class's annotations, with SUBCLASS_MARKER and a fourth argument of 1 where startPoint
     * uses 0.
     */
    @Override
    @E(a = "getExtrusionDirection")
    @l(a = 210, b = 220, c = 230, d = 1, e = SUBCLASS_MARKER)
    public Cad3DPoint getExtrusionDirection() {
        return super.getExtrusionDirection();
    }
    @Override
    @E(a = "setExtrusionDirection")
    @l(a = 210, b = 220, c = 230, d = 1, e = SUBCLASS_MARKER)
    public void setExtrusionDirection(Cad3DPoint value) {
        super.setExtrusionDirection(value);
    }

    /**
     * The start point and vector block list are created here, so a new multiline returns non-null
     * from getStartPoint and vectorBlockItems until a setter replaces them; scalar fields keep
     * Java defaults, so scale starts at 0.0 and every count and flag at 0.
     */
    public CadMultiLine() {
        setStartPoint(new Cad3DPoint());
        setVectorBlockItems(new i<CadMultiLineVectorBlock>());
    }
    @E(a = "getNumberOfStyleElements")
    @ab(a = 73, b = 0, c = SUBCLASS_MARKER)
    public final short getNumberOfStyleElements() {
        return numberOfStyleElements;
    }
    @E(a = "setNumberOfStyleElements")
    @ab(a = 73, b = 0, c = SUBCLASS_MARKER)
    public final void setNumberOfStyleElements(short value) {
        numberOfStyleElements = value;
    }
    /**
     * Passes the internal list through i.toJava; setVectorBlocks goes the other way through
     * i.fromJava, so both forms read and write the same field.
     */
    public final java.util.List<CadMultiLineVectorBlock> getVectorBlocks() {
        return i.toJava(vectorBlockItems());
    }
    public final i<CadMultiLineVectorBlock> vectorBlockItems() {
        return vectorBlockItems;
    }
    public final void setVectorBlocks(java.util.List<CadMultiLineVectorBlock> value) {
        setVectorBlockItems(i.fromJava(value));
    }

    public final void setVectorBlockItems(i<CadMultiLineVectorBlock> value) {
        vectorBlockItems = value;
    }

    @E(a = "getStartPoint")
    @l(a = 10, b = 20, c = 30, d = 0, e = SUBCLASS_MARKER)
    public final Cad3DPoint getStartPoint() {
        return startPoint;
    }
    @E(a = "setStartPoint")
    @l(a = 10, b = 20, c = 30, d = 0, e = SUBCLASS_MARKER)
    public final void setStartPoint(Cad3DPoint value) {
        startPoint = value;
    }
    @E(a = "getStyleName")
    @d(a = 2, b = 0, c = SUBCLASS_MARKER)
    public final String getStyleName() {
        return styleName;
    }
    @E(a = "setStyleName")
    @d(a = 2, b = 0, c = SUBCLASS_MARKER)
    public final void setStyleName(String value) {
        styleName = value;
    }
    @E(a = "getFlags")
    @ab(a = 71, b = 0, c = SUBCLASS_MARKER)
    public final short getFlags() {
        return flags;
    }
    @E(a = "setFlags")
    @ab(a = 71, b = 0, c = SUBCLASS_MARKER)
    public final void setFlags(short value) {
        flags = value;
    }
    @E(a = "getScale")
    @P(a = 40, b = 0, c = SUBCLASS_MARKER)
    public final double getScale() {
        return scale;
    }
    @E(a = "setScale")
    @P(a = 40, b = 0, c = SUBCLASS_MARKER)
    public final void setScale(double value) {
        scale = value;
    }
    @E(a = "getStyleHandle")
    @d(a = 340, b = 0, c = SUBCLASS_MARKER)
    public final String getStyleHandle() {
        return styleHandle;
    }
    @E(a = "setStyleHandle")
    @d(a = 340, b = 0, c = SUBCLASS_MARKER)
    public final void setStyleHandle(String value) {
        styleHandle = value;
    }
    @E(a = "getNumberOfVertices")
    @ab(a = 72, b = 0, c = SUBCLASS_MARKER)
    public final short getNumberOfVertices() {
        return numberOfVertices;
    }
    @E(a = "setNumberOfVertices")
    @ab(a = 72, b = 0, c = SUBCLASS_MARKER)
    public final void setNumberOfVertices(short value) {
        numberOfVertices = value;
    }
    @E(a = "getJustification")
    @ab(a = 70, b = 0, c = SUBCLASS_MARKER)
    public final short getJustification() {
        return justification;
    }
    @E(a = "setJustification")
    @ab(a = 70, b = 0, c = SUBCLASS_MARKER)
    public final void setJustification(short value) {
        justification = value;
    }
    /**
     * Unlike the neighbouring short properties, openClosed carries no annotations, so it has only
     * these plain accessors.
     */
    public final short getOpenClosed() {
        return openClosed;
    }
    public final void setOpenClosed(short value) {
        openClosed = value;
    }

    /**
     * Calls the visitor's a overload in place of the b call made by CadObjectBase.accept, so a
     * visitor handles multilines apart from generic objects.
     */
    @Override
    public void accept(g visitor) {
        visitor.a(this);
    }
}
