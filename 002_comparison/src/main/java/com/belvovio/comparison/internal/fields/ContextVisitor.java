/*
 * Visitor that also takes an ErrorHandler along with the ProjectModel and the byte data.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.streams.ByteSource;

interface ContextVisitor extends Visitor
{
	
	void visitWithContext(ProjectModel context, ByteSource data, ErrorHandler handler);
}
