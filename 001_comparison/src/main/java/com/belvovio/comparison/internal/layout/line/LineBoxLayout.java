/*
 * Lays out one line-box block inside its containing block and also serves as the host that its
 * children call back while building a line. layout() sizes the block to the available width and
 * visits its children: a line layouter and, when one exists, a float box. It merges each child's
 * length and state into the outer context and collects the child output in a pending list. It then
 * wraps that list into line entries, framed by leading and trailing boxes and a closing break.
 * layoutContent builds a single LayoutLine via getOrCreateLine, lays out the child positions
 * between two float notifications, applies the offsets gathered by setOffset, flushes the line and
 * clears the layoutLine field. reset also clears that field.
 */
package com.belvovio.comparison.internal.layout.line;

import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;
import com.belvovio.comparison.internal.c.a.h.imaging.LineStyle;
import com.belvovio.comparison.internal.core.engine.document.rendering.blocks.ContainerBlock;
import com.belvovio.comparison.internal.core.engine.document.rendering.blocks.LineSegment;
import com.belvovio.comparison.internal.layout.breaking.ElementLayout;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerIterator;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerWrapper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition;
import com.belvovio.comparison.internal.core.engine.document.rendering.flow.ElementChecks;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ElementPropertyHelper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutBlock;
import com.belvovio.comparison.internal.core.engine.document.rendering.flow.LayoutBreak;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutHost;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutItem;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutListener;
import com.belvovio.comparison.internal.core.engine.document.rendering.flow.LineEntry;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LineMeasure;
import com.belvovio.comparison.internal.c.a.h.f.layout2.RelSide;
import com.belvovio.comparison.internal.c.a.h.f.layout2.SpaceBox;
import com.belvovio.comparison.internal.core.engine.document.rendering.graphics.Resolution;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.core.engine.document.rendering.layout.LayoutNode;
import com.belvovio.comparison.internal.core.engine.document.rendering.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.document.rendering.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.core.engine.document.rendering.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.document.rendering.style.FloatPlacement;
import com.belvovio.comparison.internal.core.engine.document.rendering.style.MarkerStyle;
import com.belvovio.comparison.internal.core.engine.document.rendering.style.SpacingValue;
import com.belvovio.comparison.internal.core.engine.document.rendering.units.LayoutLength;
import com.belvovio.comparison.internal.core.engine.document.rendering.util.BreakLists;
import com.belvovio.comparison.internal.core.shared.html.framework.linebreak.BreakPriority;

import java.util.Iterator;

public	class LineBoxLayout extends LayoutBlock implements LayoutHost {

	public LineBoxLayout(ContainerBlock containerBlock) {
		super(containerBlock);
	}
	
	/**
	 * Line currently being built; getOrCreateLine creates it on demand, and it is set to null
	 * after each flush and on reset.
	 */
	public LayoutLine layoutLine;
	/**
	 * Found while visiting children in layout; insertChildBoxes reads its float side, and
	 * setAtStart is toggled depending on whether a float box is present or empty.
	 */
	private LineLayouter lineLayouter = null;
	/**
	 * Once set, getBreakPenalty combines its penalty with the parent's, and insertChildBoxes takes
	 * space-box markers from it.
	 */
	private FloatBox floatBox = null;
	/**
	 * Set by notifyFloatStart and notifyFloatEnd, but only when they receive a null length.
	 */
	private boolean hasLeftStart, hasRightStart, hasLeftEnd, hasRightEnd;
	/**
	 * Stored by setOffset and applied to the line at the end of layoutContent; either may still be
	 * null at that point.
	 */
	private LayoutLength leftOffset, rightOffset;
	
	/**
	 * Relies on the parent block being a ContainerBlock; any other parent makes the cast fail.
	 */
	public ContainerBlock getContainerBlock() {
		return (ContainerBlock)this.parentBlock;
	}

	@Override
	public void initialize() {
	}

	/**
	 * Creates a zero-size placeholder.
	 */
	private LineEntry createPlaceholderEntry()
	{
		return new LineEntry(0, resolvePosition(new ContentPosition(this)), true);
	}

	/**
	 * Starts from the parent's penalty and, when a float box was found, keeps whichever of the two
	 * BreakPriority.higherPriority selects.
	 */
	@Override
	public int getBreakPenalty() {
		int penalty = parentBlock.getBreakPenalty();
		if (this.floatBox != null) {
			penalty = BreakPriority.higherPriority(penalty, floatBox.getBreakPenalty());
		}
		return (penalty);
	}

