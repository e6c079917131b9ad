/*
 * Writes one outline list item into a text frame, recursing through nested lists. If the item has
 * "p" children, they are filled at the current level and every nested "list" child is rendered one
 * level deeper through ListElementRenderer. If it has no paragraphs, only the first nested list's
 * items are rendered, through this method, at level + 1. A null frame or item throws
 * NullArgumentException.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.model.ListContext;
import com.belvovio.comparison.internal.spreadsheet.model.ListElement;
import com.belvovio.comparison.internal.spreadsheet.model.OutlineStyle;
import com.belvovio.comparison.internal.spreadsheet.model.Paragraph;
import com.belvovio.comparison.internal.shapes.runtime.system.NullArgumentException;

class ListItemRenderer
{
	public static void renderListItem(ShapeTextBody textFrame, TextContext context, OutlineStyle listItemElementData,
				ListContext listContext, int level, PresentationContext presentationContext, TextValue animContext)
	{
		if (textFrame == null)
		{
			throw new NullArgumentException("textFrame");
		}
		if (listItemElementData == null)
		{
			throw new NullArgumentException("listItemElementData");
		}
		// filterByName returns plain objects; the cast relies on every "p" child being a Paragraph
		// and every "list" child being a ListElement.
		Object[] objects = TypeChecks.filterByName("p", listItemElementData.getChildren());
		Paragraph[] nestedListElements = new Paragraph[objects.length];
		for (int i = 0; i < objects.length; i++)
		{
			nestedListElements[i] = (Paragraph)objects[i];
		}
		// An item without text of its own still indents its children one level. Any list after the
		// first is ignored in this branch.
		if (nestedListElements.length < 1)
		{
			objects = TypeChecks.filterByName("list", listItemElementData.getChildren());
			ListElement[] listElements = new ListElement[objects.length];
			for (int l = 0; l < objects.length; l++)
			{
				listElements[l] = (ListElement)objects[l];
			}
			if (listElements.length > 0)
			{
				OutlineStyle[] listItems = listElements[0].getListItems();
				OutlineStyle[] items = listItems;
				for (OutlineStyle childItem : items)
				{
					ListItemRenderer.renderListItem(textFrame, context, childItem, listContext, level + 1,
								presentationContext, animContext);
				}
			}
		}
		else
		{
			TextFrameFiller.fillParagraphs(textFrame, context, nestedListElements, listContext, level,
						presentationContext, animContext);

			// Nested lists are rendered after the item's paragraphs, so their text follows the
			// item's text in the frame.
			objects = TypeChecks.filterByName("list", listItemElementData.getChildren());
			ListElement[] nestedLists;
			nestedLists = new ListElement[objects.length];
			for (int l = 0; l < objects.length; l++)
			{
				nestedLists[l] = (ListElement)objects[l];
			}
			int nestedLevel = level + 1;
			ListElement[] lists;
			for (ListElement le : lists = nestedLists)
			{
				ListElementRenderer.renderListElements(textFrame, context, le, listContext, nestedLevel,
							presentationContext, animContext);
			}
		}
	}
}
