/*
 * Adapts a ColorPalette to the Renderable interface: render passes the requested area and the
 * stored Renderer to the palette's renderTo, so the palette drives the drawing.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

import com.belvovio.comparison.internal.imaging.Rect;

public class BoundsBinding implements Renderable {

    private final ColorPalette binding;
    private final Renderer renderer;

    public BoundsBinding(ColorPalette binding, Renderer renderer) {
        this.binding = binding;
        this.renderer = renderer;
    }

    @Override
    public void render(Rect area) {
        binding.renderTo(area,renderer);
    }
}
