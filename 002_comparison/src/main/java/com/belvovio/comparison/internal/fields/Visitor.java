/*
 * Callback that processes a ProjectModel together with a ByteSource of data.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.streams.ByteSource;

interface Visitor
{
	void visit(ProjectModel value, ByteSource data);
}
