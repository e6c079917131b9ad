/*
 * Image visitor subclass that overrides visit for a BaseRecord with an empty body, leaving both
 * the record and the render context untouched.
 */
package com.belvovio.comparison.internal.core.common.shapes.engine.handlers;

import com.belvovio.comparison.internal.core.common.shapes.engine.records.BaseRecord;
import com.belvovio.comparison.internal.core.common.shapes.engine.rendering.RenderContext;

public class ImageHandler extends com.belvovio.comparison.internal.core.common.shapes.engine.visitors.ImageVisitorBase
{
	@Override
	protected void visit(BaseRecord record, RenderContext context)
	{
	}
}
