/*
 * Copies package parts described in a RelationTable into an OPC package and links them with
 * relationships. applyShapeChanges walks the changes and makes sure each target part exists
 * through addSlideNode. It then links that part either from the package root or from the given
 * part.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.packaging.DefaultPartHandler;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.OpcPackage;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation;
import com.belvovio.comparison.internal.core.office.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class SlideShapeBuilder {
  public static void applyShapeChanges(PackagePart2 libslideShapePart, RelationTable relationTable, ItemList<RelationEntry> changes) {
    Iterator iterator = null;
    try {
      // A change whose target has no entry in relationTable is skipped without error.
      iterator = changes.getIterator();
      while (iterator.hasNext()) {
        RelationEntry change = (RelationEntry) iterator.next();
        PartInfo partInfo = relationTable.findPart(change.getTarget());
        if (partInfo != null) {
          SlideShapeBuilder.addSlideNode(libslideShapePart.getPackage(), partInfo);
          // Package-level changes register the part in the root relationships. Other changes add a
          // relationship with the change's id, type, target and mode to the given part.
          if (change.isPackageRelation()) {
            libslideShapePart.getPackage().getRootRelationships().addPart(libslideShapePart.getPackage().getPart(partInfo.getName()));
          } else {
            libslideShapePart.getRelationships().add(change.getId(), change.getRelationshipType(), change.getTarget(), change.getTargetMode());
          }
        }
      } } finally {
      // Disposed only when the iterator implements Disposable.
      if (TypeChecks.is(iterator, Disposable.class)) {
        ((Disposable) iterator).dispose();
      }
    }
  }

  public static void addSlideNode(OpcPackage package_, PartInfo partInfo) {
    // Does nothing if a part with this name already exists. Repeated calls for one name therefore
    // create the part once and leave its relationships unchanged.
    if (package_.getPart(partInfo.getName()) == null) {
      PackagePart2 libslideShapePart = package_.createPartWithData(partInfo.getName(), null, new DefaultPartHandler(partInfo.getData(), partInfo.getDataFormat()), partInfo.getContentType());
      package_.addUsedPartName(libslideShapePart.getName());
      if (partInfo.getRelations() != null) {
        Iterator iterator = null;
        try {
          iterator = partInfo.getRelations().iterator();
          while (iterator.hasNext()) {
            PartRelation partRelation = (PartRelation) iterator.next();
            // The relationships part is created lazily, only when the first relation is copied.
            if (libslideShapePart.getRelationships() == null) {
              libslideShapePart.createRelationshipsPart();
            }
            libslideShapePart.getRelationships().add(partRelation.getId(), partRelation.getRelationshipType(), partRelation.getTarget(), partRelation.getTargetMode());
          }
        } finally {
          if (TypeChecks.is(iterator, Disposable.class)) {
            ((Disposable) iterator).dispose();
          }
        }
      }
    }
  }

}
