package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.engine.graphics.cad.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.engine.graphics.cad.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * <p>
 * Represents a series of connected lines and curves.
 */
@CadSerializable
public final class GraphicsPath extends PathBase {

    /**
     * Figures keep their insertion order, and getFigures returns a new array on every call.
     */
    private final ItemList<Subpath> figures = new ItemList<Subpath>();
    private int winding;

    public GraphicsPath() {
    }

    /**
     * <p>
     * Initializes a new instance of the GraphicsPath class with the specified Fill.
     *
     * @param winding Fill mode constant that specifies how the interior of the path is filled.
     */
    public GraphicsPath(int winding) {
        this.winding = winding;
    }

    /**
     * <p>
     * Get the Fill mode constant that specifies how the interior of the path is filled.
     *
     * @return The fill mode constant.
     */
    public int getWinding() {
        return winding;
    }

    /**
     * <p>
     * Get the array of figures in this path.
     *
     * @return Array of path figures.
     */
    public Subpath[] getFigures() {
        return figures.toArray(new Subpath[0]);
    }

    public void addFigure(Subpath figure) {
        if (figure == null) {
            throw new ArgumentNullException2("figure");
        }

        figures.addItem(figure);
    }

    /**
     * Appends without connecting.
     */
    public void addPath(GraphicsPath path) {
        addPath(path, false);
    }

    /**
     * With connect set and this path non-empty, the first figure's segments are appended to this
     * path's last figure, and the remaining figures are added. Otherwise all figures are added.
     * Figure references are added, not copies.
     */
    public void addPath(GraphicsPath path, boolean connect) {
        if (path == null) {
            throw new ArgumentNullException2("addingPath");
        }

        // An empty source path leaves this path unchanged.
        if (path.figures.size() > 0) {
            ItemList.Cursor<Subpath> iterator = path.figures.iterator();


            if (connect && figures.size() > 0) {
                Subpath subpath = path.figures.get_Item(0);

                Subpath dest = figures.get_Item(figures.size() - 1);
                dest.addSegments(subpath.getSegments());

                if (iterator.hasNext())
                    iterator.next();
            }

            while (iterator.hasNext()) {
                figures.addItem(iterator.next());
            }
        }
    }

    public GraphicsPath copy() {
        return (GraphicsPath) ObjectCloner.deepClone(this);
    }

    @Override
    public void transform(AffineMatrix p) {
        // Transforms every figure in place. The iterator is disposed even if a transform throws.
        Iterator<Subpath> iterator = figures.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().transform(p);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
