/*
 * Shape visitor subclass whose visit override takes a FontFolderOptions value and a render context
 * and has an empty body, so it performs no work on any call.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.handlers;

import com.belvovio.comparison.internal.core.common.shapes.engine.records.FontFolderOptions;
import com.belvovio.comparison.internal.core.common.shapes.engine.rendering.RenderContext;

public class ShapeHandler extends com.belvovio.comparison.internal.core.common.shapes.engine.visitors.ShapeVisitorBase
{
    @Override
    protected void visit(FontFolderOptions options, RenderContext context)
    {
    }
}
