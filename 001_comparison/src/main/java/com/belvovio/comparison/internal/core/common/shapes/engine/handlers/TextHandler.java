/*
 * Text visitor subclass whose visit override takes an AssociatedPerson value and a render context
 * and does nothing with either, returning as soon as it is called.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.handlers;

import com.belvovio.comparison.internal.core.common.shapes.engine.records.AssociatedPerson;
import com.belvovio.comparison.internal.core.common.shapes.engine.rendering.RenderContext;

public class TextHandler extends com.belvovio.comparison.internal.core.common.shapes.engine.visitors.TextVisitorBase
{
    @Override
    protected void visit(AssociatedPerson text, RenderContext context)
    {
    }
}
