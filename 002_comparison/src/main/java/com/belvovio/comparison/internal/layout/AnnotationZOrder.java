package com.belvovio.comparison.internal.layout;

import java.util.Iterator;

import com.belvovio.comparison.internal.ported.lib.pd.runtime.interop.CssUtils;
import com.belvovio.comparison.internal.document.BoxElement;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;

/**
 * Sorts elements with a non-zero z-index into z-ordered lists and draws them.
 */
public final class AnnotationZOrder
{
	/**
	 * Adds an element with a non-zero z-index to the page's background (negative)
	 * or foreground (positive) list, keeping the list sorted by z-index.
	 *
	 * @param page The page.
	 * @param element The element.
	 */
	static void addByZOrder(Page2 page, Element2 element)
	{
		// Elements with z-index 0 are never queued. A negative z-index goes to the background list
		// and a positive one to the foreground list.
		int z;
		if ((z = getZIndex2(element)) == 0)
			return;

		if (z < 0)
		{
			if (page.background == null)
				page.background = new ElementList();

			insertSorted(page.background, element);
		}
		else
		{
			if (page.foreground == null)
				page.foreground = new ElementList();

			insertSorted(page.foreground, element);
		}
	}

	/**
	 * Adds the elements of a table to the z-order lists of the container,
	 * or of the page when no container is given.
	 *
	 * @param container The container, or null.
	 * @param page The page used when no container is given.
	 * @param table The table to scan.
	 */
	static void addAllByZOrder(Container2 container, Page2 page, Table table)
	{
		if (table == null || table.elements == null)
			return;

		// Without a container the elements go into the page lists; otherwise they go into the
		// container's behind and front lists.
		if (container == null)
		{
			Iterator iterator = table.elements.iterator();
			while (iterator.hasNext())
				addByZOrder(page, (Element2)iterator.next());
		}
		else
		{
			Iterator iterator = table.elements.iterator();
			while (iterator.hasNext())
				addToPage(container, (Element2)iterator.next());
		}
	}

	/**
	 * Returns the z-index of a shape, image or paragraph element.
	 *
	 * @param prop The element.
	 * @return The z-index value, or 0 for other elements.
	 */
	public static int getZIndex2(Element2 prop)
	{
		// Only Shape2, ImageElement and Paragraph carry a z-index. Every other element, Table
		// included, reports 0, so addByZOrder and addToPage skip it.
		int i = 0;
		if (prop instanceof Shape2)
		{
			Shape2 s = CssUtils.cast(prop, Shape2.class);
			i = s.getZIndex();
		}
		else if (prop instanceof ImageElement)
		{
			ImageElement imageElement = CssUtils.cast(prop, ImageElement.class);
			i = imageElement.getZIndex();
		}
		else if (prop instanceof Paragraph)
		{
			Paragraph p = CssUtils.cast(prop, Paragraph.class);
			i = p.getZIndex();
		}

		return i;
	}

	/**
	 * Inserts an element into the list at the position based on its Z-index.
	 *
	 * @param list The element list.
	 * @param element The element to insert.
	 */
	public static void insertSorted(ElementList list, Element2 element)
	{
		if (list.size() == 0)
		{
			list.add(element);
			return;
		}

		// The list is kept in ascending z-index order, and an element equal to the last one is
		// appended after it. For example, with [-3, -1], adding -2 lands between them and adding
		// -1 goes to the end.
		int z = getZIndex2(element);

		if (list.size() == 1)
		{
			if (z < getZIndex2(list.get(0)))
			{
				list.insert(null, element);
				return;
			}
			list.add(element);
			return;
		}

		Element2 current = list.get(0);
		Element2 currentLast = list.get(list.size() - 1);
		int first = getZIndex2(current);
		int last = getZIndex2(currentLast);
		if (z < first)
		{
			list.insert(null, element);
			return;
		}

		if (z >= last)
		{
			list.add(element);
			return;
		}

		// This point is reached only when first <= z < last, so in a sorted list some adjacent
		// pair brackets z and the loop always inserts.
		for (int i = 1; i < list.size(); i++)
		{
			Element2 next = list.get(i);

			first = getZIndex2(current);
			last = getZIndex2(next);
			if (z >= first && z < last)
			{
				list.insert(current, element);
				return;
			}

			current = next;
		}
	}

