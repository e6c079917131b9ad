/*
 * Holds the geolocation settings of a CAD drawing as a plain property bag. Each scalar and point
 * property is a getter and setter pair that carry the same DXF group code under the AcDbGeoData
 * subclass, plus a MemberAlias naming the method itself. The constructor pre-creates every point
 * and list, so a new object has no null members until a setter is handed null. Mesh points and
 * face indexes live in ItemList fields, with java.util.List views built through ItemList.toJava
 * and ItemList.fromJava; these lists carry no group-code annotation, while their counts are
 * separate annotated integers. accept hands the object to a visitor.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.lib.drawing.cad.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadIntAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadShortAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadStringAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.Cad2DPointAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.Cad3DPointAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.dxfattributes.CadBoolAttribute;
import com.belvovio.comparison.internal.lib.drawing.cad.core.common.MemberAlias;
import com.belvovio.comparison.internal.lib.drawing.cad.system.collections.generic.ItemList;

/**
 * This class represents GeoData object
 */
public class CadGeoData extends CadBaseObject {
    /**
     * Used as the subclass of every annotation in this class, so all its group codes are scoped to
     * this one name; changing it moves every property at once.
     */
    private static final String dxfClassName = "AcDbGeoData";
    private int objectVersion;
    private short designCoordinatesType;
    /**
     * Kept as text rather than as a resolved object; group code 330 carries a handle, so this
     * holds the handle string and nothing in this class looks the record up.
     */
    private String hostBlockTableRecord;
    /**
     * The four point fields get default-constructed instances in the constructor, but their
     * setters store whatever reference they receive, null included.
     */
    private Cad3DPoint designPoint;
    private Cad3DPoint coordinateSystemReferencePoint;
    private Cad2DPoint northDirectionVector;
    /**
     * Plain double fields such as the scales and elevation start at 0.0 until a setter runs;
     * nothing here substitutes a default scale of 1.
     */
    private double horizontalUnitScale;
    private double verticalUnitScale;
    private int horizontalUnitsPerUnitsValueEnumeration;
    private int verticalUnitsPerUnitsValueEnumeration;
    private Cad3DPoint upDirection;
    private int scaleEstimationMethod;
    private boolean boolFlagSpecifying;
    private double userSpecifiedScaleFactor;
    private double seaLevelElevation;
    private double coordinateProjectionRadius;
    /**
     * The String fields are not set by the constructor, so each reads back as null until a value
     * is assigned.
     */
    private String coordinateSystemDefinitionString;
    private String geoRSSTag;
    private String observationFromTag;
    private String observationToTag;
    private String observationCoverageTag;
    /**
     * Stored apart from sourceMeshPoints and destinationMeshPoints: setting this count does not
     * resize either list, and adding points does not change it, so nothing in this class keeps the
     * two in step.
     */
    private int geoMeshPointsNumber;
    /**
     * Unlike the scalar properties, neither mesh point list has a group-code annotation; they are
     * set through the List or ItemList setters further down.
     */
    private ItemList<Cad2DPoint> sourceMeshPoints;
    private ItemList<Cad2DPoint> destinationMeshPoints;
    /**
     * Like geoMeshPointsNumber, this face count is independent of the sizes of the three index
     * lists below.
     */
    private int facesNumber;
    /**
     * Three index lists kept side by side; nothing here checks that they have the same length or
     * that their entries are valid positions in the mesh point lists.
     */
    private ItemList<Integer> facePointIndexes1;
    private ItemList<Integer> facePointIndexes2;
    private ItemList<Integer> facePointIndexes3;

    /**
     * Type code 49 is handed to the base class; the empty lists and default points are created
     * here so the getters and List views work on a fresh object without null checks.
     */
    public CadGeoData() {
        setObjectTypeCode(49);
        // The lists are created before the points, but the order does not matter since no setter
        // here reads another field.
        this.setSourceMeshPointData(new ItemList<Cad2DPoint>());
        this.setDestinationMeshPointData(new ItemList<Cad2DPoint>());
        this.setFacePointIndexes1Data(new ItemList<Integer>());
        this.setFacePointIndexes2Data(new ItemList<Integer>());
        this.setFacePointIndexes3Data(new ItemList<Integer>());
        this.setDesignPoint(new Cad3DPoint());
        this.setCoordinateSystemCoordinatesReferencePoint(new Cad3DPoint());
        this.setNorthDirectionVector(new Cad2DPoint());
        this.setUpDirection(new Cad3DPoint());
    }

