/*
 * Holds at most one color-transform child, either an rgb element kept as a ColorAnimation or an
 * hsl element kept as an HslColorTransform, each wrapped in a ChildElement that remembers its
 * element name. It is filled by reading children from an XmlReader or, when built empty, through
 * the factory returned by getColorTransformFactory, which creates the chosen child once. write
 * uses the stored name to pick the cast and emits the child inside this element.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.engine.shapes.runtime.util.NameIndex;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.ElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.StringUtil;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.engine.shapes.runtime.lang.xml.XmlWriter;

public class ColorTransformChoice extends FormElementBase
{
	public abstract static class ColorTransformBase extends ElementBase
	{
		
	}
	
	public abstract static class ColorTransformProvider extends ElementBase
	{
		public abstract ColorTransformChoice getOwner();
	}
	
	private ChildElement colorTransform;
	private ChildElement.ActionFactory colorTransformFactory;
	
	/**
	 * Names of the two accepted child elements, not attributes; positions 0 and 1 are the case
	 * numbers used in readContent, write and createColorTransform.
	 */
	private static final NameIndex attributeIndex = new NameIndex("rgb", "hsl");
	
	public ColorTransformChoice(XmlReader reader)
	{
		super();
		this.readElement(reader);
	}
	
	public ColorTransformChoice()
	{
		super();
		this.init();
	}
		
	@Override
	protected void resetDefaults()
	{
	}

	@Override
	protected void initChildren()
	{
		this.colorTransformFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement createChild(String name)
			{
				return createColorTransform(name);
			}
		};
	}

	@Override
	protected void initLinks()
	{
	}
	
	@Override
	protected void readContent(XmlReader reader)
	{
		final String elementName = reader.getName();
		this.parseAttributes(reader);
		
		if (reader.isEmptyElement())
		{
			return;
		}
		
		boolean wasStartElement = false;
		while ((wasStartElement && !reader.isEndOfElement()) || reader.isStartOfElement())
		{
			if (reader.getNodeType() == 15 && StringUtil.isSameName(reader.getName(), elementName))
			{
				break;
			}
			
			wasStartElement = false;
			if (reader.getNodeType() == 1)
			{
				switch (ColorTransformChoice.attributeIndex.indexOf(reader.getName()))
				{
					case 0:
						// Reading a second rgb or hsl child overwrites the one read before, so the
						// last one in the document wins.
						this.colorTransform = ChildElement.of("rgb", new ColorAnimation(reader));
						break;
					case 1:
						this.colorTransform = ChildElement.of("hsl", new HslColorTransform(reader));
						break;
					default:
						// Other children are skipped whole, and the flag keeps the scan going
						// after the skip.
						reader.skipElement();
						wasStartElement = true;
						break;
				}
			}
		}
	}
	
	private void parseAttributes(XmlReader reader)
	{
	}
		
	@Override
	public void write(String ns, XmlWriter writer, String name)
	{
		writer.startElement(ns, name, null);
		
		// With no child chosen, the element is written with no content.
		if (this.colorTransform != null)
		{
			// The name stored with the child decides which class it is cast to before writing in
			// namespace "p".
			switch (ColorTransformChoice.attributeIndex.indexOf(this.colorTransform.getName()))
			{
				case 0:
					((ColorAnimation)this.colorTransform.getElement()).write("p", writer, this.colorTransform.getName());
					break;
				case 1:
					((HslColorTransform)this.colorTransform.getElement()).write("p", writer, this.colorTransform.getName());
					break;
			}
		}
		
		writer.endElement();
	}
	
	public ChildElement.ActionFactory getColorTransformFactory()
	{
		return this.colorTransformFactory;
	}
	
	private ChildElement createColorTransform(String name)
	{
		// Unlike reading, creation through the factory refuses to replace an existing child and
		// throws InvalidElementException instead.
		if (this.colorTransform != null)
		{
			throw new InvalidElementException("ColorTransform already is initialized.");
		}
		
		switch (ColorTransformChoice.attributeIndex.indexOf(name))
		{
			case 0:
				this.colorTransform = ChildElement.of("rgb", new ColorAnimation());
				break;
			case 1:
				this.colorTransform = ChildElement.of("hsl", new HslColorTransform());
				break;
			default:
				// Any name other than rgb or hsl is rejected, e.g. "hsv" throws with the message
				// "Wrong element: hsv".
				throw new InvalidElementException(StringUtil.concat("Wrong element: ", name));
		}
		
		return this.colorTransform;
	}
	
	public ChildElement getColorTransform()
	{
		return this.colorTransform;
	}
}
