/*
 * Models a list of "pt" point child elements, of which writeElement outputs the first three. The
 * reading constructor appends every pt child in document order; the parameterless constructor
 * seeds three empty points so the three getters and writeElement have entries at indexes 0 to 2.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.library.engine.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.library.engine.collections.generic.ItemList;

public class PointList2 extends ElementBase
{
	private ItemList<PointElement> points;
	private static final NameIndex ATTRIBUTE_NAMES;
	
	static
	{
		ATTRIBUTE_NAMES = new NameIndex("pt");
	}
	
	public PointList2(XmlReader reader)
	{
		// The list is created before parsing because the child handler appends to it directly.
		resetPoints();
		parseChildren(reader, new ChildHandler() {
			
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				switch (PointList2.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
					case 0:
						PointElement point = new PointElement(reader);
						// Every pt child is appended, so more than three can be stored even though
						// only indexes 0 to 2 are read back.
						points.addItem(point);
						return true;
				}
				return false;
			}
		});
	}
	
	public PointList2()
	{
		resetPoints();
		// Three default points fill indexes 0, 1 and 2 used by the getters.
		points.addItem(new PointElement());
		points.addItem(new PointElement());
		points.addItem(new PointElement());
	}
	
	private void resetPoints()
	{
		points = new ItemList<>();
	}
	
	@Override
	public void writeElement(String qName, XmlWriter writer, String localName)
	{
		writer.writeStartElement(qName, localName, null);
		// Exactly three pt elements are written, each with the "a" prefix, in index order 0, 1, 2.
		getFirstPoint().writeElement("a", writer, "pt");
		getSecondPoint().writeElement("a", writer, "pt");
		getThirdPoint().writeElement("a", writer, "pt");
		writer.writeEndElement();
	}
	
	public final PointElement getFirstPoint()
	{
		return this.points.get_Item(0);
	}
	
	public final PointElement getSecondPoint()
	{
		return this.points.get_Item(1);
	}
	
	public final PointElement getThirdPoint()
	{
		return this.points.get_Item(2);
	}
}
