/*
 * Path visitor subclass with an empty visit override for PathRecord, so each call returns at once
 * without using the record or the render context.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.handlers;

import com.belvovio.comparison.internal.core.common.shapes.engine.records.PathRecord;
import com.belvovio.comparison.internal.core.common.shapes.engine.rendering.RenderContext;

public class PathHandler extends com.belvovio.comparison.internal.core.common.shapes.engine.visitors.PathVisitorBase
{
	@Override
	protected void visit(PathRecord pathRecord, RenderContext context)
	{
	}
}
