/*
 * Builds glyph outlines into a shared FontProperties object. moveTo records offsets that later
 * lines and curves add to their x values, drawing calls append to the current GlyphPath, and
 * closePath or flushPath hand that path to the state's kerning object. The segment and addPaths
 * methods instead append to the state's table list, tagging segments with the current path as
 * owner.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class GlyphPathBuilder2 {
    private FontProperties state;
    private GlyphPath currentPath;
    private EmptyMarker pathHelper;

    public GlyphPathBuilder2(final FontProperties state) {
        this.currentPath = new GlyphPath();
        this.pathHelper = new EmptyMarker();
        this.state = state;
        state.setFlags(1000);
    }

    public final FontProperties getState() {
        return this.state;
    }

    /**
     * YMin, taken from y here, is added to x values by addLine and to the first curve array; XMin
     * is added by addLineRelative and to the second array.
     */
    public final void moveTo(final double x, final double y) {
        this.getState().setXMin(x);
        this.getState().setYMin(y);
    }

    public final void moveRelative(final double x, final double y) {
        this.getState().setAdvance(x);
        this.getState().setBaseline(y);
    }

    /**
     * Hands the path over only if one exists and then leaves none; unlike flushPath, it does not
     * start a new GlyphPath.
     */
    public final void closePath() {
        if (this.currentPath != null) {
            this.getState().getKerning().addPath(this.currentPath);
        }
        this.currentPath = null;
    }

    /**
     * Shifts even-index entries of each row in place, so the caller's arrays change; e.g. with
     * YMin 5 a points1 row {1, 2, 3, 4} becomes {6, 2, 8, 4}, while odd entries stay as given.
     */
    public final void addCurves(final double[][] points1, final double[][] points2) {
        for (int i = 0; i < points1.length; ++i) {
            for (int j = 0; j < points1[i].length; ++j) {
                if (j % 2 == 0) {
                    final double[] array = points1[i];
                    final int n = j;
                    array[n] += this.getState().getYMin();
                }
            }
        }
        for (int i = 0; i < points2.length; ++i) {
            for (int j = 0; j < points2[i].length; ++j) {
                if (j % 2 == 0) {
                    final double[] array2 = points2[i];
                    final int n2 = j;
                    array2[n2] += this.getState().getXMin();
                }
            }
        }
        final SplineBuilder path = new SplineBuilder(points1, points2);
        this.currentPath.add(path);
    }

    public final void addLine(final double x, final double y) {
        this.currentPath.add(new Point2(x + this.getState().getYMin(), y));
    }

    public final void addLineRelative(final double x, final double y) {
        this.currentPath.add(new PointSegment(x + this.getState().getXMin(), y));
    }

    public final void flushPath() {
        this.getState().getKerning().addPath(this.currentPath);
        this.currentPath = new GlyphPath();
    }

    /**
     * The new segment is owned by the current path but goes into the state's table list, not into
     * the path itself.
     */
    public final void addCurveSegment(final ScalePair s) {
        final DoublePoint segment = new DoublePoint(s.getX(), s.getY());
        segment.setOwner(this.currentPath);
        this.getState().getTable().getList().add(segment);
    }

    public final void addArcSegment(final PointD arc) {
        final DoublePointCopy segment = new DoublePointCopy(arc.getX(), arc.getY());
        segment.setOwner(this.currentPath);
        this.getState().getTable().getList().add(segment);
    }

    public final void addEllipseSegment(final Matrix ellipse) {
        final TriplePoint segment = new TriplePoint(ellipse.getM11(), ellipse.getM12(), ellipse.getM21(), ellipse.getM22(), ellipse.getDx(), ellipse.getDy());
        segment.setOwner(this.currentPath);
        this.getState().getTable().getList().add(segment);
    }

    public final void addRectSegment(final PointPair twoPoints) {
        final PointCoordinate path = new PointCoordinate(twoPoints.getX(), twoPoints.getY());
        path.setPath(this.currentPath);
        this.getState().getTable().getList().add(path);
    }

    final void addPaths(final Container2 paths) {
        for (final MoveablePath path : (Iterable<MoveablePath>) paths.getList()) {
            this.getState().getTable().getList().add(path);
        }
    }

    /**
     * Adds translated copies, so the paths held in the given container are not the ones moved.
     */
    final void addShiftedPaths(final Container2 paths, final double xOffset, final double yOffset) {
        for (final MoveablePath path : (Iterable<MoveablePath>) paths.getList()) {
            final MoveablePath clone = path.copy();
            clone.translate(xOffset, yOffset);
            this.getState().getTable().getList().add(clone);
        }
    }
}
