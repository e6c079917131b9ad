/*
 * Creates a TextFormat keyed by the given ObjectId whose first child is the PageSetup's context;
 * create delegates to createBlock.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextFormat;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

class BlockFactory
	implements ElementConverter {

	private final PageSetup item;
	private final ObjectId style;
	private final ShapeFactory factory;

	public BlockFactory(PageSetup item, ObjectId style, ShapeFactory factory) {
		this.item = item;
		this.style = style;
		this.factory = factory;
	}

	/**
	 * Each call builds a new TextFormat, so repeated create calls return distinct blocks that
	 * share the same context object.
	 */
	public TextFormat createBlock() {
		TextFormat block = new TextFormat(style);
		block.getChildren().addItem(item.getContext());
		return block;
	}

	@Override
	public Object create() {
		return createBlock();
	}

}
