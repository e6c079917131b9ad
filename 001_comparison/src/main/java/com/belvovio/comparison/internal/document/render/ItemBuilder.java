package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySection;
import com.belvovio.comparison.internal.c.a.n.b.ar.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.au.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

/**
 * Converts OLE properties to an OLE object.
 */
class ItemBuilder implements ElementConverter
{
	private final DisplayStyle source;

	/**
	 * Initializes a new instance of the {@link ItemBuilder} class.
	 *
	 * @param source OLE properties.
	 */
	public ItemBuilder(DisplayStyle source)
	{
		this.source = source;
	}

	/**
	 * Creates an OLE object.
	 *
	 * @return OLE object.
	 */
	public PropertySection buildItem()
	{
		// A new id is created on every call, so repeated builds never share an id.
		PropertySection section = new PropertySection(ObjectId.create());
		section.setClassId(source.getRenderer().getIdentity());
		// A missing display name becomes an empty string, so setName never receives null.
		String name = source.getDisplayName();
		if (name == null)
			name = StringHelper.EMPTY;
		section.setName(name);

		section.setFillColor(ColorValue2.of(source.getColor()));
		return section;
	}

	@Override
	public Object createObject()
	{
		return buildItem();
	}

}
