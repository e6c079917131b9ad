/*
 * Keeps the data of an AcDbSpatialFilter clip boundary in plain fields behind getter/setter pairs.
 * Each scalar pair carries the same attribute annotation, codes and subclass marker, so the read
 * side and the write side describe one value. The constructor leaves all four reference fields
 * non-null. The front and back clipping distances use NaN inside the object to mean "unset" and
 * show it to callers as null. The point list and the transformation values have no annotation;
 * they are reachable as a java.util.List through ItemList.toJava/fromJava or as the raw ItemList
 * store. accept sends the object to the visitor's visitSpatialFilter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.base.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadShortAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.base.attributes.CadPoint3DAttribute;
import com.belvovio.comparison.internal.cadcore.base.util.LocalizedFormat;
import com.belvovio.comparison.internal.cadcore.base.util.MemberAlias;
import com.belvovio.comparison.internal.cadcore.system.collections.generic.ItemList;

import java.util.List;

/**
 * Clipping boundary AcDbSpatialFilter
 **/
public class CadSpatialFilter extends CadBaseObject {
    /**
     * Passed as the subclass of every attribute annotation in this class, so all tagged values
     * belong to one subclass section.
     */
    private static final String subclassMarker = "AcDbSpatialFilter";

    /**
     * 0 = No front clipping plane
     **/
    private short frontClippingPlaneFlag;
    /**
     * Front clip plane distance from clip space origin
     **/
    private double frontClippingPlaneDistance = Double.NaN;
    /**
     * 0 = No back clipping plane
     **/
    private short backClippingPlaneFlag;
    /**
     * Back clip plane distance from clip space origin
     **/
    private double backClippingPlaneDistance = Double.NaN;
    /**
     * Kept apart from pointsNumber: neither setter touches the other, so callers that change the
     * boundary set both the list and the count.
     */
    private ItemList<Cad2DPoint> pointDefinitionsStore;
    private short pointsNumber;
    private Cad3DPoint extrusionDirection;
    /**
     * Local coordinate system origin, X axis, Y axis, and Z axis values
     * (repeated for each point)
     **/
    private Cad3DPoint localCoordinateSystem;
    /**
     * 0 = Display disabled
     * 1 = Display enabled
     **/
    private short displayEnabledFlag;

    /**
     * Instantiate CadSpatialFilter
     **/
    public CadSpatialFilter() {
        // Fixes the type id at 72 through the base-class setter, where CadSun instead overrides
        // getTypeName.
        setTypeName(72);
        // Getters for these four fields return non-null until a setter is given null.
        setPointDefinitionsStore(new ItemList<Cad2DPoint>());
        // The field is declared further down with no initializer, so this assignment is what the
        // object keeps.
        setTransformationMatricesStore(new ItemList<Double>());
        setExtrusionDirection(new Cad3DPoint());
        setLocalCoordinateSystem(new Cad3DPoint());
    }

    /**
     * Extrusion direction
     **/

    @MemberAlias(name = "getExtrusionDirection")

    @CadPoint3DAttribute(xCode = 210, yCode = 220, zCode = 230, optional = 1, subclass = subclassMarker)
    public final Cad3DPoint getExtrusionDirection() {
        return this.extrusionDirection;
    }

    /**
     * Repeats the getter's codes 210/220/230 so both accessors map the same x/y/z triple; this
     * point is tagged optional, while the local coordinate system is tagged required.
     */
    @MemberAlias(name = "setExtrusionDirection")

    @CadPoint3DAttribute(xCode = 210, yCode = 220, zCode = 230, optional = 1, subclass = subclassMarker)
    public final void setExtrusionDirection(Cad3DPoint value) {
        this.extrusionDirection = value;
    }

    /**
     * Number of points in the clip boundary definition
     **/

    @MemberAlias(name = "getPointsNumber")

    @CadShortAttribute(code = 70, optional = 0, subclass = subclassMarker)
    public final short getPointsNumber() {
        // Returns the stored count as last set, not the size of the point list.
        return this.pointsNumber;
    }

    @MemberAlias(name = "setPointsNumber")

    @CadShortAttribute(code = 70, optional = 0, subclass = subclassMarker)
    public final void setPointsNumber(short value) {
        this.pointsNumber = value;
    }

    /**
     * Point definitions (repeated for each point)
     **/

    public final List<Cad2DPoint> getPointDefinitions() {
        // Reads through getPointDefinitionsStore on each call, so the result follows whichever
        // store was set last.
        return ItemList.toJava(getPointDefinitionsStore());
    }

    public final ItemList<Cad2DPoint> getPointDefinitionsStore() {
        return this.pointDefinitionsStore;
    }

    public final void setPointDefinitions(List<Cad2DPoint> value) {
        // Replaces the whole store with the result of ItemList.fromJava rather than adding to the
        // current list.
        setPointDefinitionsStore(ItemList.fromJava(value));
    }

    public final void setPointDefinitionsStore(ItemList<Cad2DPoint> value) {
        this.pointDefinitionsStore = value;
    }

    /**
     * Local coordinate system origin, X axis, Y axis, and Z axis values
     * (repeated for each point)
     **/

    @MemberAlias(name = "getLocalCoordinateSystem")

