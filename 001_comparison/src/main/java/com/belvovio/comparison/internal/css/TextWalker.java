/*
 * Flattens document nodes into one text string and records, for each appended piece, its starting
 * character offset and the node it came from. A walk starts from a single root, from a list of
 * roots laid end to end, or from a range traversed with a cursor. Subclasses steer the walk by
 * overriding classifyNode, getNodeText, getParagraphText and appendText. After walk, getText6
 * yields the built text, and getNodeAt and getOffsetAt map a character index back to its piece by
 * binary search, with the last answer cached until the offsets change.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.OffsetList;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.Iterator;

class TextWalker
{

	private DocNode root;
	/**
	 * Single-entry memo for findIndex, holding the last index asked for and the entry it mapped
	 * to; -1 in both means empty.
	 */
	private int cachedIndex = -1;
	private int cachedOffset = -1;
	private NodeOffsetList offsets = new NodeOffsetList();
	private StringBuilder textBuilder = new StringBuilder();
	/**
	 * Built lazily from textBuilder by getText6 and dropped by walk; addText edits it directly.
	 */
	private IndexedText cachedText;
	/**
	 * Roots to walk in order when the walker is built from a list; during the walk, root tracks
	 * the one currently being walked.
	 */
	private ArrayList<DocNode> nodes;
	private ChartNode range;

	TextWalker(DocNode node)
	{
		root = node;
	}

	TextWalker(ArrayList<DocNode> list)
	{
		nodes = list;
	}

	/**
	 * getNodeAt and getOffsetAt share findIndex, so asking both for the same index searches only
	 * once.
	 */
	final DocNode getNodeAt(int index)
	{
		return offsets.getNode(findIndex(index));
	}

	final int getOffsetAt(int index)
	{
		return offsets.getOffset(findIndex(index));
	}

	final void addRange(int index, int length, DocNode node)
	{
		offsets.insert(index, length, node);
		invalidateCache();
	}

	final void addNode(int identifier, DocNode tag)
	{
		offsets.add(identifier, tag);
		invalidateCache();
	}

	/**
	 * Clears everything left from a previous walk before rebuilding. In list mode each root
	 * continues at the running total: if the first root yields 5 characters, the second starts at
	 * offset 5, and root is left pointing at the last list element.
	 */
	final void walk() throws Exception
	{
		textBuilder.setLength(0);
		cachedText = null;
		offsets.clear();
		invalidateCache();

		if (range != null)
		{
			walkRange();
		}
		else if (nodes != null)
		{
			int totalLength = 0;
			for (DocNode node : nodes)
			{
				root = node;
				totalLength += walkNode(root, totalLength);
			}
		}
		else
		{
			walkNode(root, 0);
		}
	}

	/**
	 * Requires getText6 to have been called since the last walk, because it inserts into the
	 * cached text rather than into the builder.
	 */
	final void addText(int identifier, DocNode tag, String value)
	{
		offsets.shift(identifier, value.length());
		offsets.add(identifier, tag);
		cachedText.insert(identifier, value);
		invalidateCache();
	}

	// 1 skips the node, 3 takes its text as a whole, 2 leaves out the node's own text.
	int classifyNode(DocNode node) throws Exception
	{
		// With 0, every node takes the default path: composites are descended into and then add
		// their own closing text, and leaves add their text.
		return 0;
	}

	protected String getNodeText(DocNode node)
	{
		return node.getText();
	}

	protected String getParagraphText(CompositeNode paragraph)
	{
		return paragraph.getClosingText();
	}

	protected void appendText(int identifier, DocNode tag, String value)
	{
		TypeCast.append(textBuilder, value);
		offsets.add(identifier, tag);
	}

	/**
	 * Moves a cursor from the range start, or from root when one is set, until it reaches the
	 * range end node; when the end is included, it keeps going until the cursor is at that node's
	 * end. Meeting a node outside root stops the walk. Text is appended when the cursor reaches a
	 * node's end, not its start, so a paragraph's closing text follows its children's text.
	 */
	private void walkRange() throws Exception
	{
		Options cursor = root == null ? range.getStart().duplicate() : new Options(root);
		if (!range.includesStart() && root == null)
			cursor.setSkipStart(true);

		int offset = 0;
		DocNode excludeParent = null;
		while (cursor.getNode() != range.getEnd().getNode() || range.includesEnd() && !cursor.isNodeEnd())
		{
			cursor.moveNext(null, true, true, true, false, true);
			DocNode node = cursor.getNode();
			if (root != null && !node.isDescendantOf(root))
				return;

			// After a skipped or wholly taken node, its descendants are passed over until the
			// cursor leaves that subtree.
			if (excludeParent != null)
			{
				if (node == excludeParent || node.isDescendantOf(excludeParent))
					continue;
				excludeParent = null;
			}

			if (!cursor.isNodeEnd())
			{
				switch (classifyNode(node))
				{
					case 1:
						excludeParent = node;
						continue;
					case 3:
						String wholeText = getNodeText(node);
						appendText(offset, node, wholeText);
						offset += wholeText.length();
						excludeParent = node;
						continue;
					default:
						continue;
				}
			}

			String text = node.isComposite()
					? getParagraphText((CompositeNode) node)
					: getNodeText(node);
			int length = text.length();
			if (length > 0)
			{
				appendText(offset, node, text);
				offset += length;
			}
		}
	}

	private int findIndex(int index)
	{
		if (index != cachedIndex)
		{
			cachedIndex = index;
			cachedOffset = binarySearchOffset(index);
		}
		return cachedOffset;
	}

	/**
	 * Finds the entry whose span, from its offset up to the next entry's offset, contains index;
	 * the last entry's span runs to Integer.MAX_VALUE. With offsets 0, 5 and 9 and index 7, the
	 * first midpoint is (0 + 3) >> 1 = 1, and 5 <= 7 < 9 returns 1. If no span matches, as with an
	 * index before the first offset, 0 is returned.
	 */
	private int binarySearchOffset(int index)
	{
		int minIndex = 0;
		int maxIndex = offsets.getCount();

		while (minIndex <= maxIndex)
		{
			int midIndex = minIndex + maxIndex >> 1;
			int currentOffset = offsets.getOffset(midIndex);
			int nextOffset = midIndex + 1 < offsets.getCount() ? offsets.getOffset(midIndex + 1) : Integer.MAX_VALUE;

			if (index < currentOffset)
				maxIndex = midIndex - 1;
			else if (index < nextOffset)
				return midIndex;
			else
				minIndex = midIndex + 1;
		}

		return 0;
	}

	/**
	 * Returns how many characters the subtree added, which the caller uses to advance the next
	 * sibling's start offset. For example, in a composite whose children add 2 and 1 characters
	 * from offset 0, the children land at 0 and 2, a closing text of length 1 lands at 3, and 4 is
	 * returned.
	 */
	private int walkNode(DocNode node, int startOffset) throws Exception
	{
		int length;
		switch (length = classifyNode(node))
		{
			case 1:
				return 0;
			case 3:
				String text = getNodeText(node);
				appendText(startOffset, node, text);
				return text.length();
		}

		if (node.isComposite())
		{
			int totalLength = 0;
			Iterator iterator;
			for (iterator = ((CompositeNode) node).getChildNodes(0, false).iterator(); iterator
					.hasNext();)
			{
				int childLength = walkNode((DocNode) iterator.next(),
						startOffset);
				startOffset += childLength;
				totalLength += childLength;
			}

			CompositeNode paragraph = (CompositeNode) node;

			// The composite is classified a second time, after its children, and a result of 2
			// leaves out its closing text.
			if ((length = classifyNode(paragraph)) != 2)
			{
				String paraText = getParagraphText(paragraph);
				if (paraText.length() > 0)
				{
					appendText(startOffset, paragraph, paraText);
					totalLength += paraText.length();
				}
			}

			return totalLength;
		}

		if (length != 2)
		{
			String anotherText = this.getNodeText(node);
			if (anotherText.length() > 0)
				appendText(startOffset, node, anotherText);

			return anotherText.length();
		}

		return 0;
	}

	private void invalidateCache()
	{
		cachedOffset = -1;
		cachedIndex = -1;
	}

	/**
	 * Returns the walker's own list, not a copy.
	 */
	final OffsetList<DocNode> getOffsets()
	{
		return offsets;
	}

	/**
	 * Built once per walk; later calls return the same object until walk resets it.
	 */
	final IndexedText getText6()
	{
		if (cachedText == null)
			cachedText = new IndexedText(textBuilder.toString());

		return cachedText;
	}

	final DocNode getRoot()
	{
		return root;
	}

}
