package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeGroup;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;

/**
 * Constructs a shape list from a collection of page settings.
 */
class ShapeListBuilder implements ElementConverter
{
	private final Context document;
	private final IGenericEnumerable<PageSetup> items;
	private final ShapeFactory factory;

	/**
	 * Initializes a new instance of the {@link ShapeListBuilder} class.
	 *
	 * @param document Source document.
	 * @param items Page list.
	 * @param factory Element converter factory.
	 */
	public ShapeListBuilder(Context document, IGenericEnumerable<PageSetup> items,
							ShapeFactory factory)
	{
		this.document = document;
		this.items = items;
		this.factory = factory;
	}

	/**
	 * Creates a shape list corresponding to the document.
	 *
	 * @return Shape list.
	 */
	public ShapeGroup buildShapeList()
	{
		// The group gets a fresh id and copies the document's transform and flags. With no pages,
		// it stays empty apart from those.
		ShapeGroup group = new ShapeGroup(ObjectId.create());
		group.setTransform(document.getTransform());
		group.setFlags(document.getFlags());

		// For each page, one adjusted context id and one border node are added. This keeps both
		// lists in page order with one entry per page. Each border converter gets its own new id.
		for (PageSetup page : items)
		{
			group.getElements().addItem(factory.adjust(page.getContext()));
			ElementConverter converter = factory.createBorder(page, ObjectId.create());
			((IGenericList) group.getNodes()).addItem(converter.createObject());
		}

		return group;
	}

	@Override
	public Object createObject()
	{
		return buildShapeList();
	}
}
