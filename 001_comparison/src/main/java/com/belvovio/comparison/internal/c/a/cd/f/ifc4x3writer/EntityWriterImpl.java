/*
 * Builds a fixed IFC spatial skeleton in an entity store, then turns each point-list CAD document
 * into a polyline attached to that skeleton. writeEntities first runs writeSpatialStructure, which
 * stores three units, axes, a model context, a project, a site, one building element proxy and the
 * relations between them under the hard-coded labels 1 to 18. It then walks the documents in
 * order, and writePolyline passes a running label counter from one document to the next, starting
 * at 19, so each new entity gets the next unused label. All polylines go into the single shape
 * representation stored under label 15, so they share the one proxy and its placement.
 */
package com.belvovio.comparison.internal.c.a.cd.f.ifc4x3writer;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocument;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.CadDocumentPoints;
import com.belvovio.comparison.internal.ifc.entities.IfcEntityStore;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.GlobalIdFactory;
import com.belvovio.comparison.internal.c.a.cd.f.util.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcAxis2Placement3D2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcBuildingElementProxy2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcCartesianPoint2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcDirection2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcGeometricRepresentationContext2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcLocalPlacement2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcObjectDefinition2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcPolyline2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcProduct2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcProductDefinitionShape2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcProject2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcRelAggregates2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcRelContainedInSpatialStructure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcRepresentation2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcRepresentationContext2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcRepresentationItem2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcSIUnit2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcShapeRepresentation2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcSite2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities.IfcUnitAssignment2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcAxis2Placement2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcDimensionCount2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcElementCompositionEnum2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcGloballyUniqueId2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLengthMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcSIUnitName2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcUnit2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcUnitEnum2X3;

/**
 * Package-private writer. Entities point at one another as objects, while the numeric label set on
 * each one is what the store lookup in writePolyline searches by.
 */
class EntityWriterImpl implements EntityWriter
{
    @Override
    public final void writeEntities(IfcEntityStore entityStore, CadDocument[] cadImages)
    {
        // This call must come before the loop, because it creates label 15, which each
        // writePolyline call fetches and casts.
        writeSpatialStructure(entityStore);

        // labels 1..18 are taken by the fixed spatial structure
        int labelFreeNumber = 19;
        // Example: point documents with 3 and then 2 vertices give polyline 19 with points 20 to
        // 22, then polyline 23 with points 24 and 25, leaving the counter at 26.
        for (CadDocument item: cadImages)
        {
            // Any other kind of document is skipped, and it uses no label.
            if (TypeUtils.isInstanceOf(item, CadDocumentPoints.class))
            {
                // The returned value is the first unused label, which becomes the start for the
                // next point document.
                labelFreeNumber = writePolyline(entityStore, (CadDocumentPoints) item, labelFreeNumber);
            }
        }
    }

