/*
 * Holds one connector shape's parts and writes them back under the 'p' prefix in a fixed order.
 * The reading constructor fills them from child elements, and the no-argument constructor starts
 * with empty non-visual and shape properties. Those two parts are always written, while the style
 * and the extension list are skipped when null.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.lib.office.system.runtime.support.XmlReader;

public class ConnectorShape2 extends ShapeBase
{
	private NonVisualShapeProps3 nonVisualProps;
	private ShapeProperties5 shapeProperties;
	private ShapeStyle3 style;
	private ModifiableExtensionList extensionList;
	/**
	 * Index order here matches the switch cases in the reading constructor: 0 non-visual props, 1
	 * shape props, 2 style, 3 extension list.
	 */
	private static final NameIndex ATTR_NAMES = new NameIndex("nvCxnSpPr", "spPr", "style", "extLst");

	public ConnectorShape2(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Returning false reports an unrecognised child; a repeated known child overwrites
				// the field set by the earlier one.
				switch (ConnectorShape2.ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						ConnectorShape2.this.nonVisualProps = new NonVisualShapeProps3(reader);
						break;

					case 1:
						ConnectorShape2.this.shapeProperties = new ShapeProperties5(reader);
						break;

					case 2:
						ConnectorShape2.this.style = new ShapeStyle3(reader);
						break;

					case 3:
						ConnectorShape2.this.extensionList = new ModifiableExtensionList(reader);
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public ConnectorShape2()
	{
		this.nonVisualProps = new NonVisualShapeProps3();
		this.shapeProperties = new ShapeProperties5();
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		this.nonVisualProps.writeTo("p", writer, "nvCxnSpPr");
		this.shapeProperties.writeTo("p", writer, "spPr");

		if (this.style != null)
			this.style.writeTo("p", writer, "style");

		if (this.extensionList != null)
			this.extensionList.writeTo("p", writer, "extLst");

		writer.writeEndElement();
	}

	@Override
	public ShapeStyle3 getStyleSheet()
	{
		// Create-once: a second call throws instead of replacing the style, and so does a call
		// after a style was read from XML.
		if (this.style != null)
			throw new DuplicateElementException("Only one <style> element can be added.");
		this.style = new ShapeStyle3();
		return this.style;
	}

	@Override
	public void setExtList(ChildContainerElement extList)
	{
		// The cast throws ClassCastException if the argument is not a ModifiableExtensionList;
		// null is accepted and leaves the list out of writeTo.
		this.extensionList = (ModifiableExtensionList)extList;
	}

	@Override
	public ExtendedElement2 getFillFormat()
	{
		return this.nonVisualProps;
	}

	@Override
	public ShapeProperties5 getGeometry()
	{
		return this.shapeProperties;
	}

	@Override
	public ShapeStyle3 getTextFrame()
	{
		return this.style;
	}

	@Override
	public ChildContainerElement getExtList()
	{
		return this.extensionList;
	}
}
