/*
 * Callback that takes a layout position object and the renderer handling it.
 */
package com.belvovio.comparison.internal.layout3;

public interface PositionHandler extends com.belvovio.comparison.internal.core.impl.shapes.render.callbacks.LayoutCallback
{
    void accept(Object position, com.belvovio.comparison.internal.core.impl.shapes.render.output.LayoutRenderer layoutRenderer);
}
