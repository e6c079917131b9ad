package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ObjectList;
import com.belvovio.comparison.internal.c.a.s.c.util.Operators;
import com.belvovio.comparison.internal.c.a.s.c.util.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.s.c.xml.ElementWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlNodeReader;

import java.util.Iterator;

public class LayerList extends OdfElementBase
{
	private ObjectList<ShapeNonVisualElement> layers;

	/**
	 * Despite the field name, this map holds the child element name "layer". handleElement matches
	 * against it.
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap("layer");

	/** 
	 Create an instance of the element by parsing XML.
	 
	 @param reader
	 XML parser positioned at the beginning of the element to parse
	*/
	public LayerList(XmlNodeReader reader)
	{
		// The list must exist before parsing, because each layer child is appended to it.
		this.initLayers();
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlNodeReader childReader)
			{
				switch (LayerList.attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						// Multiple child elements with the same name are collected into a single list.
						ShapeNonVisualElement layer = new ShapeNonVisualElement(reader);
						// Every layer element is kept, in document order.
						layers.addItem(layer);
						return true;
					}
					default:
						return false;
				}
			}
		});
	}

	/** 
	 Create an empty element.
	*/
	public LayerList()
	{
		this.initLayers();
	}

	private void initLayers()
	{
		layers = new ObjectList<ShapeNonVisualElement>();
	}

	/** 
	 Generates the XML representation of the element.
	 
	 @param prefix
	 the defaut namespace prefix used by OdfElementBase instances
	 
	 @param writer
	 XML stream writer
	 
	 @param name
	 XML element name
	*/
	@Override
	public void writeElement(String prefix, ElementWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		Iterator iterator = this.layers.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				((ShapeNonVisualElement) iterator.next()).writeElement("draw", writer, "layer");
			}
		}
		finally
		{
			// The iterator is disposed in finally, so it is released even if a layer's
			// writeElement throws.
			if (Operators.is(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final ShapeNonVisualElement[] getLayers()
	{
		return this.layers.toArray(new ShapeNonVisualElement[0]);
	}

}
