/*
 * Holds the data of one mesh entity: seven scalar counts and settings, each with a getter and
 * setter annotated with a group code under the AcDbSubDMesh subclass marker, plus six lists, a
 * vertex count and an overridden property count that carry no annotation. Each list is stored as
 * an ItemList and also offered as a java.util.List through ItemList.toJava and ItemList.fromJava,
 * while the Raw accessors reach the stored ItemList itself. Values are stored as given, and no
 * method checks a count against the length of a list. Visitors reach the entity through accept,
 * which calls back the CadMesh overload of visit.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadEntityVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.dxf.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.dxf.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.common.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.util.collections.generic.ItemList;

import java.util.List;

/**
 * DBMESH - Represents the Dbmesh Entity.
 */
public class CadMesh extends CadBaseEntity {
    /**
     * Passed as subclassName on every annotated member of this class, so changing it moves all
     * seven attributes to another subclass at once.
     */
    private static final String SUBDMESH_MARKER = "AcDbSubDMesh";
    /**
     * Set to true only by setVertexCount and never reset, so hasVertexCount can tell an explicit
     * zero from a count that was never given.
     */
    private boolean vertexCountDefined;
    private int vertexCount;
    /**
     * Integer.MIN_VALUE marks that no value is set, and getOverriddenPropertyCount turns it back
     * into null.
     */
    private int overriddenPropertyCount = Integer.MIN_VALUE;
    private ItemList<Integer> propertyTypes;
    private ItemList<Cad3DPoint> vertices;
    private ItemList<Integer> faceListItems;
    private ItemList<Integer> vertexIndices;
    private short versionNumber;
    private int subdivisionLevelNumber;
    /**
     * Not tied to faceListItems: changing the list does not update this size, and setting the size
     * does not touch the list.
     */
    private int sizeOfFaceList;
    private short blendCase;
    private int edgeCount;
    /**
     * edgeCreaseCount and edgeCreateValues are stored separately, and nothing here keeps the count
     * equal to the list length.
     */
    private int edgeCreaseCount;
    private ItemList<Double> edgeCreateValues;
    /**
     * Likewise independent of subEntityMarkers; the count and the list are set through separate
     * setters.
     */
    private int subEntityCount;
    private ItemList<Integer> subEntityMarkers;

    /**
     * Starts every list empty rather than null, so the Raw getters return a usable ItemList until
     * a setter replaces it.
     */
    public CadMesh() {
        this.setVerticesRaw(new ItemList<Cad3DPoint>());
        this.setFaceListItemsRaw(new ItemList<Integer>());
        this.setVertexIndicesRaw(new ItemList<Integer>());
        this.setEdgeCreateValuesRaw(new ItemList<Double>());
        this.setSubEntityMarkersRaw(new ItemList<Integer>());
        this.setPropertyTypesRaw(new ItemList<Integer>());
    }

    @Override
    public int getTypeName() {
        return 21;
    }

    /**
     * Converts the stored ItemList through ItemList.toJava on each call; getPropertyTypesRaw
     * returns the stored ItemList directly.
     */
    public final List<Integer> getPropertyTypes() {
        return ItemList.toJava(getPropertyTypesRaw());
    }

    public final ItemList<Integer> getPropertyTypesRaw() {
        return propertyTypes;
    }

    public final void setPropertyTypes(List<Integer> value) {
        setPropertyTypesRaw(ItemList.fromJava(value));
    }

    public final void setPropertyTypesRaw(ItemList<Integer> value) {
        propertyTypes = value;
    }

    public final Integer getOverriddenPropertyCount() {
        // Returns null while the field holds the marker, for example after
        // setOverriddenPropertyCount(null), and also after
        // setOverriddenPropertyCount(Integer.MIN_VALUE), because that value is the marker itself.
        return Integer.MIN_VALUE == overriddenPropertyCount ? null : overriddenPropertyCount;
    }

    public final void setOverriddenPropertyCount(Integer value) {
        // A non-null value is unboxed and stored as is; null is stored as the marker.
        overriddenPropertyCount = value == null ? Integer.MIN_VALUE : value;
    }

    public final List<Cad3DPoint> getVertices() {
        return ItemList.toJava(getVerticesRaw());
    }

    public final ItemList<Cad3DPoint> getVerticesRaw() {
        return vertices;
    }

    public final void setVertices(List<Cad3DPoint> value) {
        setVerticesRaw(ItemList.fromJava(value));
    }

    public final void setVerticesRaw(ItemList<Cad3DPoint> value) {
        vertices = value;
    }

    public final List<Integer> getFaceListItems() {
        return ItemList.toJava(getFaceListItemsRaw());
    }

    public final ItemList<Integer> getFaceListItemsRaw() {
        return faceListItems;
    }

    public final void setFaceListItems(List<Integer> value) {
        setFaceListItemsRaw(ItemList.fromJava(value));
    }

    public final void setFaceListItemsRaw(ItemList<Integer> value) {
        faceListItems = value;
    }

    public final List<Integer> getVertexIndices() {
        return ItemList.toJava(getVertexIndicesRaw());
    }

    public final ItemList<Integer> getVertexIndicesRaw() {
        return vertexIndices;
    }

    public final void setVertexIndices(List<Integer> value) {
        setVertexIndicesRaw(ItemList.fromJava(value));
    }

    public final void setVertexIndicesRaw(ItemList<Integer> value) {
        vertexIndices = value;
    }

    /**
     * Group code 71.
     */
    @MemberAlias(name = "getVersionNumber")
    @CadShortAttribute(groupCode = 71, option = 0, subclassName = SUBDMESH_MARKER)
    public final short getVersionNumber() {
        // The getter and setter carry the same annotation; keep both in step when the group code
        // or subclass changes.
        return versionNumber;
    }

