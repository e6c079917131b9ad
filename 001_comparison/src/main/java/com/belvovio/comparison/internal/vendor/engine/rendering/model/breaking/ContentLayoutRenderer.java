/*
 * Lays out an embedded content element as a box whose height comes from the content's breaker when
 * no height is given. initialize resolves spacing, padding, a fixed width and contentSize.
 * createLayoutItem then sets halfContentSize and the owner item ownerNode, and createBox reads
 * both, so it must run after createLayoutItem. layout gathers the child positions and either lays
 * them out inside the inner box or resumes a sub-breaker host. applyBreak(0) sets atStart, which
 * stops createBox from shifting the container by half the content size.
 */
package com.belvovio.comparison.internal.vendor.engine.rendering.model.breaking;

import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.system.BreakerException;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.util.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.placement.FloatPlacement;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerIterator;
import com.belvovio.comparison.internal.c.a.h.f.layout2.BreakerWrapper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ContentPosition;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.ContextHost;
import com.belvovio.comparison.internal.c.a.h.f.layout2.ElementPropertyHelper;
import com.belvovio.comparison.internal.c.a.h.f.layout2.LayoutContext;
import com.belvovio.comparison.internal.c.a.h.f.layout2.SubBreakerPosition;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutContainer;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.c.a.h.imaging.ItemListIterator;

public class ContentLayoutRenderer extends ElementLayout {
   /**
    * Content box created by createBox and later released from the box tracker by layout once the
    * inner box joins the container.
    */
   private com.belvovio.comparison.internal.vendor.engine.rendering.model.boxes.ContentBox itemProps = null;

   private com.belvovio.comparison.internal.vendor.engine.rendering.model.style.EdgeWidths spacing;
   private com.belvovio.comparison.internal.vendor.engine.rendering.model.style.BoxPadding padding;
	/**
	 * Height of the content area, set in initialize and read when the layout item and boxes are
	 * sized.
	 */
	private int contentSize = 0;
	/**
	 * Explicit width from the width property, or a percentage of getWidth filled in by createBox
	 * when it is still 0.
	 */
	private int fixedSize = 0;
	private boolean atStart = false;
	private int halfContentSize = 0;
	/**
	 * Lazily fetched from the document's breaker cache by getBreaker, keyed by the content key,
	 * and kept for later calls.
	 */
	private com.belvovio.comparison.internal.vendor.engine.rendering.model.resources.ContentBreaker breaker;

	public ContentLayoutRenderer(com.belvovio.comparison.internal.vendor.engine.rendering.model.content.EmbeddedContent content) {
		super(content);
	}
	
	@Override
	public void initialize() {
		super.initialize();

		spacing = getSpacing();
		padding = getPadding();

		// Width type code 9 leaves fixedSize at 0, so createBox may later derive it from a
		// percentage.
		if (widthProperty.resolve(this).getTypeCode() != 9)
			fixedSize = widthProperty.resolve(this).getLength().getValue();

		com.belvovio.comparison.internal.vendor.engine.rendering.model.content.EmbeddedContent content = (com.belvovio.comparison.internal.vendor.engine.rendering.model.content.EmbeddedContent)model;
	   
		// Automatic height: derived from the breaker size, scaled by the row count when one is set
		if (heightValue.getTypeCode() == 9){
			// For example, a breaker size of 1000 gives 1750.
			contentSize = (getBreaker().getSize() + 0) + 750;

			// getRawValue must hold an Integer here, or the cast throws; a row count of 3 turns
			// 1750 into about 1750 × 1.2 × 3 = 6300.
			if (content.getRows() != null && content.getRows().getLength().getValue() > 0) {
				contentSize = TypeUtils.toInt((contentSize * 1.2f) * ((Integer)content.getRows().getRawValue()).intValue(), 13);
			}
		}else{
			contentSize = heightValue.getValue();
		}
	}

	private com.belvovio.comparison.internal.vendor.engine.rendering.model.resources.ContentBreaker getBreaker() {

		// Only the first call reaches the cache; a null lookup result makes the next call look it
		// up again.
		if (breaker == null) {
			com.belvovio.comparison.internal.vendor.engine.rendering.model.content.EmbeddedContent content = (com.belvovio.comparison.internal.vendor.engine.rendering.model.content.EmbeddedContent)model;
			breaker = content.getDocument().getServices().getBreakerCache().lookup(content.getContentKey());

		}

		return breaker;
	}