    /**
     * The labels here are literals, not counted values. Adding, removing or reordering an entity
     * means renumbering by hand, and keeping the start value 19 in writeEntities and the lookup of
     * 15 in writePolyline in step. Each entity is added to the store once it is complete, and
     * later entities refer to the earlier objects.
     */
    private void writeSpatialStructure(IfcEntityStore entityStore)
    {
        // The three SI units for length, area and plane angle come first so that the unit
        // assignment at label 4 can reference them.
        IfcSIUnit2X3 meter = new IfcSIUnit2X3();
        meter.setEntityLabel(1);
        meter.setName(IfcSIUnitName2X3.METRE);// SI base unit
        meter.setUnitType(IfcUnitEnum2X3.LENGTHUNIT);
        entityStore.addEntity(meter);

        IfcSIUnit2X3 squareMeter = new IfcSIUnit2X3();
        squareMeter.setEntityLabel(2);
        squareMeter.setName(IfcSIUnitName2X3.SQUARE_METRE);

        squareMeter.setUnitType(IfcUnitEnum2X3.AREAUNIT);
        entityStore.addEntity(squareMeter);
        IfcSIUnit2X3 radian = new IfcSIUnit2X3();
        radian.setEntityLabel(3);
        radian.setName(IfcSIUnitName2X3.RADIAN);// SI coherent unit
        radian.setUnitType(IfcUnitEnum2X3.PLANEANGLEUNIT);
        entityStore.addEntity(radian);

        IfcUnitAssignment2X3 units = new IfcUnitAssignment2X3();
        units.setEntityLabel(4);

        // Each unit is wrapped in an IfcUnit2X3 holder before it goes into the collection. The raw
        // collection is typed only by the element class passed to its constructor.
        IfcCollection ifcUnits = new IfcCollection<>(IfcUnit2X3.class);
        IfcUnit2X3 lengthUnit = new IfcUnit2X3();
        lengthUnit.setValue(meter);
        ifcUnits.add(lengthUnit);

        IfcUnit2X3 areaUnit = new IfcUnit2X3();
        areaUnit.setValue(squareMeter);
        ifcUnits.add(areaUnit);

        IfcUnit2X3 planeAngleUnit = new IfcUnit2X3();
        planeAngleUnit.setValue(radian);
        ifcUnits.add(planeAngleUnit);

        units.setUnits(ifcUnits);
        entityStore.addEntity(units);

        // Labels 5 to 7 are the +X direction, the +Z direction and the zero origin, which the
        // world placement at label 8 combines.
        IfcDirection2X3 xAxis = new IfcDirection2X3();
        xAxis.setEntityLabel(5);

        IfcCollection<Double> xAxisX = new IfcCollection<Double>(Double.class);
        xAxisX.add(1.0);
        xAxisX.add(0.0);
        xAxisX.add(0.0);

        xAxis.setDirectionRatios(xAxisX);
        entityStore.addEntity(xAxis);

        IfcDirection2X3 zAxis = new IfcDirection2X3();
        zAxis.setEntityLabel(6);

        IfcCollection<Double> zAxisX = new IfcCollection<Double>(Double.class);
        zAxisX.add(0.0);
        zAxisX.add(0.0);
        zAxisX.add(1.0);

        zAxis.setDirectionRatios(zAxisX);
        entityStore.addEntity(zAxis);

        IfcCartesianPoint2X3 origin = new IfcCartesianPoint2X3();
        origin.setEntityLabel(7);

        IfcCollection<IfcLengthMeasure2X3> originX = new IfcCollection<IfcLengthMeasure2X3>(IfcLengthMeasure2X3.class);
        IfcLengthMeasure2X3 ifcLengthMeasure1 = new IfcLengthMeasure2X3();
        ifcLengthMeasure1.setValue(0.0);
        originX.add(ifcLengthMeasure1);

        IfcLengthMeasure2X3 ifcLengthMeasure2 = new IfcLengthMeasure2X3();
        ifcLengthMeasure2.setValue(0.0);
        originX.add(ifcLengthMeasure2);

        IfcLengthMeasure2X3 ifcLengthMeasure3 = new IfcLengthMeasure2X3();
        ifcLengthMeasure3.setValue(0.0);
        originX.add(ifcLengthMeasure3);

        origin.setCoordinates(originX);
        entityStore.addEntity(origin);

        // This placement is shared. The model context uses it as its world coordinate system, and
        // the site placement at label 14 reuses it, so the proxy and its polylines sit at the
        // origin with axis Z and reference direction X.
        IfcAxis2Placement3D2X3 worldCenter = new IfcAxis2Placement3D2X3();
        worldCenter.setEntityLabel(8);
        worldCenter.setLocation(origin);
        worldCenter.setAxis(zAxis);
        worldCenter.setRefDirection(xAxis);
        entityStore.addEntity(worldCenter);


        // Only two ratios, 0 and 1, are set. This direction is used only as the context's true
        // north below.
        IfcDirection2X3 yAxisAlt = new IfcDirection2X3();
        yAxisAlt.setEntityLabel(9);
        IfcCollection<Double> ydir = new IfcCollection<Double>(Double.class);
        ydir.add(0.0);
        ydir.add(1.0);
        yAxisAlt.setDirectionRatios(ydir);
        entityStore.addEntity(yAxisAlt);

        // The model context is three-dimensional with precision 1.0E-05. The setter takes an
        // IfcAxis2Placement2X3 holder, so the 3D world placement is passed inside one rather than
        // directly.
        IfcGeometricRepresentationContext2X3 context3D = new IfcGeometricRepresentationContext2X3();
        context3D.setEntityLabel(10);
        context3D.setContextType(new IfcLabel2X3()); context3D.getContextType().setValue("Model");
        context3D.setCoordinateSpaceDimension(new IfcDimensionCount2X3()); context3D.getCoordinateSpaceDimension().setValue(3L);
        context3D.setPrecision(1.0E-05);
        context3D.setWorldCoordinateSystem(new IfcAxis2Placement2X3()); context3D.getWorldCoordinateSystem().setValue(worldCenter);
        context3D.setTrueNorth(yAxisAlt);
        entityStore.addEntity(context3D);

        // The project ties the unit assignment and the single model context together. The project,
        // the site and the proxy each request their own global id from the factory.
        IfcProject2X3 project = new IfcProject2X3();
        project.setEntityLabel(11);
        project.setGlobalId(new IfcGloballyUniqueId2X3()); project.getGlobalId().setValue(GlobalIdFactory.getInstance().create("N"));
        project.setUnitsInContext(units);

        IfcCollection<IfcRepresentationContext2X3> c = new IfcCollection<IfcRepresentationContext2X3>(IfcRepresentationContext2X3.class);
        c.add(context3D);

        project.setRepresentationContexts(c);
        entityStore.addEntity(project);



        // No placement is set on the site itself. It is linked to the project only through the
        // aggregation at label 13.
        IfcSite2X3 site = new IfcSite2X3();
        site.setEntityLabel(12);
        site.setGlobalId(new IfcGloballyUniqueId2X3());
        site.getGlobalId().setValue(GlobalIdFactory.getInstance().create("N"));
        site.setCompositionType(IfcElementCompositionEnum2X3.ELEMENT);
        entityStore.addEntity(site);

        // The aggregation makes the site the project's only decomposed child.
        IfcRelAggregates2X3 relAggregates = new IfcRelAggregates2X3();
        relAggregates.setEntityLabel(13);
        relAggregates.setRelatingObject(project);

        IfcCollection ctc = new IfcCollection<>(IfcObjectDefinition2X3.class);
        ctc.add(site);

        relAggregates.setRelatedObjects(ctc);
        entityStore.addEntity(relAggregates);

        // This local placement has no parent placement set and only wraps the world placement. The
        // proxy uses it as its object placement.
        IfcLocalPlacement2X3 siteLocalPlacement = new IfcLocalPlacement2X3();
        siteLocalPlacement.setEntityLabel(14);
        siteLocalPlacement.setRelativePlacement(new IfcAxis2Placement2X3());
        siteLocalPlacement.getRelativePlacement().setValue(worldCenter);
        entityStore.addEntity(siteLocalPlacement);

        // The items collection starts empty and is filled later: each writePolyline call appends
        // one polyline. If there are no point documents, the representation stays empty.
        IfcShapeRepresentation2X3 shapeRepresentation = new IfcShapeRepresentation2X3();
        shapeRepresentation.setEntityLabel(15);
        shapeRepresentation.setContextOfItems(context3D);
        shapeRepresentation.setRepresentationType(new IfcLabel2X3());shapeRepresentation.getRepresentationType().setValue("Model");
        shapeRepresentation.setRepresentationIdentifier(new IfcLabel2X3());shapeRepresentation.getRepresentationIdentifier().setValue("Model");

        IfcCollection representationItems = new IfcCollection<>(IfcRepresentationItem2X3.class);

        shapeRepresentation.setItems(representationItems);

        entityStore.addEntity(shapeRepresentation);


        // Wraps the one shape representation so that the proxy can refer to it as its product
        // shape.
        IfcProductDefinitionShape2X3 shape = new IfcProductDefinitionShape2X3();
        shape.setEntityLabel(16);

        IfcCollection representations = new IfcCollection<>(IfcRepresentation2X3.class);
        representations.add(shapeRepresentation);

        shape.setRepresentations(representations);

        entityStore.addEntity(shape);



        // This is the one product that carries all the written geometry. It is placed by label 14
        // and drawn by label 16.
        IfcBuildingElementProxy2X3 proxy = new IfcBuildingElementProxy2X3();
        proxy.setEntityLabel(17);
        proxy.setGlobalId(new IfcGloballyUniqueId2X3()); proxy.getGlobalId().setValue(GlobalIdFactory.getInstance().create("N"));

        proxy.setObjectPlacement(siteLocalPlacement);
        proxy.setRepresentation(shape);


        entityStore.addEntity(proxy);

        // The containment relation puts the proxy inside the site, which completes the chain from
        // project to site to proxy.
        IfcRelContainedInSpatialStructure2X3 proxy2Site = new IfcRelContainedInSpatialStructure2X3();
        proxy2Site.setEntityLabel(18);
        proxy2Site.setRelatingStructure(site);

        IfcCollection rlr = new IfcCollection<>(IfcProduct2X3.class);
        rlr.add(proxy);

        proxy2Site.setRelatedElements(rlr);
        entityStore.addEntity(proxy2Site);
    }