    /**
     * Object version number
     */
    @MemberAlias("getObjectVersion")
    @CadIntAttribute(code = 90, parameterType = 0, subclass = dxfClassName)
    public final int getObjectVersion() {
        // The getter and the setter both carry code 90 with the same subclass, so reading and
        // writing this property use one group code.
        return this.objectVersion;
    }

    /**
     * Object version number
     */
    @MemberAlias("setObjectVersion")
    @CadIntAttribute(code = 90, parameterType = 0, subclass = dxfClassName)
    public final void setObjectVersion(int value) {
        // Stores the value as given; no range check is made on the version number.
        objectVersion = value;
    }

    /**
     * Design coordinates type
     */
    @MemberAlias("getDesignCoordinatesType")
    @CadShortAttribute(code = 70, parameterType = 0, subclass = dxfClassName)
    public final short getDesignCoordinatesType() {
        // Returned as the raw short read from code 70; the class does not interpret its values.
        return this.designCoordinatesType;
    }

    /**
     * Design coordinates type
     */
    @MemberAlias("setDesignCoordinatesType")
    @CadShortAttribute(code = 70, parameterType = 0, subclass = dxfClassName)
    public final void setDesignCoordinatesType(short value) {
        designCoordinatesType = value;
    }

    /**
     * Host block table record ID
     */
    @MemberAlias("getHostBlockTableRecord")
    @CadStringAttribute(code = 330, parameterType = 0, subclass = dxfClassName)
    public final String getHostBlockTableRecord() {
        return this.hostBlockTableRecord;
    }

    /**
     * Host block table record ID
     */
    @MemberAlias("setHostBlockTableRecord")
    @CadStringAttribute(code = 330, parameterType = 0, subclass = dxfClassName)
    public final void setHostBlockTableRecord(String value) {
        hostBlockTableRecord = value;
    }

    /**
     * Design point
     */
    @MemberAlias("getDesignPoint")
    @Cad3DPointAttribute(xCode = 10, yCode = 20, zCode = 30, parameterType = 0, subclass = dxfClassName)
    public final Cad3DPoint getDesignPoint() {
        // Returns the stored reference itself, so changing the returned point's coordinates
        // changes this object.
        return this.designPoint;
    }

    /**
     * Design point
     */
    @MemberAlias("setDesignPoint")
    @Cad3DPointAttribute(xCode = 10, yCode = 20, zCode = 30, parameterType = 0, subclass = dxfClassName)
    public final void setDesignPoint(Cad3DPoint value) {
        // Stores the reference as given; after setDesignPoint(null), getDesignPoint returns null,
        // because the constructor default is not restored.
        designPoint = value;
    }

    /**
     * Coordinate system (coordinates) reference point
     */
    @MemberAlias("getCoordinateSystemCoordinatesReferencePoint")
    @Cad3DPointAttribute(xCode = 11, yCode = 21, zCode = 31, parameterType = 0, subclass = dxfClassName)
    public final Cad3DPoint getCoordinateSystemCoordinatesReferencePoint() {
        // The field is named coordinateSystemReferencePoint, while the accessor names and aliases
        // use CoordinateSystemCoordinatesReferencePoint; codes 11, 21 and 31 hold its x, y and z.
        return this.coordinateSystemReferencePoint;
    }

    /**
     * Coordinate system (coordinates) reference point
     */
    @MemberAlias("setCoordinateSystemCoordinatesReferencePoint")
    @Cad3DPointAttribute(xCode = 11, yCode = 21, zCode = 31, parameterType = 0, subclass = dxfClassName)
    public final void setCoordinateSystemCoordinatesReferencePoint(Cad3DPoint value) {
        coordinateSystemReferencePoint = value;
    }

