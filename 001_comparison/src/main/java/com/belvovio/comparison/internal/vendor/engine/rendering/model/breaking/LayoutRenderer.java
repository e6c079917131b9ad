/*
 * Lays out external content as a fixed box, with abstract LayoutRenderer leaving only
 * getBreakerKind to subclasses. boxWidth and boxHeight start at 9750, and initialize replaces them
 * with explicit width and height values. measureWidth copies them into fixedSize and contentSize,
 * which createBox then uses to size the container. layout gathers child positions and lays them
 * out, or resumes a sub-breaker host. The leading and trailing link methods add one NodeLinks
 * entry each, offset by the edge and padding on their side.
 */
package com.belvovio.comparison.internal.vendor.engine.rendering.model.breaking;

import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.system.BreakerException;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.system.FloatFormatter;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.vendor.engine.rendering.model.base.util.TypeUtils;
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
import com.belvovio.comparison.internal.c.a.h.imaging.LineStyle;

public abstract class LayoutRenderer extends ElementLayout {

	protected com.belvovio.comparison.internal.vendor.engine.rendering.model.boxes.ContentBox itemProps = null;
	
	protected com.belvovio.comparison.internal.vendor.engine.rendering.model.style.EdgeWidths spacing;
	protected com.belvovio.comparison.internal.vendor.engine.rendering.model.style.BoxPadding padding;
	
	protected int contentSize = 0;
	protected int fixedSize = 0;
	protected boolean atStart = false;
	protected int halfContentSize = 0;
	/**
	 * Both dimensions default to 9750.
	 */
	protected int boxWidth = (int)Math.ceil(9750 * 1);
	protected int boxHeight = (int)Math.ceil(9750 * 1);

	protected com.belvovio.comparison.internal.vendor.engine.rendering.model.content.ExternalContent source;

	protected LayoutRenderer(com.belvovio.comparison.internal.vendor.engine.rendering.model.content.ExternalContent content) {
		super(content);
		source = content;
	}
	
	@Override
	public void initialize() {
		super.initialize();
		spacing = getSpacing();
		padding = getPadding();

		// Width or height type code 9 keeps the 9750 default for that dimension.
		if (widthProperty.resolve(this).getTypeCode() != 9) 
			boxWidth = widthProperty.resolve(this).getLength().getValue();
		if (heightValue.getTypeCode() != 9) 
			boxHeight = heightValue.getValue();
	}

	@Override
	protected LayoutItem createLayoutItem(LayoutContext layoutContext) {
		// Set to 0 here, so createBox shifts the container by 0 unless a subclass changes this
		// field before createBox runs.
		halfContentSize = 0;
		int bottom = super.getHeight();

		if (fillsHeight() && padding != null)
			bottom += padding.top.getValue();

		if (getAlignmentKind() == 84 && !fillsHeight() )
			verticalExtent = bottom;

		int left = 0;
		if (padding != null)
			left -= padding.bottom.getValue();

		int width = boxHeight + (padding == null ? 0 : padding.top.getValue());
		LayoutItem innerElem;
		int elementWidth = layoutContext.getCurrentItem().getExtent();
		// Resize mode 144 wraps the current item's inner item in a new item spanning the current
		// extent; other modes reuse the current item itself.
		if (getResizeMode() == 144)
			innerElem = new LayoutItem(elementWidth, 0, elementWidth, elementWidth, getAlignment(), getAlignmentKind(), getAlignmentOffset(), getAlignmentFlags(), layoutContext.getCurrentItem().getInner(), 0, 0);
		else
			innerElem = layoutContext.getCurrentItem();

		// Stored in ownerNode for the link methods and for createBox's leading offset.
		ownerNode = new LayoutItem(width, left, width - left, width - left, getAlignment(), getAlignmentKind(), getAlignmentOffset(), getAlignmentFlags(), innerElem, 0, 0);

		return ownerNode;
	}

