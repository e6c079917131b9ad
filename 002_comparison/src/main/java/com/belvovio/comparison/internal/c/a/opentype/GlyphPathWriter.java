/*
 * Writes path elements into a FontProperties object. Each add method wraps its input in a point
 * type, tags it with the current pathItems list, and appends it to the properties' table list.
 * moveOrLine records x and y as advance and baseline. endPath hands pathItems to the kerning
 * collection and then sets it to null, so points added afterwards carry a null owner and later
 * endPath calls add nothing.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import java.util.Iterator;

class GlyphPathWriter {
    private FontProperties fontProperties;
    private ItemList pathItems = new ItemList();

    public GlyphPathWriter(FontProperties properties) {
        this.fontProperties = properties;
        // Flags are set to 1000 when the writer is created, replacing any earlier value on the
        // properties.
        properties.setFlags(1000);
    }

    public final void moveOrLine(double x, double y) {
        this.fontProperties.setAdvance(x);
        this.fontProperties.setBaseline(y);
    }

    public final void endPath() {
        if (this.pathItems != null) {
            this.fontProperties.getKerning().add(this.pathItems);
        }

        this.pathItems = null;
    }

    public final void addScalePoint(ScalePair pair) {
        DoublePoint point = new DoublePoint(pair.getX(), pair.getY());
        point.setOwner(this.pathItems);
        this.fontProperties.getTable().getList().add(point);
    }

    public final void addPointD(PointD source) {
        DoublePointCopy point = new DoublePointCopy(source.getX(), source.getY());
        point.setOwner(this.pathItems);
        this.fontProperties.getTable().getList().add(point);
    }

    public final void addMatrix(Matrix matrix) {
        TriplePoint point = new TriplePoint(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF());
        point.setOwner(this.pathItems);
        this.fontProperties.getTable().getList().add(point);
    }

    public final void addPointPair(PointPair pair) {
        PointCoordinate point = new PointCoordinate(pair.getX(), pair.getY());
        // This point type receives the list through setPath rather than setOwner.
        point.setPath(this.pathItems);
        this.fontProperties.getTable().getList().add(point);
    }

    final void addPaths(Container2 paths) {
        Iterator iterator = paths.getList().iterator();

        while(iterator.hasNext()) {
            MoveablePath path = (MoveablePath)iterator.next();
            // The same path objects are added, not copies.
            this.fontProperties.getTable().getList().add(path);
        }

    }

    final void addPathsTranslated(Container2 paths, double dx, double dy) {
        Iterator iterator = paths.getList().iterator();

        while(iterator.hasNext()) {
            MoveablePath path = (MoveablePath)iterator.next();
            // translate is applied to the result of copy(), not to the path taken from the
            // container.
            MoveablePath copy = path.copy();
            copy.translate(dx, dy);
            this.fontProperties.getTable().getList().add(copy);
        }

    }
}
