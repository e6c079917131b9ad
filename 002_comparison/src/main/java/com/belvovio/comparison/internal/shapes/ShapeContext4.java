/*
 * Groups the inputs for drawing one shape: a copy of its geometry, style options, a bounds path, a
 * style sheet, a render state and an index. Both constructors go through initialize, and the
 * shorter one sets the index to -1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

final class ShapeContext4
{
    private ShapeGeometry2 context;
    private StyleOptions path;
    private Path2 bounds;
    private IStyleSheet fill;
    private RenderState line;
    private int index;
    
    public ShapeContext4(final ShapeGeometry2 geometry, final StyleOptions path, final Path2 bounds, final IStyleSheet styleSheet, final RenderState renderState) {
        this.initialize(geometry, path, bounds, styleSheet, -1, renderState);
    }
    
    public ShapeContext4(final ShapeGeometry2 geometry, final StyleOptions path, final Path2 bounds, final IStyleSheet styleSheet, final int n, final RenderState renderState) {
        this.initialize(geometry, path, bounds, styleSheet, n, renderState);
    }
    
    /**
     * The geometry must be a ShapeBounds, since it is cast before copy() is called, and the
     * context stores the result of that call. The other references are stored as passed.
     */
    private void initialize(final ShapeGeometry2 geometry, final StyleOptions path, final Path2 bounds, final IStyleSheet fill, final int index, final RenderState line) {
        this.setContext(((ShapeBounds)geometry).copy());
        this.setPath(path);
        this.setBounds(bounds);
        this.setFill(fill);
        this.index = index;
        this.setLine(line);
    }
    
    public final ShapeGeometry2 getContext() {
        return this.context;
    }
    
    /**
     * setContext stores the given geometry as is, without the copy made in initialize.
     */
    public final void setContext(final ShapeGeometry2 context) {
        this.context = context;
    }
    
    public final StyleOptions getPath() {
        return this.path;
    }
    
    public final void setPath(final StyleOptions path) {
        this.path = path;
    }
    
    public final Path2 getBounds() {
        return this.bounds;
    }
    
    public final void setBounds(final Path2 bounds) {
        this.bounds = bounds;
    }
    
    public final IStyleSheet getFill() {
        return this.fill;
    }
    
    public final void setFill(final IStyleSheet fill) {
        this.fill = fill;
    }
    
    public final RenderState getLine() {
        return this.line;
    }
    
    public final void setLine(final RenderState line) {
        this.line = line;
    }
    
    /**
     * The index has no setter, so it stays as given at construction, or -1 from the shorter
     * constructor.
     */
    public final int getIndex() {
        return this.index;
    }
}
