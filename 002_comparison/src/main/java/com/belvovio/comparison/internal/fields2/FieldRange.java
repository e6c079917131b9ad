/*
 * Groups the start, optional separator and end nodes of one field and acts on them as a unit. of
 * locates the whole triple from any one of them by walking the nodes with a TextEncoder matcher.
 * It rejects type mismatches, duplicate separators and a separator that disagrees with the end's
 * hasSeparator flag. The other methods read the code text between the start and the result
 * boundary, derive a field type from it, and push type, lock and dirty state onto every node
 * present.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;

final class FieldRange
{
	private FieldDataNode fieldBegin;
	/**
	 * Null when the field has no separator; getResultEnd then uses the end node as the boundary.
	 */
	private NestedFieldNode fieldSeparate;
	private SeparatorNode fieldEnd;

	public FieldRange()
	{
	}

	FieldRange(FieldDataNode begin, NestedFieldNode separate, SeparatorNode end)
	{
		fieldBegin = begin;
		fieldSeparate = separate;
		fieldEnd = end;
	}

	final String getFieldCode() throws Exception
	{
		return this.getFieldCode(true);
	}

	/**
	 * Returns the text strictly between the start node and getResultEnd, both excluded. Hidden
	 * text is included only when the start node's font is hidden, and textOnly false turns on
	 * forced spans.
	 */
	final String getFieldCode(boolean textOnly) throws Exception
	{
		TextOptions options;
		(options = new TextOptions()).setIncludeHidden(fieldBegin.getFont().getHidden());
		options.setForceSpans(!textOnly);
		FieldRange self = this;
		FieldDataNode begin = fieldBegin;
		FieldRange owner = this;
		return TextExtractor.textBetween(begin, false, getResultEnd(), false, options);
	}

	final void setLevel(int level)
	{
		FieldRange self = this;
		fieldBegin.setFieldType(level);
		self = this;
		fieldEnd.setFieldType(level);
		self = this;
		if( fieldSeparate != null )
		{
			self = this;
			fieldSeparate.setFieldType(level);
		}
	}

	/**
	 * Derives a field type from the code text. When the start and the result boundary share a
	 * parent, it collects the sibling text itself so it can stop at nested fields; otherwise it
	 * falls back to getFieldCode.
	 */
	final int getFieldResult() throws Exception
	{
		String code;
		FieldRange self = this;
		if( fieldBegin.getParentNode() == getResultEnd().getParentNode() )
		{
			self = this;
			boolean includeHidden = fieldBegin.getFont().getHidden();
			self = this;
			FieldRange range = self;
			StringBuilder builder = new StringBuilder();
			FieldRange outer = range;
			Node2 node = range.fieldBegin.getNextSibling();
			TypedField end = range.getResultEnd();
			// depth counts open nested fields of skipped types; their text is left out until their
			// end node brings depth back down.
			int depth = 0;
			while( node != null && node != end )
			{
				boolean stop;
				stop = false;
				switch( node.getNodeType() )
				{
				case 21 :
					// Text is taken only at depth 0, and hidden runs are kept only when the start
					// node itself is hidden.
					if( depth == 0 )
						if( includeHidden || !((TextNode) node).getFont().getHidden() )
							CharUtil.append(builder, node.getText());
					break;
				case 22 :
					if( FieldUtil.isSkippedFieldType(((FieldDataNode) node).getFieldType()))
						++depth;
					else
					{
						self = outer;
						// A nested start of a non-skipped type at depth 0 stops collection, so the
						// code ends before it, unless the outer field's type is 67, which keeps
						// reading.
						if( outer.fieldBegin.getFieldType() != 67 )
							stop = depth == 0;
					}
					break;
				case 24 :
					if( FieldUtil.isSkippedFieldType(((SeparatorNode) node).getFieldType()))
						--depth;
					break;
				default :
					break;
				}
				if( stop )
					break;

				node = node.getNextSibling();
			}

			code = builder.toString();
		}
		else
		{
			self = this;
			code = getFieldCode(true);
		}

		String result = code;

		return FieldUtil.getFieldTypeFromCode(code);
	}

	/**
	 * Each node is null-checked, so a range that is only partly filled can still be removed.
	 */
	final void removeAll()
	{
		FieldRange self = this;
		if( fieldBegin != null )
		{
			self = this;
			fieldBegin.remove();
		}

		self = this;
		if( fieldSeparate != null )
		{
			self = this;
			fieldSeparate.remove();
		}

		self = this;
		if( fieldEnd != null )
		{
			self = this;
			fieldEnd.remove();
		}

	}

	/**
	 * The code ends at the separator when there is one, and at the end node when there is none.
	 */
	final TypedField getResultEnd()
	{
		FieldRange self = this;
		if( fieldSeparate != null )
		{
			self = this;
			return fieldSeparate;
		}
		else
		{
			self = this;
			return fieldEnd;
		}
	}

	final int getFieldType()
	{
		FieldRange self = this;
		return fieldBegin.getFieldType();
	}

	final FieldDataNode getFieldBegin()
	{
		return fieldBegin;
	}

	final void setFieldBegin(FieldDataNode begin)
	{
		fieldBegin = begin;
	}

	final NestedFieldNode getFieldSeparate()
	{
		return fieldSeparate;
	}

	final void setFieldSeparate(NestedFieldNode separate)
	{
		fieldSeparate = separate;
	}

	final SeparatorNode getFieldEnd()
	{
		return fieldEnd;
	}

	final void setFieldEnd(SeparatorNode end)
	{
		fieldEnd = end;
	}

	final void setLocked(boolean locked)
	{
		FieldRange self = this;
		fieldBegin.isLocked(locked);
		self = this;
		fieldEnd.isLocked(locked);
		self = this;
		if( fieldSeparate != null )
		{
			self = this;
			fieldSeparate.isLocked(locked);
		}

	}

	/**
	 * Makes the nodes agree: if any present node is dirty, all become dirty, and likewise for
	 * locked. Example: a clean start, a dirty separator and a clean end leave all three dirty.
	 */
	final void synchronize()
	{
		boolean dirty;
		FieldRange self;
		if( !(self = this).fieldBegin.isDirty() && !(self = this).fieldEnd.isDirty() )
		{
			self = this;
			if( fieldSeparate != null )
			{
				self = this;
				if( fieldSeparate.isDirty() )
					dirty = true;
				else
					dirty = false;
			}
			else
				dirty = false;
		}
		else
			dirty = true;

		boolean anyDirty = dirty;
		self = this;
		fieldBegin.setDirty(anyDirty);
		self = this;
		fieldEnd.setDirty(anyDirty);
		self = this;
		if( fieldSeparate != null && anyDirty )
		{
			self = this;
			fieldSeparate.setDirty(true);
		}

		boolean locked;
		if( !(self = this).fieldBegin.isLocked() && !(self = this).fieldEnd.isLocked() )
		{
			self = this;
			if( fieldSeparate != null )
			{
				self = this;
				if( fieldSeparate.isLocked() )
					locked = true;
				else
					locked = false;
			}
			else
				locked = false;
		}
		else
			locked = true;

		boolean anyLocked = locked;
		this.setLocked(anyLocked);
	}

	/**
	 * A start searches forward, an end searches backward, and a separator searches both ways. Any
	 * other node type throws IllegalStateException, as does a separator presence that contradicts
	 * the end's hasSeparator flag.
	 */
	static FieldRange of(TypedField node)
	{
		FieldRange range = new FieldRange();

		FieldRange result;
		switch( node.getNodeType() )
		{
			case 22 :
				result = bind(range, node, true);
				break;
			case 23 :
				result = bind(range, node, true);
				// The forward pass returns at the end node and the backward pass returns at the
				// start node, so together they fill all three.
				result = bind(range, node, false);
				break;
			case 24 :
				result = bind(range, node, false);
				break;
			default :
				throw invalidModelError();
		}

		if( result.fieldEnd.hasSeparator() != (result.fieldSeparate != null) )
			throw invalidModelError();
		return result;
	}

	/**
	 * Steps node by node from the given node in one direction, letting the matcher pick which
	 * start, separator and end belong to this field. Returns on the end when going forward and on
	 * the start when going backward. Every match must have the origin's field type.
	 */
	private static FieldRange bind(FieldRange range, TypedField node, boolean forward)
	{
		boolean fromSeparator = node.getNodeType() == 23;
		TextEncoder matcher = new TextEncoder(forward, fromSeparator);
		// Clearing it lets each pass from a separator record a separator without tripping the
		// duplicate check below.
		if( fromSeparator )
			range.fieldSeparate = null;
		NodePosition position = forward ? NodePosition.forwardFrom(node) : NodePosition.backwardFrom(node);

		while( true )
		{
			Node2 current;
			switch( (current = position.getCurrent()).getNodeType() )
			{
				case 22 :
					if( matcher.acceptFieldStart() )
					{
						range.fieldBegin = (FieldDataNode) current;
						checkSameType(range.fieldBegin, node);
						if( !forward )
							return range;
					}
					break;
				case 23 :
					if( matcher.acceptFieldSeparator() )
					{
						// A second matched separator in one pass means the model is inconsistent.
						if( range.fieldSeparate != null )
							throw invalidModelError();

						range.fieldSeparate = (NestedFieldNode) current;
						checkSameType(range.fieldSeparate, node);
					}
					break;
				case 24 :
					if( matcher.acceptFieldEnd() )
					{
						range.fieldEnd = (SeparatorNode) current;
						checkSameType(range.fieldEnd, node);
						if( forward )
							return range;
					}
					break;
				default :
					break;
			}

			// step until the position leaves the current node
			do
			{
				// advance returning false means the nodes ran out before the closing node was
				// found, which is reported as an invalid model.
				if( !position.advance(null, forward, true, true, false, false) )
					throw invalidModelError();
			}
			while( position.getCurrent() == current );
		}
	}

	private static void checkSameType(TypedField found, TypedField origin)
	{
		if( found.getFieldType() != origin.getFieldType() )
			throw invalidModelError();
	}

	/**
	 * Each structural inconsistency surfaces as this one exception type and message.
	 */
	private static IllegalStateException invalidModelError()
	{
		return new IllegalStateException("Invalid document model. Operation can not be completed.");
	}
}
