/*
 * Base renderer whose width, height, index and order are fixed at construction. The constructor
 * builds path and textPath from a new StyleOptions and applies them.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;

abstract class ShapeBase2 extends BaseRenderer
{
    private float width;
    private float height;
    private int index;
    private int order;
    protected StyleOptions path;
    protected StyleOptions textPath;
    
    protected ShapeBase2(final int index, final int order, final float width, final float height) {
        super(null);
        this.width = width;
        this.height = height;
        this.index = index;
        this.order = order;
        this.initPaths(new StyleOptions());
    }
    
    @Override
    public float getWidth() {
        return this.width;
    }
    
    @Override
    public float getHeight() {
        return this.height;
    }
    
    @Override
    public int getIndex() {
        return this.index;
    }
    
    @Override
    public int getOrder() {
        return this.order;
    }
    
    @Override
    protected StyleOptions getPath() {
        return this.path;
    }
    
    @Override
    protected void initPaths(final StyleOptions style) {
        this.path = style.createPath();
        this.textPath = style.createPath();
        // The text path is scaled on each axis by size over 576, so a 288 by 1152 shape gets 0.5
        // and 2. This runs in the constructor after width and height are stored, so the getters
        // already return the given sizes.
        this.textPath.setScale(this.getWidth() / 576.0f, this.getHeight() / 576.0f, 1);
        this.applyPaths();
    }
}
