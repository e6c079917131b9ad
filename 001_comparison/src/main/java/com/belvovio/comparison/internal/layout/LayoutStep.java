/*
 * Drives a layout build for one LayoutContext: it exposes that context as the revision proxy and
 * supplies the root record list that PageLayoutStep builds.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.n.b.fileDataStore.FileNodeList;
import com.belvovio.comparison.internal.revision.records.IRevisionContext;
import com.belvovio.comparison.internal.revision.records.RevisionStateBuilder;

public class LayoutStep extends RevisionStateBuilder
{
	private final LayoutContext context;

	public LayoutStep(LayoutContext context)
	{
		this.context = context;
	}

	@Override
	protected IRevisionContext getProxy()
	{
		return this.context;
	}

	@Override
	protected FileNodeList createRootRecord()
	{
		// Each call builds a new PageLayoutStep that shares this step's context.
		return new PageLayoutStep(this.context).buildRevisionSet();
	}
}
