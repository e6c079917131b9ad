/*
 * Concrete frame visitor whose visit hook for a CadFormat record and a render context has an empty
 * body, so each call returns having done nothing.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.handlers;

import com.belvovio.comparison.internal.core.common.shapes.engine.visitors.FrameVisitorBase;
import com.belvovio.comparison.internal.core.common.shapes.engine.records.CadFormat;
import com.belvovio.comparison.internal.core.common.shapes.engine.rendering.RenderContext;

public class FrameHandler extends FrameVisitorBase
{
    @Override
    protected void visit(CadFormat format, RenderContext context)
    {
    }
}
