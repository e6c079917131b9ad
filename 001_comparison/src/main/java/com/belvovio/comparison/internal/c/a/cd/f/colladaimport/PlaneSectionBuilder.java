/*
 * Builds straight spans across a plane section from the polylines stored in the element's
 * orientation map, then hands them to the edge-set import. importWires gathers every point of
 * those polylines, finds their extreme points along each axis, picks two axis lines whose end
 * points differ and intersects them. It then lays ten parallel spans, each a copy of the second
 * line shifted along the first. These spans go with the orientation map to
 * splitPolygonsByOrientation, and addEdgeSets adds the result to the group. resolveEndpoints never
 * reports end points for this element type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colladaimport;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.colladaexport.ColladaExportContext;
import com.belvovio.comparison.internal.shaded.vendor.scene.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.shaded.vendor.scene.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.collada.ColladaGeometryUtils;
import com.belvovio.comparison.internal.c.a.cd.f.collada.Span;
import com.belvovio.comparison.internal.c.a.cd.f.collada.SweepNode;
import com.belvovio.comparison.internal.c.a.cd.f.geometry2.ElementNode;
import com.belvovio.comparison.internal.c.a.cd.f.properties.BoundElementHolder;
import com.belvovio.comparison.internal.c.a.cd.f.properties.OrientationMapHolder;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Collada;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Plane;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.shaded.vendor.scene.util.collections.generic.enumerators.DictionaryIterator;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

import java.util.Iterator;

public class PlaneSectionBuilder extends EdgeSetImporter {
    @Override
    public void importWires(ElementNode e, ShapeGroup Resulting, ColladaExportContext c, Collada coll) {
        // Nothing is imported unless the group is a CadSettingsObject and the element carries a
        // Plane.
        if (coll == null || coll.getItems() == null || e == null || !TypeUtils.isOfType(Resulting, CadSettingsObject.class)) {
            return;
        }

        Plane p = (Plane) TypeUtils.getHolder(e.getElement(), Plane.class);

        if (p == null) {
            return;
        }

        boolean coeffIsZero = StringUtils.getTypeName(p.getEquation());
        if (coeffIsZero) {
            return;
        }

        BoundElementHolder ebh = (BoundElementHolder) TypeUtils.getHolder(e, BoundElementHolder.class);
        Object el = null;
        if (ebh != null) {
            el = ebh.getBoundElement();
        }

        Transform2 tr = getTransform(e);

        OrientationMapHolder omh = (OrientationMapHolder) TypeUtils.getHolder(e, OrientationMapHolder.class);
        // The orientation map is required; an empty map passes this check, but the size test below
        // then adds nothing.
        if (omh == null || omh.getOrientationMap() == null) {
            return;
        }
        if (omh.getOrientationMap().size() > 0) {
            ItemList<HomogeneousPoint> pointDomain = null;

            pointDomain = new ItemList<HomogeneousPoint>();

            // Each key of the map is cast to a PolyLineSegment2, and all of its points are copied
            // into one flat list as HomogeneousPoint values; the map's values are not read here.
            DictionaryIterator it = omh.getOrientationMap().iterator();
            try {
                while (it.hasNext()) {
                    PolyLineSegment2 pa = (PolyLineSegment2) it.nextEntry().getKey();
                    Iterator pit = pa.getPoints().iterator();
                    try {
                        while (pit.hasNext()) {
                            Vector3D pv = (Vector3D) pit.next();
                            pointDomain.addItem(new HomogeneousPoint(pv));
                        }
                    } finally {
                        // Disposal sits in finally blocks, so the iterators are still released
                        // when a cast or copy throws.
                        if (TypeUtils.isInstance(pit, Disposable.class)) {
                            ((Disposable) pit).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(it, Disposable.class)) {
                    it.dispose();
                }
            }

            // Find extent points
            HomogeneousPoint maxX = null, minX = null, maxY = null, minY = null, maxZ = null, minZ = null;
            HomogeneousPoint[] tmpMaxX = new HomogeneousPoint[] { maxX };
            HomogeneousPoint[] tmpMinX = new HomogeneousPoint[] { minX };
            HomogeneousPoint[] tmpMaxY = new HomogeneousPoint[] { maxY };
            HomogeneousPoint[] tmpMinY = new HomogeneousPoint[] { minY };
            HomogeneousPoint[] tmpMaxZ = new HomogeneousPoint[] { maxZ };
            HomogeneousPoint[] tmpMinZ = new HomogeneousPoint[] { minZ };
            // findExtremePoints fills each one-element array with the point holding the largest or
            // smallest value on its axis, and the locals are then read back from the arrays.
            ColladaGeometryUtils.findExtremePoints(pointDomain.toArray(new HomogeneousPoint[0]), tmpMaxX, tmpMinX, tmpMaxY, tmpMinY, tmpMaxZ, tmpMinZ);
            maxX = tmpMaxX[0];
            minX = tmpMinX[0];
            maxY = tmpMaxY[0];
            minY = tmpMinY[0];
            maxZ = tmpMaxZ[0];
            minZ = tmpMinZ[0];

            // Pick two non-degenerate extent lines and intersect them
            if (minX == null || maxX == null || minY == null || maxY == null || minZ == null || maxZ == null) {
                return;
            }
            HomogeneousPoint ls = null, le = null, ms = null, me = null;
            // The first line is the X pair if its points differ, otherwise the Y pair; the second
            // is the next differing pair after it. When fewer than two pairs differ, no spans are
            // built.
            if (HomogeneousPoint.areNotEqual(minX, maxX)) {
                ls = minX;
                le = maxX;
                if (HomogeneousPoint.areNotEqual(minY, maxY)) {
                    ms = minY;
                    me = maxY;
                } else if (HomogeneousPoint.areNotEqual(minZ, maxZ)) {
                    ms = minZ;
                    me = maxZ;
                } else {
                    return;
                }
            } else if (HomogeneousPoint.areNotEqual(minY, maxY)) {
                ls = minY;
                le = maxY;
                if (HomogeneousPoint.areNotEqual(minZ, maxZ)) {
                    ms = minZ;
                    me = maxZ;
                } else {
                    return;
                }
            } else {
                return;
            }

            HomogeneousPoint xref = null;
            HomogeneousPoint[] tmpXref = new HomogeneousPoint[] { xref };
            // Returns when intersectLines reports no intersection; otherwise xref holds the
            // crossing point.
            boolean result = ColladaGeometryUtils.intersectLines(ls, le, ms, me, tmpXref);
            xref = tmpXref[0];
            if (result == false) {
                return;
            }

            // Shift the second line by the offset of the intersection from the first line's start
            HomogeneousPoint ltf = null, ltb = null, rtb = null;

            // Worked example: ls = (0,0,0), le = (10,0,0), ms = (5,-3,0) and me = (5,3,0) meet at
            // xref = (5,0,0), giving ltf = (5,0,0), ltb = (0,-3,0) and rtb = (0,3,0), so the
            // second line is moved back to pass through ls.
            ltf = HomogeneousPoint.subtract(xref, ls);
            ltb = HomogeneousPoint.subtract(ms, ltf);
            rtb = HomogeneousPoint.subtract(me, ltf);

            double num_layers = 10;

            HomogeneousPoint af = null, ab = null, v = null;
            // v is one tenth of the first line; in the example above it is (1,0,0).
            v = HomogeneousPoint.scale(HomogeneousPoint.subtract(le, ls), 1.0 / num_layers);

            ItemList<Span> spans = new ItemList<Span>();

            // i runs from 0 to 9, so in the example the spans sit at x = 0 through 9, one step
            // short of le; each span holds a single SweepNode from the shifted start to the
            // shifted end.
            for (int i = 0; i < num_layers; i++) {
                af = HomogeneousPoint.add(ltb, HomogeneousPoint.scale(v, i));
                ab = HomogeneousPoint.add(rtb, HomogeneousPoint.scale(v, i));

                SweepNode[] sa = new SweepNode[] { new SweepNode(af, ab) };

                Span s = new Span(sa);
                spans.addItem(s);
            }

            // The spans are split against the orientation map, and the inherited addEdgeSets
            // attaches the result to the group for this element.
            addEdgeSets(e, ColladaGeometryUtils.splitPolygonsByOrientation(spans.toArray(new Span[0]), omh.getOrientationMap()), Resulting);
        }
    }

    @Override
    public boolean resolveEndpoints(ElementNode element, Collada coll, Vector3D[] pointA, Vector3D[] pointB) {
        // Both output slots are cleared and false is returned for every input, so callers get no
        // end points from a plane.
        pointA[0] = null;
        pointB[0] = null;
        return false;
    }
}
