/*
 * Base builder that turns a ShapeItem line and its Shape2 data into a PageSetup. The constructor
 * stores the page context, shape data and formatting, and derives X/Y offsets from the shape's
 * left and top padding via StyleNode.fromUnits. buildResult copies styles, level, transform,
 * author, border, visibility and size index, and converts size and margins from units. It attaches
 * a header node when the shape references one and installs a new TextRenderingHint header. It then
 * fills the layout name and text from the formatting and fills an empty style or author from the
 * layout. Last, it hands the page to the subclass's fillResult.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.document.render.base.drawing.FloatSize;
import com.belvovio.comparison.internal.document.render.base.lang.Guid;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.base.runtime.Operators;

abstract class LayoutItemBase
	extends ModelBuilder {
	private PageContext context;

	protected final PageContext getContext() {
		return context;
	}

	private void setContext(PageContext value) {
		context = value;
	}

	private Shape2 privateShapeData;

	protected final Shape2 getShapeData() {
		return privateShapeData;
	}

	private void setShapeData(Shape2 value) {
		privateShapeData = value;
	}

	private PropertyEntry privateFormatting;

	protected final PropertyEntry getFormatting() {
		return privateFormatting;
	}

	private void setFormatting(PropertyEntry value) {
		privateFormatting = value;
	}

	private float privateOffsetX;

	protected final float getOffsetX() {
		return privateOffsetX;
	}

	private void setOffsetX(float value) {
		privateOffsetX = value;
	}

	private float privateOffsetY;

	protected final float getOffsetY() {
		return privateOffsetY;
	}

	private void setOffsetY(float value) {
		privateOffsetY = value;
	}

	public LayoutItemBase(PageContext context, Context source, ShapeItem line, Shape2 shapeData, PropertyEntry format) {
		super(source, line);
		setContext(context);
		setShapeData(shapeData);
		setFormatting(format);
		// Shape data is stored before this point because both offsets read its padding; it must
		// not be null.
		setOffsetX(StyleNode.fromUnits(getShapeData().getPaddingLeft()));
		setOffsetY(StyleNode.fromUnits(getShapeData().getPaddingTop()));
	}

	public PageSetup buildResult() {
		PageSetup res = new PageSetup();
		res.setPrimaryStyle(getShapeData().getPrimaryStyle());
		res.setSecondaryStyle(((ShapeItem) getItem()).getSecondaryStyle());
		res.setLevel((byte) ((ShapeItem) getItem()).getLevel());

		res.setTransform(getShapeData().getTransform());
		res.setAuthor(getShapeData().getAuthor());

		res.setSize(new FloatSize(StyleNode.fromUnits(getShapeData().getWidth()), StyleNode.fromUnits(getShapeData().getHeight())));
		res.setMargins(new Margin2(StyleNode.fromUnits(getShapeData().getMarginLeft()), StyleNode.fromUnits(getShapeData().getMarginTop()), StyleNode.fromUnits(getShapeData().getMarginRight()), StyleNode.fromUnits(getShapeData().getMarginBottom())));

		res.setSizeIndex(getShapeData().getSizeIndex());
		res.setVisible(getShapeData().isVisibleFlag());
		res.setBorder(getShapeData().getBorder());

		// The header builder's result is cast to Frame2, so a non-null result takes appendNode's
		// frame branch and is not shifted.
		if (getShapeData().getHeaderRef() != null) {
			Frame2 child = (Frame2) getContext().createHeaderBuilder(getSource(), getShapeData().getHeaderRef()).create();
			appendNode(res, child);
		}

		// The header is replaced here before any layout field is read; the layout name is the
		// formatting timestamp, and the layout text is the formatting name's value, or null
		// without a name.
		res.setHeader(new TextRenderingHint());
		res.getLayout().setName(getFormatting().getTimestamp());
		res.getLayout().setText((getFormatting().getName() != null) ? getFormatting().getName().getValue() : null);

		// An empty Guid primary style falls back to the layout's style; likewise, a null or empty
		// author falls back to the layout text, which can itself be null.
		if (Guid.areEqual(res.getPrimaryStyle(), Guid.EMPTY)) {
			res.setPrimaryStyle(res.getLayout().getPrimaryStyle());
		}

		if (StringHelper.isNullOrEmpty(res.getAuthor())) {
			res.setAuthor(res.getLayout().getText());
		}

		// fillResult runs last, so subclasses see every copied field and fallback already applied.
		fillResult(res);
		return res;
	}

	protected abstract void fillResult(PageSetup res);

	/**
	 * A Frame2 child becomes the page's frame unchanged. Any other child becomes the page list,
	 * and this item's offsets are subtracted from its offsets; for example, child X 100 with
	 * offset X 20 becomes 80.
	 */
	protected final void appendNode(PageSetup res, CommentContainer child) {
		if (Operators.is(child, Frame2.class)) {
			res.setFrame(Operators.as(child, Frame2.class));
		} else {
			res.setPageList(child);
			child.setOffsetX(child.getOffsetX() - getOffsetX());
			child.setOffsetY(child.getOffsetY() - getOffsetY());
		}
	}

	@Override
	public Object create() {
		return buildResult();
	}
}