    @CadPoint3DAttribute(xCode = 11, yCode = 21, zCode = 31, optional = 0, subclass = subclassMarker)
    public final Cad3DPoint getLocalCoordinateSystem() {
        // Codes 11/21/31 carry x/y/z and are tagged required (optional = 0).
        return this.localCoordinateSystem;
    }

    @MemberAlias(name = "setLocalCoordinateSystem")

    @CadPoint3DAttribute(xCode = 11, yCode = 21, zCode = 31, optional = 0, subclass = subclassMarker)
    public final void setLocalCoordinateSystem(Cad3DPoint value) {
        this.localCoordinateSystem = value;
    }

    /**
     * 0 = Display disabled
     * 1 = Display enabled
     **/

    @MemberAlias(name = "getDisplayEnabledFlag")

    @CadShortAttribute(code = 71, optional = 0, subclass = subclassMarker)
    public final short getDisplayEnabledFlag() {
        return this.displayEnabledFlag;
    }

    @MemberAlias(name = "setDisplayEnabledFlag")

    @CadShortAttribute(code = 71, optional = 0, subclass = subclassMarker)
    public final void setDisplayEnabledFlag(short value) {
        // Stores any short; only 0 and 1 carry the meanings documented on the field.
        this.displayEnabledFlag = value;
    }

    /**
     * 0 = No front clipping plane
     **/

    @MemberAlias(name = "getFrontClippingPlaneFlag")

    @CadShortAttribute(code = 72, optional = 0, subclass = subclassMarker)
    public final short getFrontClippingPlaneFlag() {
        return this.frontClippingPlaneFlag;
    }

    @MemberAlias(name = "setFrontClippingPlaneFlag")

    @CadShortAttribute(code = 72, optional = 0, subclass = subclassMarker)
    public final void setFrontClippingPlaneFlag(short value) {
        // Changing the flag leaves the front distance as it is; the two values are stored and
        // tagged apart (codes 72 and 40).
        this.frontClippingPlaneFlag = value;
    }

    /**
     * Front clip plane distance from clip space origin
     **/

    @MemberAlias(name = "getFrontClippingPlaneDistance")

    @CadDoubleAttribute(code = 40, optional = 1, subclass = subclassMarker)
    public final Double getFrontClippingPlaneDistance() {
        // NaN means "unset". The field starts as NaN and null is written as NaN, so this turns it
        // back into null. Example: set(null) then get gives null, and set(2.5) then get gives 2.5.
        if (LocalizedFormat.isNaN(this.frontClippingPlaneDistance)) {
            return null;
        } else {
            return this.frontClippingPlaneDistance;
        }
    }

    @MemberAlias(name = "setFrontClippingPlaneDistance")

    @CadDoubleAttribute(code = 40, optional = 1, subclass = subclassMarker)
    public final void setFrontClippingPlaneDistance(Double value) {
        // Unboxes non-null values and maps null to NaN, so passing Double.NaN also reads back as
        // null afterwards.
        this.frontClippingPlaneDistance = value == null ? Double.NaN : value;
    }

    /**
     * 0 = No back clipping plane
     **/

    @MemberAlias(name = "getBackClippingPlaneFlag")

    @CadShortAttribute(code = 73, optional = 0, subclass = subclassMarker)
    public final short getBackClippingPlaneFlag() {
        return this.backClippingPlaneFlag;
    }

    @MemberAlias(name = "setBackClippingPlaneFlag")

    @CadShortAttribute(code = 73, optional = 0, subclass = subclassMarker)
    public final void setBackClippingPlaneFlag(short value) {
        this.backClippingPlaneFlag = value;
    }

    /**
     * Back clip plane distance from clip space origin
     **/

    @MemberAlias(name = "getBackClippingPlaneDistance")

    @CadDoubleAttribute(code = 41, optional = 1, subclass = subclassMarker)
    public final Double getBackClippingPlaneDistance() {
        // Same NaN-to-null mapping as the front distance, but for code 41.
        if (LocalizedFormat.isNaN(this.backClippingPlaneDistance)) {
            return null;
        } else {
            return this.backClippingPlaneDistance;
        }
    }

    @MemberAlias(name = "setBackClippingPlaneDistance")

    @CadDoubleAttribute(code = 41, optional = 1, subclass = subclassMarker)
    public final void setBackClippingPlaneDistance(Double value) {
        // null is stored as NaN, so the getter will report this distance as unset.
        this.backClippingPlaneDistance = value == null ? Double.NaN : value;
    }

    /**
     * Declared after the point accessors; where it sits in the source has no effect on when it is
     * initialised.
     */
    private ItemList<Double> transformationMatricesStore;

    /**
     * Transformation matrix values
     **/

    public final List<Double> getTransformationMatrices() {
        return ItemList.toJava(getTransformationMatricesStore());
    }

    public final ItemList<Double> getTransformationMatricesStore() {
        return this.transformationMatricesStore;
    }

    public final void setTransformationMatrices(List<Double> value) {
        // Swaps in a new store from ItemList.fromJava; a store held from an earlier
        // getTransformationMatricesStore call is no longer the one this object keeps.
        setTransformationMatricesStore(ItemList.fromJava(value));
    }

    public final void setTransformationMatricesStore(ItemList<Double> value) {
        this.transformationMatricesStore = value;
    }

    @Override
    public void accept(CadObjectVisitor visitor) {
        // Double dispatch: the visitor chooses its behaviour through the overload named for this
        // concrete type.
        visitor.visitSpatialFilter(this);
    }
}