	@Override
	public void applyBreak(int bottom) {
		super.applyBreak(bottom);
		// Each break adds another boxHeight to verticalExtent.
		this.verticalExtent += boxHeight;
		// Set on every break, so after any break createBox never shifts the container.
		this.atStart = true;
	}

	@Override
	protected int measureWidth(LayoutContext layoutContext) {
		// Resets contentSize to boxHeight and fixedSize to boxWidth. createBox sizes the container
		// from these values, so this must run first. A container that does not fill the height
		// then gets height boxHeight.
		contentSize = boxHeight;
		fixedSize = boxWidth;
		// Returns boxWidth directly and does not call the superclass measurement.
		return fixedSize;
	}

	@Override
	protected void addTrailingLinks(ElementList<LineStyle> list) {
		int offset = 0;
		// For example, a right outer edge of 100 and right padding of 50 give an offset of 150.
		if (outerEdges != null)
			offset += outerEdges.resolveRight(false, this);

		if (padding != null)
			offset += padding.right.resolve(this);

		// Appended at the end of the list, while addLeadingLinks inserts its entry at index 0.
		list.addItem(new NodeLinks(offset, ownerNode, new BreakerWrapper(this, null), true));
	}

	@Override
	protected void addLeadingLinks(ElementList<LineStyle> list) {
		int offset = 0;
		if (outerEdges != null)
			offset += outerEdges.resolveLeft(false, this);

		if (padding != null)
			offset += padding.left.resolve(this);

		// Inserting at 0 puts this entry ahead of every link already in the list.
		list.insertItem(0, new NodeLinks(offset, ownerNode, new BreakerWrapper(this, null), true));
	}

	@Override
	public <T> void layout(BreakerIterator<T> iter, LayoutContext layoutContext) {
		ElementList<ContentPosition> items = new ElementList<ContentPosition>();
		com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.LayoutNode lastElement = null;
		ContentPosition lastContentPosition = null;
		SubBreakerPosition subBreakerPos = null;

		// Wrapped positions are unwrapped, and null or Boundary positions are skipped. The one
		// SubBreakerPosition allowed is kept apart, and a second one throws.
		while (iter.hasNext()) {
			ContentPosition contentPosition = iter.nextPosition(), pos = contentPosition;
			if (TypeUtils.isInstance(contentPosition, BreakerWrapper.class))
				pos = contentPosition.getNext();

			if (TypeUtils.isInstance(contentPosition, SubBreakerPosition.class)) {
				if (subBreakerPos != null)
					throw new BreakerException("Only one SubBreakerPosition allowed");
				subBreakerPos = (SubBreakerPosition)contentPosition;
			} else if (pos != null && !TypeUtils.isInstance(pos,  ContextHost.Boundary.class)) {
				items.addItem(pos);
				lastElement = pos.getElement();
				lastContentPosition = pos;
			}
		}
		exitContainers();
		markBoundary(true, true, lastContentPosition == null || isLeadingPosition(lastContentPosition));

		com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.LayoutNode lastLaidOut = null;

		if (subBreakerPos == null) {
			BreakerIterator childIter = new BreakerIterator<>(new ItemListIterator<>(items));
			com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.LayoutNode child;
			while ((child = childIter.nextNode()) != null) {
				// Flag 128 marks only the last collected element of the last item.
				layoutContext.setFlag(128, (layoutContext.isLast() && child == lastElement));
				child.layout(childIter, layoutContext);
				layoutContext.applyState(layoutContext.getPendingState());
				layoutContext.setFlag(256, true);
				lastLaidOut = child;
			}
			// The inner box joins the container and itemProps is released only when a container
			// exists.
			if (getContainerBox() != null) {
				getContainerBox().addChild((LayoutContainer)getInnerBox());
				getBoxTracker().release(itemProps);
			}
		} else
			((com.belvovio.comparison.internal.vendor.engine.rendering.model.flow.SubBreakerHost)subBreakerPos.getHost()).resumeLayout();

		markBoundary(false, true, lastContentPosition == null || isLeadingPosition(lastContentPosition));
		// Ends true only when the context is last and nothing was laid out here.
		layoutContext.setFlag(128, (layoutContext.isLast() && lastLaidOut == null));
	}

