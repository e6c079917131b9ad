/*
 * Turns a STEP face surface whose outer bound is a poly loop into drawable output. The shared
 * extractPoints step reads the loop's Cartesian points and transforms each one, passing the list
 * out through a one-element array. createElements turns those points into a closed polyline in
 * wireframe mode and a polygon otherwise. createDisplayElements wraps them as homogeneous points
 * in a single Settings element.
 */
package com.belvovio.comparison.internal.c.a.cd.f.geometry3;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.ShadingMode;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Geometric;
import com.belvovio.comparison.internal.c.a.cd.f.geometry.Settings;
import com.belvovio.comparison.internal.c.a.cd.f.gv.StepModelRenderer;
import com.belvovio.comparison.internal.geometry.curves.RangeUtil;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepCartesianPoint;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceOuterBound;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepFaceSurface;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepItemType;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepPolyLoop;
import com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items.StepRepresentationItem;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;
import java.util.List;

public class FaceSurfaceConverter extends StepItemConverter {
    /**
     * Walks face surface, then first bound, then poly loop, with each step's null carried forward
     * instead of thrown. It returns true only when at least one transformed point was collected
     * into legacyPoints[0].
     */
    private static boolean extractPoints(StepRepresentationItem item, Transform2 transformation, ItemList<Vector3D>[] legacyPoints) {
        // Clears the out slot first, so every early false leaves the caller with null rather than
        // a stale list.
        legacyPoints[0] = null;
        StepFaceSurface fs = (TypeUtils.is(item, StepFaceSurface.class))
                ? TypeUtils.as(item, StepFaceSurface.class)
                : null;
        // Only the first bound is examined, and only when it is an outer bound; inner bounds and
        // faces whose first bound is of another type yield no points.
        StepFaceOuterBound fb = ((null != fs) && (fs.getBounds().size() > 0) && TypeUtils.is(fs.getBounds().get(0), StepFaceOuterBound.class))
                ? TypeUtils.as(fs.getBounds().get(0), StepFaceOuterBound.class)
                : null;
        StepPolyLoop pl = ((null != fb) && (TypeUtils.is(fb.getBound(), StepPolyLoop.class)))
                ? TypeUtils.as(fb.getBound(), StepPolyLoop.class)
                : null;
        // The size check reads getPolygon while the loop below reads getCartesianPoints. For
        // example, a loop whose polygon has 4 entries passes and each Cartesian point is
        // collected, but one with 2 entries returns false at once.
        if ((null != pl) && (pl.getPolygon().size() >= 3)) {
            Iterator<StepCartesianPoint> iterator = pl.getCartesianPoints().iterator();
            try {
                while (iterator.hasNext()) {
                    StepCartesianPoint point = iterator.next();
                    // The list is created lazily, so an empty point sequence leaves the slot null
                    // and the method returns false.
                    if (legacyPoints[0] == null) {
                        legacyPoints[0] = new ItemList<Vector3D>();
                    }
                    Vector3D vector3D = new Vector3D(point.getX(), point.getY(), point.getZ());
                    // Each point is transformed before it is stored, so callers receive points
                    // already in the target space.
                    RangeUtil.transform(vector3D, transformation);
                    legacyPoints[0].addItem(vector3D);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Both conditions are needed: the slot stays null when nothing was iterated, and an
            // empty list would also be unusable.
            return (legacyPoints[0] != null) && (legacyPoints[0].size() > 0);

        } else {
            return false;
        }
    }

    @Override
    public int getLevel() {
        // Level 3 makes createNode fill the polygon with the pen color outside wireframe mode.
        return 3;
    }

    @Override
    public ItemList<StepItemType> getItemTypes() {
        ItemList<StepItemType> types = new ItemList<StepItemType>();
        types.addItem(StepItemType.FaceSurface);
        return types;
    }

    @Override
    public List<PathElement> createElements(StepRepresentationItem item, StepModelRenderer renderer, Transform2 transformation) {
        List<PathElement> ret = new ItemList<PathElement>();
        // A one-element array acting as an out parameter, which extractPoints fills.
        ItemList<Vector3D>[] pointsPtr = new ItemList[]{null};
        boolean ptsStat = extractPoints(item, transformation, pointsPtr);
        ItemList<Vector3D> points = pointsPtr[0];
        if (ptsStat) {
            // Wireframe needs only the outline, so it gets a polyline with the closing flag set;
            // other shading modes get a polygon that createNode can fill.
            if (renderer.getRenderMode() == ShadingMode.Wireframe) {
                ret.add(Subpath.createPolyline(points.toArray(new Vector3D[0]), true));
            } else {
                ret.add(Subpath.createPolygon(points.toArray(new Vector3D[0])));
            }
            return ret;
        } else {
            return ret;
        }
    }


    /**
     * Static path that needs no renderer; it produces at most one Geometric per face, or an empty
     * list when extractPoints fails.
     */
    public static List<Geometric> createDisplayElements(StepRepresentationItem item, Transform2 transformation) {
        List<Geometric> ret = new ItemList<Geometric>();
        ItemList<Vector3D>[] pointsPtr = new ItemList[]{null};
        boolean ptsStat = extractPoints(item, transformation, pointsPtr);
        ItemList<Vector3D> points = pointsPtr[0];
        if (ptsStat) {
            // The Settings element is enabled and given empty entry and value lists; only the
            // entries list is then filled, one HomogeneousPoint per extracted point in loop order.
            Settings modelPoint = new Settings();
            modelPoint.setEntries(new ItemList<>());
            modelPoint.setEnabled(true);
            modelPoint.setValues(new ItemList<>());
            Iterator<Vector3D> iterator = points.iterator();
            try {
                while (iterator.hasNext()) {
                    Vector3D point = iterator.next();
                    HomogeneousPoint hpoint = new HomogeneousPoint(point);
                    modelPoint.getEntries().addItem(hpoint);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            ret.add(modelPoint);
            return ret;
        } else {
            return ret;
        }


    }
}
