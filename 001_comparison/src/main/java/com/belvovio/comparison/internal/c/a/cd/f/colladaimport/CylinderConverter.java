/*
 * Turns a Cylinder element into edge sets that approximate its side wall with vertical line spans
 * placed around a circle of the cylinder's radius. importWires checks the document, the result
 * type, the radius and the element's orientation map. It then builds one single-node Span per
 * sampled angle, has ColladaGeometryUtils.splitPolygonsByOrientation split them against that map,
 * and hands the pieces to addEdgeSets. resolveEndpoints never yields endpoints for a cylinder.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.Span;
import com.belvovio.comparison.internal.c.a.cd.f.collada.SweepNode;
import com.belvovio.comparison.internal.vendor.core.cad.impl.drawing.Color2;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.vendor.core.cad.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationMapHolder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Cylinder;

public class CylinderConverter extends EdgeSetImporter {
    @Override
    public void importWires(ElementNode element, ShapeGroup importResult, ColladaExportContext exportContext, Collada document) {
        // Without parsed document items there is nothing to resolve against, so the call adds
        // nothing to importResult.
        if (document == null || document.getItems() == null)
            return;
        if (element == null)
            return;
        // Only a CadSettingsObject result is filled; any other ShapeGroup is left untouched.
        if (!TypeUtils.isInstanceOf(importResult, CadSettingsObject.class))
            return;

        Cylinder data = TypeUtils.safeCast(element.getElement(), Cylinder.class);
        // A NaN radius would put NaN into every profile point, so the cylinder is skipped.
        if (data == null || NumberUtils.isNaN(data.getRadius()))
            return;

        BoundElementHolder obj = TypeUtils.safeCast(element, BoundElementHolder.class);
        Color2 cadObj = null;
        if (obj != null)
            cadObj = obj.getBoundElement();

        getTransform(element);

        OrientationMapHolder map = TypeUtils.safeCast(element, OrientationMapHolder.class);
        // The orientation map drives the final split, so a missing or empty map means no edge sets
        // are added at all.
        if (map == null || map.getOrientationMap() == null || map.getOrientationMap().size() <= 0)
            return;

        // Approximate the cylinder side by ten unit-height segments around its radius
        double step = Math.PI * 2 / 10.0;
        ItemList<Span> profiles = new ItemList<Span>();
        // Each angle gives one vertical span from z=0 to z=1; for radius 2, theta=0 gives (2,0,0)
        // to (2,0,1) and theta=step (about 0.628) gives about (1.618,1.176,0) to (1.618,1.176,1).
        for (double theta = 0; theta < Math.PI * 2; theta += step) {
            double x = data.getRadius() * MathUtils.cos(theta);
            double y = data.getRadius() * MathUtils.sin(theta);

            HomogeneousPoint profileStart;
            HomogeneousPoint profileEnd;
            profileStart = new HomogeneousPoint(x, y, 0.0);
            profileEnd = new HomogeneousPoint(x, y, 1);
            SweepNode lastNode = new SweepNode(profileStart, profileEnd);

            profiles.addItem(new Span(new SweepNode[] { lastNode }));
        }

        addEdgeSets(element, ColladaGeometryUtils.splitPolygonsByOrientation((Span[]) profiles.toArray(new Span[0]), map.getOrientationMap()), importResult);
    }

    /**
     * Clears both out-slots and returns false, so callers that check the result get no start or
     * end point from a cylinder.
     */
    @Override
    public boolean resolveEndpoints(ElementNode element, Collada document, Vector3D[] start, Vector3D[] end) {
        start[0] = null;
        end[0] = null;
        return false;
    }
}
