/*
 * Shared reading for entities stored as a count followed by point data. readSize reads the count
 * from field 2 into pointCount, and readData allocates points of that length and hands the field
 * layout to readPoints. readSize must run before readData, because nothing else here sets
 * pointCount.
 */
package com.belvovio.comparison.internal.iges.entities;

import com.belvovio.comparison.internal.c.a.cd.f.entities2.AbstractEntity;
import com.belvovio.comparison.internal.imaging.iges.entities.PlaneEntity;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.FieldDecoder;
import com.belvovio.comparison.internal.bundled.engine.cad.core.igesloader.IntermediateForm;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

abstract class PointListBase extends AbstractEntity implements PlaneEntity {
    protected int pointCount;
    protected HomogeneousPoint[] points;

    @Override
    protected int readSize(IntermediateForm form, FieldDecoder decoder) {
        // Subclasses call super.readSize for this side effect and scale the returned count by how
        // many fields each point uses.
        pointCount = decoder.getIntField(form, 2);
        return pointCount;
    }

    @Override
    protected void readData(IntermediateForm form) {
        points = new HomogeneousPoint[pointCount];
        readPoints(form);
    }

    protected abstract void readPoints(IntermediateForm form);
}
