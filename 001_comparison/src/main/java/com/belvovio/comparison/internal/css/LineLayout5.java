/*
 * Builds one grid of horizontal positions from the tab layouts of several fields, and keeps a
 * stack of inherited foreground and background colors. Each field's line gets slot, label and tab
 * positions from its spacing list and base offset, is stretched when a width scale is active, and
 * is shifted by alignment. buildLines then merges the lines into one sorted map, snapping
 * positions onto existing keys when the gap test allows.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.AngleUtil;
import com.belvovio.comparison.internal.core.processing.document.internal.IntList;
import com.belvovio.comparison.internal.core.processing.document.internal.ListUtil;
import com.belvovio.comparison.internal.core.processing.document.internal.SortedIntMap;
import com.belvovio.comparison.internal.css.TypeUtil;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

class LineLayout5
{
	/**
	 * Color entries from pushStyle; each entry keeps the entry that was current when it was
	 * pushed.
	 */
	private WriterStack<StyleColors> styleStack = new WriterStack<StyleColors>();

	/**
	 * Lines are merged fullest first, followed by the paragraph spacing positions, whose slots
	 * hold null. Each field with property 18 also has its own unmerged line stored in positionMap.
	 */
	static SortedIntMap<ArrayList<DocNode>> buildLines(ArrayList<FieldNode> nodes, IntList paragraphSpacing, double maxWidth,
			LinkedHashMap<FieldNode, SortedIntMap<ArrayList<DocNode>>> positionMap)
	{
		ArrayList<SortedIntMap<ArrayList<DocNode>>> lines = new ArrayList<SortedIntMap<ArrayList<DocNode>>>(nodes.size());

		// build the positions of every line
		for (FieldNode node : nodes)
		{
			SortedIntMap<ArrayList<DocNode>> line = buildLine(node, maxWidth);
			ListUtil.add(lines, line);

			// remember the lines of nodes that carry indent info
			if (node.getProperty(18) != null)
			{
				TypeUtil.put(positionMap, node, line);
			}
		}

		// Fuller lines go first, so they set the grid that sparser lines snap to.
		Collections.sort(lines, new CountComparator());

		// the given stops form a line of their own
		if (paragraphSpacing.getCount() > 0)
		{
			SortedIntMap<ArrayList<DocNode>> stops = new SortedIntMap<ArrayList<DocNode>>();
			for (int i : paragraphSpacing.toArray())
			{
				stops.add(i, null);
			}
			ListUtil.add(lines, stops);
		}

		// merge all lines, snapping positions to the closest existing ones
		SortedIntMap<ArrayList<DocNode>> finalPositionMap = new SortedIntMap<ArrayList<DocNode>>();
		for (SortedIntMap<ArrayList<DocNode>> line : lines)
		{
			int index = -1, pos;
			// rpos stays the line's right end; lpos starts at the line's left end, then follows
			// each placed position to give the left margin for the next search.
			int rpos = line.getKey(line.getCount() - 1), lpos = line.getKey(0);
			double ratio = 1D;

			for (int l = 0; l < line.getCount(); l++)
			{
				pos = line.getKey(l);
				ArrayList<DocNode> objs = line.get(pos);

				int aligned = rpos - AngleUtil.round((rpos - pos) * ratio);
				int nindex = findNearestIndex(finalPositionMap, aligned, index, aligned - lpos, rpos - aligned);
				if (nindex < 0)
				{
					finalPositionMap.add(aligned, objs);
					index = finalPositionMap.indexOfKey(aligned);
				}
				else
				{
					index = nindex;
					pos = finalPositionMap.getKey(nindex);

					if (rpos - aligned != 0)
					{
						// Later positions keep the same stretch toward the right end. With rpos
						// 1000, a position 400 snapped to 420 gives ratio 580/600, so a following
						// position 700 aligns to 1000 - round(300 * 0.967) = 710.
						ratio *= (double)(rpos - pos) / (rpos - aligned);
					}

					aligned = pos;

					if (objs != null)
					{
						if (finalPositionMap.get(aligned) == null)
						{
							finalPositionMap.set(aligned, objs);
						}
						else
						{
							ListUtil.add(finalPositionMap.get(aligned), objs);
						}
					}
				}

				lpos = aligned;
			}
		}

		return finalPositionMap;
	}

	/**
	 * Searches the keys after lastIndex for a match to requestedPos and returns its index. It
	 * returns -1 when no key follows lastIndex, or when the best key fails the gap test against
	 * either margin.
	 */
	private static int findNearestIndex(SortedIntMap<ArrayList<DocNode>> positionMap, int requestedPos, int lastIndex, int leftMargin, int rightMargin)
	{
		if (lastIndex >= positionMap.getCount() - 1)
		{
			return -1;
		}

		int index = -1, pos, distance = Integer.MAX_VALUE, cdist, ddist;

		do
		{
			lastIndex++;
			pos = positionMap.getKey(lastIndex);
			cdist = Math.abs(distance);

			// A key on the right can beat a closer key on the left when the left key's gap,
			// measured against what remains of the left margin, is relatively larger. With
			// leftMargin 100, a left key at -40 gives 40/60 = 0.67 and a right key at +50 gives
			// 50/100 = 0.5, so the right key wins.
			if ((ddist = Math.abs(pos - requestedPos)) < cdist
				|| (leftMargin > 0 && pos - requestedPos > 0 && distance < 0 && (double) cdist / (leftMargin + distance) > (double)(pos - requestedPos) / leftMargin))
			{
				distance = pos - requestedPos;
				index = lastIndex;
			}
		}
		while (pos < requestedPos && lastIndex < positionMap.getCount() - 1);

		if (index < 0)
		{
			return -1;
		}
		else
		{
			if (((!(isAcceptableGap(leftMargin, distance)))) || ((!(isAcceptableGap(rightMargin, -distance)))))
			{
				index = -1;
			}

			return index;
		}
	}

	/**
	 * With a positive maxGap, a move left by more than half of it fails. Otherwise any move
	 * shorter than 57 passes, and a longer move must keep the size change ratio under a limit that
	 * tightens from 2 to 1.1 as maxGap passes 283, 567 and 1134.
	 */
	private static boolean isAcceptableGap(int maxGap, int actualGap)
	{
		if (maxGap > 0)
		{
			if (-actualGap > maxGap / 2)
			{
				return false;
			}
		}

		if (Math.abs(actualGap) < 57)
		{
			return true;
		}

		// The ratio is the larger size over the smaller: maxGap 400 with actualGap 100 gives
		// 500/400 = 1.25, which passes the 1.5 limit for gaps up to 567.
		double ratio = (actualGap > 0) ? (double)(maxGap + actualGap) / maxGap : (double) maxGap / (maxGap + actualGap);

		if (maxGap <= 283)
		{
			return ratio < 2D ? true : false;
		}
		else if (maxGap <= 567)
		{
			return ratio < 1.5D ? true : false;
		}
		else if (maxGap <= 1134)
		{
			return ratio < 1.25D ? true : false;
		}

		return ratio < 1.1D ? true : false;
	}

	static final class CountComparator implements Comparator
	{
		private static int compareByCount(SortedIntMap<ArrayList<DocNode>> val1, SortedIntMap<ArrayList<DocNode>> val2)
		{
			return val2.getCount() - val1.getCount();
		}

		@Override
		public final int compare(Object val1, Object val2)
		{
			return compareByCount((SortedIntMap<ArrayList<DocNode>>) val1, (SortedIntMap<ArrayList<DocNode>>) val2);
		}
	}

	private static SortedIntMap<ArrayList<DocNode>> buildLine(FieldNode node, double maxWidth)
	{
		SortedIntMap<ArrayList<DocNode>> allDistinctPositions = buildPositions(node);

		// stretch positions to the requested width
		SortedIntMap<ArrayList<DocNode>> justified = adjustSpacing(allDistinctPositions, node, maxWidth);

		// realign depending on alignment setting
		return shiftByAlignment(justified, node.getAlignment(), maxWidth);
	}

	/**
	 * Scales each key's distance from the first key so the span equals desiredWidth. Keys 0, 500,
	 * 1000 with a desired width of 1500 give ratio 1.5 and keys 0, 750, 1500. An empty map or an
	 * inactive width scale passes through unchanged.
	 */
	private static SortedIntMap<ArrayList<DocNode>> adjustSpacing(SortedIntMap<ArrayList<DocNode>> allDistinctPositions, FieldNode node, double maxWidth)
	{
		if ((allDistinctPositions.getCount() == 0) || (!node.getWidthScale().isActive()))
		{
			return allDistinctPositions;
		}

		int last = allDistinctPositions.getCount() - 1;
		double desiredWidth = TypeUtil.toInt(maxWidth) * node.getWidthScale().getPercentage() / 100.0;
		desiredWidth = desiredWidth + 2 * computeWidth(node.getLeader().getLeadingContent());

		if ((!(node.isCompact())) && (!node.getDocument().getLayoutSettings().options.isEnabled()))
		{
			desiredWidth += NodeComparerHelper.getLeadingSpace(node.getLeader().getLeadingContent()) + NodeComparerHelper.getTrailingSpace(node.getLeader().getLeadingContent());
		}

		// scale factor for the positions
		double ratio = desiredWidth / (allDistinctPositions.getKey(last) - allDistinctPositions.getKey(0));
		SortedIntMap<ArrayList<DocNode>> adjusted = new SortedIntMap<ArrayList<DocNode>>(allDistinctPositions.getCount());
		int pos, prev = allDistinctPositions.getKey(0);

		adjusted.put(prev, allDistinctPositions.get(prev));

		for (int l = 1; l < allDistinctPositions.getCount(); l++)
		{
			pos = allDistinctPositions.getKey(l);
			adjusted.put(prev + AngleUtil.round((pos - prev) * ratio), allDistinctPositions.get(pos));
		}

		return adjusted;
	}

	/**
	 * Alignment 1 makes the gap before the first key equal the gap after the last key up to
	 * maxWidth, within integer division. For example, maxWidth 1000 with keys 100 to 700 gives
	 * offset 300 - 400 / 2 = 100. Alignment 2 moves the last key onto maxWidth.
	 */
	private static SortedIntMap<ArrayList<DocNode>> shiftByAlignment(SortedIntMap<ArrayList<DocNode>> allDistinctPositions, int alignment, double maxWidth)
	{
		// alignment 0 needs no shift
		if (alignment == 0)
		{
			return allDistinctPositions;
		}

		SortedIntMap<ArrayList<DocNode>> newMap;
		int last = allDistinctPositions.getKey(allDistinctPositions.getCount() - 1);
		int offsetWidth = TypeUtil.toInt(maxWidth) - last, offset, pos;

		switch (alignment)
		{
			case 1:
				offset = offsetWidth - (offsetWidth + allDistinctPositions.getKey(0)) / 2;
				break;
			case 2:
				offset = offsetWidth;
				break;
			default:
				return allDistinctPositions;
		}

		newMap = new SortedIntMap<ArrayList<DocNode>>(allDistinctPositions.getCount());

		for (int l = 0; l < allDistinctPositions.getCount(); l++)
		{
			pos = allDistinctPositions.getKey(l);
			newMap.put(pos + offset, allDistinctPositions.get(pos));
		}

		return newMap;
	}

	/**
	 * Creates an empty slot at the base offset and at each running sum of the spacing values:
	 * offset 100 with spacing 200, 300 gives 100, 300 and 600. A repeated position keeps one slot.
	 */
	private static SortedIntMap<ArrayList<DocNode>> createSlots(FieldNode node)
	{
		SortedIntMap<ArrayList<DocNode>> positions = new SortedIntMap<ArrayList<DocNode>>();
		IntList stops = getSpacing(node);
		int offset = getBaseOffset(node), pos = offset;

		if (!(positions.containsKey(pos)))
		{
			positions.set(pos, new ArrayList<DocNode>());
		}

		for (int l = 0; l < stops.getCount(); l++)
		{
			pos += stops.get(l);
			if (!(positions.containsKey(pos)))
			{
				positions.set(pos, new ArrayList<DocNode>());
			}
		}

		return positions;
	}

	/**
	 * Tab stops of kind 2 give their positions as is. Otherwise attribute 5107's tab positions are
	 * used, then attribute 5103, then an empty list, and the result is normalized.
	 */
	private static IntList getSpacing(FieldNode node)
	{
		TabStopCollection tabs = node.getFormat().getTabStops();

		if (tabs != null)
		{
			if (tabs.getKind() == 2)
			{
				return tabs.getPositions();
			}
		}

		TabFormat lineFormat = (TabFormat) node.getFormat().getAttribute(5107);
		IntList stops = ((lineFormat != null) ? lineFormat.tabPositions : (IntList) node.getFormat().getAttribute(5103));

		if (stops == null)
		{
			stops = new IntList();
		}

		TabStopUtil.normalize(stops);

		return stops;
	}

	/**
	 * Each tab continues from where the previous one ended. With spacing 200, 300, a label at
	 * index 1 sits at 200 and its tab of span 2 at 200 + 300 + 360 = 860, both plus the offset.
	 */
	private static SortedIntMap<ArrayList<DocNode>> buildPositions(FieldNode node)
	{
		SortedIntMap<ArrayList<DocNode>> positions = createSlots(node);
		IntList stops = getSpacing(node);
		int offset = getBaseOffset(node), pos;

		for (ShowSetting show : node.getLabels())
		{
			int tabIndex = show.getPosition().getTabIndex();
			int indexCont = accumulateAngles(stops, 0, 0, tabIndex);
			pos = indexCont + offset;
			if (!(positions.containsKey(pos)))
			{
				positions.set(pos, new ArrayList<DocNode>());
			}

			// add label
			ListUtil.add(positions.get(pos), (Object) show);

			int indexTab = tabIndex + 0;
			for (RenderContext tab : show.getTabs())
			{
				int span = tab.getSpan().getTabSpan();
				int cont = accumulateAngles(stops, indexTab, indexCont, span);
				pos = cont + offset;
				if (!(positions.containsKey(pos)))
				{
					positions.set(pos, new ArrayList<DocNode>());
				}

				// add tab
				ListUtil.add(positions.get(pos), (Object) tab);

				indexTab += span;
				indexCont = cont;
			}
		}

		return positions;
	}

	/**
	 * The start offset of the field's leader plus, when property 18 holds indent info, its X
	 * offset.
	 */
	private static int getBaseOffset(FieldNode node)
	{
		int offset = computeStartOffset(node, false);

		IndentInfo indents = (IndentInfo) node.getProperty(18);

		if (indents != null)
		{
			offset += TypeUtil.toInt(Indents.getOffsetX(indents));
		}

		return offset;
	}

	private static int computeWidth(RenderContext content)
	{
		int maxWidth = NodeComparerHelper.getExtent(content);
		return AngleUtil.divide(maxWidth, 2);
	}

	private static int computeStartOffset(FieldNode field, boolean afterComma)
	{
		return field.getLeader().getPosition().getIndentOffset() + getLeadingOffset(field);
	}

	/**
	 * Without leading content the offset is 0. With the layout option on, or a compact owner
	 * field, it is half the content's extent; otherwise it is the negative of the larger of the
	 * leading space and that half extent.
	 */
	private static int getLeadingOffset(FieldNode field)
	{
		int offset = 0;

		// the leading content, if any, shifts the start of the line
		RenderContext content = field.getLeader().getLeadingContent();

		if (content != null)
		{
			offset = (field.getDocument().getLayoutSettings().options.isEnabled()) ? computeWidth(content) : computeOverhang(content);
		}

		return offset;
	}

	private static int computeOverhang(RenderContext content)
	{
		RenderContext eimg = content;
		return (eimg.getOwner().getField().isCompact()) ? computeWidth(content) : (-Math.max(NodeComparerHelper.getLeadingSpace(content), computeWidth(content)));
	}

	/**
	 * Adds length spacing values, starting at index, to offset; each step past the end of the list
	 * adds 360.
	 */
	private static int accumulateAngles(IntList spacing, int index, int offset, int length)
	{
		for (int i = 0; i < length; i++)
		{
			// positions past the known stops advance by 360
			offset += ((index + i) < spacing.getCount()) ? spacing.get(index + i) : 360;
		}

		return offset;
	}

	/**
	 * Pushes the colors defined by the given style.
	 *
	 * @param style the style, ignored when null
	 */
	void pushStyle(StyleContext style)
	{
		if (style == null)
		{
			return;
		}

		CssColor bgcolor = TypeUtil.castAs(style.getStyle().getPropertyValue("background-color"), CssColor.class);
		if (bgcolor != null && (bgcolor.getValue().matches(CssValueType.TRANSPARENT)))
		{
			bgcolor = null;
		}

		boolean root = "html".equals(style.element.getTagName()) || "body".equals(style.element.getTagName());
		CssColor foreground = currentStyle().getForeground(), background = currentStyle().getBackground();

		if (!root)
		{
			if (bgcolor != null)
			{
				// html and body keep the inherited colors; for other elements marked this way, the
				// background color becomes the foreground and the background is cleared.
				if (style.useAsForeground)
				{
					foreground = bgcolor;
					background = null;
				}
				else
				{
					background = bgcolor;
				}
			}
		}

		StyleColors info = new StyleColors(foreground, background, root, currentStyle(), isBlockStyle(style));
		styleStack.push(info);
	}

	/**
	 * Removes the most recently pushed colors.
	 */
	void popStyle()
	{
		if (styleStack.size() == 0)
		{
			return;
		}

		styleStack.pop();
	}

	/**
	 * Checks if the style belongs to the body or to an element of type 5 or 13.
	 *
	 * @return <code>boolean</code> .
	 */
	private static boolean isBlockStyle(StyleContext style)
	{
		if (((!("body".equals(style.element.getTagName())))) && (((style.elementType != 5) && (style.elementType != 13))))
		{
			return false;
		}

		return true;
	}

	/**
	 * The current style.
	 *
	 * @return <code>StyleColors</code> .
	 */
	StyleColors currentStyle()
	{
		// An empty stack, or a top entry marked as default, resolves to the shared default colors.
		if (styleStack.size() == 0 || styleStack.peek().isDefault())
		{
			return StyleColors.getDefault();
		}

		return styleStack.peek();
	}
}
