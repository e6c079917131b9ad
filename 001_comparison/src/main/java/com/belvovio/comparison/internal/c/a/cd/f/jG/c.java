/*
 * Builds an IFC4 model inside the given store in two phases: a fixed skeleton of units, axes, a
 * geometric context, a project, a site, one proxy element with an empty shape representation, and
 * the relations linking them, followed by one polyline per qualifying change, attached to that
 * shape representation. The skeleton has to go in first, because each polyline is attached by
 * looking up the skeleton entity numbered 15. A one-element int array is shared across the
 * per-change calls as a running counter, so every new polyline and point gets the next free number
 * after 18.
 */
package com.belvovio.comparison.internal.c.a.cd.f.jG;

import com.belvovio.comparison.internal.imaging.c_2;
import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.libs.drawing.cad.impl.documents.e;
import com.belvovio.comparison.internal.ifc.entities.z;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.an;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcAxis2Placement3D4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcBuildingElementProxy4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcCartesianPoint4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcDirection4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcGeometricRepresentationContext4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcLocalPlacement4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcObjectDefinition4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcPolyline4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProduct4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProductDefinitionShape4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcProject4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelAggregates4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRelContainedInSpatialStructure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentation4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationContext4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcRepresentationItem4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSIUnit4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcShapeRepresentation4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcSite4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcUnitAssignment4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDimensionCount4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcElementCompositionEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGloballyUniqueId4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSIUnitName4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcUnit4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcUnitEnum4;

/**
 * Holds no fields; the counter lives in a local array created per call, so every call to the
 * public method restarts numbering at 19.
 */
class c implements a {
   @Override
   public final void a(z store, com.belvovio.comparison.internal.c.a.cd.f.hI.a[] changes) {
      // Must precede the loop, since the per-change helper reads entity 15 back from the store and
      // casts it.
      this.a(store);
      // entity ids 1..18 are taken by the default entities; new entities start at 19
      int[] reference = new int[]{19};

      for (com.belvovio.comparison.internal.c.a.cd.f.hI.a changeInfo : changes) {
         // Only changes for which d.b accepts e.class are cast and converted; the rest are skipped
         // without using any numbers.
         if (d.b(changeInfo, e.class)) {
            e change = (e) changeInfo;
            this.a(store, change, reference);
         }
      }
   }