	@Override
	protected LayoutItem createLayoutItem(LayoutContext layoutContext) {
		// Integer halving, so a contentSize of 1751 gives 875; createBox uses this as the
		// container shift.
		halfContentSize = contentSize / 2;

		int top = contentSize;
		if (fillsHeight() && padding != null)
			top += padding.top.getValue();

		if (getAlignmentKind() == 84 && !fillsHeight() )
			verticalExtent = top;

		int left = 0;
		// Can be negative when the breaker is wider than the available width.
		int emptyWidth = availableWidth - getBreaker().getSize();
		if (padding != null)
			left -= padding.bottom.getValue() + emptyWidth;

		int width = contentSize + (padding == null ? 0 : padding.top.getValue());
		if (getAlignmentKind() != 84) {
			// The spare width is added only while the sum stays below verticalExtent.
			if (width + emptyWidth < verticalExtent)
				width += emptyWidth;
		}

		// Kept in ownerNode so createBox can read its leading for the vertical offset.
		ownerNode = new LayoutItem(width, left, width - left, width - left, getAlignment(), getAlignmentKind(), getAlignmentOffset(), getAlignmentFlags(), layoutContext.getCurrentItem(), 0, 0);

		return ownerNode;
	}

	@Override
	public void applyBreak(int bottom) {
		super.applyBreak(bottom);
		// Only a break at 0 marks the start; other offsets leave atStart unchanged.
		if (bottom == 0)
			atStart = true;
	}

	@Override
	public <T> void layout(BreakerIterator<T> iter, LayoutContext layoutContext) {
		ElementList<ContentPosition> items = new ElementList<ContentPosition>();
		com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.LayoutNode lastElement = null;
		ContentPosition lastContentPosition = null;
		SubBreakerPosition subBreakerPos = null;

		// Wrapped positions are unwrapped to their next position, and null or Boundary positions
		// are dropped. lastElement and lastContentPosition end on the last kept item.
		while (iter.hasNext()) {
			ContentPosition contentPosition = iter.nextPosition(), pos = contentPosition;
			if (TypeUtils.isInstance(contentPosition, BreakerWrapper.class))
				pos = contentPosition.getNext();

			if (TypeUtils.isInstance(contentPosition, SubBreakerPosition.class)) {
				// A second SubBreakerPosition in one pass throws BreakerException.
				if (subBreakerPos != null)
					throw new BreakerException("Only one SubBreakerPosition allowed");
				subBreakerPos = (SubBreakerPosition)contentPosition;
			} else if (pos != null && !TypeUtils.isInstance(pos, ContextHost.Boundary.class)) {
				items.addItem(pos);
				lastElement = pos.getElement();
				lastContentPosition = pos;
			}
		}
		exitContainers();
		// With no kept position, the leading flag is passed as true.
		markBoundary(true, true, lastContentPosition == null || isLeadingPosition(lastContentPosition));

		com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.LayoutNode lastLaidOut = null;

		if (subBreakerPos == null) {
			BreakerIterator childIter = new BreakerIterator<>(new ItemListIterator<>(items));
			com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.LayoutNode child;
			while ((child = childIter.nextNode()) != null) {
				// Flag 128 is true only for the final child of the last item; the same iterator is
				// passed to the child.
				layoutContext.setFlag(128, (layoutContext.isLast() && child == lastElement));
				child.layout(childIter, layoutContext);
				layoutContext.applyState(layoutContext.getPendingState());
				// Set after the first child and left true for each later one.
				layoutContext.setFlag(256, true);
				lastLaidOut = child;
			}
			// The inner box joins the container only when createBox has built one.
			if (getContainerBox() != null) {
				getContainerBox().addChild((LayoutContainer)getInnerBox());
				getBoxTracker().release(itemProps);
			}
		} else
			((com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.SubBreakerHost)subBreakerPos.getHost()).resumeLayout();

		markBoundary(false, true, lastContentPosition == null || isLeadingPosition(lastContentPosition));
		// Flag 128 ends true only when the context is last and no child was laid out, which
		// includes the sub-breaker path.
		layoutContext.setFlag(128, (layoutContext.isLast() && lastLaidOut == null));
	}
	
	@Override
	protected int measureWidth(LayoutContext layoutContext) {
		int offset = super.measureWidth(layoutContext);
		// The 12000 is also added to the widths that createBox sets when the element fills the
		// width.
		if (needsExtraWidth())
			offset += 12000;
		return offset;
	}

