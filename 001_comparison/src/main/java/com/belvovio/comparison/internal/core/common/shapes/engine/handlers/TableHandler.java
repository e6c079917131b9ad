/*
 * Table visitor subclass with an empty visit override for MarkerC, so each call returns
 * immediately and leaves the marker and render context as they were.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.handlers;

import com.belvovio.comparison.internal.core.common.shapes.engine.records.MarkerC;
import com.belvovio.comparison.internal.core.common.shapes.engine.rendering.RenderContext;

public class TableHandler extends com.belvovio.comparison.internal.core.common.shapes.engine.visitors.TableVisitorBase
{
    @Override
    protected void visit(MarkerC markerC, RenderContext context)
    {
    }
}