   /**
    * Numbers the skeleton 1 to 18 in creation order and hands each entity to store.b only after
    * its fields are set. Later entities hold direct references to earlier ones (units, axes,
    * context, placement), not numbers.
    */
   private void a(z store) {
      IfcSIUnit4 siUnitLength = new IfcSIUnit4();
      siUnitLength.a(1);
      siUnitLength.setName(IfcSIUnitName4.METRE);
      siUnitLength.setUnitType(IfcUnitEnum4.LENGTHUNIT);
      store.b(siUnitLength);
      IfcSIUnit4 siUnitArea = new IfcSIUnit4();
      siUnitArea.a(2);
      siUnitArea.setName(IfcSIUnitName4.SQUARE_METRE);
      siUnitArea.setUnitType(IfcUnitEnum4.AREAUNIT);
      store.b(siUnitArea);
      IfcSIUnit4 siUnitAngle = new IfcSIUnit4();
      siUnitAngle.a(3);
      siUnitAngle.setName(IfcSIUnitName4.RADIAN);
      siUnitAngle.setUnitType(IfcUnitEnum4.PLANEANGLEUNIT);
      store.b(siUnitAngle);
      // Groups the three SI units (metre, square metre, radian) numbered 1 to 3. Each is wrapped
      // in its own IfcUnit4 because the collection is typed to IfcUnit4.
      IfcUnitAssignment4 units = new IfcUnitAssignment4();
      units.a(4);
      IfcCollection collection = new IfcCollection(IfcUnit4.class);
      IfcUnit4 u = new IfcUnit4();
      u.setValue(siUnitLength);
      collection.add(u);
      u = new IfcUnit4();
      u.setValue(siUnitArea);
      collection.add(u);
      u = new IfcUnit4();
      u.setValue(siUnitAngle);
      collection.add(u);
      units.setUnits(collection);
      store.b(units);
      // Unit X direction (1, 0, 0), later used as the reference direction of the default axis
      // placement.
      IfcDirection4 xDir = new IfcDirection4();
      xDir.a(5);
      IfcCollection axisCollection = new IfcCollection(IfcReal4.class);
      IfcReal4 r = new IfcReal4();
      r.setValue(1.0);
      axisCollection.add(r);
      r = new IfcReal4();
      r.setValue(0.0);
      axisCollection.add(r);
      r = new IfcReal4();
      r.setValue(0.0);
      axisCollection.add(r);
      xDir.setDirectionRatios(axisCollection);
      store.b(xDir);
      IfcDirection4 zDir = new IfcDirection4();
      zDir.a(6);
      axisCollection = new IfcCollection(IfcReal4.class);
      r = new IfcReal4();
      r.setValue(0.0);
      axisCollection.add(r);
      r = new IfcReal4();
      r.setValue(0.0);
      axisCollection.add(r);
      r = new IfcReal4();
      r.setValue(1.0);
      axisCollection.add(r);
      zDir.setDirectionRatios(axisCollection);
      store.b(zDir);
      // Origin (0, 0, 0), built from length measures rather than reals, unlike the direction
      // ratios above.
      IfcCartesianPoint4 origin = new IfcCartesianPoint4();
      origin.a(7);
      axisCollection = new IfcCollection(IfcLengthMeasure4.class);
      IfcLengthMeasure4 l = new IfcLengthMeasure4();
      l.setValue(0.0);
      axisCollection.add(l);
      l = new IfcLengthMeasure4();
      l.setValue(0.0);
      axisCollection.add(l);
      l = new IfcLengthMeasure4();
      l.setValue(0.0);
      axisCollection.add(l);
      origin.setCoordinates(axisCollection);
      store.b(origin);
      // Default placement at the origin with Z as the axis and X as the reference direction. The
      // same object is reused by the context's world coordinate system and by the local placement
      // at 14.
      IfcAxis2Placement3D4 defaultPlacementAxis = new IfcAxis2Placement3D4();
      defaultPlacementAxis.a(8);
      defaultPlacementAxis.setLocation(origin);
      defaultPlacementAxis.setAxis(zDir);
      defaultPlacementAxis.setRefDirection(xDir);
      store.b(defaultPlacementAxis);
      // Has only two ratios, (0, 1), and is used as the context's true north.
      IfcDirection4 dir = new IfcDirection4();
      dir.a(9);
      axisCollection = new IfcCollection(IfcReal4.class);
      r = new IfcReal4();
      r.setValue(0.0);
      axisCollection.add(r);
      r = new IfcReal4();
      r.setValue(1.0);
      axisCollection.add(r);
      dir.setDirectionRatios(axisCollection);
      store.b(dir);
      // 3D "Model" context with precision 1.0E-5. It is shared by the project's context list and
      // by the shape representation at 15.
      IfcGeometricRepresentationContext4 geomRepContext = new IfcGeometricRepresentationContext4();
      geomRepContext.a(10);
      geomRepContext.setContextType(new IfcLabel4());
      geomRepContext.getContextType().setValue("Model");
      geomRepContext.setCoordinateSpaceDimension(new IfcDimensionCount4());
      geomRepContext.getCoordinateSpaceDimension().setValue(3L);
      geomRepContext.setPrecision(new IfcReal4());
      geomRepContext.getPrecision().setValue(1.0E-5);
      geomRepContext.setWorldCoordinateSystem(new IfcAxis2Placement4());
      geomRepContext.getWorldCoordinateSystem().setValue(defaultPlacementAxis);
      geomRepContext.setTrueNorth(dir);
      store.b(geomRepContext);
      // The project, site and proxy each get a global id from an.aCp().a("N"), computed separately
      // for each entity.
      IfcProject4 project = new IfcProject4();
      project.a(11);
      project.setGlobalId(new IfcGloballyUniqueId4());
      project.getGlobalId().setValue(an.aCp().a("N"));
      project.setUnitsInContext(units);
      IfcCollection contextsCollection = new IfcCollection(IfcRepresentationContext4.class);
      contextsCollection.add(geomRepContext);
      project.setRepresentationContexts(contextsCollection);
      store.b(project);
      IfcSite4 site = new IfcSite4();
      site.a(12);
      site.setGlobalId(new IfcGloballyUniqueId4());
      site.getGlobalId().setValue(an.aCp().a("N"));
      site.setCompositionType(IfcElementCompositionEnum4.ELEMENT);
      store.b(site);
      // Links the project as the relating object to the site as its only related object.
      IfcRelAggregates4 rel = new IfcRelAggregates4();
      rel.a(13);
      rel.setRelatingObject(project);
      IfcCollection relCollection = new IfcCollection(IfcObjectDefinition4.class);
      relCollection.add(site);
      rel.setRelatedObjects(relCollection);
      store.b(rel);
      IfcLocalPlacement4 placement = new IfcLocalPlacement4();
      placement.a(14);
      placement.setRelativePlacement(new IfcAxis2Placement4());
      placement.getRelativePlacement().setValue(defaultPlacementAxis);
      store.b(placement);
      // Gets an empty, typed items collection that the per-change helper later appends polylines
      // to, so the first qualifying change's polyline becomes its first item.
      IfcShapeRepresentation4 shapeRep = new IfcShapeRepresentation4();
      shapeRep.a(15);
      shapeRep.setContextOfItems(geomRepContext);
      shapeRep.setRepresentationType(new IfcLabel4());
      shapeRep.getRepresentationType().setValue("Model");
      shapeRep.setRepresentationIdentifier(new IfcLabel4());
      shapeRep.getRepresentationIdentifier().setValue("Model");
      shapeRep.setItems(new IfcCollection(IfcRepresentationItem4.class));
      store.b(shapeRep);
      IfcProductDefinitionShape4 shape = new IfcProductDefinitionShape4();
      shape.a(16);
      IfcCollection shapeCollection = new IfcCollection(IfcRepresentation4.class);
      shapeCollection.add(shapeRep);
      shape.setRepresentations(shapeCollection);
      store.b(shape);
      // The single element carrying the placement and the shape, so every polyline added later
      // hangs off this proxy.
      IfcBuildingElementProxy4 proxy = new IfcBuildingElementProxy4();
      proxy.a(17);
      proxy.setGlobalId(new IfcGloballyUniqueId4());
      proxy.getGlobalId().setValue(an.aCp().a("N"));
      proxy.setObjectPlacement(placement);
      proxy.setRepresentation(shape);
      store.b(proxy);
      // Places the proxy in the site, completing the project to site to proxy chain.
      IfcRelContainedInSpatialStructure4 rel2 = new IfcRelContainedInSpatialStructure4();
      rel2.a(18);
      rel2.setRelatingStructure(site);
      IfcCollection rel2Collection = new IfcCollection(IfcProduct4.class);
      rel2Collection.add(proxy);
      rel2.setRelatedElements(rel2Collection);
      store.b(rel2);
   }

