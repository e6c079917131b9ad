/*
 * Lets an object be run against a processing context through accept, and report through isSkipped
 * whether it is skipped.
 */
package com.belvovio.comparison.internal.c.a.h.f.walk;

import com.belvovio.comparison.internal.engine.core.html.rendering.context.ProcessingContext;

public interface Visitor 
{
	public void accept(ProcessingContext context);
	public boolean isSkipped();
}
