/*
 * Converts a CGM polygon set, a list of points each carrying an edge flag, into a CompositePath of
 * open subpaths, or merges all its points into the renderer's bounds. One pass transforms each
 * point and collects runs of points into chunks. Invisible edges split a run, and closing edges
 * append the polygon's first point. Each finished chunk then becomes its own subpath. Closing is
 * done by that appended point, not by the subpath.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cgmconverters;

import com.belvovio.comparison.internal.imaging.Pair;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.components.imaging.cad.core.cgmrender.CgmRenderer;
import com.belvovio.comparison.internal.vendor.imaging.cad.impl.runtime.TypeUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.impl.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Subpath;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.classes.CgmPoint;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.Command;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.commands.PolygonSet;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.elements.GraphicalPrimitiveElement;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.cgm.enums.ClassCode;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Converter of Polygon Set command.
 */
public class PolygonSetConverter extends CommandHandler {
    @SuppressWarnings("unchecked")
    @Override
    public Dictionary2<ClassCode, Integer> getElementCodeMap() {
        Dictionary2<ClassCode, Integer> map = new Dictionary2<ClassCode, Integer>();
        map.addItem(ClassCode.GraphicalPrimitiveElements, GraphicalPrimitiveElement.POLYGON_SET.ordinal());
        return map;
    }

    @SuppressWarnings("unchecked")
    @Override
    public CompositePath convertCommand(Command command, CgmRenderer renderer, boolean onlyBounds) {
        PolygonSet command2 = (PolygonSet) command;
        // A command without point/flag pairs produces no path and no bounds.
        if (command2.getPairs() == null) return null;

        Transform2 transform2 = newPathBuilder(renderer);

        ItemList<ItemList<Vector3D>> result = new ItemList<ItemList<Vector3D>>();
        ItemList<Vector3D> chunk = new ItemList<Vector3D>();

        // start holds the first point of the polygon currently being built; it stays set across
        // invisible-edge splits and is cleared only by a closing edge.
        Vector3D start = null;
        ItemList.Enumerator pairs = command2.getPairs().iterator();
        try {
            while (pairs.hasNext()) {
                Pair pair = (Pair) pairs.next();
                HomogeneousPoint p = new HomogeneousPoint(((CgmPoint) pair.getPoint()).getX(),
                        ((CgmPoint) pair.getPoint()).getY(), 0);

                p.transform(transform2);
                chunk.addItem(new Vector3D(p.getX(), p.getY(), p.getZ()));

                // Only the first point of a polygon sets start, because after an invisible split
                // start is already non-null and the new chunk's first point does not replace it.
                if (chunk.size() == 1 && start == null) {
                    start = chunk.get_Item(0);
                }

                // An invisible edge ends the current chunk; a closing edge also returns to its start point.
                if (pair.getEdgeFlag() == PolygonSet.EdgeFlag.INVIS) {
                    // Example: A visible, B invisible, C visible, D close-visible gives chunks
                    // [A,B] and [C,D,A]; the edge B to C is not drawn and D closes back to A.
                    start = chunk.get_Item(0);
                    result.addItem(chunk);
                    chunk = new ItemList<Vector3D>();
                }

                // start is never null here, since every chunk's first point either sets it or
                // finds it already set.
                if (pair.getEdgeFlag() == PolygonSet.EdgeFlag.CLOSEVIS) {
                    chunk.addItem(start);
                    result.addItem(chunk);
                    chunk = new ItemList<Vector3D>();

                    start = null;
                }
            }
        } finally {
            // The enumerator is disposed even if a point cast or transform throws.
            if (TypeUtils.isInstanceOf(pairs, Disposable.class)) {
                pairs.dispose();
            }
        }

        if (onlyBounds) {
            // Chunks are flattened into one point list so a single mergeBounds call covers every
            // polygon in the set.
            ItemList<Vector3D> bounds = new ItemList<Vector3D>();
            for (int i = 0; i < result.size(); i++) {
                ItemList<Vector3D> chunk2 = result.get_Item(i);
                if (null != chunk2 && chunk2.size() > 0) {
                    bounds.addAll(chunk2);
                }
            }
            renderer.mergeBounds(bounds);

            return null;
        } else {
            CompositePath g = new CompositePath();

            ItemList.Enumerator chunks = result.iterator();
            try {
                while (chunks.hasNext()) {
                    // Each chunk becomes an open subpath; a closed polygon already ends on its
                    // start point.
                    g.addChild(Subpath.fromPolygon((Vector3D[]) ((ItemList) chunks.next()).toArray(new Vector3D[0]), false));
                }
            } finally {
                if (TypeUtils.isInstanceOf(chunks, Disposable.class)) {
                    chunks.dispose();
                }
            }

            applyLineStyle(g, renderer, command);

            return g;
        }
    }
}
