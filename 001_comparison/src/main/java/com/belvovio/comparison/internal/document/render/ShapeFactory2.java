/*
 * Converts a PageSetup into Shape2 data. The margins become the shape's margins and, on the left
 * and top, also its padding, all via StyleNode.toUnits. Size index, author, primary style,
 * visibility, border and resolved size are copied. A header is converted to PositionData through
 * the ShapeFactory, and the shape is named from the page's first text unless the header has
 * non-empty left-frame text. addChildren converts each image, line and shape child through the
 * factory, offsets it by the padding and adds it to the shape list.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.base.agileencryption.ImageShape;
import com.belvovio.comparison.internal.document.render.base.agileencryption.PathShape;
import com.belvovio.comparison.internal.document.render.base.agileencryption.PositionData;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.document.render.base.agileencryption.ShapeOutline;
import com.belvovio.comparison.internal.document.render.base.drawing.FloatSize;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.base.runtime.Operators;

class ShapeFactory2
	implements ElementConverter {

	private final PageSetup item;
	private final ShapeFactory factory;

	public ShapeFactory2(PageSetup item, ShapeFactory factory) {
		this.item = item;
		this.factory = factory;
	}

	protected final PageSetup getItem() {
		return item;
	}

	protected final ShapeFactory getFactory() {
		return factory;
	}

	public Shape2 buildShapeData() {
		Shape2 shapeData = new Shape2(getItem().getContext());
		shapeData.setBold(true);
		shapeData.setWrapped(true);
		shapeData.setLeft(StyleNode.toUnits(getItem().getMargins().getLeft()));
		shapeData.setRight(StyleNode.toUnits(getItem().getMargins().getRight()));
		shapeData.setTop(StyleNode.toUnits(getItem().getMargins().getTop()));
		shapeData.setBottom(StyleNode.toUnits(getItem().getMargins().getBottom()));

		// Padding repeats the left and top margins; addChildren offsets converted children by
		// these values, and LayoutItemBase reads the same padding back as its X/Y offsets.
		shapeData.setPaddingLeft(StyleNode.toUnits(getItem().getMargins().getLeft()));
		shapeData.setPaddingTop(StyleNode.toUnits(getItem().getMargins().getTop()));

		shapeData.setSizeIndex(getItem().getSizeIndex());
		shapeData.setAuthor(getItem().getAuthor());
		shapeData.setFormat(getItem().getPrimaryStyle());
		shapeData.setFill(getItem().isVisible());
		shapeData.setLine(getItem().getBorder());

		FloatSize size = getItem().resolveSize();
		shapeData.setWidthValue(StyleNode.toUnits(size.getWidth()));
		shapeData.setHeightValue(StyleNode.toUnits(size.getHeight()));

		if (getItem().getHeader() != null) {
			shapeData.setTextRef((PositionData) getFactory().convertFrame(getItem().getHeader()).create());
		}

		// This is the opposite of ImageFactory's header-text test: when the header carries
		// left-frame text, no name is set here.
		if (getItem().getHeader() == null || getItem().getHeader().getLeftFrame() == null || StringHelper.isNullOrEmpty(getItem().getHeader().getLeftFrame().getText())) {
			shapeData.setName(TextResolver.findFirstText(getItem()));
		}

		addChildren(shapeData);
		return shapeData;
	}

	/**
	 * Children are tested as image, then line, then shape, and continue makes the first match win.
	 * A clipped or locked line skips the line branch and falls through to the ShapeNode test.
	 */
	protected void addChildren(Shape2 root) {
		for (CommentContainer child : getItem()) {
			ImageNode text = Operators.as(child, ImageNode.class);
			if (text != null) {
				ImageShape image = (ImageShape) getFactory().convertImage(text).create();
				// Example: an image at X 10 with left padding 720 ends at X 730; Y gains the top
				// padding in the same way.
				image.setX(image.getX() + root.getPaddingLeft());
				image.setY(image.getY() + root.getPaddingTop());
				root.getShapeList().add(image);
				continue;
			}

			ShapeStyle2 line = Operators.as(child, ShapeStyle2.class);
			if (line != null && !line.isClipped() && !line.isLocked()) {
				PathShape path = (PathShape) getFactory().convertLine(line).create();
				path.setTop(path.getTop() + root.getPaddingLeft());
				path.setBottom(path.getBottom() + root.getPaddingTop());
				root.getShapeList().add(path);
				continue;
			}

			ShapeNode shape = Operators.as(child, ShapeNode.class);
			if (shape != null) {
				ShapeOutline shapeStyle = (ShapeOutline) getFactory().convertShape(shape).create();
				shapeStyle.setTop(shapeStyle.getTop() + root.getPaddingLeft());
				shapeStyle.setBottom(shapeStyle.getBottom() + root.getPaddingTop());
				root.getShapeList().add(shapeStyle);
			}
		}
	}

	@Override
	public Object create() {
		return buildShapeData();
	}

}
