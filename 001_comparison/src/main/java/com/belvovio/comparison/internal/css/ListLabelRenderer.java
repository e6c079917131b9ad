/*
 * Walks a node subtree, or a list of nodes, through the TextWalker base and produces comparison
 * text in which structural nodes are replaced by MarkerChars strings. classifyNode gives each node
 * a code from 0 to 3 for the base to act on. getNodeText and getParagraphText supply the text, and
 * getListNameHashes caches comment text hashes that several markers encode. An optional boundary
 * limits output to the span between its start and end, tracked by inVisibleText. Each constructor
 * calls walk() itself, so every field it reads must be set before that call.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.IntMap;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

final class ListLabelRenderer extends TextWalker
{
	// fields
	private ChartNode boundary = null;
	private ComparisonContext context;
	private IntMap listNameHashes;
	/**
	 * Depth of nested type-22 nodes, lowered by type-24 nodes; while positive, every other node is
	 * classified 2.
	 */
	private int listDepth;
	/**
	 * Set to false only by the boundary constructor, so nothing before the boundary start is
	 * emitted.
	 */
	private boolean inVisibleText = true;

	// constructors
	/**
	 * Creates a ListLabelRenderer.
	 */
	ListLabelRenderer(DocNode root, ComparisonContext context) throws Exception
	{
		super(root);
		this.context = context;
		// walk() runs inside the constructor, so context has to be assigned first; classifyNode
		// and getNodeText read it during the walk.
		walk();
	}

	/**
	 * Creates a ListLabelRenderer.
	 */
	ListLabelRenderer(ArrayList<DocNode> nodes, ComparisonContext context) throws Exception
	{
		super(nodes);
		this.context = context;
		walk();
	}

	/**
	 * Creates a ListLabelRenderer.
	 */
	ListLabelRenderer(DocNode root, ChartNode boundary, ComparisonContext context) throws Exception
	{
		super(root);
		// inVisibleText and boundary are set before walk() because classifyNode consults both from
		// the first node on.
		inVisibleText = false;
		this.boundary = boundary;
		this.context = context;
		walk();
	}

	@Override
	final int classifyNode(DocNode node)
	{
		// Check if a boundary between visible and invisible area was set.
		if (boundary != null && node == boundary.getStart().getNode())
		{
			// Reaching the boundary start turns output on; the start node itself gets 0 only when
			// the boundary includes it, otherwise 2.
			inVisibleText = true;
			if (boundary.isStartIncluded())
			{
				return 0;
			}
			return 2;
		}

		if (boundary != null && node == boundary.getEnd().getNode())
		{
			// The end node switches output off but is itself still classified 0.
			inVisibleText = false;
			return 0;
		}

		if (!inVisibleText)
		{
			return 2;
		}

		if (node.getNodeType() == 22)
		{
			// Resets a negative depth, left by a type-24 node without a matching type-22 node, to
			// zero before counting.
			if (listDepth < 0)
			{
				listDepth = 0;
			}

			listDepth++;

			// Only an outermost type-22 node that isListFieldNode does not select gets 0; nested
			// ones and selected ones get 2.
			if (listDepth == 1 && !isListFieldNode(node))
			{
				return 0;
			}

			return 2;
		}

		if (node.getNodeType() == 24)
		{
			listDepth--;
			return 2;
		}

		if (listDepth > 0)
		{
			return 2;
		}

		if (isListFieldNode(node))
		{
			return 1;
		}

		switch (node.getNodeType())
		{
			case 3:
			{
				// Normalizes the children and appends a new type-8 BlockNode2 when the last child
				// is of another type.
				Paragraph para = (Paragraph)node;
				para.normalizeChildren();

				if (para.getLastChildNode().getNodeType() != 8)
				{
					para.appendChild(new BlockNode2(para.getDocument()));
				}

				break;
			}
			case 4:
			{
				// For types 4, 5, 17 to 20 and 35 the root itself falls through to 0; any other
				// node of these types returns 1 or 3.
				if (node != getRoot())
				{
					return 1;
				}

				break;
			}
			case 5:
			case 20:
			case 35:
			{
				if (node != getRoot())
				{
					return 3;
				}
				break;
			}
			case 17:
			case 18:
			{
				if (node != getRoot())
				{
					return 3;
				}

				break;
			}
			case 19:
			{
				if (node != getRoot())
				{
					return 3;
				}

				break;
			}
			case 26:
			{
				return 0;
			}
			case 27:
			{
				return 2;
			}
			case 28:
			{
				if (node == getRoot())
				{
					return 0;
				}
				ListElement listElement = (ListElement)node;
				// A non-root type-28 ListElement gets 3 when visible and 2 when not.
				if (NodeComparerHelper.isVisible(listElement))
				{
					return 3;
				}
				else
				{
					return 2;
				}
			}
			case 29:
			case 30:
			{
				return 3;
			}
		}

		return 0;
	}

	@Override
	protected final String getNodeText(DocNode node)
	{
		// Types not handled in this switch, and cases that break, go on to the TextSegment and
		// marker-text checks and finally to the node's own text.
		switch (node.getNodeType())
		{
			case 5:
				if (node != getRoot())
				{
					FieldNode fieldNode = (FieldNode)node;
					// A non-root FieldNode whose text has an entry in context.fieldIndexes is
					// encoded with that index; every unknown text gets the same NO_FIELD string.
					if (context.fieldIndexes.containsKey(fieldNode.getText()))
					{
						return MarkerChars.encode('\uec00', context.fieldIndexes.get(fieldNode.getText()), 1536);
					}
					else
					{
						return MarkerChars.NO_FIELD;
					}
				}
				break;
			case 17:
				return MarkerChars.SEPARATOR;

			case 18:
			{
				BookmarkNode bookMark = (BookmarkNode)node;
				int op = bookMark.getOperation();
				// Operation 202 gives LIST_SEPARATOR; any other operation gives SEPARATOR.
				if (op == 202)
				{
					return MarkerChars.LIST_SEPARATOR;
				}
				return MarkerChars.SEPARATOR;
			}
			case 19:
			{
				Comment comment = (Comment)node;
				// Looks up the cached text hash for this comment's index, passes it through
				// context.mapHash and encodes the result.
				return MarkerChars.encode('\ue200', context.mapHash(getListNameHashes().get(comment.getIndex())), 512);
			}
			case 20:
				return MarkerChars.BLOCK_START;

			case 22:
				return MarkerChars.GROUP_START;

			case 24:
				return MarkerChars.GROUP_END;

			case 27:
				return MarkerChars.INLINE_MARK;

			case 28:
				return MarkerChars.LIST_MARK;

			case 29:
				return MarkerChars.ITEM_MARK;

			case 30:
				return MarkerChars.SUB_ITEM_MARK;

			case 33:
			{
				LineEndNode lineEnd = (LineEndNode)node;
				int hash = context.mapHash(getListNameHashes().get(lineEnd.getIndex()));
				// Container type 6 selects the first base char, any other type the second; the
				// value comes from the same hash lookup as for type 19.
				return MarkerChars.encode((char)(node.getContainerType() == 6 ? 58368 : 59392), hash, 512);
			}
			case 34:
			{
				LineStartNode lineStart = (LineStartNode)node;
				int hash = context.mapHash(getListNameHashes().get(lineStart.getIndex()));
				return MarkerChars.encode((char)(node.getContainerType() == 6 ? 58880 : 59904), hash, 512);
			}
			case 35:
				return MarkerChars.BLOCK_END;

			case 37:
			{
				// Type 37 is resolved by class: a ParagraphNode3 gives FIRST_LEVEL_MARK at level 1
				// and ITEM_MARK otherwise, a RowNode gives FIRST_ITEM_MARK when kind is 1 and
				// SUB_ITEM_MARK otherwise, and any other class falls through.
				if (node instanceof ParagraphNode3)
				{
					ListElement listElement = ((ParagraphNode3)node).getListElement();
					if (listElement.getLevel() == 1)
					{
						return MarkerChars.FIRST_LEVEL_MARK;
					}
					else
					{
						return MarkerChars.ITEM_MARK;
					}
				}
				if (node instanceof RowNode)
				{
					if (((RowNode)node).kind == 1)
					{
						return MarkerChars.FIRST_ITEM_MARK;
					}
					else
					{
						return MarkerChars.SUB_ITEM_MARK;
					}
				}
				break;
			}
		}

		if (node instanceof TextSegment)
		{
			return MarkerChars.OBJECT_MARK;
		}

		if (node.getNodeType() == 26 && StringFormatter.isEqual(((CharacterNode)node).getText(), EmailEntry.MARKER_TEXT))
		{
			return MarkerChars.TEXT_MARK;
		}

		return node.getText();
	}

	/**
	 * Built on first use from all type-19 Comment nodes in the root's document, searched deeply,
	 * mapping each comment index to the hashCode of its text; later calls return the same map.
	 */
	final IntMap getListNameHashes()
	{
		if (listNameHashes == null)
		{
			listNameHashes = new IntMap();
			for (Comment comment : (NodeCollection<Comment>)getRoot().getDocument().getChildNodes(19, true))
			{
				listNameHashes.set(comment.getIndex(), comment.getText().hashCode());
			}
		}
		return listNameHashes;
	}

	/**
	 * If boundary is specified then it needs to be updated for the
	 * clones/renames.
	 */
	final void updateBoundary(DocNode clone)
	{
		if (boundary == null)
		{
			return;
		}

		// Only a clone of the boundary start node replaces the boundary, which keeps its old end;
		// clones of other nodes leave it unchanged.
		DocNode source = clone.getSourceNode();
		if (source.equals(boundary.getStart().getNode()))
		{
			boundary = new ChartNode(clone, boundary.getEnd().getNode());
		}
	}

	@Override
	protected final String getParagraphText(CompositeNode node)
	{
		// For a type-8 block the marker depends on its start, end and final flags and on the
		// root's type; e.g. an end marker gives END_MARK under a root of type 5, 6 or 7 and
		// PARAGRAPH_MARK under any other root.
		if (node.getNodeType() == 8)
		{
			BlockNode2 block = (BlockNode2)node;
			if (block.isStartMarker())
			{
				if (block.getOwnerBlock().isLastChild())
				{
					return MarkerChars.GROUP_END;
				}
				return MarkerChars.FIRST_PARAGRAPH_MARK;
			}
			else if (block.isEndMarker())
			{
				if (getRoot().getNodeType() == 7)
				{
					return MarkerChars.END_MARK;
				}
				else if (getRoot().getNodeType() == 6)
				{
					return MarkerChars.END_MARK;
				}
				else if (getRoot().getNodeType() == 5)
				{
					return MarkerChars.END_MARK;
				}
				return MarkerChars.PARAGRAPH_MARK;
			}
			else if (getRoot().getNodeType() == 20 && TypeCast.areEqual(node.getParentNode(), getRoot()) && node.isLastChild())
			{
				return MarkerChars.GROUP_END;
			}
			else if (block.isFinalMarker())
			{
				return MarkerChars.LAST_PARAGRAPH_MARK;
			}
			else
			{
				return MarkerChars.PARAGRAPH_MARK;
			}
		}
		else if (node.getNodeType() == 6)
		{
			return MarkerChars.CONTAINER_MARK;
		}
		return node.getTextContent();
	}

	// methods
	private boolean isListFieldNode(DocNode node)
	{
		// Returns true for fields and for type 19, 33 and 34 nodes only when their filter is
		// enabled and the filter mode is 0, and for a type-20 SpanNode2 when range filtering is on
		// and the span is excluded.
		ViewOptions viewOptions = this.context.viewOptions;
		switch (node.getNodeType())
		{
			case 5:
				if (viewOptions.isFieldFilterEnabled() && viewOptions.getFilterMode() == 0)
				{
					return true;
				}
				return false;
			case 19:
			case 33:
			case 34:
				if (viewOptions.isCommentFilterEnabled() && viewOptions.getFilterMode() == 0)
				{
					return true;
				}
				return false;
			case 20:
				if (viewOptions.isRangeFilterEnabled() && ((SpanNode2)node).isExcluded())
				{
					return true;
				}
				return false;
			default:
				return false;
		}
	}
}