    /**
     * Writes one polyline at labelFreeNumber and one Cartesian point per input vertex at the
     * labels after it, and returns the first label not used. With n vertices it uses n + 1 labels.
     * An empty point array still writes an empty polyline and returns labelFreeNumber + 1. It
     * needs writeSpatialStructure to have stored label 15 in the same store.
     */
    private int writePolyline(IfcEntityStore entityStore, CadDocumentPoints polylines, int labelFreeNumber)
    {
        Vector3D[] polylinePoints = polylines.getPoints();

        IfcPolyline2X3 mainIfcPolyline = new IfcPolyline2X3();
        mainIfcPolyline.setEntityLabel(labelFreeNumber);

        // The polyline is stored with an empty points collection. Its vertices are appended in the
        // loop below, in input order, through the same collection object.
        mainIfcPolyline.setPoints(new IfcCollection<>(IfcCartesianPoint2X3.class));
        entityStore.addEntity(mainIfcPolyline);
        labelFreeNumber++;

        // This one-element array acts as an out parameter, which tryGetEntity fills with the
        // entity found under the given label.
        IIfcEntity[] _ref_shapeRepresentation = {null};

        // label 15 is the shape representation written by writeSpatialStructure
        entityStore.tryGetEntity(15, _ref_shapeRepresentation);
        ((IfcShapeRepresentation2X3) _ref_shapeRepresentation[0]).getItems().add(mainIfcPolyline);
        // Each vertex becomes its own point entity with X, Y and Z as length measures. It is
        // stored under the current label and then linked into the polyline, and the counter rises
        // by one per vertex.
        for (Vector3D point : polylinePoints)
        {
            IfcCartesianPoint2X3 ifcCartesianPoint = new IfcCartesianPoint2X3();
            ifcCartesianPoint.setEntityLabel(labelFreeNumber);
            IfcCollection<IfcLengthMeasure2X3> coords = new IfcCollection<IfcLengthMeasure2X3>(IfcLengthMeasure2X3.class);
            IfcLengthMeasure2X3 ifcLengthMeasure1 = new IfcLengthMeasure2X3();
            ifcLengthMeasure1.setValue(point.getX());
            coords.add(ifcLengthMeasure1);
            IfcLengthMeasure2X3 ifcLengthMeasure2 = new IfcLengthMeasure2X3();
            ifcLengthMeasure2.setValue(point.getY());
            coords.add(ifcLengthMeasure2);
            IfcLengthMeasure2X3 ifcLengthMeasure3 = new IfcLengthMeasure2X3();
            ifcLengthMeasure3.setValue(point.getZ());
            coords.add(ifcLengthMeasure3);
            ifcCartesianPoint.setCoordinates(coords);

            entityStore.addEntity(ifcCartesianPoint);

            mainIfcPolyline.getPoints().add(ifcCartesianPoint);

            labelFreeNumber++;
        }

        // Example: labelFreeNumber 30 with four vertices gives polyline 30 and points 31 to 34,
        // and returns 35.
        return labelFreeNumber;
    }
}