    /**
     * North direction vector
     */
    @MemberAlias("getNorthDirectionVector")
    @Cad2DPointAttribute(xCode = 12, yCode = 22, parameterType = 0, subclass = dxfClassName)
    public final Cad2DPoint getNorthDirectionVector() {
        // Only two components, codes 12 and 22; there is no z code for this vector.
        return this.northDirectionVector;
    }

    /**
     * North direction vector
     */
    @MemberAlias("setNorthDirectionVector")
    @Cad2DPointAttribute(xCode = 12, yCode = 22, parameterType = 0, subclass = dxfClassName)
    public final void setNorthDirectionVector(Cad2DPoint value) {
        northDirectionVector = value;
    }

    /**
     * Horizontal (x and y) unit scale
     */
    @MemberAlias("getHorizontalUnitScale")
    @CadDoubleAttribute(code = 40, parameterType = 0, subclass = dxfClassName)
    public final double getHorizontalUnitScale() {
        // Code 40 is used for the horizontal scale and code 41 for the vertical one, so the two
        // must not be swapped when adding codes.
        return this.horizontalUnitScale;
    }

    /**
     * Horizontal (x and y) unit scale
     */
    @MemberAlias("setHorizontalUnitScale")
    @CadDoubleAttribute(code = 40, parameterType = 0, subclass = dxfClassName)
    public final void setHorizontalUnitScale(double value) {
        horizontalUnitScale = value;
    }

    /**
     * Vertical unit scale
     */
    @MemberAlias("getVerticalUnitScale")
    @CadDoubleAttribute(code = 41, parameterType = 0, subclass = dxfClassName)
    public final double getVerticalUnitScale() {
        return this.verticalUnitScale;
    }

    /**
     * Vertical unit scale
     */
    @MemberAlias("setVerticalUnitScale")
    @CadDoubleAttribute(code = 41, parameterType = 0, subclass = dxfClassName)
    public final void setVerticalUnitScale(double value) {
        verticalUnitScale = value;
    }

    /**
     * Horizontal units per unit value enumeration
     */
    @MemberAlias("getHorizontalUnitsPerUnitsValueEnumeration")
    @CadIntAttribute(code = 91, parameterType = 0, subclass = dxfClassName)
    public final int getHorizontalUnitsPerUnitsValueEnumeration() {
        // Stored as a raw int from code 91 with no validation against any enumeration.
        return this.horizontalUnitsPerUnitsValueEnumeration;
    }

    /**
     * Horizontal units per unit value enumeration
     */
    @MemberAlias("setHorizontalUnitsPerUnitsValueEnumeration")
    @CadIntAttribute(code = 91, parameterType = 0, subclass = dxfClassName)
    public final void setHorizontalUnitsPerUnitsValueEnumeration(int value) {
        horizontalUnitsPerUnitsValueEnumeration = value;
    }

    /**
     * Vertical units per unit value enumeration
     */
    @MemberAlias("getVerticalUnitsPerUnitsValueEnumeration")
    @CadIntAttribute(code = 92, parameterType = 0, subclass = dxfClassName)
    public final int getVerticalUnitsPerUnitsValueEnumeration() {
        return this.verticalUnitsPerUnitsValueEnumeration;
    }

    /**
     * Vertical units per unit value enumeration
     */
    @MemberAlias("setVerticalUnitsPerUnitsValueEnumeration")
    @CadIntAttribute(code = 92, parameterType = 0, subclass = dxfClassName)
    public final void setVerticalUnitsPerUnitsValueEnumeration(int value) {
        verticalUnitsPerUnitsValueEnumeration = value;
    }

    /**
     * Up direction
     */
    @MemberAlias("getUpDirection")
    @Cad3DPointAttribute(xCode = 210, yCode = 220, zCode = 230, parameterType = 0, subclass = dxfClassName)
    public final Cad3DPoint getUpDirection() {
        // Codes 210, 220 and 230 carry the x, y and z of this direction; the constructor gives it
        // a default-constructed Cad3DPoint.
        return this.upDirection;
    }