	@Override
	public ElementList<LineStyle> layout(LayoutContext layoutCtx, int blockIndex) {
		
		// The width must be set before updateSizes, because the inner width passed on to the
		// children is derived from it.
		setWidth(layoutCtx.getAvailableWidth());

		updateSizes();

		ElementList<LineStyle> remaining = new ElementList<LineStyle>();
		ElementList<LineStyle> result = new ElementList<LineStyle>();

		prepareChildren();
		ElementList<LayoutItem> items = getChildren();

		// In both branches the float box ends up first in the list, so it is visited before the
		// line layouter and can adjust the widths the layouter then receives.
		if (hasFloatChild()) {
			// find the layouter item, reversing the order if necessary
			items = getChildren();
			(items.get_Item(1)).initialize();
			if (TypeUtils.is(items.get_Item(0), LineLayouter.class)) {
				lineLayouter = TypeUtils.as(items.get_Item(0), LineLayouter.class);
				floatBox = TypeUtils.as(items.get_Item(1), FloatBox.class);
				items.reverse();
			} else {
				lineLayouter = TypeUtils.as(items.get_Item(1), LineLayouter.class);
				floatBox = TypeUtils.as(items.get_Item(0), FloatBox.class);
			}
		}

		// break here if there is something left over from the previous page
		if (!checkContinuation(layoutCtx, result)) {
			// A failed continuation check returns whatever result holds, without leading boxes,
			// trailing boxes or an end break.
			return (result);
		}

		addLeadingBoxes(result, layoutCtx, blockIndex);

		LayoutBreak layoutBreak = null;

		// With a float present the layouter starts out not at start; an empty float box later
		// switches it back to true.
		if ((floatBox != null) && (lineLayouter != null)) {
			lineLayouter.setAtStart(false);
		}

		Iterator<LayoutItem> iterator = items.iterator();
		try {
			while (iterator.hasNext()) {
				LayoutItem item = iterator.next();
				// build the sub context
				LayoutContext childCtx = createChildContext(layoutCtx);
				ElementList<LineStyle> childList = layoutChild(item, layoutCtx, childCtx, blockIndex, null, null, null);
				int contentWidth = childCtx.getAvailableWidth();

				// carry the min & max spread from the child context
				LayoutLength result2 = layoutCtx.getLength().withMin(childCtx.getLength().getMin());
				result2 = result2.withMax(childCtx.getLength().getMax());

				if ((childCtx.getLength().getStretch() == -1) && result2.getStretch() == 0) {
					// no stretch in the merged length: take the child's length
					result2 = childCtx.getLength();
				}

				layoutCtx.setLength(result2);

				FloatBox fb = TypeUtils.as(item, FloatBox.class);

				if (fb != null) {
					// An empty float box only puts the layouter back at start and narrows the
					// inner width to what the float leaves.
					if (fb.isEmpty()) {
						if (lineLayouter != null) {
							lineLayouter.setAtStart(true);
						}
						layoutCtx.setInnerWidth(fb.getRemainingWidth());
					} else {
						// store the reference to the new float box
						floatBox = fb;

						// update the margin/indent size
						int size;
						// A stretched float's size is the summed length of its segments plus, per
						// segment, start and end padding and border for a horizontal owner, or
						// half the segment extent otherwise. For example, padding 4+4 and border
						// 1+1 add 10 per segment, and getMax of the sum is used. FloatPlacement
						// positioning replaces this with the float width.
						if (fb.isStretched()) {
							// recalculate the float width/height from its segments
							boolean horizontal = fb.getOwner().isHorizontal();
							int count = fb.getSegments().getCount();

							LayoutLength length = LayoutLength.ZERO;
							for (int i = 1; i <= count; i++) {
								LineSegment segment = fb.getSegments().getSegment(i);
								LayoutLength segmentLength = segment.getLength();

								if (segmentLength != null) {
									length = length.add(segmentLength);
								}

								if (horizontal) {
									length = length.addValue(0 + segment.getInsets().getStartPadding(false) 
										+ segment.getInsets().getStartBorder(false, Resolution.getDefault()) 
										+ segment.getInsets().getEndPadding(false) 
										+ segment.getInsets().getEndBorder(false, Resolution.getDefault()));
								} else {
									length = length.addValue(segment.extent / 2);
								}
							}

							size = length.getMax();

							Object positionProperty = fb.getOwner().getPositioning().resolve(this);

							if (TypeUtils.as(positionProperty, FloatPlacement.class) != null) {
								size = fb.getWidth();
							}

							if (fb.getOwner().isHorizontal()) {
								size += fb.getOwner().getInsets().getStartPadding(false) 
									+ fb.getOwner().getInsets().getEndPadding(false);
							}
						} else {
							// A non-stretched float uses its width minus the last segment's
							// extent; for example, width 300 and extent 120 give 180.
							LineSegment segment = fb.getSegments().getSegment(fb.getSegments().getCount());
							size = fb.getWidth() - segment.extent;
						}

						// The size is fixed into the outer length only when the host's current
						// layout is an ElementLayout.
						if (TypeUtils.is(host.getCurrentLayout(), ElementLayout.class)) {
							layoutCtx.setLength(layoutCtx.getLength().withFixed(size));
						}

						// Resizing the block and pushing its new inner width into layoutCtx makes
						// the line layouter, visited next, lay out within the narrowed width.
						setWidth(size);
						updateSizes();
						layoutCtx.setInnerWidth(getInnerWidth());

						// set the new float position
						setFloatOffset(floatBox.getWidth());

						// update the max/preAlignment size
						updateMaxSize();
					}
				} else if (TypeUtils.is(item,LineLayouter.class)) {
					lineLayouter = TypeUtils.as(item, LineLayouter.class);

					// widen the block when the content is wider
					if ((getWidth() < contentWidth) && isStretched()) {
						// reset the size with the indents around the content width
						int size =  indentBefore + contentWidth + indentAfter;
						setWidth(size);

						// update the max/preAlignment size
						updateSizes();
						layoutCtx.setInnerWidth(getInnerWidth());
					}
				}

				// Child state is merged only while nothing is pending, so state from children
				// after the first output is not carried up.
				if (remaining.size() == 0) {
					layoutCtx.mergeState(childCtx.getState());
				}

				// Empty output skips only the list handling below; the length and width updates
				// above have already been applied.
				if ((childList == null) || (childList.size() == 0)) {
					continue;
				}

				// A break from the layouter is kept and emitted last. A break from any other child
				// wraps everything pending and returns at once, skipping finishLayout, trailing
				// boxes and the end break.
				if ((childList.size() == 1) && ElementChecks.isBreakOnly(childList)) {
					// the child returned only a break
					if (TypeUtils.is(item, LineLayouter.class)) {
						layoutBreak = (LayoutBreak) childList.get_Item(0);
						layoutCtx.suppressPenalty();
						break;
					} else {
						// other breaks prevent any further layout in the container
						if (remaining.size() == 0) {
							result.addItem(createPlaceholderEntry());
						}

						BreakLists.appendAll(remaining, childList);
						// wrap incomplete lines in a LineEntry list
						wrapLines(remaining, result);
						return (result);
					}
				} else {
					if (TypeUtils.is(item,LineLayouter.class)) {
						// Without a layouter the side is 0. insertChildBoxes then only appends to
						// an empty pending list and leaves a non-empty one unchanged.
						int floatSide = (lineLayouter != null) ? lineLayouter.getFloatSide() : 0;
						insertChildBoxes(remaining, childList, floatSide);
					} else {
						BreakLists.appendAll(remaining, childList);
					}

					// When the layouter's output leaves the pending list ending in a break, that
					// break is taken as the final one and the remaining children are not visited.
					if (TypeUtils.is(item,LineLayouter.class) 
						&& ElementChecks.endsWithBreak(remaining)) {
						// if we finished a line at an exact break, we can stop
						layoutBreak = (LayoutBreak) BreakLists.lastItem(remaining);
						layoutCtx.suppressPenalty();
						break;
					}

					// Used height is added only for output that was not a lone break.
					layoutCtx.addUsedHeight(childCtx.getUsedHeight());
				}
			}
		} finally {
			// The iterator is disposed even when a child throws or the loop returns early.
			if (TypeUtils.is(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		
		finishLayout();
		
    	// When nothing is pending and no break was taken, a zero-width entry flagged false stands
    	// in for the content.
    	if(remaining.size() == 0) {
    		if (layoutBreak == null) {
    			result.addItem(new LineEntry(0, resolvePosition(new ContentPosition(this)), false));
    		}
    	} else {        		
    		wrapLines(remaining, result);
    	}

		addTrailingBoxes(result, layoutCtx, blockIndex);

		// Either a generated end break or the taken break, marked final, is the last element of
		// the result.
		if (layoutBreak == null) {
			addEndBreak(result, layoutCtx);
		} else {
			layoutBreak.markFinal();
			result.addItem(layoutBreak);
		}

		// Trailing height is added after the result is complete, including when a break was taken.
		layoutCtx.addUsedHeight(getTrailingHeight());
		setLaidOut(true);
		return result;
	}

	/**
	 * Merges a layouter's output into the pending list at the position its float side selects,
	 * adding a placeholder entry that forces a break next to the float's own output.
	 */
	private void insertChildBoxes(ElementList<LineStyle> pageList, ElementList<LineStyle> childList, int floatSide)
	{
		if (pageList.size() == 0) {
			BreakLists.appendAll(pageList, childList);
			return;
		}

		switch (floatSide) {
		// With pending [S, a] and child [c1, c2], the steps give [S', c1, c2, a] and then [S', P,
		// c1, c2, a], where S' is a new before-marker space box and P a placeholder.
		case 145:
			if (TypeUtils.is(pageList.get_Item(0), SpaceBox.class)) {
				// replace the first space in the list with the child list
				pageList.removeAt(0);
				pageList.insertItem(0, createSpaceBox(floatBox.getMarker(RelSide.BEFORE), RelSide.BEFORE));
				pageList.insertRange(1, childList);
				// add an empty line to force the break
				pageList.insertItem(1, createPlaceholderEntry());
			}
			else {
				pageList.insertRange(0, childList);
			}

			break;

		// With pending [a, S] and child [c], the insert gives [a, c, S], the removal gives [a, c],
		// and the appends give [a, c, P, S''].
		case 20:
			if (TypeUtils.is(pageList.get_Item(pageList.size() - 1), SpaceBox.class)) {
				// replace the last space in the list with the child list
				pageList.insertRange(pageList.size() - 1, childList);
				pageList.removeAt(pageList.size() - 1);
				// add an empty line to force the break
				pageList.addItem(createPlaceholderEntry());
				// add the closing space for the parent item
				pageList.addItem(createSpaceBox(floatBox.getMarker(RelSide.AFTER), RelSide.AFTER));
			}
			else if (TypeUtils.is(pageList.get_Item(pageList.size() - 1), LayoutBreak.class)) {
				// With pending [a, S, B] and child [c]: [a, c, S, B], then [a, c, B], then [a, c,
				// P, B], then [a, c, P, S'', B]. The break stays last.
				if (TypeUtils.is(pageList.get_Item(pageList.size() - 2), SpaceBox.class)) {
					// replace the SpaceBox in the list with the child list
					pageList.insertRange(pageList.size() - 2, childList);
					pageList.removeAt(pageList.size() - 2);
					pageList.insertItem(pageList.size() - 1, createPlaceholderEntry());
					pageList.insertItem(pageList.size() - 1, createSpaceBox(floatBox.getMarker(RelSide.AFTER), RelSide.AFTER));
				}
				else {
					pageList.insertRange(pageList.size() - 1, childList);
				}
			}
			else {
				BreakLists.appendAll(pageList, childList);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Space boxes created here are owned by this block and carry the float box's marker for the
	 * given side.
	 */
	protected SpaceBox createSpaceBox(MarkerStyle marker, RelSide side) {
		return (new SpaceBox(getRenderContext(), marker, side, true, false, this));
	}

	@Override
	public <T> void layoutContent(BreakerIterator<T> item, LayoutContext layoutCtx) {
		// The argument is ignored; the line must exist before addSpace adds the indent to it.
		getOrCreateLine((LayoutNode) null);
		
		int indent = layoutCtx.getIndent();
		
		if (indent > 0) {
			addSpace(0.0, LayoutLength.of(indent));
		}
		
		LayoutItem lastItem = null;
		LayoutContext childCtx = new LayoutContext(0, layoutCtx);
		childCtx.setDirection(layoutCtx.getDirection());
		
		int markerWidth = layoutCtx.getMarkerWidth();
		
		if (markerWidth > 0) {
			childCtx.setMarkerWidth(markerWidth);
		}
		
		ElementList<ContentPosition> childList = new ElementList<ContentPosition>();
		ContentPosition start = null;
		ContentPosition end = null;
		
		// The first pass only gathers positions. start and end track the first and last positions
		// with a non-negative index, taken before wrappers are unwrapped.
		while (item.hasNext()) {
			
			ContentPosition bc = item.nextPosition();
			
			if (bc.getIndex() >= 0) {
				
				if (start == null) {
					start = bc;
				}
				
				end = bc;
			}
			
			// wrapped positions are replaced by their target
			if (TypeUtils.is(bc, BreakerWrapper.class)) {
				bc = bc.getTarget();
			}
			
			if (bc == null) {
				continue;
			}
			
			// Positions owned by this block are dropped unless they are wrapper blocks. lastItem
			// ends up as the owner of the last kept position.
			if ((bc.getOwner() != this) || TypeUtils.is(bc,LayoutBlock.WrapperBlock.class)) {
				childList.addItem(bc);
				lastItem = bc.getOwner();
			}
		}
		
		startLine();
		
		// notify floats
		notifyFloats(true, startOf(start), endOf(end));
		
		// The second pass iterates only over the kept positions.
		item = new BreakerIterator<T>(new ItemListIterator<ContentPosition>(childList));
		
		LayoutItem childItem;
		
		while ((childItem = item.nextItem()) != null) {			
			// Option 128 is set for the last kept item only, and only when the outer context is
			// final.
			childCtx.setOption(128, layoutCtx.isFinal() && (childItem == lastItem));
			childCtx.mergeState(layoutCtx.getInheritedState());
			childItem.layoutContent(item, childCtx);
		}
		
		// Only the last line item is subtracted. With available 400, margins 10+10 and content
		// 180, space is (400-200)/2 = 100.
		if (host.getFormat().getAlignment() == 251) {
			// spread half of the space left after the last item
			int space = layoutCtx.getAvailableWidth();
			ElementList<LayoutNode> rdItemList = layoutLine.getItems();
			LayoutNode rdItem = rdItemList.get_Item(rdItemList.size() - 1);
			space -= rdItem.getMarginLeft() + rdItem.getMarginRight() + rdItem.getContentWidth();
			space /= 2;
			layoutLine.addSpacing(space, false, true);
		}
		
		// notify floats
		notifyFloats(false, startOf(start), endOf(end));
		
		// apply the collected left/right offsets to the line
		ElementPropertyHelper.applyOffsets(layoutLine, layoutCtx.getDirection(),
			   leftOffset, rightOffset);
		
		// output the generated boxes
		flush();
		// Clearing the line makes the next getOrCreateLine start a fresh line.
		layoutLine = null;
		finishAt(end);
	}
	
	@Override
	public LayoutNode getOrCreateLine(LayoutNode layoutNode) {
		
		// The new line gets this block's width and is registered with the host once, at creation.
		if (this.layoutLine == null) {
			this.layoutLine = new LayoutLine();
			this.layoutLine.setWidth(super.getWidth());
			host.addLine(this.layoutLine);
		}

		return (this.layoutLine);
	}

	@Override
	public void appendToLine(LayoutNode layoutNode) {
		// Calls made while no line exists are ignored; the node must be a LayoutLine or the cast
		// fails.
		if (this.layoutLine != null) {
			this.layoutLine.append((LayoutLine)layoutNode);
		}
	}

	@Override
	public int measure(int space, LineMeasure lineMeasure) {
		return 0;
	}

	@Override
	public void addListener(LayoutListener listener) {
	}

	@Override
	public SpacingValue getLineSpacing() {
		return getContainerBlock().getLineSpacing();
	}

	@Override
	public SpacingValue getSpaceBefore() {
		return getContainerBlock().getSpaceBefore();
	}

	@Override
	public SpacingValue getSpaceAfter() {
		return getContainerBlock().getSpaceAfter();
	}

	@Override
	public void setOffset(RelSide relSide, LayoutLength layoutLength) {
		// Any side other than BEFORE is stored as the right offset.
		if (RelSide.BEFORE == relSide) {
			leftOffset = layoutLength;
		} else {
			rightOffset = layoutLength;
		}
	}

	@Override
	public void notifyFloatStart(RelSide relSide, LayoutLength layoutLength) {
		// A non-null length leaves the flags unchanged.
		if(layoutLength == null) {
			if(RelSide.BEFORE == relSide) {
				hasLeftStart = true;
			} else {
				hasRightStart = true;
			}
		}
	}

	@Override
	public void notifyFloatEnd(RelSide relSide, LayoutLength layoutLength) {
		// As with the start flags, only a null length sets a flag.
		if(layoutLength == null) {
			if(RelSide.BEFORE == relSide) {
				hasLeftEnd = true;
			} else {
				hasRightEnd = true;
			}
		}
	}
	
    @Override
    public void reset() {
        super.reset();
        
        // Dropping the line after the base reset makes the next layout pass create and register a
        // new one.
        layoutLine = null;
    }	
}