    /**
     * Group code 71.
     */
    @MemberAlias(name = "setVersionNumber")
    @CadShortAttribute(groupCode = 71, option = 0, subclassName = SUBDMESH_MARKER)
    public final void setVersionNumber(short value) {
        versionNumber = value;
    }

    /**
     * Group code 91.
     */
    @MemberAlias(name = "getSubdivisionLevelNumber")
    @CadIntAttribute(groupCode = 91, option = 0, subclassName = SUBDMESH_MARKER)
    public final int getSubdivisionLevelNumber() {
        return subdivisionLevelNumber;
    }

    /**
     * Group code 91.
     */
    @MemberAlias(name = "setSubdivisionLevelNumber")
    @CadIntAttribute(groupCode = 91, option = 0, subclassName = SUBDMESH_MARKER)
    public final void setSubdivisionLevelNumber(int value) {
        subdivisionLevelNumber = value;
    }

    /**
     * Group code 93.
     */
    @MemberAlias(name = "getSizeOfFaceList")
    @CadIntAttribute(groupCode = 93, option = 0, subclassName = SUBDMESH_MARKER)
    public final int getSizeOfFaceList() {
        // Reports only what was last set, not the current size of faceListItems.
        return sizeOfFaceList;
    }

    /**
     * Group code 93.
     */
    @MemberAlias(name = "setSizeOfFaceList")
    @CadIntAttribute(groupCode = 93, option = 0, subclassName = SUBDMESH_MARKER)
    public final void setSizeOfFaceList(int value) {
        sizeOfFaceList = value;
    }

    /**
     * Group code 72.
     */
    @MemberAlias(name = "getBlendCase")
    @CadShortAttribute(groupCode = 72, option = 0, subclassName = SUBDMESH_MARKER)
    public final short getBlendCase() {
        return blendCase;
    }

    /**
     * Group code 72.
     */
    @MemberAlias(name = "setBlendCase")
    @CadShortAttribute(groupCode = 72, option = 0, subclassName = SUBDMESH_MARKER)
    public final void setBlendCase(short value) {
        blendCase = value;
    }

    public final int getVertexCount() {
        return vertexCount;
    }

    public final void setVertexCount(int value) {
        // Marks the count as given before storing it; any value, including zero or a negative
        // number, counts as given.
        vertexCountDefined = true;
        vertexCount = value;
    }

    public final boolean hasVertexCount() {
        // False on a new instance until setVertexCount is first called.
        return vertexCountDefined;
    }

    /**
     * Group code 94.
     */
    @MemberAlias(name = "getEdgeCount")
    @CadIntAttribute(groupCode = 94, option = 0, subclassName = SUBDMESH_MARKER)
    public final int getEdgeCount() {
        return edgeCount;
    }

    /**
     * Group code 94.
     */
    @MemberAlias(name = "setEdgeCount")
    @CadIntAttribute(groupCode = 94, option = 0, subclassName = SUBDMESH_MARKER)
    public final void setEdgeCount(int value) {
        edgeCount = value;
    }

    /**
     * Group code 95.
     */
    @MemberAlias(name = "getEdgeCreaseCount")
    @CadIntAttribute(groupCode = 95, option = 0, subclassName = SUBDMESH_MARKER)
    public final int getEdgeCreaseCount() {
        return edgeCreaseCount;
    }

    /**
     * Group code 95.
     */
    @MemberAlias(name = "setEdgeCreaseCount")
    @CadIntAttribute(groupCode = 95, option = 0, subclassName = SUBDMESH_MARKER)
    public final void setEdgeCreaseCount(int value) {
        edgeCreaseCount = value;
    }

    public final List<Double> getEdgeCreateValues() {
        return ItemList.toJava(getEdgeCreateValuesRaw());
    }

    public final ItemList<Double> getEdgeCreateValuesRaw() {
        return edgeCreateValues;
    }

    public final void setEdgeCreateValues(List<Double> value) {
        setEdgeCreateValuesRaw(ItemList.fromJava(value));
    }

    public final void setEdgeCreateValuesRaw(ItemList<Double> value) {
        edgeCreateValues = value;
    }

    /**
     * Group code 90.
     */
    @MemberAlias(name = "getSubEntityCount")
    @CadIntAttribute(groupCode = 90, option = 0, subclassName = SUBDMESH_MARKER)
    public final int getSubEntityCount() {
        return subEntityCount;
    }

    /**
     * Group code 90.
     */
    @MemberAlias(name = "setSubEntityCount")
    @CadIntAttribute(groupCode = 90, option = 0, subclassName = SUBDMESH_MARKER)
    public final void setSubEntityCount(int value) {
        subEntityCount = value;
    }

    public final List<Integer> getSubEntityMarkers() {
        return ItemList.toJava(getSubEntityMarkersRaw());
    }

    public final ItemList<Integer> getSubEntityMarkersRaw() {
        return subEntityMarkers;
    }

    public final void setSubEntityMarkers(List<Integer> value) {
        setSubEntityMarkersRaw(ItemList.fromJava(value));
    }

    public final void setSubEntityMarkersRaw(ItemList<Integer> value) {
        subEntityMarkers = value;
    }

    /**
     * Another fixed value for this class, separate from the one getTypeName returns.
     */
    @Override
    public int getEntityCode() {
        return 101;
    }

    /**
     * Double dispatch: because this is typed as CadMesh here, Java picks the visitor's CadMesh
     * overload of visit at compile time.
     */
    @Override
    public void accept(CadEntityVisitor visitor) {
        visitor.visit(this);
    }
}
