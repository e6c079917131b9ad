/*
 * Walks a tree of path elements and, at each PlotSettings node, builds a transform from bit flags
 * in its precision value and applies it. The transform either sets the node's position or rewrites
 * the points of the polylines and batches below the node. traverse and traverseGroup only descend
 * until they reach a PlotSettings node; applySettings then passes that node's own subtree to
 * traverseChild and traverseGroupChild, which carry the combined transform down to
 * transformPolyLine. Points are changed in place in the shared path objects, and when a contour
 * list is given it also receives the points written.
 */
package com.belvovio.comparison.internal.core.lib.cad.engine.cache;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.core.lib.cad.engine.geometry.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Positionable;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.ShapeGroup;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.cad.textoutline.TextLayoutRenderer;
import com.belvovio.comparison.internal.core.lib.cad.engine.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.visit.Batch;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Traverses through composite paths and apply transform/format settings.
 */
public final class PathTraverser {

    /**
     * Traverses composite path.
     *
     * @param path      Composite path.
     * @param renderer  Configured cache renderer.
     * @param transform Transform to be applied.
     * @param contour   Contour to record points.
     */
    public static void traverse(CompositePath path, CadImageRenderer renderer, Transform2 transform, ItemList<Vector3D> contour) {
        // A path that is not PlotSettings is cast to ShapeGroup, so any other CompositePath type
        // throws ClassCastException here, unlike the PathElement overload, which ignores unknown
        // types.
        if (TypeUtils.isOfType(path, PlotSettings.class)) {
            applySettings((PlotSettings) path, renderer, transform, contour);
        } else {
            traverseGroup((ShapeGroup) path, renderer, transform, contour);
        }
    }

    /**
     * Traverses path element.
     *
     * @param element   Path element.
     * @param renderer  Configured cache renderer.
     * @param transform Transform to be applied.
     * @param contour   Contour to record points.
     */
    public static void traverse(PathElement element, CadImageRenderer renderer, Transform2 transform, ItemList<Vector3D> contour) {
        // Elements that are neither PlotSettings nor ShapeGroup, such as a bare PolyLineSegment2,
        // are skipped; a polyline is only changed when it is reached from inside a PlotSettings
        // node through traverseChild.
        if (TypeUtils.isOfType(element, PlotSettings.class)) {
            applySettings((PlotSettings) element, renderer, transform, contour);
        } else if (TypeUtils.isOfType(element, ShapeGroup.class)) {
            traverseGroup((ShapeGroup) element, renderer, transform, contour);
        }
    }

    /**
     * Every child gets the same renderer, transform and contour, so a plain group adds no
     * transform of its own.
     */
    static void traverseGroup(ShapeGroup group, CadImageRenderer renderer, Transform2 transform, ItemList<Vector3D> contour) {
        for (int i = 0; i < group.childCount(); i++) {
            traverse(group.getChild(i), renderer, transform, contour);
        }
    }

