/*
 * Builds a PositionData block from a Frame2 source by copying its context, transform, borders and
 * X/Y offsets, with the offsets converted through StyleNode.toUnits. It then appends converted
 * line shapes as children. When the source has no left, top or right frame, a single empty
 * paragraph with the default format is wrapped instead. Otherwise the left frame becomes one line
 * shape, and the top and right frames share a second one. Each ShapeStyle2 is passed to the
 * ShapeFactory's convertLine, and the converter's create result is added to the block's child
 * list.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.agileencryption.PositionData;
import com.belvovio.comparison.internal.document.render.base.drawing.FloatSize;
import com.belvovio.comparison.internal.document.render.base.lang.Guid;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.base.runtime.Operators;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericList;

class BlockBuilder
	implements ElementConverter {

	private final Frame2 source;
	private final ShapeFactory factory;

	public BlockBuilder(Frame2 source, ShapeFactory factory) {
		this.source = source;
		this.factory = factory;
	}

	public PositionData buildBlock() {
		PositionData positionData = new PositionData(source.getContext());
		positionData.setDate(source.getTransform());
		positionData.setWidth(source.getRightBorder());
		positionData.setHeight(source.getLeftBorder());
		positionData.setStyle(StyleNode.toUnits(source.getOffsetX()));
		positionData.setHidden(StyleNode.toUnits(source.getOffsetY()));
		// The fallback paragraph ensures a block whose three frames are all null still gets one
		// child line; its text is empty and its format is ParagraphStyle.getDefault().
		if (source.getLeftFrame() == null && source.getTopFrame() == null && source.getRightFrame() == null) {
			TextParagraph paragraph = new TextParagraph();
			paragraph.setText(StringHelper.EMPTY);
			paragraph.setFormat(ParagraphStyle.getDefault());
			addTextRun(positionData, paragraph);
		} else {
			// A null left frame adds nothing here, but addExtraRuns still processes the top and
			// right frames independently.
			addTextRun(positionData, source.getLeftFrame());
			addExtraRuns(positionData);
		}

		return positionData;
	}

	/**
	 * No shape is produced for a null paragraph. Before measuring, the paragraph is marked wrapped
	 * and its layout state is cleared, and the element takes both its state and its name from the
	 * paragraph's transform.
	 */
	private void addTextRun(PositionData block, TextParagraph paragraph) {
		if (paragraph != null) {
			paragraph.setWrapped(true);
			paragraph.setLayoutState((LayoutState) null);
			AbstractElement element = new AbstractElement();
			element.setState(paragraph.getTransform());
			element.setName(paragraph.getTransform());
			element.setText(paragraph);
			element.setWrapped(true);
			// The text reference is set to Float.MAX_VALUE in both dimensions before
			// getAbsolutePosition is read. The shape's width and height are then taken from that
			// measured size.
			paragraph.setTextRef(new FloatSize(Float.MAX_VALUE, Float.MAX_VALUE));

			ShapeStyle2 shape = new ShapeStyle2();
			shape.setWrapped(true);
			shape.setRightBorder(true);
			shape.setStroke(paragraph.getTransform());

			FloatSize textSize = paragraph.getAbsolutePosition();
			shape.setHeightValue(textSize.getHeight());
			shape.setWidthValue(textSize.getWidth());
			// With a root present, the root is cast to PageSetup and the left is its resolved
			// width minus its left margin; for example, width 600 and left margin 50 give 550.
			// Without a root, the left falls back to the measured text width.
			if (source.getRoot() != null) {
				PageSetup page = Operators.as(source.getRoot(), PageSetup.class);
				shape.setLeft(page.resolveSize().getWidth() - page.getMargins().getLeft());
			} else {
				shape.setLeft(textSize.getWidth());
			}

			shape.addChild(element);
			// The shape goes through the factory's line converter, and the object it creates
			// becomes the next child of the block.
			ElementConverter w = factory.convertLine(shape);
			((IGenericList) block.getChildren()).addItem(w.create());
		}
	}

	/**
	 * This runs only when a top or right frame exists, and both frames go into a single shape. Its
	 * stroke starts as a fresh Guid and is replaced by the top frame's transform when that frame
	 * is present, so a right-frame-only shape keeps the generated id.
	 */
	private void addExtraRuns(PositionData block) {
		if (source.getTopFrame() != null || source.getRightFrame() != null) {
			ShapeStyle2 dummyShape = new ShapeStyle2();
			dummyShape.setShaded(true);
			dummyShape.setRightBorder(true);
			dummyShape.setStroke(Guid.newGuid());

			if (source.getTopFrame() != null) {
				dummyShape.setStroke(source.getTopFrame().getTransform());
				source.getTopFrame().setLayoutState((LayoutState) null);
				source.getTopFrame().setShaded(true);
				AbstractElement element = new AbstractElement();
				element.setState(source.getTopFrame().getTransform());
				element.setName(source.getTopFrame().getTransform());
				element.setText(source.getTopFrame());
				dummyShape.addChild(element);
			}

			// The right frame is marked required, whereas the top frame above is marked shaded;
			// both have their layout state cleared first.
			if (source.getRightFrame() != null) {
				source.getRightFrame().setLayoutState((LayoutState) null);
				source.getRightFrame().setRequired(true);
				AbstractElement element = new AbstractElement();
				element.setState(source.getRightFrame().getTransform());
				element.setName(source.getRightFrame().getTransform());
				element.setText(source.getRightFrame());
				dummyShape.addChild(element);
			}

			ElementConverter w = factory.convertLine(dummyShape);
			((IGenericList) block.getChildren()).addItem(w.create());
		}
	}

	@Override
	public Object create() {
		return buildBlock();
	}

}
