/*
 * Holds an ordered list of GraphicsPath figures plus a fill mode that is fixed at construction.
 * toPathData turns each figure into a Bounds with toGeometry and combines them with
 * BoundsCalc.unionOf. accept hands one Matrix2 to every figure's drawTo in list order. appendPath
 * can merge the first incoming figure into the last existing one. Equality depends on the fill
 * mode and an element-wise comparison of the figure lists.
 */
package com.belvovio.comparison.internal.imaging2;

import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;
import com.belvovio.comparison.internal.imaging2.internal.effects.ListEquality;
import com.belvovio.comparison.internal.imaging2.internal.effects.PathCloner;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.imaging2.system.Disposable;
import com.belvovio.comparison.internal.imaging2.system.TypeMarker;
import com.belvovio.comparison.internal.imaging2.system.collections.generic.ObjectList;

import java.util.Arrays;
import java.util.Iterator;

@TypeMarker
public final class GraphicsPath2 extends StringAlignment {

    /**
     * Order matters here: appendPath joins at the last element, and equals compares the lists
     * position by position.
     */
    private final ObjectList<GraphicsPath> figures = new ObjectList<GraphicsPath>();
    /**
     * Stays 0 when the no-argument constructor is used; no setter exists.
     */
    private int fillMode;

    public GraphicsPath2() {
    }

    public GraphicsPath2(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFillMode() {
        return fillMode;
    }

    public GraphicsPath[] getFigures() {
        return figures.toArray(new GraphicsPath[0]);
    }

    @Override
    public Bounds toPathData() {
        // Each figure's Bounds lands at the same index; an empty path passes an empty list to
        // unionOf.
        Bounds[] figureItems = new Bounds[figures.size()];
        int i = 0;
        while (i < figureItems.length) {
            figureItems[i] = figures.get_Item(i).toGeometry();
            i++;
        }
        return BoundsCalc.unionOf(Arrays.asList(figureItems));
    }

    /**
     * Null is rejected, but the same instance can be added more than once because duplicates are
     * not checked.
     */
    public void addFigure(GraphicsPath figure) {
        if (figure == null) {
            throw new ArgumentNullException("figure");
        }
        figures.addItem(figure);
    }

    /**
     * With connect false, every figure of the other path becomes a separate figure here.
     */
    public void addPath(GraphicsPath2 addingPath) {
        appendPath(addingPath, false);
    }

    /**
     * Incoming figures are added as the same objects, so the two paths share them afterwards.
     */
    public void appendPath(GraphicsPath2 addingPath, boolean connect) {
        if (addingPath == null) {
            throw new ArgumentNullException("addingPath");
        }
        if (!addingPath.figures.isEmpty()) {
            Iterator<GraphicsPath> iter = addingPath.figures.iterator();
            // Example: this path holds [A,B] and the other holds [C,D] with connect true. B gains
            // C's segments, C is skipped, and the result is [A,B,D]. If this path is empty,
            // connect has no effect and the result is [C,D].
            if (connect && !figures.isEmpty()) {
                GraphicsPath figure = addingPath.figures.get_Item(0);
                figures.get_Item(figures.size() - 1).addSegments(figure.getItemsArray());
                if (iter.hasNext()) {
                    iter.next();
                }
            }
            while (iter.hasNext()) {
                figures.addItem(iter.next());
            }
        }
    }

    public GraphicsPath2 deepCopy() {
        return PathCloner.clonePath(this);
    }

    @Override
    public void accept(Matrix2 matrix) {
        // The finally block disposes the iterator when it is Disposable, even if a drawTo call
        // throws.
        Iterator iterator = figures.iterator();
        try {
            while (iterator.hasNext()) {
                ((GraphicsPath) iterator.next()).drawTo(matrix);
            }
        } finally {
            if (TypeCaster.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GraphicsPath2)) {
            return false;
        }
        GraphicsPath2 path = (GraphicsPath2) obj;
        return fillMode == path.fillMode && ListEquality.areEqual(figures, path.figures);
    }

    @Override
    public int hashCode() {
        // Mixes the superclass hash, the list hash and the fill mode, multiplying by 397 before
        // each XOR.
        return (super.hashCode() * 397 ^ figures.hashCode()) * 397 ^ fillMode;
    }
}
