/*
 * Builds a ShapeItem for a PageSetup. The timestamp comes from the page key, the style from the
 * page level passed through Operators.convert with argument 6, and the root from the context
 * root's size value; the size is fixed at 40 by 40. Its name is the header's left-frame text when
 * non-empty, otherwise the page's first text found by TextResolver.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.base.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.base.runtime.Operators;

class ImageFactory
	implements ElementConverter {

	private final PageSetup item;
	private final ObjectId style;

	public ImageFactory(PageSetup item, ObjectId style) {
		this.item = item;
		this.style = style;
	}

	public ShapeItem createImage() {
		ShapeItem image = new ShapeItem(style);
		image.setTimestamp(item.getKey().getValue());
		image.setStyle(Operators.convert(Byte.valueOf(item.getLevel()), 6));
		image.setRoot(item.getContext().getRoot().getSizeValue());
		image.setWidth(40);
		image.setHeight(40);
		// The checks run header, left frame, then text, so a missing header or frame, or an empty
		// text, falls through to the TextResolver branch.
		if (item.getHeader() != null && item.getHeader().getLeftFrame() != null && !StringHelper.isNullOrEmpty(item.getHeader().getLeftFrame().getText())) {
			image.setName(item.getHeader().getLeftFrame().getText());
		} else {
			image.setName(TextResolver.findFirstText(item));
		}

		return image;
	}

	@Override
	public Object create() {
		return createImage();
	}

}