    /**
     * Up direction
     */
    @MemberAlias("setUpDirection")
    @Cad3DPointAttribute(xCode = 210, yCode = 220, zCode = 230, parameterType = 0, subclass = dxfClassName)
    public final void setUpDirection(Cad3DPoint value) {
        upDirection = value;
    }

    /**
     * Scale estimation method
     */
    @MemberAlias("getScaleEstimationMethod")
    @CadIntAttribute(code = 95, parameterType = 0, subclass = dxfClassName)
    public final int getScaleEstimationMethod() {
        // Kept as a raw int from code 95; the class does not check or map it.
        return this.scaleEstimationMethod;
    }

    /**
     * Scale estimation method
     */
    @MemberAlias("setScaleEstimationMethod")
    @CadIntAttribute(code = 95, parameterType = 0, subclass = dxfClassName)
    public final void setScaleEstimationMethod(int value) {
        scaleEstimationMethod = value;
    }

    /**
     * Bool flag
     */
    @MemberAlias("getBoolFlagSpecifying")
    @CadBoolAttribute(code = 294, parameterType = 0, subclass = dxfClassName)
    public final boolean getBoolFlagSpecifying() {
        // Defaults to false, the Java default for a boolean field, until code 294 is set.
        return this.boolFlagSpecifying;
    }

    /**
     * Bool flag
     */
    @MemberAlias("setBoolFlagSpecifying")
    @CadBoolAttribute(code = 294, parameterType = 0, subclass = dxfClassName)
    public final void setBoolFlagSpecifying(boolean value) {
        boolFlagSpecifying = value;
    }

    /**
     * User specified scale factor
     */
    @MemberAlias("getUserSpecifiedScaleFactor")
    @CadDoubleAttribute(code = 141, parameterType = 0, subclass = dxfClassName)
    public final double getUserSpecifiedScaleFactor() {
        // Code 141 is read and written separately from the unit scales; this class does not
        // combine them.
        return this.userSpecifiedScaleFactor;
    }

    /**
     * User specified scale factor
     */
    @MemberAlias("setUserSpecifiedScaleFactor")
    @CadDoubleAttribute(code = 141, parameterType = 0, subclass = dxfClassName)
    public final void setUserSpecifiedScaleFactor(double value) {
        userSpecifiedScaleFactor = value;
    }

    /**
     * Sea level elevation
     */
    @MemberAlias("getSeaLevelElevation")
    @CadDoubleAttribute(code = 142, parameterType = 0, subclass = dxfClassName)
    public final double getSeaLevelElevation() {
        return this.seaLevelElevation;
    }

    /**
     * Sea level elevation
     */
    @MemberAlias("setSeaLevelElevation")
    @CadDoubleAttribute(code = 142, parameterType = 0, subclass = dxfClassName)
    public final void setSeaLevelElevation(double value) {
        seaLevelElevation = value;
    }

    /**
     * Coordinate projection radius
     */
    @MemberAlias("getCoordinateProjectionRadius")
    @CadDoubleAttribute(code = 143, parameterType = 0, subclass = dxfClassName)
    public final double getCoordinateProjectionRadius() {
        return this.coordinateProjectionRadius;
    }

    /**
     * Coordinate projection radius
     */
    @MemberAlias("setCoordinateProjectionRadius")
    @CadDoubleAttribute(code = 143, parameterType = 0, subclass = dxfClassName)
    public final void setCoordinateProjectionRadius(double value) {
        coordinateProjectionRadius = value;
    }

    /**
     * Coordinate system definition string
     */
    @MemberAlias("getCoordinateSystemDefinitionString")
    @CadStringAttribute(code = 301, parameterType = 0, subclass = dxfClassName)
    public final String getCoordinateSystemDefinitionString() {
        // Stored unparsed; the class does not read or validate the coordinate system text.
        return this.coordinateSystemDefinitionString;
    }

