/*
 * Visitor base that pairs field start, separator and end nodes and calls onFieldComplete for each
 * complete field that matches. Starts and separators are stacked as they are visited. An end pops
 * an optional separator and then a start from the top, checks them against the end and the type
 * filter, and exposes all three to the subclass only during the callback. pushState and popState
 * give a nested container its own empty stack and restore the outer state afterwards. Static
 * helpers run concrete walkers over a node and return what they collected.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.ArrayUtil;
import com.belvovio.comparison.internal.datetime.ObjectStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

abstract class NodeWalker2 extends IVisitor
{
	private ObjectStack nodeStack;

	private int[] fieldTypes;

	/**
	 * True when the type filter is null or empty, so every field type matches.
	 */
	private boolean matchAllTypes;

	private FieldDataNode fieldStart;

	private NestedFieldNode fieldSeparator;

	private SeparatorNode fieldEnd;

	/**
	 * Built on demand by getFieldCode for the field being reported, and cleared after the
	 * callback.
	 */
	private Field cachedCode;

	/**
	 * Holds a single level of saved state, so pushState and popState must alternate.
	 */
	private ObjectStack savedStack;

	private FieldDataNode savedFieldStart;

	private NestedFieldNode savedFieldSeparator;

	private SeparatorNode savedFieldEnd;

	private Field savedCode;

	protected NodeWalker2(int[] fieldTypes)
	{
		this.nodeStack = new ObjectStack();
		this.savedStack = new ObjectStack();
		this.fieldTypes = fieldTypes;
		this.matchAllTypes = fieldTypes == null || fieldTypes.length == 0;
	}

	protected NodeWalker2()
	{
		this((int[])null);
	}

	static CodeList parse(Node2 node)
	{
		return parseFiltered(node, true, (int[])null);
	}

	static CodeList parseFiltered(Node2 node, boolean option, int[] fieldTypes)
	{
		FieldCodeWalker walker = new FieldCodeWalker(option, fieldTypes);
		walker.visit(node);
		return walker.getCodes();
	}

	static HashMap parseToMap(Node2 node)
	{
		FieldMapWalker walker = new FieldMapWalker();
		walker.visit(node);
		return walker.getMap();
	}

	/**
	 * Any exception from accept, unchecked ones included, is rethrown wrapped in a
	 * RuntimeException.
	 */
	final void visit(Node2 node)
	{
		try
		{
			node.accept(this);
		}
		catch(Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	final void visitAll(ArrayList nodes)
	{
		Iterator iterator = nodes.iterator();

		while(iterator.hasNext())
		{
			Node2 node = (Node2)iterator.next();
			this.visit(node);
		}

	}

	final void runWalk(Range range) throws Exception
	{
		Walker walker = new Walker(range, this);
		walker.walk2();
	}

	@Override
	public int visitStart(FieldDataNode start) throws Exception {
		// Nodes whose shouldVisit returns false are neither stacked nor paired.
		if(start.shouldVisit(this))
		{
			this.nodeStack.push(start);
		}

		return 0;
	}

	@Override
	public int visitSeparator(NestedFieldNode separator) throws Exception {
		if(separator.shouldVisit(this))
		{
			this.nodeStack.push(separator);
		}

		return 0;
	}

	@Override
	public int visitEnd(SeparatorNode end) throws Exception {
		if(!end.shouldVisit(this))
		{
			return 0;
		}
		else
		{
			// A separator on top is popped before the start beneath it; a separator in a delete
			// revision is still popped but then treated as absent.
			NestedFieldNode separator = (NestedFieldNode)this.popNodeOfType(23);
			if(separator != null && separator.isDeleteRevision())
			{
				separator = null;
			}

			FieldDataNode start = (FieldDataNode)this.popNodeOfType(22);
			// With no start on top the end is ignored, though a separator that was on top has
			// already been popped.
			if(start == null)
			{
				return 0;
			}
			else
			{
				boolean matches;
				// A start or end in a delete revision suppresses the callback, though the start
				// stays popped.
				if(start.isDeleteRevision() || end.isDeleteRevision())
				{
					matches = false;
				}
				else
				{
					matches = BorderWriter.matchesEnd(start, end);
					if(matches && separator != null)
					{
						matches = BorderWriter.matchesSeparator(start, separator);
					}

					if(matches)
					{
						if(!this.matchAllTypes)
						{
							int index = ArrayUtil.indexOf(this.fieldTypes, start.getFieldType(), 0, this.fieldTypes.length);
							matches = index != -1;
						}
					}
				}

				if(matches)
				{
					// The nodes are set only for the callback, so getFieldCode and
					// getStartFieldType work only from inside onFieldComplete.
					this.fieldStart = start;
					this.fieldSeparator = separator;
					this.fieldEnd = end;
					this.onFieldComplete();
					this.fieldStart = null;
					this.fieldSeparator = null;
					this.fieldEnd = null;
					this.cachedCode = null;
				}

				return 0;
			}
		}
	}

	@Override
	public int pushState(NestedContainer container) {
		// Saves the outer field and stack and gives the nested container an empty stack, so its
		// nodes cannot pair with outer ones.
		this.savedFieldStart = this.fieldStart;
		this.savedFieldSeparator = this.fieldSeparator;
		this.savedFieldEnd = this.fieldEnd;
		this.savedCode = this.cachedCode;
		this.savedStack = this.nodeStack;
		this.fieldStart = null;
		this.fieldSeparator = null;
		this.fieldEnd = null;
		this.cachedCode = null;
		this.nodeStack = new ObjectStack();
		return 0;
	}

	@Override
	public int popState(NestedContainer container) {
		// Restores the outer state; anything left unmatched on the nested stack is dropped.
		this.fieldStart = this.savedFieldStart;
		this.fieldSeparator = this.savedFieldSeparator;
		this.fieldEnd = this.savedFieldEnd;
		this.cachedCode = this.savedCode;
		this.nodeStack = this.savedStack;
		return 0;
	}

	// Pops the top node only when it has the requested node type.
	private Node2 popNodeOfType(int nodeType)
	{
		Node2 result = null;
		Node2 top;
		if(this.nodeStack.size() > 0 && (top = (Node2)this.nodeStack.peek()) != null && top.getNodeType() == nodeType)
		{
			result = (Node2)this.nodeStack.pop();
		}

		return result;
	}

	protected abstract void onFieldComplete() throws Exception;

	protected final Field getFieldCode() throws Exception
	{
		if(this.cachedCode == null)
		{
			this.cachedCode = BorderWriter.createField(this.fieldStart, this.fieldSeparator, this.fieldEnd);
		}

		return this.cachedCode;
	}

	protected final int getStartFieldType() {
		return this.fieldStart.getFieldType();
	}

	protected final boolean hasPendingNodes()
	{
		return this.nodeStack.size() > 0;
	}

	/**
	 * Walks a Range with CompositeWalker and feeds leaf and blocked nodes alike to the owner's
	 * visit.
	 */
	static final class Walker extends CompositeWalker
	{
		private NodeWalker2 owner;

		Walker(Range range, NodeWalker2 owner)
		{
			super(range);
			this.owner = owner;
		}

		final void walk2() throws Exception
		{
			this.walk();
		}

		@Override
		protected final void visitLeaf()
		{
			this.owner.visit(this.getCurrentNode());
		}

		@Override
		protected final void visitBlocked()
		{
			this.owner.visit(this.getCurrentNode());
		}
	}
}