	/**
	 * Value stored as the content box's kind in createBox.
	 */
	public abstract int getBreakerKind();

	@Override
	public LayoutContainer createBox(LayoutContainer parent) {
		// Runs once; padding and spacing must be non-null here.
		if (getInnerBox() == null) {
			setContainerBox(new com.belvovio.comparison.internal.vendor.engine.rendering.model.boxes.ContainerBox(parent));

			itemProps = new com.belvovio.comparison.internal.vendor.engine.rendering.model.boxes.ContentBox();
			itemProps.attachTo(getContainerBox());
			itemProps.setShift(0);
			ElementPropertyHelper.setId(itemProps, model.getId());
			ElementPropertyHelper.setNodeType(itemProps, model.getNodeType());

			ElementPropertyHelper.setName(itemProps, model.getName());
			// For example, boxWidth 9750 with left and right padding 100 each gives 9950.
			itemProps.setWidth(boxWidth + padding.left.getValue() + padding.right.getValue());

			ElementPropertyHelper.setKind(itemProps, getBreakerKind());
			ElementPropertyHelper.setContentWidth(itemProps, boxWidth);
			ElementPropertyHelper.setContentHeight(itemProps, boxHeight);
			// The container uses the measured fixedSize and contentSize unless it fills that
			// direction.
			if (fillsWidth())
				getContainerBox().setWidth(getWidth());
			else
				getContainerBox().setWidth(fixedSize);
			if (fillsHeight())
				getContainerBox().setHeight(getHeight());
			else
				getContainerBox().setHeight(contentSize);

			ElementPropertyHelper.setSourceData(itemProps, source.getSourceData());
			itemProps.setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.SOURCE_NAME, source.getSourceName().getString());

			int topOffset = 0;
			if (getAlignment() != null && getAlignment().getTypeCode() != 14){
				// extra top offset taken from the owner item's leading
				topOffset = ownerNode.getLeading();
			}

			// centre the content inside the box along both axes
			int xFill = (boxWidth - FloatFormatter.min(boxWidth, boxHeight))/2;
			int yFill = (boxHeight - FloatFormatter.min(boxWidth, boxHeight))/2;

			itemProps.setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.OFFSET_X, padding.left.resolve(this) + xFill);

			itemProps.setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.OFFSET_Y, yFill + padding.top.resolve(this) + topOffset);
			getContainerBox().setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.IS_WRAPPER, true);
			ElementPropertyHelper.setId(getContainerBox(), model.getId());
			ElementPropertyHelper.setNodeType(getContainerBox(), model.getNodeType());

			ElementPropertyHelper.setName(getContainerBox(), model.getName());

			getContainerBox().setClipped(isClipped());
			getContainerBox().setClipBounds(new LayoutBounds(0.0F, 0.0F, getWidth(), getHeight()));

			// The shift depends on atStart, which any call to applyBreak sets.
			if (atStart == false && fillsHeight() == false && getContentHeight() < contentSize)
				getContainerBox().setShift(halfContentSize);

			setInnerBox(new com.belvovio.comparison.internal.vendor.engine.rendering.model.boxes.InnerBox());
			getInnerBox().setShift(spacing.resolveTop(false, this));
			getInnerBox().setProperty(com.belvovio.comparison.internal.vendor.engine.rendering.model.layout.LayoutKeys.IS_LINE_HOLDER, true);
			ElementPropertyHelper.setId(getInnerBox(), model.getId());
			ElementPropertyHelper.setNodeType(getInnerBox(), model.getNodeType());

			ElementPropertyHelper.setName(getInnerBox(), model.getName());
			
			getBoxTracker().register(getInnerBox());

			setLine(new LayoutLine());
			getInnerBox().attachTo(getLine());

			// The content box is set last, after every property on it has been assigned.
			setContentBox(itemProps);
		}

		return getInnerBox();
	}
}
