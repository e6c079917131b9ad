/*
 * Lays out a container's children in a single line: left to right by default, top to bottom when
 * horizontal mode is 1 or 4. arrange resizes span children first, sizes the container from the
 * summed child sizes, aligns and places the children in sequence, and shifts them out of negative
 * coordinates. If the children overflow the bounds, it scales them, resets the container and
 * returns false; otherwise it returns true. fitToBounds scales children toward an available size,
 * and computeCenter derives a child's point from its offset, position and neighbouring scales. All
 * option values come from ShapeOptions2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.schema.Vector2D;
import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;
import com.belvovio.comparison.internal.shapes.runtime.system.Disposable;
import com.belvovio.comparison.internal.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.MathHelper;

import java.util.Iterator;

// Value code 61 holds a width, value code 15 holds a height.
class ShapeLayoutEngine extends LayoutAlgorithm
{
	/**
	 * Ratios are available size over content size; available width 200 against width 400 gives
	 * 0.5. LinearLayout children use their own maximum size instead, and a maximum of 0 yields 1.0
	 * rather than dividing by zero. The return value reflects only the container-level ratios.
	 */
	@Override
	public boolean fitToBounds(LayoutNode2 content, DoubleSize availableSize)
	{
		double widthRatio = availableSize.getWidth() / content.getMetrics()
					.getWidth();
		double heightRatio = availableSize.getHeight() / content.getMetrics()
					.getHeight();
		for (ILayoutElement item : (Iterable<ILayoutElement>)content.getChildren())
		{
			LayoutNode2 layoutNode = (LayoutNode2)item;
			double childWidthRatio;
			double childHeightRatio;
			if (layoutNode.getRule() instanceof LinearLayout)
			{
				childWidthRatio = (layoutNode.getMetrics().getMaxWidth() != 0.0) ? (availableSize.getWidth() / layoutNode.getMetrics().getMaxWidth())	: 1.0;
				childHeightRatio = layoutNode.getMetrics().getMaxHeight() != 0.0 ?(availableSize.getHeight() / layoutNode.getMetrics().getMaxHeight()) : 1.0;
				if (isBelowThreshold(childWidthRatio))
				{
					layoutNode.scaleValue(childWidthRatio, 61);
				}
				if (isBelowThreshold(childHeightRatio))
				{
					layoutNode.scaleValue(childHeightRatio, 15);
				}
			}
			else
			{
				if (isBelowThreshold(widthRatio))
				{
					layoutNode.scaleValue(widthRatio, 61);
				}
				if (isBelowThreshold(heightRatio))
				{
					layoutNode.scaleValue(heightRatio, 15);
				}
			}
		}
		ShapeLayoutEngine.applySizeRecursive(content, availableSize.copy());
		return isBelowThreshold(widthRatio)
					|| isBelowThreshold(heightRatio);
	}

	/**
	 * Sets width and height on every BasicLayout node in the subtree. Nodes with other rules are
	 * not changed, but their children are still visited.
	 */
	private static void applySizeRecursive(LayoutNode2 node, DoubleSize size)
	{
		if (node.getRule() instanceof BasicLayout)
		{
			node.setValue(61, size.getWidth());
			node.setValue(15, size.getHeight());
		}
		for (ILayoutElement item : (Iterable<ILayoutElement>)node.getChildren())
		{
			ShapeLayoutEngine.applySizeRecursive((LayoutNode2)item, size.copy());
		}
	}

	@Override
	public boolean arrange(LayoutNode2 container)
	{
		// Span children are resized first so that the content bounds measured next already include
		// their new sizes.
		this.adjustSpanItems(container);
		DoubleSize contentSize = ShapeLayoutEngine.computeContentBounds(container).copy();
		DoubleSize availableSize = container.getMetrics().getLimitSize(true).copy();
		DoubleSize limitSize = container.getMetrics().getLimitSize(false).copy();
		DoubleSize targetSize = new DoubleSize();

		// When stacking vertically, width comes from the available space and height from the
		// content, with minimum width capped by the limit. Available 300x200, content 80x500 and
		// limit width 250 give target 300x500, minimum width 250 and minimum height 500.
		if (isReversed())
		{
			targetSize = new DoubleSize(availableSize.getWidth(), contentSize.getHeight());
			container.getMetrics().setMinWidth(MathHelper.min(limitSize.getWidth(), targetSize.getWidth()));
			container.getMetrics().setMinHeight(targetSize.getHeight());
		}
		else
		{
			targetSize = new DoubleSize(contentSize.getWidth(), availableSize.getHeight());
			container.getMetrics().setMinWidth(targetSize.getWidth());
			container.getMetrics().setMinHeight(MathHelper.min(limitSize.getHeight(), targetSize.getHeight()));
		}
		container.getMetrics().setWidth(targetSize.getWidth());
		container.getMetrics().setHeight(targetSize.getHeight());

		// Each scale is bound over target, with 1.0 for a zero target. Direction 1 takes the
		// smaller of the two scales and later applies it to both axes; otherwise only the flow
		// axis is used.
		DoubleSize bounds = this.computeBounds(container).copy();
		double widthScale = (targetSize.getWidth() == 0) ? 1.0 : (bounds.getWidth() / targetSize.getWidth());
		double heightScale = (targetSize.getHeight() == 0) ? 1.0 : (bounds.getHeight() / targetSize.getHeight());
		boolean uniformScale = getOptions().getDirection() == 1;
		double scaleFactor;
		if (uniformScale)
		{
			scaleFactor = MathHelper.min(widthScale, heightScale);
		}
		else
		{
			scaleFactor = isReversed() ? heightScale : widthScale;
		}

		this.applyAlignment(container, getOptions().getHorizontalAlignment(), getOptions().getVerticalAlignment());
		this.distributeChildren(container);
		// Only children with a nonzero scale count. The most negative minX and minY, starting from
		// 0, become a shift that moves every child, so a minX of -10 moves all children by +10.
		double minOffsetX = 0.0;
		double minOffsetY = 0.0;
		for (ILayoutElement item : (Iterable<ILayoutElement>)container.getChildren())
		{
			ShapeNode metrics = ((LayoutNode2)item).getMetrics();
			if (metrics.getScaleX() > 0.0 || metrics.getScaleY() > 0.0)
			{
				double minX = metrics.getMinX();
				double minY = metrics.getMinY();
				if (minX < minOffsetX)
				{
					minOffsetX = minX;
				}
				if (minY < minOffsetY)
				{
					minOffsetY = minY;
				}
			}
		}
		if (minOffsetX != 0.0 || minOffsetY != 0.0)
		{
			for (ILayoutElement item2 : (Iterable<ILayoutElement>)container.getChildren())
			{
				ShapeNode metrics2 = ((LayoutNode2)item2).getMetrics();
				metrics2.shift(-minOffsetX, -minOffsetY);
			}
		}
		// On overflow, the flow dimension is always scaled and the cross dimension is scaled only
		// in the uniform mode. Each child's own rule then applies the same factor.
		if (isBelowThreshold(scaleFactor))
		{
			for (ILayoutElement item3 : (Iterable<ILayoutElement>)container.getChildren())
			{
				LayoutNode2 shape = (LayoutNode2)item3;
				if (isReversed())
				{
					if (uniformScale)
					{
						shape.scaleValue(scaleFactor, 61);
					}
					shape.scaleValue(scaleFactor, 15);
				}
				else
				{
					if (uniformScale)
					{
						shape.scaleValue(scaleFactor, 15);
					}
					shape.scaleValue(scaleFactor, 61);
				}
				shape.getRule().applyScale(shape, scaleFactor);
			}
			if (container.getConditions() != null)
			{
				// Shapes reached through several connector conditions are collected once, so each
				// is scaled at most once. Fixed or immovable shapes are refreshed but not scaled.
				ItemList<LayoutNode2> list = new ItemList<LayoutNode2>();
				ConnectorNode[] all = container.getConditions().getAll();
				for (ConnectorNode masterCondition : all)
				{
					for (LayoutNode2 relatedShape : masterCondition.findConnectedShapes(container))
					{
						if (!list.containsItem(relatedShape))
						{
							list.addItem(relatedShape);
						}
					}
				}
				Iterator iterator = list.getEnumerator();
				try
				{
					while (iterator.hasNext())
					{
						LayoutNode2 shape2 = (LayoutNode2)iterator.next();
						shape2.getMetrics().refresh();
						if (!shape2.getMetrics().isFixed() && shape2.getMetrics().isMovable())
						{
							shape2.scaleValues(scaleFactor, 22, 27, 33, 5);
						}
					}
				}
				finally
				{
					if (BitOps.isInstance(iterator, Disposable.class))
					{
						((Disposable)iterator).dispose();
					}
				}
			}
			// The container is reset and false is returned; no size is stored in this case.
			container.reset();
			return false;
		}
		// Only a container that has a parent records its final target size under codes 61 and 15.
		if (container.getParentNode() != null)
		{
			container.storeValue(61, targetSize.getWidth());
			container.storeValue(15, targetSize.getHeight());
		}
		return true;
	}

	/**
	 * A stored size of 0 means unbounded and becomes infinity. A condition value that is not NaN
	 * replaces the bound only when larger, so code 100 with condition 150 gives 150, while code 0
	 * stays infinite.
	 */
	private DoubleSize computeBounds(LayoutNode2 container)
	{
		double maxWidth = container.getValue(61);
		double maxHeight = container.getValue(15);
		if (maxWidth == 0.0)
		{
			maxWidth = Double.POSITIVE_INFINITY;
		}
		if (maxHeight == 0.0)
		{
			maxHeight = Double.POSITIVE_INFINITY;
		}
		double cond_width = container.findConditionValue(61);
		double cond_height = container.findConditionValue(15);
		if (!DoubleUtil.isNaN(cond_width) && cond_width > maxWidth)
		{
			maxWidth = cond_width;
		}
		if (!DoubleUtil.isNaN(cond_height) && cond_height > maxHeight)
		{
			maxHeight = cond_height;
		}
		return new DoubleSize(maxWidth, maxHeight);
	}

	/**
	 * Children are placed one after another along the flow axis, each advancing the running
	 * position by its own flow size. With widths 40 and 60 in forward order the offsets are 0 and
	 * 40; in modes 1 and 3 the last child starts at 0.
	 */
	private void distributeChildren(LayoutNode2 parent)
	{
		int mode = getOptions().getHorizontalMode();
		// modes 1 and 3 place the children from last to first
		boolean reverse
					= (mode == 1 || mode == 3);
		int count = parent.getChildren().size();
		double offset = 0.0;
		double verticalOffset = 0.0;
		int i = reverse ? (count - 1) : 0;
		while (reverse ? (i >= 0)
					: (i < count))
		{
			LayoutNode2 child = (LayoutNode2)parent.getChildren().get(i);
			if (isReversed())
			{
				double advance = this.placeChildX(child, verticalOffset, parent.getMetrics().getWidth(), getOptions().getVerticalMode());
				verticalOffset += advance;
			}
			else
			{
				double advance = this.placeChildY(child, offset, parent.getMetrics().getHeight(), getOptions().getSpacingMode());
				offset += advance;
			}
			i += (reverse ? -1 : 1);
		}
	}

	/**
	 * Used for vertical flow: the cross-axis x offset inside the container width is 2 for centre,
	 * 3 for far edge, and the start otherwise. Width 100, a child of 40 and align 2 give 30. The
	 * child's height is returned as the advance.
	 */
	private double placeChildX(LayoutNode2 child, double position, double spacing, int align)
	{
		double offset = 0.0;
		if (align == 2)
		{
			offset = (spacing - child.getMetrics().getWidth()) / 2.0;
		}
		else if (align == 3)
		{
			offset = spacing - child.getMetrics().getWidth();
		}
		child.getMetrics().setOffset(new Vector2D(offset, position));
		return child.getMetrics().getHeight();
	}

	/**
	 * Used for horizontal flow: the cross-axis y offset inside the container height follows the
	 * same 2/3 rule, and the child's width is returned as the advance.
	 */
	private double placeChildY(LayoutNode2 child, double position, double spacing, int spaceMode)
	{
		double offset = 0.0;
		if (spaceMode == 2)
		{
			offset = (spacing - child.getMetrics().getHeight()) / 2.0;
		}
		else if (spaceMode == 3)
		{
			offset = spacing - child.getMetrics().getHeight();
		}
		child.getMetrics().setOffset(new Vector2D(position, offset));
		return child.getMetrics().getWidth();
	}

	/**
	 * Finds the nearest sibling with a nonzero scale, searching after the element and then before
	 * it, and falls back to the element itself. That sibling's absolute scale multiplies the
	 * position on the flow axis, while the element's own scale multiplies the offset. For
	 * horizontal flow, offset x 10, scale 1, position x 5 and a sibling |scaleX| of 2 give 10 + 10
	 * = 20.
	 */
	@Override
	public Vector2D computeCenter(LayoutNode2 element)
	{
		double centerX = 0.0;
		double centerY = 0.0;
		LayoutNode2 ancestor = null;
		LayoutNode2 parentNode = element.getParentNode();
		if (parentNode != null)
		{
			int baseIndex = element.getIndex() - 1;
			int index = baseIndex + 1;
			while (index < parentNode.getChildren().size())
			{
				LayoutNode2 node = (LayoutNode2)parentNode.getChildren().get(index);
				if (node.getMetrics().getScaleX() != 0.0
						|| node.getMetrics().getScaleY() != 0.0)
				{
					ancestor = node;
					break;
				}
				index++;
			}
			if (ancestor == null)
			{
				index = baseIndex - 1;
				while (index >= 0)
				{
					LayoutNode2 node2 = (LayoutNode2)parentNode.getChildren().get(index);
					if (node2.getMetrics().getScaleX() != 0.0
							|| node2.getMetrics().getScaleY() != 0.0)
					{
						ancestor = node2;
						break;
					}
					index--;
				}
			}
		}
		if (ancestor == null)
		{
			ancestor = element;
		}
		double absScaleX = MathHelper.abs(ancestor.getMetrics().getScaleX());
		double absScaleY = MathHelper.abs(ancestor.getMetrics().getScaleY());
		Vector2D position = element.getPosition().duplicate();
		double scaleX = element.getMetrics().getScaleX();
		double scaleY = element.getMetrics().getScaleY();
		Vector2D offset = element.getOffset().duplicate();

		if (isReversed())
		{
			centerX = (offset.getX() + position.getX()) * scaleX;
			centerY = offset.getY() * scaleY + position.getY() * absScaleY;
		}
		else
		{
			centerX = offset.getX() * scaleX + position.getX() * absScaleX;
			centerY = (offset.getY() + position.getY()) * scaleY;
		}
		return new Vector2D(centerX, centerY);
	}

	/**
	 * Handles conditions that are not of kind 1 and whose flags equal the flow dimension code. The
	 * condition's edge nodes mark a run of children from firstIndex up to endIndex, exclusive. The
	 * flow size of the children before the run, plus the one child right after it, is taken from
	 * the bound. Each child in the run is then scaled by what is left over the run's total size
	 * and laid out again. A bound of 300, others 100 and a run of 400 give a ratio of 0.5.
	 */
	private void adjustSpanItems(LayoutNode2 container)
	{
		if (container.getConditions() == null)
		{
			return;
		}
		int dimension = isReversed() ? 15 : 61;
		ConnectorNode[] all = container.getConditions().getAll();
		for (ConnectorNode masterCondition : all)
		{
			if (masterCondition.getKind() == 1
					|| dimension != masterCondition.getFlags())
			{
				continue;
			}

			DoubleSize size = computeBounds(container).copy();

			ItemList<LayoutNode2> nodes = masterCondition.getEdges(container);
			if (nodes.size() > 0)
			{
				double otherWidth = 0.0;
				double otherHeight = 0.0;
				double spanWidth = 0.0;
				double spanHeight = 0.0;

				int firstIndex = nodes.get_Item(0).getIndex() - 1;
				int endIndex = nodes.get_Item(nodes.size() - 1)
							.getIndex();
				// The edge list is emptied and refilled with every child in the index range,
				// including children between the edges.
				nodes.clear();

				int k;
				LayoutNode2 child;
				for (k = 0; k < firstIndex; k++)
				{
					child = (LayoutNode2)container.getChildren().get(k);
					otherWidth += child.getMetrics().getWidth();
					otherHeight += child.getMetrics().getHeight();
				}

				if (endIndex < container.getChildren().size())
				{
					child = (LayoutNode2)container.getChildren().get(endIndex);
					otherWidth += child.getMetrics().getWidth();
					otherHeight += child.getMetrics().getHeight();
				}

				for (k = firstIndex; k < endIndex; k++)
				{
					child = (LayoutNode2)container.getChildren().get(k);
					nodes.addItem(child);
					spanWidth += child.getMetrics().getWidth();
					spanHeight += child.getMetrics().getHeight();
				}

				Iterator iterator = nodes.getEnumerator();
				try
				{
					while (iterator.hasNext())
					{
						LayoutNode2 shape = (LayoutNode2)iterator.next();
						double remainingWidth = size.getWidth() - otherWidth;
						double remainingHeight = size.getHeight() - otherHeight;
						double ratio = isReversed() ? (remainingHeight / spanHeight)
									: (remainingWidth / spanWidth);
						if (isBelowThreshold(ratio))
						{
							shape.scaleValue(ratio, dimension);
							shape.reset();
							shape.layout();
						}
					}
				}
				finally
				{
					if (BitOps.isInstance(iterator, Disposable.class))
					{
						((Disposable)iterator).dispose();
					}
				}
			}
		}
	}

	/**
	 * Stacks the children along both axes at once and returns the extent covered by children of
	 * positive size. Heights 10, 0 and 20 give minY 0, maxY 30 and height 30. With no positive
	 * sizes the result is 0 on that axis.
	 */
	private static DoubleSize computeContentBounds(LayoutNode2 container)
	{
		double heightOffset = 0.0;
		double widthOffset = 0.0;
		double minY = Double.MAX_VALUE;
		double minX = Double.MAX_VALUE;
		double maxY = -Double.MAX_VALUE;
		double maxX = -Double.MAX_VALUE;
		for (ILayoutElement item : (Iterable<ILayoutElement>)container.getChildren())
		{
			LayoutNode2 layoutNode = (LayoutNode2)item;
			double width = layoutNode.getMetrics().getWidth();
			double height = layoutNode.getMetrics().getHeight();
			if (height > 0.0)
			{
				minY = MathHelper.min(minY, heightOffset);
				maxY = MathHelper.max(maxY, heightOffset + height);
			}
			heightOffset += height;
			if (width > 0.0)
			{
				minX = MathHelper.min(minX, widthOffset);
				maxX = MathHelper.max(maxX, widthOffset + width);
			}
			widthOffset += width;
		}

		double spanHeight;
		if (minY != Double.MAX_VALUE && maxY != -Double.MAX_VALUE)
		{
			spanHeight = MathHelper.abs(maxY - minY);
		}
		else
		{
			spanHeight = 0.0;
		}

		double spanWidth;
		if (minX != Double.MAX_VALUE && maxX != -Double.MAX_VALUE)
		{
			spanWidth = MathHelper.abs(maxX - minX);
		}
		else
		{
			spanWidth = 0.0;
		}

		return new DoubleSize(spanWidth, spanHeight);
	}

	/**
	 * The layout info must be a ShapeOptions2, or the cast fails.
	 */
	private ShapeOptions2 getOptions()
	{
		return (ShapeOptions2)this.getLayoutInfo();
	}

	/**
	 * Modes 1 and 4 make children advance along y, because placeChildX puts the running position
	 * in y.
	 */
	private boolean isReversed()
	{
		return getOptions().getHorizontalMode() == 1
					|| getOptions().getHorizontalMode() == 4;
	}
}