    /**
     * Coordinate system definition string
     */
    @MemberAlias("setCoordinateSystemDefinitionString")
    @CadStringAttribute(code = 301, parameterType = 0, subclass = dxfClassName)
    public final void setCoordinateSystemDefinitionString(String value) {
        coordinateSystemDefinitionString = value;
    }

    /**
     * Geo RSS tag
     */
    @MemberAlias("getGeoRSSTag")
    @CadStringAttribute(code = 302, parameterType = 0, subclass = dxfClassName)
    public final String getGeoRSSTag() {
        return this.geoRSSTag;
    }

    /**
     * Geo RSS tag
     */
    @MemberAlias("setGeoRSSTag")
    @CadStringAttribute(code = 302, parameterType = 0, subclass = dxfClassName)
    public final void setGeoRSSTag(String value) {
        geoRSSTag = value;
    }

    /**
     * Observation from tag
     */
    @MemberAlias("getObservationFromTag")
    @CadStringAttribute(code = 305, parameterType = 0, subclass = dxfClassName)
    public final String getObservationFromTag() {
        return this.observationFromTag;
    }

    /**
     * Observation from tag
     */
    @MemberAlias("setObservationFromTag")
    @CadStringAttribute(code = 305, parameterType = 0, subclass = dxfClassName)
    public final void setObservationFromTag(String value) {
        observationFromTag = value;
    }

    /**
     * Observation to tag
     */
    @MemberAlias("getObservationToTag")
    @CadStringAttribute(code = 306, parameterType = 0, subclass = dxfClassName)
    public final String getObservationToTag() {
        return this.observationToTag;
    }

    /**
     * Observation to tag
     */
    @MemberAlias("setObservationToTag")
    @CadStringAttribute(code = 306, parameterType = 0, subclass = dxfClassName)
    public final void setObservationToTag(String value) {
        observationToTag = value;
    }

    /**
     * Observation coverage tag
     */
    @MemberAlias("getObservationCoverageTag")
    @CadStringAttribute(code = 307, parameterType = 0, subclass = dxfClassName)
    public final String getObservationCoverageTag() {
        return this.observationCoverageTag;
    }

    /**
     * Observation coverage tag
     */
    @MemberAlias("setObservationCoverageTag")
    @CadStringAttribute(code = 307, parameterType = 0, subclass = dxfClassName)
    public final void setObservationCoverageTag(String value) {
        observationCoverageTag = value;
    }

    /**
     * Number of geo mesh points
     */
    @MemberAlias("getGeoMeshPointsNumber")
    @CadIntAttribute(code = 93, parameterType = 0, subclass = dxfClassName)
    public final int getGeoMeshPointsNumber() {
        // Reports the stored count, not the size of either mesh point list.
        return this.geoMeshPointsNumber;
    }

    /**
     * Number of geo mesh points
     */
    @MemberAlias("setGeoMeshPointsNumber")
    @CadIntAttribute(code = 93, parameterType = 0, subclass = dxfClassName)
    public final void setGeoMeshPointsNumber(int value) {
        geoMeshPointsNumber = value;
    }

    /**
     * Source mesh points
     */
    public final java.util.List<Cad2DPoint> getSourceMeshPoints() {
        // Goes through getSourceMeshPointData rather than the field, so the view is built from
        // whichever ItemList is currently stored.
        return ItemList.toJava(getSourceMeshPointData());
    }

    /**
     * Source mesh points
     */
    public final ItemList<Cad2DPoint> getSourceMeshPointData() {
        // Returns the stored ItemList itself, the same object the List getter converts.
        return sourceMeshPoints;
    }

    /**
     * Source mesh points
     */
    public final void setSourceMeshPoints(java.util.List<Cad2DPoint> value) {
        // Converts with ItemList.fromJava and stores the result through setSourceMeshPointData, so
        // both setter forms end in the same field.
        setSourceMeshPointData(ItemList.fromJava(value));
    }

    /**
     * Source mesh points
     */
    public final void setSourceMeshPointData(ItemList<Cad2DPoint> value) {
        // No null check, so passing null here leaves getSourceMeshPointData returning null.
        sourceMeshPoints = value;
    }


