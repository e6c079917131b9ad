/*
 * Groups several plot objects into one item: the start comes from the first child, the end from
 * the last child, and the bounds are the union of every non-null child's bounds. A combo is built
 * either around a single object or from the polygon buffer held in the properties' polygon mode.
 * Adding a child through addPlotObject recomputes the union. updateBounds throws ParseException2
 * when the list is empty or its first entry is null, so a combo that was built successfully has a
 * non-null first child.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.pltplotitems;

import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.plt.pltparsers.pltparser.PltPlotProperties;
import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.CollectionIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

public class PltPlotCombo extends PltPlotObject {
    private final ItemList<PltPlotObject> plotObjects;
    private Vector2 minPoint;
    private Vector2 maxPoint;

    private PltPlotCombo(PltPlotProperties properties, PltPlotObject plotObject) {
        super(properties);
        this.minPoint = new Vector2();
        this.maxPoint = new Vector2();
        if (plotObject == null) {
            throw new ArgumentNullException2("plotObject");
        }
        ItemList<PltPlotObject> list = new ItemList<PltPlotObject>();
        list.addItem(plotObject);
        plotObjects = list;
        updateBounds();
    }

    public static PltPlotCombo create(PltPlotProperties properties, PltPlotObject plotObject) {
        return new PltPlotCombo(properties, plotObject);
    }

    public static PltPlotCombo create(PltPlotProperties properties) {
        return new PltPlotCombo(properties);
    }

    /**
     * Throws ArgumentOutOfRangeException2 when the polygon count is zero or negative; otherwise
     * the list is filled from getPolygons().
     */
    private PltPlotCombo(PltPlotProperties properties) {
        super(properties);
        minPoint = new Vector2();
        maxPoint = new Vector2();
        if (getProperties().getPolygonMode().getPolygonCount() <= 0) {
            throw new ArgumentOutOfRangeException2("properties", "No any polygon in buffer.");
        }
        plotObjects = new ItemList<PltPlotObject>(getProperties().getPolygonMode().getPolygons());
        updateBounds();
    }

    /**
     * Indexing assumes at least one child, which construction enforces through the checks in the
     * constructors and updateBounds.
     */
    @Override
    public Vector2 getStartPoint() {
        return plotObjects.get_Item(0).getStartPoint();
    }

    @Override
    public Vector2 getEndPoint() {
        return plotObjects.get_Item(plotObjects.size() - 1).getEndPoint();
    }

    @Override
    Vector2 getMinPoint_internalized() {
        return minPoint;
    }

    @Override
    Vector2 getMaxPoint_internalized() {
        return maxPoint;
    }

    final int getPlotObjectsCount_internalized() {
        return plotObjects.size();
    }

    public final PltPlotObject[] getPlotObjects() {
        PltPlotObject[] result = new PltPlotObject[0];
        return plotObjects.toArray(result);
    }

    /**
     * Wraps the array returned by toArray in a CadCollection; updateBounds walks this collection
     * rather than the list itself.
     */
    public final CadCollection<PltPlotObject> iterateObjects() {
        return ArrayUtils.asCollection(plotObjects.toArray(new PltPlotObject[0]));
    }

    /**
     * A null value is stored here as well, and updateBounds then skips it.
     */
    public final void addPlotObject(PltPlotObject value) {
        plotObjects.addItem(value);
        updateBounds();
    }

    /**
     * Seeds the box from the first child, then widens it by each later non-null child. Example:
     * children with boxes (0,0)-(10,5) and (-2,3)-(4,8) give (-2,0)-(10,8).
     */
    private void updateBounds() {
        CollectionIterator<PltPlotObject> iterator;
        PltPlotObject current;
        iterator = iterateObjects().iterator();
        if (!iterator.hasNext() || (current = (PltPlotObject) iterator.next()) == null) {
            throw new ParseException2("Empty combo object");
        }
        // copyTo writes into the vectors created in the constructor; the loop then replaces them
        // with new vectors.
        current.getMaxPoint_internalized().copyTo(maxPoint);
        current.getMinPoint_internalized().copyTo(minPoint);
        while (iterator.hasNext()) {
            current = (PltPlotObject) iterator.next();
            // Null entries after the first are skipped rather than rejected.
            if (current == null) {
                continue;
            }
            maxPoint = new Vector2(MathUtils.max(maxPoint.getX(), current.getMaxPoint_internalized().getX()), MathUtils.max(maxPoint.getY(), current.getMaxPoint_internalized().getY()));
            minPoint = new Vector2(MathUtils.min(minPoint.getX(), current.getMinPoint_internalized().getX()), MathUtils.min(minPoint.getY(), current.getMinPoint_internalized().getY()));
        }
    }
}
