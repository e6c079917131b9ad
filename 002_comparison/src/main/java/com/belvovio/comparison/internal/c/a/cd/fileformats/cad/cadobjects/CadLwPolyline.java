/*
 * Models a lightweight 2D polyline entity. Its scalar properties are bound to numbered codes
 * through annotations on paired getters and setters, all tagged with the same subclass marker.
 * Optional numbers sit in primitive fields with a sentinel: doubles use NaN and read back as 0,
 * and shorts use -32768 and read back as null. Per-vertex data lives in five parallel ItemList
 * collections, each reachable directly or as a converted java.util.List. The vertex count is a
 * separate field that is set independently of those lists, and visitors reach the concrete type
 * through accept.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cad.format.registry.CadValueUtils;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadIntAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadPoint3DAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.CadStringAttribute;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.LocalizedFormat;
import com.belvovio.comparison.internal.c.a.cd.core.runtime.MemberAlias;
import com.belvovio.comparison.internal.c.a.cd.shared.collections.generic.ItemList;

import java.util.List;

public class CadLwPolyline extends CadBaseExtrudedEntity {

    /**
     * Shared as the subclass value by every attribute annotation in this class, including the
     * extrusion overrides.
     */
    private final static String SUBCLASS_MARKER = "AcDbPolyline";
    // NaN marks a value that has not been set
    public double elevation = Double.NaN;
    public double constantWidth = Double.NaN;
    public double thickness = Double.NaN;
    // -32768 marks a value that has not been set
    private short color = -32768;
    /**
     * Same sentinel as color; because -32768 is a legal short, setting the flag to it reads back
     * as null.
     */
    private short polylineFlag = -32768;
    private String lineTypeName;
    // 91
    private int vertexId;
    /**
     * Parallel per-vertex lists; the constructor gives each an empty ItemList, so they stay
     * non-null unless a setter stores null.
     */
    private ItemList<Cad2DPoint> coordinateList;
    private ItemList<Double> endWidthList;
    private ItemList<Double> bugleList;
    private ItemList<Integer> vertexIdList;
    private ItemList<Double> startWidthList;
    /**
     * Read and written under code 90 as a plain value; none of the list setters update it.
     */
    private int pointCount;

    /**
     * Creating the lists up front lets the ItemList getters return empty lists rather than null on
     * a fresh entity.
     */
    public CadLwPolyline() {
        setCoordinateList(new ItemList<Cad2DPoint>());
        setStartWidthList(new ItemList<Double>());
        setEndWidthList(new ItemList<Double>());
        setBugleList(new ItemList<Double>());
        setVertexIdList(new ItemList<Integer>());
    }

    // 
    // Returns the entity type name code.
    // 
    @Override
    public int getTypeName() {
        // Fixed type-name code; getEntityType reports a different fixed value, 77.
        return 20;
    }

    // 
    // Extrusion direction (optional)
    // 
    @Override
    @MemberAlias(name = "getExtrusionDirection")
    @CadPoint3DAttribute(xCode = 210, yCode = 220, zCode = 230, optional = 1, subclass = SUBCLASS_MARKER)
    public Cad3DPoint getExtrusionDirection() {
        // Overridden only to attach the extrusion annotation with this class's subclass marker;
        // the value itself is held by the superclass.
        return super.getExtrusionDirection();
    }

    @Override
    @MemberAlias(name = "setExtrusionDirection")
    @CadPoint3DAttribute(xCode = 210, yCode = 220, zCode = 230, optional = 1, subclass = SUBCLASS_MARKER)
    public void setExtrusionDirection(Cad3DPoint value) {
        super.setExtrusionDirection(value);
    }

    // 
    // Entity color number (optional); null when not set
    // 
    @MemberAlias(name = "getAttribute62")
    @CadShortAttribute(code = 62, optional = 1, subclass = SUBCLASS_MARKER)
    public Short getColor() {
        // The sentinel means unset: after setColor(null) this returns null, while after
        // setColor((short) 5) it returns 5.
        if (-32768 == color) {
            return null;
        }
        return color;
    }

    @MemberAlias(name = "setAttribute62")
    @CadShortAttribute(code = 62, optional = 1, subclass = SUBCLASS_MARKER)
    public void setColor(Short value) {
        // A null argument maps back to the sentinel, and a non-null value is unboxed into the
        // primitive field.
        color = value == null ? -32768 : value.shortValue();
    }

    // 
    // Linetype name (optional)
    // 
    @MemberAlias(name = "getAttribute6")
    @CadStringAttribute(code = 6, optional = 1, subclass = SUBCLASS_MARKER)
    public String getLineTypeName() {
        return this.lineTypeName;
    }

    @MemberAlias(name = "setAttribute6")
    @CadStringAttribute(code = 6, optional = 1, subclass = SUBCLASS_MARKER)
    public void setLineTypeName(String value) {
        this.lineTypeName = value;
    }

    // 
    // Vertex Identification number
    // 
    @MemberAlias(name = "getVertexId")
    @CadIntAttribute(code = 91, optional = 0, subclass = SUBCLASS_MARKER)
    public int getVertexId() {
        return vertexId;
    }

    @MemberAlias(name = "setVertexId")
    @CadIntAttribute(code = 91, optional = 0, subclass = SUBCLASS_MARKER)
    public void setVertexId(int value) {
        this.vertexId = value;
    }

    // 
    // Vertices collection
    // 
    public final List<Cad2DPoint> getCoordinates()  {
        // Converts through ItemList.toJava on every call; setCoordinates converts the other way
        // and replaces the backing list.
        return ItemList.toJava(getCoordinateList());
    }

    public final ItemList<Cad2DPoint> getCoordinateList() {
        return this.coordinateList;
    }

    public final void setCoordinates(List<Cad2DPoint> value)  {
        // Replaces the whole backing list rather than appending, and leaves pointCount unchanged.
        setCoordinateList(ItemList.fromJava(value));
    }

    public final void setCoordinateList(ItemList<Cad2DPoint> value) {
        this.coordinateList = value;
    }

    @MemberAlias(name = "getElevation")
    @CadDoubleAttribute(code = 38, optional = 1, subclass = SUBCLASS_MARKER, nullable = true)
    public final double getElevation() {
        // NaN means the value was never set, so it reads as 0: a fresh entity reports 0.0, while
        // after setElevation(2.5) it reports 2.5.
        if (LocalizedFormat.isNaN(elevation)) {
            return 0;
        }
        return this.elevation;
    }

    // 
    // Elevation (optional; default = 0)
    // 
    @MemberAlias(name = "setElevation")
    @CadDoubleAttribute(code = 38, optional = 1, subclass = SUBCLASS_MARKER, nullable = true)
    public final void setElevation(double value) {
        // Storing NaN here returns the elevation to the unset state, and it then reads as 0.
        this.elevation = value;
    }

    @MemberAlias(name = "getConstantWidth")
    @CadDoubleAttribute(code = 43, optional = 1, subclass = SUBCLASS_MARKER, nullable = true)
    public final double getConstantWidth() {
        // Same NaN-to-0 rule as elevation, so an unset width and an explicit width of 0 read the
        // same.
        if (LocalizedFormat.isNaN(constantWidth)) {
            return 0;
        }
        return this.constantWidth;
    }

    // 
    // Constant width (optional; default = 0)
    // 
    @MemberAlias(name = "setConstantWidth")
    @CadDoubleAttribute(code = 43, optional = 1, subclass = SUBCLASS_MARKER, nullable = true)
    public final void setConstantWidth(double value) {
        this.constantWidth = value;
    }

    // 
    // Contains all the end width values
    // 
    public final List<Double> getEndWidth()  {
        return ItemList.toJava(getEndWidthList());
    }

    public final ItemList<Double> getEndWidthList() {
        return this.endWidthList;
    }

    public final void setEndWidth(List<Double> value)  {
        // Replaces the end width list; its length is not checked against the coordinate or start
        // width lists.
        setEndWidthList(ItemList.fromJava(value));
    }

    public final void setEndWidthList(ItemList<Double> value) {
        this.endWidthList = value;
    }

    // 
    // Bulge
    // 
    public final List<Double> getBugle()  {
        return ItemList.toJava(getBugleList());
    }

    public final ItemList<Double> getBugleList() {
        return this.bugleList;
    }

    public final void setBugle(List<Double> value)  {
        // Replaces the bulge list wholesale; no length check against the coordinates is made.
        setBugleList(ItemList.fromJava(value));
    }

    public final void setBugleList(ItemList<Double> value) {
        this.bugleList = value;
    }

    // 
    // Vertex identifiers collection
    // 
    public final List<Integer> getVertexIds()  {
        return ItemList.toJava(getVertexIdList());
    }

    public final ItemList<Integer> getVertexIdList() {
        return this.vertexIdList;
    }

    public final void setVertexIds(List<Integer> value)  {
        // Replaces the identifier list; the single vertexId field under code 91 is kept separately
        // and is not touched.
        setVertexIdList(ItemList.fromJava(value));
    }

    public final void setVertexIdList(ItemList<Integer> value) {
        this.vertexIdList = value;
    }

    @MemberAlias(name = "getInternalPolyLineFlag")
    @CadShortAttribute(code = 70, optional = 1, subclass = SUBCLASS_MARKER)
    public Short getPolylineFlag() {
        if (-32768 == polylineFlag) {
            return null;
        }
        return polylineFlag;
    }

    @MemberAlias(name = "setInternalPolyLineFlag")
    @CadShortAttribute(code = 70, optional = 1, subclass = SUBCLASS_MARKER)
    public void setPolylineFlag(Short value) {
        polylineFlag = value == null ? -32768 : value.shortValue();
    }

    // 
    // LwPolyLine flag
    // 
    public final short getFlag() {
        // Folds the nullable flag into a primitive, so an unset flag gives 0: a fresh entity
        // returns 0, and after setFlag((short) 1) it returns 1.
        return CadValueUtils.valueOrDefault(getPolylineFlag(), (short) 0).shortValue();
    }

    public final void setFlag(short value) {
        // Autoboxes into setPolylineFlag; passing -32768 stores the sentinel, after which getFlag
        // reports 0 and getPolylineFlag reports null.
        setPolylineFlag(value);
    }

    // 
    // Start width collection
    // 
    public final List<Double> getStartWidth()  {
        return ItemList.toJava(getStartWidthList());
    }

    public final ItemList<Double> getStartWidthList() {
        return this.startWidthList;
    }

    public final void setStartWidth(List<Double> value)  {
        // Replaces the start width list via ItemList.fromJava, pairing it by position with the end
        // width list.
        setStartWidthList(ItemList.fromJava(value));
    }

    public final void setStartWidthList(ItemList<Double> value) {
        this.startWidthList = value;
    }

    @MemberAlias(name = "getThickness")
    @CadDoubleAttribute(code = 39, optional = 1, subclass = SUBCLASS_MARKER, nullable = true)
    public final double getThickness() {
        // Same NaN-to-0 rule as elevation and constant width.
        if (LocalizedFormat.isNaN(thickness)) {
            return 0;
        }
        return this.thickness;
    }

    // 
    // Thickness (optional; default = 0)
    // 
    @MemberAlias(name = "setThickness")
    @CadDoubleAttribute(code = 39, optional = 1, subclass = SUBCLASS_MARKER, nullable = true)
    public final void setThickness(double value) {
        this.thickness = value;
    }

    // 
    // Number of vertices
    // 
    @MemberAlias(name = "getPointCount")
    @CadIntAttribute(code = 90, optional = 0, subclass = SUBCLASS_MARKER)
    public final int getPointCount() {
        // Returns the stored count as is; it can differ from the size of the coordinate list.
        return this.pointCount;
    }

    @MemberAlias(name = "setPointCount")
    @CadIntAttribute(code = 90, optional = 0, subclass = SUBCLASS_MARKER)
    public final void setPointCount(int value) {
        this.pointCount = value;
    }

    @Override
    public int getEntityType() {
        // Numeric entity kind, distinct from the type-name code 20 returned by getTypeName.
        return 77;
    }

    @Override
    public void accept(CadVisitor visitor) {
        // Calls visit with this typed as CadLwPolyline, so overload resolution picks the visitor's
        // most specific matching signature.
        visitor.visit(this);
    }
}