    /**
     * Precision bits select the steps: 4 takes the renderer's transform, 8 adds the parent
     * transform, 2 positions a Positionable node and stops, and 1 transforms the node's own
     * subtree and batches. Example: with precision 12 and both renderer and transform present, tr
     * becomes combine(renderer.computeTransform(), transform); with precision 8 alone, tr is the
     * parent transform itself.
     */
    static void applySettings(PlotSettings settings, CadImageRenderer renderer, Transform2 transform, ItemList<Vector3D> contour) {
        Transform2 tr = null;
        /// <summary>
        /// Apply transform from the environment.
        /// </summary>
        if (renderer != null && (settings.getPrecision() & 4) != 0) {
            tr = renderer.computeTransform();
        }

        /// <summary>
        /// Apply transform from parent.
        /// </summary>
        if (transform != null && (settings.getPrecision() & 8) != 0) {
            if (tr != null)
                tr = Transform2.combine(tr, transform);
            else
                tr = transform;
        }

        // Bit 2 takes priority over bit 1: a Positionable node with bit 2 set returns below, so
        // its subtree and batches are left alone even when bit 1 is also set.
        if (TypeUtils.isOfType(settings, Positionable.class) && (settings.getPrecision() & 2) != 0) {
            /// <summary>
            /// Calculate location in currently assigned relative space.
            /// </summary>
            tr = tr == null ? null : settings.getTransform() != null ? Transform2.combine(tr, settings.getTransform()) : tr;
            // The node's own transform is only combined onto an existing tr. If neither bit 4 nor
            // bit 8 produced a transform, tr is null here and the node keeps its old position.
            if (tr == null) return;
            ((Positionable) settings).setPosition(CadTextLayout.computeTransform(renderer, tr, settings.getQuality()));
            return;
        }

        if (TypeUtils.isOfType(settings, PathElement.class) && (settings.getPrecision() & 1) != 0) {
            // The walk starts at the node itself, and traverseChild's identity check stops it from
            // calling applySettings on this same node again. A node that is also a ShapeGroup or
            // PolyLineSegment2 therefore gets tr applied to its own content, while nested
            // PlotSettings below get the original parent transform and compute their own.
            traverseChild((PathElement) settings, renderer, transform, tr, settings, contour);

            /// <summary>
            /// Apply matrix to batch elements.
            /// </summary>
            if (((PathElement) settings).children != null && ((PathElement) settings).children.size() > 0) {
                // Only Batch children are transformed in this loop; the other children were
                // already handled by traverseChild above.
                Iterator iterator = ((PathElement) settings).children.iterator();
                try {
                    while (iterator.hasNext()) {
                        Object obj = iterator.next();
                        if (TypeUtils.isOfType(obj, Batch.class)) {
                            transformBatch((Batch) obj, tr, settings);
                        }
                    }
                } finally {
                    // This runs even if transformBatch throws, so the iterator is released
                    // whenever it is Disposable.
                    if (TypeUtils.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }
    }

    /**
     * A null transform leaves every array in the batch unchanged. When bits 16 and 32 are both
     * set, the rebuild in the second block works on points that the first block has already
     * transformed.
     */
    static void transformBatch(Batch batch, Transform2 transform, PlotSettings settings) {
        if (transform == null)
            return;

        /// <summary>
        /// Transform each point in place.
        /// </summary>
        if ((settings.getPrecision() & 16) != 0) {
            for (int i = 0; i < batch.getItems().size(); i++) {
                for (int j = 0; j < batch.getItems().get_Item(i).length; j++) {
                    batch.getItems().get_Item(i)[j] = TextLayoutRenderer.transformShape(batch.getItems().get_Item(i)[j], transform, settings.getQuality());
                }
            }
        }

        /// <summary>
        /// Rebuild the points through the text layout.
        /// </summary>
        if ((settings.getPrecision() & 32) != 0) {
            for (int i = 0; i < batch.getItems().size(); i++) {
                // Each item array is rebuilt into a new list and then replaced by a new array, so
                // its length can change with what appendPoint adds.
                ItemList<Vector3D> tmpPts = new ItemList<Vector3D>();
                for (int j = 0; j < batch.getItems().get_Item(i).length; j++) {
                    // appendPoint receives the list through a one-element array and may put a
                    // different list there, so tmpPts is read back after each call.
                    ItemList[] tmpPtsRef = new ItemList[]{tmpPts};

                    CadTextLayout.appendPoint(settings.isClosed(), settings.isFilled(), batch.getItems().get_Item(i)[j], transform, tmpPtsRef);

                    tmpPts = tmpPtsRef[0];

                    // For a closed shape, the Y of the last point added is negated after each
                    // appendPoint; for example, a last point with Y 2.5 ends with Y -2.5.
                    if (settings.isClosed()) {
                        tmpPts.get_Item(tmpPts.size() - 1).setY(tmpPts.get_Item(tmpPts.size() - 1).getY() * -1);
                    }
                }

                batch.getItems().set_Item(i, tmpPts.toArray(new Vector3D[0]));
            }
        }
    }

    /**
     * Follows the same steps as transformBatch for one polyline, plus bit 64, which runs all
     * points through PointTransformer.transformAll again. Each enabled step reads the previous
     * step's output and adds its own points to contour, so with precision 80 (bits 16 and 64)
     * contour receives every point twice: once transformed and once transformed again.
     */
    static void transformPolyLine(PolyLineSegment2 polyLine, Transform2 transform, PlotSettings settings, ItemList<Vector3D> contour) {
        if (transform == null)
            return;

        /// <summary>
        /// Transform each point in place.
        /// </summary>
        if ((settings.getPrecision() & 16) != 0) {
            for (int i = 0; i < polyLine.getPoints().size(); i++) {
                polyLine.getPoints().set_Item(i, TextLayoutRenderer.transformShape(polyLine.getPoints().get_Item(i), transform, settings.getQuality()));
                if (contour != null) {
                    contour.addItem(polyLine.getPoints().get_Item(i));
                }
            }
        }

        /// <summary>
        /// Rebuild the points through the text layout.
        /// </summary>
        if ((settings.getPrecision() & 32) != 0) {
            ItemList<Vector3D> tmpPts = new ItemList<Vector3D>();
            for (int i = 0; i < polyLine.getPoints().size(); i++) {
                ItemList[] tmpPtsRef = new ItemList[]{tmpPts};
                CadTextLayout.appendPoint(settings.isClosed(), settings.isFilled(), polyLine.getPoints().get_Item(i), transform, tmpPtsRef);

                tmpPts = tmpPtsRef[0];

                if (settings.isClosed()) {
                    tmpPts.get_Item(tmpPts.size() - 1).setY(tmpPts.get_Item(tmpPts.size() - 1).getY() * -1);
                }
            }

            if (contour != null) {
                contour.addRange(tmpPts);
            }

            // The points list is replaced only after every point has been appended, so the loop
            // reads the old list from start to end.
            polyLine.setPoints(tmpPts);
        }

        /// <summary>
        /// Update points.
        /// </summary>
        if ((settings.getPrecision() & 64) != 0) {
            ItemList<Vector3D> pts = PointTransformer.transformAll(polyLine.getPoints(), transform, settings.getQuality());

            if (contour != null) {
                contour.addRange(pts);
            }

            polyLine.setPoints(pts);
        }
    }

    /**
     * tet is the transform computed for the enclosing PlotSettings and is the one applied to
     * polylines. transform is the parent transform, passed unchanged to nested PlotSettings so
     * that they combine it according to their own bits. Elements of any other type are ignored.
     */
    private static void traverseChild(PathElement element, CadImageRenderer renderer, Transform2 transform, Transform2 tet, PlotSettings settings, ItemList<Vector3D> contour) {
        if (TypeUtils.isOfType(element, PlotSettings.class) && element != settings) {
            applySettings((PlotSettings) element, renderer, transform, contour);
        } else if (TypeUtils.isOfType(element, ShapeGroup.class)) {
            traverseGroupChild((ShapeGroup) element, renderer, transform, tet, settings, contour);
        } else if (TypeUtils.isOfType(element, PolyLineSegment2.class)) {
            transformPolyLine((PolyLineSegment2) element, tet, settings, contour);
        }
    }

    /**
     * tet and settings stay fixed across the whole subtree, so every polyline in it uses the flags
     * and quality of the same enclosing PlotSettings.
     */
    private static void traverseGroupChild(ShapeGroup group, CadImageRenderer renderer, Transform2 transform, Transform2 tet, PlotSettings settings, ItemList<Vector3D> contour) {
        for (int i = 0; i < group.childCount(); i++) {
            traverseChild(group.getChild(i), renderer, transform, tet, settings, contour);
        }
    }
}
