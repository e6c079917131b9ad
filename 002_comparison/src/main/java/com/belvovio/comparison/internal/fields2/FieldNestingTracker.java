/*
 * Walks a node tree, counting field start, separator and end nodes, and reports whether any field
 * start is still unresolved and whether the walk ends inside a field. Starts raise both counters,
 * and ends lower the depth. A start counts as resolved by its separator, or by its end when no
 * live separator did.
 */
package com.belvovio.comparison.internal.fields2;

final class FieldNestingTracker
{
	private int unresolvedCount;
	private int nestingDepth;

	FieldNestingTracker()
	{
		this(false);
	}

	FieldNestingTracker(boolean startNested)
	{
		this(false, startNested);
	}

	private FieldNestingTracker(boolean flag, boolean startNested)
	{
		// Starting nested adds one level, so isNested stays true even after balanced start and end
		// pairs.
		if( startNested )
			nestingDepth = nestingDepth + 1;
	}

	final void scan(Node2 node, boolean recurse)
	{
		if( node.isComposite() )
		{
			// With recurse false a composite node is skipped entirely; its children are always
			// scanned with recurse true.
			if( !recurse )
				return;
			ChildList container;
			Node2 child;
			for( child = (container = (ChildList) node).getFirstChild();
			     child != null;
			     child = child.getNextSibling() )
				scan(child, true);
		}
		else
		{
			switch( node.getNodeType() )
			{
				// field start
				case 22 :
					unresolvedCount = unresolvedCount + 1;
					nestingDepth = nestingDepth + 1;
					break;
				// field separator
				case 23 :
					if( !((NestedFieldNode) node).isDeleteRevision() )
						this.decrementUnresolved();
					break;
				// field end
				case 24 :
					SeparatorNode end;
					// A separator not marked as a deleted revision already resolved the start, so
					// the end resolves it only when there was no separator or the end itself is a
					// deleted revision.
					if( !(end = (SeparatorNode) node).hasSeparator() || end.isDeleteRevision() )
						this.decrementUnresolved();
					FieldNestingTracker self = this;
					nestingDepth = nestingDepth - 1;
					break;
				default :
					break;
			}
		}
	}

	private void decrementUnresolved()
	{
		unresolvedCount = unresolvedCount - 1;
	}

	final boolean hasUnresolved()
	{
		return unresolvedCount != 0;
	}

	final boolean isNested()
	{
		return nestingDepth != 0;
	}
}