	/**
	 * Draws the elements in list order, so lower z-indexes are drawn first. When drawing is false,
	 * each handled element gets isDisabled(true).
	 */
	static void applyZOrder(PdfDocument pdf, Canvas canvas, ElementList list, Page2 page, boolean drawing)
	{
		Iterator iterator = list.iterator();
		while (iterator.hasNext())
		{
			Element2 prop2 = (Element2)iterator.next();
			int tIndex = AnnotationZOrder.getZIndex2(prop2);
			// Bounds are computed once per element; the positioned flag stops later passes from
			// recomputing left and top.
			if (!prop2.positioned)
			{
				float[] bounds = ElementLayout.getBounds(prop2);
				prop2.left = bounds[0];
				prop2.top = bounds[1];
				prop2.positioned = true;
			}

			// The z-index is reset to 0 while drawing and restored afterwards
			if (prop2 instanceof Shape2)
			{
				Shape2 cell = CssUtils.cast(prop2, Shape2.class);
				cell.setZIndex(0);
				GraphDrawer.drawGraph(pdf, canvas, cell);
				cell.setZIndex(tIndex);
			}
			else if (prop2 instanceof ImageElement)
			{
				ImageElement p = CssUtils.cast(prop2, ImageElement.class);
				p.setZIndex(0);
				ImageElementReader.drawImage(pdf, canvas, p);
				p.setZIndex(tIndex);
			}
			else if (prop2 instanceof Paragraph)
			{
				Paragraph p = CssUtils.cast(prop2, Paragraph.class);
				p.setZIndex(0);
				TextReader.drawParagraph(canvas, pdf, p, page);
				p.setZIndex(tIndex);
			}
			else
			{
				// Any element that is not a shape, image or paragraph is treated as a Table.
				Table table = CssUtils.cast(prop2, Table.class);
				if (table.shape != null)
				{
					table.shape.setZIndex(0);
					// Only the children of the first cell in the first row are touched, so a table
					// with a shape needs at least one row and one cell.
					Iterator children = table.getRows().getRow(0).getCells().getCell(0).getChildren().iterator();
					while (children.hasNext())
					{
						Element2 ch = (Element2)children.next();
						if (ch instanceof Paragraph)
						{
							Paragraph p = (Paragraph)ch;
							p.setZIndex(0);
						}
						else if (ch instanceof ImageElement)
						{
							ImageElement img = (ImageElement)ch;
							img.setZIndex(0);
						}
						else if (ch instanceof Shape2)
						{
							Shape2 shape = (Shape2)ch;
							shape.setZIndex(0);
						}
						else if (ch instanceof BoxElement)
						{
							BoxElement box = (BoxElement)ch;
							box.setZIndex(0);
						}
					}
				}

				TableLayout.drawTable(canvas, pdf, table, page);
				if (table.shape != null)
				{
					table.shape.setZIndex(tIndex);
					// The children get the table's z-index here, not the values they had before.
					Iterator children = table.getRows().getRow(0).getCells().getCell(0).getChildren().iterator();
					while (children.hasNext())
					{
						Element2 ch = (Element2)children.next();
						if (ch instanceof Paragraph)
						{
							Paragraph p = (Paragraph)ch;
							p.setZIndex(tIndex);
						}
						else if (ch instanceof ImageElement)
						{
							ImageElement img = (ImageElement)ch;
							img.setZIndex(tIndex);
						}
						else if (ch instanceof Shape2)
						{
							Shape2 shape = (Shape2)ch;
							shape.setZIndex(tIndex);
						}
						else if (ch instanceof BoxElement)
						{
							BoxElement box = (BoxElement)ch;
							box.setZIndex(tIndex);
						}
					}
				}
			}

			if (!drawing)
				prop2.isDisabled(true);
		}
	}

	/**
	 * Same split as addByZOrder, but into the container's behind and front lists.
	 */
	static void addToPage(Container2 container, Element2 element)
	{
		int z;
		if ((z = getZIndex2(element)) == 0)
			return;

		if (z < 0)
		{
			if (container.behind == null)
				container.behind = new ElementList();

			insertSorted(container.behind, element);
		}
		else
		{
			if (container.front == null)
				container.front = new ElementList();

			insertSorted(container.front, element);
		}
	}	
}
