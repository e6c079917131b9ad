/*
 * Builds an IFC 4X3 entity graph from CAD documents: a fixed skeleton of units, origin placement,
 * geometric context, project, site, one building element proxy and its shape representation,
 * followed by one polyline per point-bearing document. writeEntities first calls addProjectSetup,
 * which hands eighteen entities with hard-coded ids 1 to 18 to the store. It then passes a shared
 * counter starting at 19 to addPolylineGeometry. Each polyline is attached to the shape
 * representation with id 15, so all polylines end up in the single representation of proxy element
 * 17. Small helpers wrap doubles, strings and fresh GUIDs in IFC 4X3 value types.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifc4x3writer;

import com.belvovio.comparison.internal.shaded.libs.cad.Point2D2;
import com.belvovio.comparison.internal.shaded.libs.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocumentPoints;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.ifc.entities.IfcEntityStore;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcAxis2Placement3D4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcBuildingElementProxy4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcCartesianPoint4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcDirection4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcGeometricRepresentationContext4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcLocalPlacement4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcObjectDefinition4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcPolyline4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcProduct4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcProductDefinitionShape4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcProject4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcRelAggregates4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcRelContainedInSpatialStructure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcRepresentation4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcRepresentationContext4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcRepresentationItem4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcSIUnit4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcShapeRepresentation4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcSite4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcUnitAssignment4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcAxis2Placement4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDimensionCount4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcElementCompositionEnum4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcGloballyUniqueId4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLengthMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSIUnitName4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcUnit4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcUnitEnum4X3;

/**
 * Holds no state between calls: ids come from constants in addProjectSetup and from a counter
 * local to each writeEntities call, so every call reuses ids 1 to 18 for the setup.
 */
class Ifc4x3ContentWriter implements EntityWriter
{
    /**
     * Writes the specified CAD entities to the IFC entity store with project setup for IFC 4X3 format.
     * 
     * @param iees The IFC entity store to write to.
     * @param cse The array of CAD document entities to write.
     */
    @Override
    public void writeEntities(IfcEntityStore iees, CadDocument[] cse)
    {
        // The setup must come first because addPolylineGeometry fetches entity 15 from the store,
        // and that entity is only created here.
        addProjectSetup(iees);
        // A one-element array serves as a mutable counter shared with addPolylineGeometry, since
        // Java passes ints by value; starting at 19 keeps new ids clear of the 1 to 18 used by the
        // setup.
        int[] id = new int[1];
        id[0] = 19;
        // Add polyline geometry for each point-based entity
        for (CadDocument ce : cse)
        {
            // Documents that are not CadDocumentPoints are skipped without output, so an empty
            // array writes only the setup entities; a null array fails in the for-each.
            if (TypeUtils.isOfType(ce, CadDocumentPoints.class))
                addPolylineGeometry(iees, TypeUtils.asType(ce, CadDocumentPoints.class), id);
        }
    }

    /**
     * Creates an IfcReal 4X3 value from a double.
     * 
     * @param doubleReal The double value.
     * @return An IfcReal 4X3 value.
     */
    private IfcReal4X3 realValue(double doubleReal)
    {
        IfcReal4X3 realValue = new IfcReal4X3();
        realValue.setValue(doubleReal);
        return realValue;
    }

