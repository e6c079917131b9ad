/*
 * Abstract base for renderers that draw into a raster image. It holds a layer context and a size
 * value. Subclasses reach both through the getters and implement render.
 */
package com.belvovio.comparison.internal.shapepaint;

import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.layers.LayerBase;

public abstract class ShapeRenderer {
    private final LayerBase context;
    /**
     * Read only through getTransform, which hands out a copy, so callers cannot change the size
     * held here.
     */
    private final Size2 transform;

    protected ShapeRenderer(LayerBase context, Size2 transform) {
        // The transform is copied on the way in and on the way out.
        this.transform = transform.copy();
        this.context = context;
    }

    protected LayerBase getContext() {
        return this.context;
    }

    /**
     * Final, so subclasses cannot replace this copying getter with one that exposes the stored
     * instance.
     */
    protected final Size2 getTransform() {
        return this.transform.copy();
    }

    public abstract void render(Rectangle2 bounds, RasterImage image, Point2 origin, Point2 offset);
}
