/*
 * Link visitor subclass whose visit override for a LinkRecord is empty, so each visit returns
 * without using the record or the render context.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.handlers;

import com.belvovio.comparison.internal.core.common.shapes.engine.records.LinkRecord;
import com.belvovio.comparison.internal.core.common.shapes.engine.rendering.RenderContext;

public class LinkHandler extends com.belvovio.comparison.internal.core.common.shapes.engine.visitors.LinkVisitorBase
{
	@Override
	protected void visit(LinkRecord linkRecord, RenderContext context)
	{
	}
}