    /**
     * Adds the essential project setup entities for IFC 4X3 format.
     * 
     * @param iees The IFC entity store to write to.
     */
    private void addProjectSetup(IfcEntityStore iees)
    {
        // IfcSIUnit for length (meters)
        IfcSIUnit4X3 lengthUnit = new IfcSIUnit4X3();
        // Ids in this method are fixed constants, and addPolylineGeometry depends on the value 15
        // given to the shape representation below.
        lengthUnit.setId(1);
        lengthUnit.setName( IfcSIUnitName4X3.METRE);
        lengthUnit.setUnitType( IfcUnitEnum4X3.LENGTHUNIT);
        // Every entity here is handed to iees.removeEntity right after its attributes are set,
        // while the Java object stays in a local variable so later entities can reference it.
        iees.removeEntity(lengthUnit);
        // IfcSIUnit for area (square meters)
        IfcSIUnit4X3 areaUnit = new IfcSIUnit4X3();
        areaUnit.setId(2);
        areaUnit.setName( IfcSIUnitName4X3.SQUARE_METRE);
        areaUnit.setUnitType( IfcUnitEnum4X3.AREAUNIT);
        iees.removeEntity(areaUnit);
        // IfcSIUnit for plane angle (radians)
        IfcSIUnit4X3 angleUnit = new IfcSIUnit4X3();
        angleUnit.setId(3);
        angleUnit.setName( IfcSIUnitName4X3.RADIAN);
        angleUnit.setUnitType( IfcUnitEnum4X3.PLANEANGLEUNIT);
        iees.removeEntity(angleUnit);
        // IfcUnitAssignment
        IfcUnitAssignment4X3 unitAssignment = new IfcUnitAssignment4X3();
        unitAssignment.setId(4);
        // The three units are wrapped in IfcUnit4X3 select values because the collection is
        // declared with IfcUnit4X3 as its element class.
        IfcCollection unitCollection = new IfcCollection(IfcUnit4X3.class); 
        IfcUnit4X3 lengthUnitWrapper = new IfcUnit4X3();
        lengthUnitWrapper.setValue(lengthUnit);
        unitCollection.add(lengthUnitWrapper);
        IfcUnit4X3 areaUnitWrapper = new IfcUnit4X3();
        areaUnitWrapper.setValue(areaUnit);
        unitCollection.add(areaUnitWrapper);
        IfcUnit4X3 angleUnitWrapper = new IfcUnit4X3();
        angleUnitWrapper.setValue(angleUnit);
        unitCollection.add(angleUnitWrapper);
        unitAssignment.setUnits(unitCollection);
        iees.removeEntity(unitAssignment);
        // Default axis placement at the origin
        IfcDirection4X3 xaxisDir = new IfcDirection4X3();
        xaxisDir.setId(5);
        // Direction ratios (1, 0, 0) give the reference X axis of the origin placement.
        IfcCollection refDir = new IfcCollection(IfcReal4X3.class);
        refDir.add(realValue(1));
        refDir.add(realValue(0));
        refDir.add(realValue(0));
        xaxisDir.setDirectionRatios(refDir);
        iees.removeEntity(xaxisDir);
        IfcDirection4X3 zaxisDir = new IfcDirection4X3();
        zaxisDir.setId(6);
        // Ratios (0, 0, 1) give the Z axis of the same placement.
        IfcCollection zAxisRatios = new IfcCollection(IfcReal4X3.class);
        zAxisRatios.add(realValue(0));
        zAxisRatios.add(realValue(0));
        zAxisRatios.add(realValue(1));
        zaxisDir.setDirectionRatios(zAxisRatios);
        iees.removeEntity(zaxisDir);
        IfcCartesianPoint4X3 locationCoordinates = new IfcCartesianPoint4X3();
        locationCoordinates.setId(7);
        // The placement location is the origin (0, 0, 0).
        IfcCollection coordinates = new IfcCollection(IfcLengthMeasure4X3.class);
        coordinates.add(lengthMeasure(0));
        coordinates.add(lengthMeasure(0));
        coordinates.add(lengthMeasure(0));
        locationCoordinates.setCoordinates(coordinates);
        iees.removeEntity(locationCoordinates);
        // This one placement object is reused as the world coordinate system of the context and as
        // the relative placement of local placement 14, each through its own IfcAxis2Placement4X3
        // wrapper.
        IfcAxis2Placement3D4X3 a2p3D = new IfcAxis2Placement3D4X3();
        a2p3D.setId(8);
        a2p3D.setLocation(locationCoordinates);
        a2p3D.setAxis(zaxisDir);
        a2p3D.setRefDirection(xaxisDir);
        iees.removeEntity(a2p3D);
        // IfcGeometricRepresentationContext
        IfcDirection4X3 northDir = new IfcDirection4X3();
        northDir.setId(9);
        // True north gets only two ratios, (0, 1), pointing along positive Y in plan.
        IfcCollection dirRatios = new IfcCollection(IfcReal4X3.class);
        dirRatios.add(realValue(0));
        dirRatios.add(realValue(1));
        northDir.setDirectionRatios(dirRatios);
        iees.removeEntity(northDir);
        IfcGeometricRepresentationContext4X3 geomContext = new IfcGeometricRepresentationContext4X3();
        geomContext.setId(10);
        geomContext.setContextType(labelValue("Model"));
        IfcDimensionCount4X3 intValue = new IfcDimensionCount4X3();
        // The context is declared three-dimensional, matching the three coordinates every
        // cartesian point receives.
        intValue.setValue(3L);
        geomContext.setCoordinateSpaceDimension(intValue);
        // Precision 0.00001, expressed in the length unit assigned above.
        geomContext.setPrecision(realValue(0.00001));
        IfcAxis2Placement4X3 worldCoordSystem = new IfcAxis2Placement4X3();
        worldCoordSystem.setValue(a2p3D);
        geomContext.setWorldCoordinateSystem(worldCoordSystem);
        geomContext.setTrueNorth(northDir);
        iees.removeEntity(geomContext);
        // IfcProject entity
        IfcProject4X3 project = new IfcProject4X3();
        project.setId(11);
        // The project, site and proxy each get a fresh GUID from newGlobalId, so repeated runs
        // differ in GUIDs while the numeric ids stay the same.
        project.setGlobalId(newGlobalId());
        project.setUnitsInContext(unitAssignment);
        IfcCollection contexts = new IfcCollection(IfcRepresentationContext4X3.class);
        contexts.add(geomContext);
        project.setRepresentationContexts(contexts);
        iees.removeEntity(project);
        // IfcSite entity
        IfcSite4X3 site = new IfcSite4X3();
        site.setId(12);
        site.setGlobalId(newGlobalId());
        site.setCompositionType( IfcElementCompositionEnum4X3.ELEMENT);
        iees.removeEntity(site);
        // IfcRelAggregates
        IfcRelAggregates4X3 siteRelAggregates = new IfcRelAggregates4X3();
        siteRelAggregates.setId(13);
        // Places the site under the project as its only aggregated child.
        siteRelAggregates.setRelatingObject(project);
        IfcCollection relatedObjCollection = new IfcCollection(IfcObjectDefinition4X3.class);
        relatedObjCollection.add(site);
        siteRelAggregates.setRelatedObjects(relatedObjCollection);
        iees.removeEntity(siteRelAggregates);
        // IfcLocalPlacement
        IfcLocalPlacement4X3 localPlacement = new IfcLocalPlacement4X3();
        localPlacement.setId(14);
        IfcAxis2Placement4X3 relPlacemnet = new IfcAxis2Placement4X3();
        relPlacemnet.setValue(a2p3D);
        localPlacement.setRelativePlacement(relPlacemnet);
        iees.removeEntity(localPlacement);
        // IfcShapeRepresentation and IfcProductDefinitionShape
        IfcShapeRepresentation4X3 shapeRep = new IfcShapeRepresentation4X3();
        shapeRep.setId(15);
        shapeRep.setContextOfItems(geomContext);
        shapeRep.setRepresentationType(labelValue("Model"));
        shapeRep.setRepresentationIdentifier(labelValue("Model"));
        // The items collection starts empty; addPolylineGeometry appends one polyline per point
        // document, so a run with no such documents leaves the representation without items.
        shapeRep.setItems(new IfcCollection(IfcRepresentationItem4X3.class));
        iees.removeEntity(shapeRep);
        IfcProductDefinitionShape4X3 productDefShape = new IfcProductDefinitionShape4X3();
        productDefShape.setId(16);
        IfcCollection collection = new IfcCollection(IfcRepresentation4X3.class);
        collection.add(shapeRep);
        productDefShape.setRepresentations(collection);
        iees.removeEntity(productDefShape);
        // IfcBuildingElementProxy
        IfcBuildingElementProxy4X3 buldingElemProxy = new IfcBuildingElementProxy4X3();
        buldingElemProxy.setId(17);
        buldingElemProxy.setGlobalId(newGlobalId());
        // The proxy joins placement 14 and shape 16, making it the one product that carries all
        // polyline geometry.
        buldingElemProxy.setObjectPlacement(localPlacement);
        buldingElemProxy.setRepresentation(productDefShape);
        iees.removeEntity(buldingElemProxy);
        IfcRelContainedInSpatialStructure4X3 relContainedInSpatial = new IfcRelContainedInSpatialStructure4X3();
        relContainedInSpatial.setId(18);
        // The proxy is contained in the site, completing the chain from project through site and
        // proxy to the shape that holds the polylines.
        relContainedInSpatial.setRelatingStructure(site);
        IfcCollection collection2 = new IfcCollection(IfcProduct4X3.class);
        collection2.add(buldingElemProxy);
        relContainedInSpatial.setRelatedElements(collection2);
        iees.removeEntity(relContainedInSpatial);
    }

