/*
 * Models a leader entity: 3D points for the last vertex, the horizontal direction, the normal and
 * the annotation offset, a list of vertex coordinates, and several short and double settings. Most
 * of these are mapped by annotations to group codes under the AcDbLeader subclass. The optional
 * shorts use -32768 as an in-field marker for unset: the leader color and the arrow head flag then
 * read as null, and the creation flag reads as 3. The style name falls back to the standard style
 * when none is stored. Visitors reach this class through accept.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadEntityVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Cad3DPointAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadCommon;
import com.belvovio.comparison.internal.c.a.cd.runtime.collections.generic.ItemList;

import java.util.List;

public class CadLeader extends CadBaseEntity {
    private static final String SUBCLASS_NAME = "AcDbLeader";
    
    /**
     * Allocates an empty coordinate list and fresh points, so getters return non-null objects on a
     * new leader. The optional shorts start at the unset marker from their field initializers.
     */
    public CadLeader() {
        setCoordinatesItems(new ItemList<Cad3DPoint>());
        setNormalVector(new Cad3DPoint());
        setHorizontalDirection(new Cad3DPoint());
        setLastLeaderVertex(new Cad3DPoint());
        setAnnotationPlacementPointOffset(new Cad3DPoint());
    }
    
    @Override
    public int getTypeName() {
        // Fixed value for this entity type; it is a different constant from the one
        // getObjectTypeCode returns.
        return 18;
    }
    
    /**
     * Last leader vertex
     */
    @Cad3DPointAttribute(xCode = 212, yCode = 222, zCode = 232, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getLastLeaderVertex")
    public final Cad3DPoint getLastLeaderVertex() {
        return this.lastLeaderVertex;
    }
    
    @Cad3DPointAttribute(xCode = 212, yCode = 222, zCode = 232, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setLastLeaderVertex")
    public final void setLastLeaderVertex(Cad3DPoint value) {
        this.lastLeaderVertex = value;
    }
    
    private Cad3DPoint lastLeaderVertex;
    /**
     * Horizontal direction for leader
     */
    @Cad3DPointAttribute(xCode = 211, yCode = 221, zCode = 231, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getHorizontalDirection")
    public final Cad3DPoint getHorizontalDirection() {
        return this.horizontalDirection;
    }
    
    @Cad3DPointAttribute(xCode = 211, yCode = 221, zCode = 231, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setHorizontalDirection")
    public final void setHorizontalDirection(Cad3DPoint value) {
        this.horizontalDirection = value;
    }
    
    private Cad3DPoint horizontalDirection;
    /**
     * Leader color; null when not set
     */
    @CadShortAttribute(code = 77, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getLeaderColor")
    public final Short getLeaderColor() {
        // The marker maps back to null. For example, a stored -32768 reads as null, while a stored
        // 5 reads as the boxed 5.
        if (-32768 == leaderColor) {
            return null;
        }
        return this.leaderColor;
    }
    
    @CadShortAttribute(code = 77, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setLeaderColor")
    public final void setLeaderColor(Short value) {
        // Null is stored as the marker. A caller passing -32768 itself can't be told apart from
        // unset, and the value reads back as null.
        this.leaderColor = value == null ? -32768 : value.shortValue();
    }
    
    // -32768 marks an unset value
    private short leaderColor = -32768;
    /**
     * Dimension style name; the standard style when not set
     */
    @CadStringAttribute(code = 3, mode = 1, subclass = SUBCLASS_NAME, hasDefault = true)
    @MemberAlias(name = "getStyleType")
    public final String getStyleType() {
        // A null field means no style was set, and the standard style name is returned in its
        // place; passing null to the setter restores that default.
        if (styleType != null) {
            return styleType;
        }
        
        return CadCommon.STANDARD_STYLE;
    }
    
    @CadStringAttribute(code = 3, mode = 1, subclass = SUBCLASS_NAME, hasDefault = true)
    @MemberAlias(name = "setStyleType")
    public final void setStyleType(String value) {
        this.styleType = value;
    }
    
    private String styleType;
    /**
     * Handle of the associated annotation
     */
    @CadStringAttribute(code = 340, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getAssociatedAnnotation")
    public final String getAssociatedAnnotation() {
        return this.associatedAnnotation;
    }
    
    @CadStringAttribute(code = 340, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setAssociatedAnnotation")
    public final void setAssociatedAnnotation(String value) {
        this.associatedAnnotation = value;
    }
    
    private String associatedAnnotation;
    /**
     * Normal vector
     */
    @Cad3DPointAttribute(xCode = 210, yCode = 220, zCode = 230, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getNormalVector")
    public final Cad3DPoint getNormalVector() {
        return this.normalVector;
    }
    
    @Cad3DPointAttribute(xCode = 210, yCode = 220, zCode = 230, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setNormalVector")
    public final void setNormalVector(Cad3DPoint value) {
        this.normalVector = value;
    }
    
    private Cad3DPoint normalVector;
    /**
     * Offset of the annotation placement point
     */
    @Cad3DPointAttribute(xCode = 213, yCode = 223, zCode = 233, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getAnnotationPlacementPointOffset")
    public final Cad3DPoint getAnnotationPlacementPointOffset() {
        return this.annotationPlacementPointOffset;
    }
    
    @Cad3DPointAttribute(xCode = 213, yCode = 223, zCode = 233, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setAnnotationPlacementPointOffset")
    public final void setAnnotationPlacementPointOffset(Cad3DPoint value) {
        this.annotationPlacementPointOffset = value;
    }
    
    private Cad3DPoint annotationPlacementPointOffset;
    /**
     * Arrow head flag; null when not set
     */
    @CadShortAttribute(code = 71, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getArrowHeadFlag")
    public final Short getArrowHeadFlag() {
        // Same mapping as the leader color: the marker reads as null, and any other value is
        // returned boxed.
        if (-32768 == arrowHeadFlag) {
            return null;
        }
        return this.arrowHeadFlag;
    }
    
    @CadShortAttribute(code = 71, mode = 1, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setArrowHeadFlag")
    public final void setArrowHeadFlag(Short value) {
        this.arrowHeadFlag = value == null ? -32768 : value.shortValue();
    }
    
    private short arrowHeadFlag = -32768;
    /**
     * Path type
     */
    @CadShortAttribute(code = 72, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getPathType")
    public final short getPathType() {
        return this.pathType;
    }
    
    @CadShortAttribute(code = 72, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setPathType")
    public final void setPathType(short value) {
        this.pathType = value;
    }
    
    private short pathType;
    /**
     * Creation flag; 3 when not set
     */
    @CadShortAttribute(code = 73, mode = 1, subclass = SUBCLASS_NAME, hasDefault = true)
    @MemberAlias(name = "getCreationFlag")
    public final short getCreationFlag() {
        // Unlike the color and the arrow flag, an unset creation flag reads as 3 rather than null.
        // The setter takes a primitive, so the only way back to unset is to pass -32768, which
        // then reads as 3.
        if (creationFlag == -32768) {
            return 3;
        }
        return this.creationFlag;
    }
    
    @CadShortAttribute(code = 73, mode = 1, subclass = SUBCLASS_NAME, hasDefault = true)
    @MemberAlias(name = "setCreationFlag")
    public final void setCreationFlag(short value) {
        this.creationFlag = value;
    }
    
    private short creationFlag = -32768;
    /**
     * Hook line creation flag
     */
    @CadShortAttribute(code = 74, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getHookLineCreationFlag")
    public final short getHookLineCreationFlag() {
        return this.hookLineCreationFlag;
    }
    
    @CadShortAttribute(code = 74, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setHookLineCreationFlag")
    public final void setHookLineCreationFlag(short value) {
        this.hookLineCreationFlag = value;
    }
    
    private short hookLineCreationFlag;
    /**
     * Hook line flag
     */
    @CadShortAttribute(code = 75, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getHookLineFlag")
    public final short getHookLineFlag() {
        return this.hookLineFlag;
    }
    
    @CadShortAttribute(code = 75, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setHookLineFlag")
    public final void setHookLineFlag(short value) {
        this.hookLineFlag = value;
    }
    
    private short hookLineFlag;
    /**
     * Text annotation height
     */
    @CadDoubleAttribute(code = 40, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getTextHeight")
    public final double getTextHeight() {
        return this.textHeight;
    }
    
    @CadDoubleAttribute(code = 40, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setTextHeight")
    public final void setTextHeight(double value) {
        this.textHeight = value;
    }
    
    private double textHeight;
    /**
     * Text annotation width
     */
    @CadDoubleAttribute(code = 41, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getTextWidth")
    public final double getTextWidth() {
        return this.textWidth;
    }
    
    @CadDoubleAttribute(code = 41, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setTextWidth")
    public final void setTextWidth(double value) {
        this.textWidth = value;
    }
    
    private double textWidth;
    /**
     * Number of vertices
     */
    @CadShortAttribute(code = 76, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "getVerticesCount")
    public final short getVerticesCount() {
        // The count is kept apart from the coordinate list; nothing in this class keeps it equal
        // to the list's size.
        return this.verticesCount;
    }
    
    @CadShortAttribute(code = 76, mode = 0, subclass = SUBCLASS_NAME)
    @MemberAlias(name = "setVerticesCount")
    public final void setVerticesCount(short value) {
        this.verticesCount = value;
    }
    
    private short verticesCount;
    /**
     * Leader vertices
     */
    public final List<Cad3DPoint> getCoordinates() {
        // Converts the internal ItemList to a java.util.List through ItemList.toJava;
        // setCoordinates does the reverse with fromJava.
        return ItemList.toJava(getCoordinatesItems());
    }
    
    public final ItemList<Cad3DPoint> getCoordinatesItems() {
        return coordinatesItems;
    }
    
    public final void setCoordinates(List<Cad3DPoint> items) {
        setCoordinatesItems(ItemList.fromJava(items));
    }
    
    public final void setCoordinatesItems(ItemList<Cad3DPoint> items) {
        // Replaces the list reference outright, and null is not rejected, so getCoordinatesItems
        // then returns null.
        coordinatesItems = items;
    }
    
    private ItemList<Cad3DPoint> coordinatesItems;
    /**
     * Annotation type
     */
    public final short getAnnotType() {
        // Unlike the other properties, the annotation type carries no group-code annotation.
        return this.annotType;
    }
    
    public final void setAnnotType(short value) {
        this.annotType = value;
    }
    
    private short annotType;
    
    @Override
    public int getObjectTypeCode() {
        // Fixed object type code for leaders, separate from the value getTypeName returns.
        return 45;
    }
    
    @Override
    public void accept(CadEntityVisitor entityVisitor) {
        // Double dispatch: the call resolves to the visitor's visit overload for CadLeader, so
        // each visitor handles leaders in its own method.
        entityVisitor.visit(this);
    }
}
