package com.belvovio.comparison.internal.common.imaging.shapes.core.visitor;

import com.belvovio.comparison.internal.common.imaging.shapes.core.nodes.Node;
import com.belvovio.comparison.internal.loading.LoadOptions2;

/**
 * A node that wraps a {@code Visitable} and keeps a target.
 */
public class VisitorNode extends Node
{
	private LoadOptions2 target;
	public VisitorNode(Visitable node, LoadOptions2 target)
	{
		// The wrapped visitable is handed to Node; only the target is kept in this class.
		super(node);
		this.target = target;
	}

}