	@Override
	public LayoutContainer createBox(LayoutContainer parent) {
		// Guarded so boxes are built once; later calls return the same inner box. spacing and
		// padding must be non-null here because they are dereferenced without checks.
		if (getInnerBox() == null) {
			com.belvovio.comparison.internal.vendor.engine.rendering.model.content.EmbeddedContent content = (com.belvovio.comparison.internal.vendor.engine.rendering.model.content.EmbeddedContent)model;
			setContainerBox(new com.belvovio.comparison.internal.vendor.engine.rendering.model.boxes.ContainerBox(parent));

			itemProps = new com.belvovio.comparison.internal.vendor.engine.rendering.model.boxes.ContentBox();
			itemProps.attachTo(getContainerBox());
			itemProps.setShift(0);
			ElementPropertyHelper.setId(itemProps, model.getId());
			ElementPropertyHelper.setName(itemProps, model.getName());

			ElementPropertyHelper.setMetrics(itemProps, getBreaker());
			ElementPropertyHelper.setNodeType(itemProps, model.getNodeType());
			if (content.getFormatting() != null) {
				boolean useNativeFormatting = content.getFormatting().getTypeCode() == 149;
				itemProps.setProperty(239, useNativeFormatting);
			}

			if (fillsWidth()) {
				// Item width is getWidth plus horizontal spacing, left and right padding, and
				// 12000; the container takes the same width.
				itemProps.setWidth(getWidth() + spacing.resolveHorizontal(false, this) + padding.left.getValue() + padding.right.getValue() + 12000);
				itemProps.setProperty(236, true);
				ElementPropertyHelper.setContentWidth(itemProps, getWidth() + spacing.resolveLeft(false, this) + spacing.resolveRight(false, this) + 12000);
				getContainerBox().setWidth(itemProps.getWidth());
			} else {
				if ((fixedSize == 0) && TypeUtils.isInstance(widthProperty.resolve(this), FloatPlacement.class))
					fixedSize = TypeUtils.toInt(((FloatPlacement)widthProperty.resolve(this)).getPercent() * getWidth() / 100.0, 14);
				// Sizing mode 220 leaves spacing out of the item width and subtracts it from the
				// content width; other modes add it.
				if (sizingMode == 220){
					itemProps.setWidth(fixedSize + padding.left.getValue() + padding.right.getValue());
				}else{
					itemProps.setWidth(fixedSize + spacing.resolveHorizontal(false, this) + padding.left.getValue() + padding.right.getValue());
				}
				itemProps.setProperty(236, false);
				if (sizingMode == 220){
					ElementPropertyHelper.setContentWidth(itemProps, fixedSize - spacing.getLeft(false)- spacing.getRight(false));
				}else{
					ElementPropertyHelper.setContentWidth(itemProps, fixedSize + spacing.resolveLeft(false, this) + spacing.resolveRight(false, this));
				}
				getContainerBox().setWidth(fixedSize);
			}

			ElementPropertyHelper.setKind(itemProps, 210);
			if (content.getRows() != null && content.getRows().getLength().getValue() > 0)
				itemProps.setProperty(238, content.getRows().getRawValue());

			// Both branches give the content height contentSize plus top and bottom spacing, but
			// only the filling branch gives the container that total. The other gives the
			// container contentSize alone.
			if (fillsHeight()) {
				ElementPropertyHelper.setContentHeight(itemProps, contentSize + spacing.resolveBottom(false, this) + spacing.resolveTop(false, this));
				itemProps.setHeight(contentSize + spacing.resolveBottom(false, this) + spacing.resolveTop(false, this));
				getContainerBox().setHeight(itemProps.getHeight());
				itemProps.setProperty(237, true);
			} else {
				ElementPropertyHelper.setContentHeight(itemProps, contentSize + spacing.resolveBottom(false, this) + spacing.resolveTop(false, this));
				getContainerBox().setHeight(contentSize);
				itemProps.setProperty(237, false);
			}

			int topOffset = 0;
			// A null alignment or type code 14 keeps the offset at 0; otherwise ownerNode must
			// already exist.
			if (getAlignment() != null && getAlignment().getTypeCode() != 14){
				// extra top offset taken from the owner item's leading
				topOffset = ownerNode.getLeading();
			}

			itemProps.setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.OFFSET_X, spacing.getLeft(false) + padding.left.resolve(this));
			itemProps.setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.OFFSET_Y, spacing.getTop(false) + padding.top.resolve(this) + topOffset);
			getContainerBox().setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.IS_WRAPPER, true);
			ElementPropertyHelper.setId(getContainerBox(), model.getId());
			ElementPropertyHelper.setName(getContainerBox(), model.getName());
			ElementPropertyHelper.applyBorders(getContainerBox(), spacing, false, false, false, false, this);
			ElementPropertyHelper.applyEdges(getContainerBox(), spacing, this);
			getContainerBox().setClipped(isClipped());
			getContainerBox().setClipBounds(new LayoutBounds(0.0F, 0.0F, getWidth(), getHeight()));

			// Shifts the container down by half the content size, e.g. 3150 for a contentSize of
			// 6300, unless a break at 0 happened or the height is filled.
			if (atStart == false && fillsHeight() == false && getContentHeight() < contentSize)
				getContainerBox().setShift(halfContentSize);

			setInnerBox(new com.belvovio.comparison.internal.vendor.engine.rendering.model.boxes.InnerBox());
			getInnerBox().setShift(spacing.resolveTop(false, this));
			getInnerBox().setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.IS_LINE_HOLDER, true);
			ElementPropertyHelper.setId(getInnerBox(), model.getId());
			ElementPropertyHelper.setName(getInnerBox(), model.getName());
			// The inner box is registered here, while layout releases only itemProps.
			getBoxTracker().register(getInnerBox());

			setLine(new LayoutLine());
			getInnerBox().attachTo(getLine());

			// The content box is set last, after every property on it has been assigned.
			setContentBox(itemProps);
		}

		return getInnerBox();
	}
}
