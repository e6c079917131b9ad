/*
 * Holds one drawing surface: its origin, a graphics state, a clip path, and two live lists, one of
 * path segments and one of markers. Both constructors run initialize first, so graphicsState is a
 * fresh StreamSource2 before any caller reads it. The sized constructor then stores width and
 * height in fields inherited from the superclass. The collection getters hand back the internal
 * lists themselves, so callers add items to them directly.
 */
package com.belvovio.comparison.internal.graphics.model;

import com.belvovio.comparison.internal.collections3.ItemCollection;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Represents a graphics context.
 **/
public class GraphicsContext extends ContextFactory implements LayerSet {
    float originX;
    float originY;

    private ItemList<DocumentStyles> pathSegments = new ItemList<DocumentStyles>();
    private ItemList<GlyphRun> markers = new ItemList<GlyphRun>();

    StreamSource2 graphicsState;

    private PropertyWriter clipPath;

    private void initialize() {
        graphicsState = new StreamSource2();
    }

    public void setOriginX(float value) {
        originX = value;
    }

    public void setOriginY(float value) {
        originY = value;
    }

    public StreamSource2 getGraphicsState() {
        return graphicsState;
    }

    public void setClipPath(PropertyWriter value) {
        clipPath = value;
    }

    /**
     * Initializes a new instance of the GraphicsContext class.
     **/
    public GraphicsContext() {
        initialize();
    }

    /**
     * Initializes a new instance of the GraphicsContext class.
     *
     * @param width  The width.
     * @param height The height.
     **/
    public GraphicsContext(float width, float height) {
        initialize();
        this.width = width;
        this.height = height;
    }

    public ItemCollection<DocumentStyles> getPathSegments() {
        return pathSegments;
    }

    public final ItemCollection<GlyphRun> getMarkers() {
        return markers;
    }
}
