/*
 * Holds the data of one multiline entity: style name and handle, flags, scale, justification, two
 * counts, a start point and a list of per-vertex vector blocks. Every annotated getter and setter
 * names a group code under the AcDbMline subclass marker, while the vector blocks carry no
 * annotation. The extrusion direction is stored by the base class, and this class overrides its
 * accessors only to attach an annotation with option 1, where every other annotated member here
 * uses option 0. Values are stored as given, with no checks between the counts and the list.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadEntityVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.dxf.CadDoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.dxf.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.dxf.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.dxf.CadPoint3DAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.common.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.util.collections.generic.ItemList;

import java.util.List;

public class CadMultiLine extends CadBaseExtrudedEntity {
    /**
     * Used as subclassName on every annotated member, including the two extrusion overrides.
     */
    private static final String SUBCLASS_MARKER = "AcDbMline";
    private Cad3DPoint defaultPoint;
    private short numberOfStyleElements;
    private ItemList<CadMultiLineVectorBlock> vectorBlocks;
    private Cad3DPoint startPoint;
    private String styleName;
    private short flags;
    private double scale;
    private String styleHandle;
    /**
     * Independent of vectorBlocks: setting this count leaves the list unchanged, and adding blocks
     * leaves this count unchanged.
     */
    private short numberOfVertices;
    private short justification;

    /**
     * startPoint and vectorBlocks start as fresh objects, so their getters return non-null until a
     * setter replaces them; styleName and styleHandle start as null.
     */
    public CadMultiLine() {
        this.defaultPoint = new Cad3DPoint();
        this.setStartPoint(new Cad3DPoint());
        this.setVectorBlocksRaw(new ItemList<CadMultiLineVectorBlock>());
    }

    @Override
    public int getTypeName() {
        return 22;
    }

    /**
     * Delegates to the base class, so the annotation is the only change; the getter and setter
     * overrides must carry the same codes and option.
     */
    @Override
    @MemberAlias(name = "getExtrusionDirection")
    @CadPoint3DAttribute(xCode = 210, yCode = 220, zCode = 230, option = 1, subclassName = SUBCLASS_MARKER)
    public Cad3DPoint getExtrusionDirection() {
        return super.getExtrusionDirection();
    }

    @Override
    @MemberAlias(name = "setExtrusionDirection")
    @CadPoint3DAttribute(xCode = 210, yCode = 220, zCode = 230, option = 1, subclassName = SUBCLASS_MARKER)
    public void setExtrusionDirection(Cad3DPoint value) {
        super.setExtrusionDirection(value);
    }

    @MemberAlias(name = "getNumberOfStyleElements")
    @CadShortAttribute(groupCode = 73, option = 0, subclassName = SUBCLASS_MARKER)
    public final short getNumberOfStyleElements() {
        return numberOfStyleElements;
    }

    @MemberAlias(name = "setNumberOfStyleElements")
    @CadShortAttribute(groupCode = 73, option = 0, subclassName = SUBCLASS_MARKER)
    public final void setNumberOfStyleElements(short value) {
        numberOfStyleElements = value;
    }

    /**
     * Converts the stored ItemList through ItemList.toJava on each call; use getVectorBlocksRaw to
     * reach the stored list itself.
     */
    public final List<CadMultiLineVectorBlock> getVectorBlocks() {
        return ItemList.toJava(getVectorBlocksRaw());
    }

    public final ItemList<CadMultiLineVectorBlock> getVectorBlocksRaw() {
        return vectorBlocks;
    }

    public final void setVectorBlocks(List<CadMultiLineVectorBlock> value) {
        setVectorBlocksRaw(ItemList.fromJava(value));
    }

    public final void setVectorBlocksRaw(ItemList<CadMultiLineVectorBlock> value) {
        vectorBlocks = value;
    }

    @MemberAlias(name = "getStartPoint")
    @CadPoint3DAttribute(xCode = 10, yCode = 20, zCode = 30, option = 0, subclassName = SUBCLASS_MARKER)
    public final Cad3DPoint getStartPoint() {
        // Returns the stored point reference, not a copy.
        return startPoint;
    }

    @MemberAlias(name = "setStartPoint")
    @CadPoint3DAttribute(xCode = 10, yCode = 20, zCode = 30, option = 0, subclassName = SUBCLASS_MARKER)
    public final void setStartPoint(Cad3DPoint value) {
        startPoint = value;
    }

    @MemberAlias(name = "getStyleName")
    @CadStringAttribute(groupCode = 2, option = 0, subclassName = SUBCLASS_MARKER)
    public final String getStyleName() {
        return styleName;
    }

    @MemberAlias(name = "setStyleName")
    @CadStringAttribute(groupCode = 2, option = 0, subclassName = SUBCLASS_MARKER)
    public final void setStyleName(String value) {
        styleName = value;
    }

    @MemberAlias(name = "getFlags")
    @CadShortAttribute(groupCode = 71, option = 0, subclassName = SUBCLASS_MARKER)
    public final short getFlags() {
        return flags;
    }

    @MemberAlias(name = "setFlags")
    @CadShortAttribute(groupCode = 71, option = 0, subclassName = SUBCLASS_MARKER)
    public final void setFlags(short value) {
        flags = value;
    }

    @MemberAlias(name = "getScale")
    @CadDoubleAttribute(groupCode = 40, option = 0, subclassName = SUBCLASS_MARKER)
    public final double getScale() {
        return scale;
    }

    @MemberAlias(name = "setScale")
    @CadDoubleAttribute(groupCode = 40, option = 0, subclassName = SUBCLASS_MARKER)
    public final void setScale(double value) {
        scale = value;
    }

    @MemberAlias(name = "getStyleHandle")
    @CadStringAttribute(groupCode = 340, option = 0, subclassName = SUBCLASS_MARKER)
    public final String getStyleHandle() {
        // The handle is kept as a String and not resolved to a style object here.
        return styleHandle;
    }

    @MemberAlias(name = "setStyleHandle")
    @CadStringAttribute(groupCode = 340, option = 0, subclassName = SUBCLASS_MARKER)
    public final void setStyleHandle(String value) {
        styleHandle = value;
    }

    @MemberAlias(name = "getNumberOfVertices")
    @CadShortAttribute(groupCode = 72, option = 0, subclassName = SUBCLASS_MARKER)
    public final short getNumberOfVertices() {
        return numberOfVertices;
    }

    @MemberAlias(name = "setNumberOfVertices")
    @CadShortAttribute(groupCode = 72, option = 0, subclassName = SUBCLASS_MARKER)
    public final void setNumberOfVertices(short value) {
        numberOfVertices = value;
    }

    @MemberAlias(name = "getJustification")
    @CadShortAttribute(groupCode = 70, option = 0, subclassName = SUBCLASS_MARKER)
    public final short getJustification() {
        return justification;
    }

    @MemberAlias(name = "setJustification")
    @CadShortAttribute(groupCode = 70, option = 0, subclassName = SUBCLASS_MARKER)
    public final void setJustification(short value) {
        justification = value;
    }

    /**
     * Unlike CadMesh, getEntityCode is not overridden, so the inherited one applies; accept calls
     * the visitor's CadMultiLine overload of visit.
     */
    @Override
    public void accept(CadEntityVisitor visitor) {
        visitor.visit(this);
    }
}
