/*
 * List item element that, before saving, checks that its children hold at most one ListLabel and
 * one ListBody, then pre-saves those two in that order.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.c.a.pdf.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.core.model.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedDocument;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.elements.BlockContainer;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureItem;

/**
 A case of GroupingElement where only one label [ListLabel]() and one list body [ListBody]()
 is allowed in a  structure element of this type.
 */
public final class ListItem extends GroupingElement implements com.belvovio.comparison.internal.c.a.pd.u.a.a.headers.BlockHost
{
	public ListItem(TaggedDocument document, PdfObject node)
	{
		super(document, ElementName.LIST_ITEM, node);
	}

	/**
	 * The item serves as its own block container for BlockHost.
	 */
	@Override
	public final BlockContainer getBlock()
	{
		return this;
	}

	/**
	 * All children are checked first, so a duplicate throws ArgumentException2 before either part
	 * is pre-saved. For example, children label, body, label fail at the third child. Children of
	 * other types are skipped, and a null child list returns at once.
	 */
	@Override
	public void preSave()
	{
		ListLabel label = null;
		ListBody body = null;

		if (getChildren() == null)
		{
			return;
		}

		for (StructureItem item : getChildren())
		{
			if (TypeHelper.isInstanceOf(item, ListLabel.class))
			{
				if (label != null)
				{
					throw new ArgumentException2("A list item can contain only one List label.");
				}

				label = TypeHelper.cast(item, ListLabel.class);
			}
			else if (TypeHelper.isInstanceOf(item, ListBody.class))
			{
				if (body != null)
				{
					throw new ArgumentException2("A list item can contain only one List body.");
				}

				body = TypeHelper.cast(item, ListBody.class);
			}
		}

		if (label != null)
		{
			label.preSave();
		}
		if (body != null)
		{
			body.preSave();
		}
	}
}