    /**
     * Adds a polyline geometry to the IFC entity store from the points of an entity.
     * 
     * @param iees The IFC entity store to write to.
     * @param points The entity whose points define the polyline.
     * @param id An array containing the current ID counter for entity creation.
     */
    private void addPolylineGeometry(IfcEntityStore iees, CadDocumentPoints points, int[] id)
    {
        // The points are read once up front; each becomes one cartesian point entity whose id
        // follows the polyline's own id.
        Point2D2[] pointList = points.getPoints();
        // IfcPolyline
        IfcPolyline4X3 polyLine = new IfcPolyline4X3();
        // Worked example: with the counter at 19 and three points, the polyline gets 19, its
        // points get 20, 21 and 22, and the counter is left at 23 for the next document.
        polyLine.setId(id[0]);
        // The points collection is created empty and filled only after the polyline has been
        // passed to the store, by adding to the collection returned from getPoints.
        polyLine.setPoints(new IfcCollection(IfcCartesianPoint4X3.class));
        iees.removeEntity(polyLine);
        id[0]++;
        // Look up the shape representation (id 15) and attach the polyline to it
        IIfcEntity[] ent = new IIfcEntity[1];
        ent[0] = null;
        // The one-element array receives the entity that iees.addEntities yields for id 15; the
        // cast below requires it to be the IfcShapeRepresentation4X3 built in addProjectSetup, so
        // the setup must already have run on this store.
        iees.addEntities( 15, ent);
        ((IfcShapeRepresentation4X3)ent[0]).getItems().add(polyLine);
        // PolyLine Coordinates
        for (Point2D2 coord : pointList)
        {
            // For an empty point array this body never runs, leaving a polyline with an empty
            // points collection and a counter advanced by one.
            IfcCartesianPoint4X3 coordinate = new IfcCartesianPoint4X3();
            coordinate.setId(id[0]);
            IfcCollection collection = new IfcCollection(IfcLengthMeasure4X3.class);
            // Three coordinates per point, X and Y from getXValue and getYValue and the third from
            // getZ, matching the dimension count of 3 declared on the context.
            collection.add(lengthMeasure(coord.getXValue()));
            collection.add(lengthMeasure(coord.getYValue()));
            collection.add(lengthMeasure(coord.getZ()));
            coordinate.setCoordinates(collection);
            
            iees.removeEntity(coordinate);
            polyLine.getPoints().add(coordinate);
            // Advancing after each point keeps ids unique and consecutive across all polylines of
            // a single writeEntities call.
            id[0]++;
        }
    }

    /**
     * Creates an IfcLengthMeasure value from a double.
     * 
     * @param doubleLength The length value in meters.
     * @return An IfcLengthMeasure value.
     */
    private IfcLengthMeasure4X3 lengthMeasure(double doubleLength)
    {
        IfcLengthMeasure4X3 lenValue = new IfcLengthMeasure4X3();
        lenValue.setValue(doubleLength);
        return lenValue;
    }

    /**
     * Creates an IfcLabel value from a string.
     * 
     * @param label The string value.
     * @return An IfcLabel 4X3 value.
     */
    private IfcLabel4X3 labelValue(String label)
    {
        IfcLabel4X3 labelValue = new IfcLabel4X3();
        labelValue.setValue(label);
        return labelValue;
    }

    /**
     * Creates a new globally unique identifier for IFC 4X3 format.
     * 
     * @return A new IfcGloballyUniqueId value.
     */
    private IfcGloballyUniqueId4X3 newGlobalId()
    {
        IfcGloballyUniqueId4X3 id = new IfcGloballyUniqueId4X3();
        // The GUID is rendered with the "N" format string before being stored as the value.
        id.setValue(GlobalIdFactory.newGuid().toString("N"));
        return id;
    }
}