   /**
    * Converts one change's point array into a polyline plus one cartesian point per entry, and
    * advances reference[0] by the number of points plus one. A null point array throws at the loop
    * after the polyline has already been added and attached.
    */
   private void a(z store, e change, int[] reference) {
      c_2[] points = change.bvN();
      IfcPolyline4 polyline = new IfcPolyline4();
      // The polyline takes its number before its points, so each polyline's number sits just below
      // those of its points.
      polyline.a(reference[0]);
      polyline.setPoints(new IfcCollection(IfcCartesianPoint4.class));
      store.b(polyline);
      reference[0]++;
      // look up the shape representation with id 15 and attach the polyline to it
      IIfcEntity[] entities = new IIfcEntity[]{null};
      // Fills the array's first slot, which is then read and cast. A null slot throws a
      // NullPointerException, and an entity of another type throws a ClassCastException. The
      // hard-coded 15 has to match the number given to shapeRep in the skeleton.
      store.a(15, entities);
      IfcShapeRepresentation4 pc = (IfcShapeRepresentation4) entities[0];
      pc.getItems().add(polyline);

      // An empty point array still leaves an attached polyline with no points, having used one
      // number.
      for (c_2 point : points) {
         IfcCartesianPoint4 cartesianPoint = new IfcCartesianPoint4();
         cartesianPoint.a(reference[0]);
         IfcCollection axisCollection = new IfcCollection(IfcLengthMeasure4.class);
         IfcLengthMeasure4 l = new IfcLengthMeasure4();
         // Coordinates are taken in the order auy(), auz(), getZ(), each stored as a length
         // measure.
         l.setValue(point.auy());
         axisCollection.add(l);
         l = new IfcLengthMeasure4();
         l.setValue(point.auz());
         axisCollection.add(l);
         l = new IfcLengthMeasure4();
         l.setValue(point.getZ());
         axisCollection.add(l);
         cartesianPoint.setCoordinates(axisCollection);
         store.b(cartesianPoint);
         // Points are appended to the polyline's collection after the polyline was handed to
         // store.b, so the points collection is filled after that call.
         polyline.getPoints().add(cartesianPoint);
         reference[0]++;
      }

   }
}