    /**
     * Destination mesh points
     */
    public final java.util.List<Cad2DPoint> getDestinationMeshPoints() {
        // Mirrors getSourceMeshPoints for the destination list.
        return ItemList.toJava(getDestinationMeshPointData());
    }

    /**
     * Destination mesh points
     */
    public final ItemList<Cad2DPoint> getDestinationMeshPointData() {
        return destinationMeshPoints;
    }

    /**
     * Destination mesh points
     */
    public final void setDestinationMeshPoints(java.util.List<Cad2DPoint> value) {
        // As with the source list, the List form converts and delegates to the ItemList setter.
        setDestinationMeshPointData(ItemList.fromJava(value));
    }

    /**
     * Destination mesh points
     */
    public final void setDestinationMeshPointData(ItemList<Cad2DPoint> value) {
        destinationMeshPoints = value;
    }


    /**
     * Number of faces
     */
    @MemberAlias("getFacesNumber")
    @CadIntAttribute(code = 96, parameterType = 0, subclass = dxfClassName)
    public final int getFacesNumber() {
        // Reports the stored count only; the face index lists are not consulted.
        return this.facesNumber;
    }

    /**
     * Number of faces
     */
    @MemberAlias("setFacesNumber")
    @CadIntAttribute(code = 96, parameterType = 0, subclass = dxfClassName)
    public final void setFacesNumber(int value) {
        facesNumber = value;
    }

    /**
     * First set of face point indexes
     */
    public final java.util.List<Integer> getFacePointIndexes1() {
        // Built from getFacePointIndexes1Data, like the other List views in this class.
        return ItemList.toJava(getFacePointIndexes1Data());
    }

    /**
     * First set of face point indexes
     */
    public final ItemList<Integer> getFacePointIndexes1Data() {
        return facePointIndexes1;
    }

    /**
     * First set of face point indexes
     */
    public final void setFacePointIndexes1(java.util.List<Integer> value) {
        // Converts and delegates, so both setter forms write facePointIndexes1.
        setFacePointIndexes1Data(ItemList.fromJava(value));
    }

    /**
     * First set of face point indexes
     */
    public final void setFacePointIndexes1Data(ItemList<Integer> value) {
        facePointIndexes1 = value;
    }


    /**
     * Second set of face point indexes
     */
    public final java.util.List<Integer> getFacePointIndexes2() {
        // Same pattern as the first index list, over facePointIndexes2.
        return ItemList.toJava(getFacePointIndexes2Data());
    }

    /**
     * Second set of face point indexes
     */
    public final ItemList<Integer> getFacePointIndexes2Data() {
        return facePointIndexes2;
    }

    /**
     * Second set of face point indexes
     */
    public final void setFacePointIndexes2(java.util.List<Integer> value) {
        setFacePointIndexes2Data(ItemList.fromJava(value));
    }

    /**
     * Second set of face point indexes
     */
    public final void setFacePointIndexes2Data(ItemList<Integer> value) {
        facePointIndexes2 = value;
    }


    /**
     * Third set of face point indexes
     */
    public final java.util.List<Integer> getFacePointIndexes3() {
        // Same pattern over facePointIndexes3.
        return ItemList.toJava(getFacePointIndexes3Data());
    }

    /**
     * Third set of face point indexes
     */
    public final ItemList<Integer> getFacePointIndexes3Data() {
        return facePointIndexes3;
    }

    /**
     * Third set of face point indexes
     */
    public final void setFacePointIndexes3(java.util.List<Integer> value) {
        // Converts and delegates to setFacePointIndexes3Data.
        setFacePointIndexes3Data(ItemList.fromJava(value));
    }

    /**
     * Third set of face point indexes
     */
    public final void setFacePointIndexes3Data(ItemList<Integer> value) {
        facePointIndexes3 = value;
    }

    @Override
    public void accept(CadObjectVisitor handler) {
        // Passes this object to the visitor; the overload is chosen from the static type
        // CadGeoData.
        handler.visit(this);
    }
}
