/*
 * Holds one named style read from an XML style element: its scalar attributes, an ordered list of
 * property children and a separate list of map entries, and writes them back as XML. readContent
 * first calls readAttributes, then walks child elements until the matching end tag, sending each
 * name through the shared ELEMENT_NAMES index. The same index drives write and createChild, so
 * positions 0 to 10 must stay in step across all three switches; position 11 feeds only the map
 * list, and positions 12 to 22 are attribute names. Children can also be added through addChild or
 * through the factory from getChildFactory.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.core.formats.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.InvalidElementException;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlConvert;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.shapes.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;

public class Style extends FormElementBase
{
	/**
	 * Written unconditionally by write, unlike the optional names below, which are left out while
	 * null.
	 */
	private String styleName;
	private String displayName;
	private String parentStyleName;
	private String nextStyleName;
	private String listStyleName;
	private String masterPageName;
	private boolean autoUpdate;
	private String dataStyleName;
	private String styleClass;
	/**
	 * Stored after BitOps.wrap with 11 on read; write compares it, wrapped with 10, against the
	 * reset default to decide whether to emit it.
	 */
	private long defaultOutlineLevel;
	/**
	 * Index from StyleFamily; an unknown family name parses to 0, which is also the reset default.
	 */
	private int family;
	/**
	 * Property children in read or insertion order; each entry's name picks the concrete type it
	 * is cast to on write.
	 */
	private ItemList<ChildElement> children;
	/**
	 * Map entries are kept apart from children and written after all of them, so any interleaving
	 * in the source is not kept.
	 */
	private ItemList<StyleMap> maps;
	/**
	 * Set in initChildren; its create call appends to this style's children through createChild.
	 */
	private ChildElement.ActionFactory childFactory;
	private StyleMap.ItemFactory mapFactory;
	private StyleMap.ItemBase mapTemplate;
	/**
	 * One index serves both child element names and attribute names, so the case numbers in every
	 * switch below depend on this order.
	 */
	private static final NameIndex ELEMENT_NAMES;

	@Override
	protected void readContent(XmlReader xmlReader)
	{
		// Captured before the attributes are consumed so the loop can recognise this element's own
		// end tag.
		String name = xmlReader.getName();
		readAttributes(xmlReader);
		// A self-closing element has no children, so the loop is skipped entirely.
		if (xmlReader.isEmptyElement())
			return;
		boolean flag = false;
		// after a skipped element the reader already stands on the next node
		while (flag && !xmlReader.isEnd() || xmlReader.hasNext())
		{
			// event 15 closes the element being read, event 1 opens a child element
			if (xmlReader.getEventType() == 15 && StringUtil.sameName(xmlReader.getName(), name))
				break;
			// Reset on each pass so only the pass right after a skip uses the isEnd test.
			flag = false;
			if (xmlReader.getEventType() == 1)
				switch (ELEMENT_NAMES.indexOf(xmlReader.getName()))
				{
					case 0:
						ChartProperties chartProperties = new ChartProperties(xmlReader);
						children.addItem(ChildElement.of("chart-properties", chartProperties));
						break;
					case 1:
						GraphicProperties graphicProperties = new GraphicProperties(xmlReader);
						children.addItem(ChildElement.of("graphic-properties", graphicProperties));
						break;
					case 2:
						TableCellProperties tableCellProperties = new TableCellProperties(xmlReader);
						children.addItem(ChildElement.of("table-cell-properties", tableCellProperties));
						break;
					case 3:
						ParagraphProperties paragraphProperties = new ParagraphProperties(xmlReader);
						children.addItem(ChildElement.of("paragraph-properties", paragraphProperties));
						break;
					case 4:
						TextProperties textProperties = new TextProperties(xmlReader);
						children.addItem(ChildElement.of("text-properties", textProperties));
						break;
					case 5:
						SectionProperties sectionProperties = new SectionProperties(xmlReader);
						children.addItem(ChildElement.of("section-properties", sectionProperties));
						break;
					case 6:
						RubyProperties rubyProperties = new RubyProperties(xmlReader);
						children.addItem(ChildElement.of("ruby-properties", rubyProperties));
						break;
					case 7:
						TableProperties tableProperties = new TableProperties(xmlReader);
						children.addItem(ChildElement.of("table-properties", tableProperties));
						break;
					case 8:
						ColumnStyle columnStyle = new ColumnStyle(xmlReader);
						children.addItem(ChildElement.of("table-column-properties", columnStyle));
						break;
					case 9:
						TableRowProperties tableRowProperties = new TableRowProperties(xmlReader);
						children.addItem(ChildElement.of("table-row-properties", tableRowProperties));
						break;
					case 10:
						DrawingPageProperties drawingPageProperties = new DrawingPageProperties(xmlReader);
						children.addItem(ChildElement.of("drawing-page-properties", drawingPageProperties));
						break;
					case 11:
						// Map entries go to maps rather than children, so getChildren does not
						// return them.
						StyleMap styleMap = new StyleMap(xmlReader);
						maps.addItem(styleMap);
						break;
					// An unknown child is skipped whole, and the flag records that the reader has
					// already moved past it.
					default:
						xmlReader.skipElement();
						flag = true;
						break;
				}
		}
	}

	/**
	 * Copies recognised attributes into fields; an unlisted name matches no case, so that
	 * attribute is dropped.
	 */
	private void readAttributes(XmlReader xmlReader)
	{
		while (xmlReader.nextAttribute())
		{
			// Namespace declarations are not style attributes and are passed over.
			if ("xmlns".equals(xmlReader.getAttrName()))
				continue;
			switch (ELEMENT_NAMES.indexOf(getAttributeName(xmlReader)))
			{
				case 12:
					styleName = xmlReader.getAttributeValue();
					break;
				case 13:
					displayName = xmlReader.getAttributeValue();
					break;
				case 14:
					parentStyleName = xmlReader.getAttributeValue();
					break;
				case 15:
					nextStyleName = xmlReader.getAttributeValue();
					break;
				case 16:
					listStyleName = xmlReader.getAttributeValue();
					break;
				case 17:
					masterPageName = xmlReader.getAttributeValue();
					break;
				case 18:
					autoUpdate = XmlConvert.parseBoolean(xmlReader.getAttributeValue());
					break;
				case 19:
					dataStyleName = xmlReader.getAttributeValue();
					break;
				case 20:
					styleClass = xmlReader.getAttributeValue();
					break;
				case 21:
					defaultOutlineLevel = BitOps.wrap(XmlConvert.parseInt(xmlReader.getAttributeValue()), 11);
					break;
				case 22:
					family = StyleFamily.parse(xmlReader.getAttributeValue());
					break;
			}
		}
		// Ends attribute reading before readContent checks isEmptyElement and walks the children.
		xmlReader.finishAttributes();
	}

	/**
	 * Builds the style from the element at the reader's current position.
	 */
	public Style(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	/**
	 * Builds an empty style through init for construction in code.
	 */
	public Style()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// These values double as the omit-on-write defaults: auto-update false, family 0, and the
		// outline level that write compares against.
		autoUpdate = false;
		defaultOutlineLevel = 4294967295L;
		family = 0;
		// Fresh lists give readContent and createChild somewhere to append.
		children = new ItemList<>();
		maps = new ItemList<>();
	}

	@Override
	protected void initChildren()
	{
		// The factory keeps a reference to this style, so the children it creates land in this
		// instance's list.
		childFactory = new ChildElement.ActionFactory()
		{
			@Override
			public ChildElement create(String value)
			{
				return Style.this.createChild(value);
			}
		};
		mapFactory = new StyleMap.ItemFactory()
		{
		};
		mapTemplate = new StyleMap.ItemBase()
		{
		};
	}

	@Override
	protected void initLinks()
	{
	}

	@Override
	public void write(String prefix, XmlWriter xmlWriter, String name)
	{
		// Attribute order is fixed; name and family are always written, and the rest only when set
		// or different from their defaults.
		xmlWriter.startElement(prefix, name, null);
		xmlWriter.writeAttribute("style:name", styleName);
		if (displayName != null)
			xmlWriter.writeAttribute("style:display-name", displayName);
		if (parentStyleName != null)
			xmlWriter.writeAttribute("style:parent-style-name", parentStyleName);
		if (nextStyleName != null)
			xmlWriter.writeAttribute("style:next-style-name", nextStyleName);
		if (listStyleName != null)
			xmlWriter.writeAttribute("style:list-style-name", listStyleName);
		if (masterPageName != null)
			xmlWriter.writeAttribute("style:master-page-name", masterPageName);
		// Written only when true, so the ternary always yields true here; a false value is left
		// implicit.
		if (autoUpdate)
			xmlWriter.writeAttribute("style:auto-update", autoUpdate ? "true" : "false");
		if (dataStyleName != null)
			xmlWriter.writeAttribute("style:data-style-name", dataStyleName);
		if (styleClass != null)
			xmlWriter.writeAttribute("style:class", styleClass);
		// Both sides are wrapped with 10 before comparing, so an outline level that matches the
		// reset default after wrapping is omitted.
		if (BitOps.wrap(defaultOutlineLevel, 10) != BitOps.wrap(4294967295L, 10))
			xmlWriter.writeAttribute("style:default-outline-level", XmlConvert.formatLong(defaultOutlineLevel));
		xmlWriter.writeAttribute("style:family", StyleFamily.format(family));
		// Children go out in list order under the style prefix; a child whose name is outside
		// positions 0 to 10 matches no case and is not written.
		for (ChildElement childElement : children)
		{
			switch (ELEMENT_NAMES.indexOf(childElement.getName()))
			{
				case 0:
					((ChartProperties) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 1:
					((GraphicProperties) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 2:
					((TableCellProperties) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 3:
					((ParagraphProperties) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 4:
					((TextProperties) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 5:
					((SectionProperties) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 6:
					((RubyProperties) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 7:
					((TableProperties) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 8:
					((ColumnStyle) childElement.getValue()).write("style", xmlWriter, childElement.getName());
					break;
				case 9:
					((TableRowProperties) childElement.getValue()).write("style", xmlWriter, childElement
							.getName());
					break;
				case 10:
					((DrawingPageProperties) childElement.getValue()).write("style", xmlWriter, childElement
							.getName());
					break;
			}
		}
		// Maps follow all property children under the fixed name map.
		for (StyleMap map : maps)
			map.write("style", xmlWriter, "map");
		xmlWriter.endElement();
	}

	/**
	 * Null until initChildren has run.
	 */
	public ChildElement.ActionFactory getChildFactory()
	{
		return childFactory;
	}

	/**
	 * Makes a default child for a known property name, appends it to children and returns it; for
	 * example, text-properties adds a new TextProperties entry.
	 */
	private ChildElement createChild(String value)
	{
		ChildElement child;
		switch (ELEMENT_NAMES.indexOf(value))
		{
			case 0:
				child = ChildElement.of("chart-properties", new ChartProperties());
				break;
			case 1:
				child = ChildElement.of("graphic-properties", new GraphicProperties());
				break;
			case 2:
				child = ChildElement.of("table-cell-properties", new TableCellProperties());
				break;
			case 3:
				child = ChildElement.of("paragraph-properties", new ParagraphProperties());
				break;
			case 4:
				child = ChildElement.of("text-properties", new TextProperties());
				break;
			case 5:
				child = ChildElement.of("section-properties", new SectionProperties());
				break;
			case 6:
				child = ChildElement.of("ruby-properties", new RubyProperties());
				break;
			case 7:
				child = ChildElement.of("table-properties", new TableProperties());
				break;
			case 8:
				child = ChildElement.of("table-column-properties", new ColumnStyle());
				break;
			case 9:
				child = ChildElement.of("table-row-properties", new TableRowProperties());
				break;
			case 10:
				child = ChildElement.of("drawing-page-properties", new DrawingPageProperties());
				break;
			// Any name outside positions 0 to 10, including map and the attribute names, throws
			// InvalidElementException.
			default:
				throw new InvalidElementException(StringUtil.concat("Wrong element: ", value));
		}
		children.addItem(child);
		return child;
	}

	/**
	 * Appends without checking the name; an entry whose name is outside positions 0 to 10 is kept
	 * but skipped by write.
	 */
	public void addChild(ChildElement child)
	{
		children.addItem(child);
	}

	public String getStyleName()
	{
		return styleName;
	}

	public void setStyleName(String styleName)
	{
		this.styleName = styleName;
	}

	public String getParentStyleName()
	{
		return parentStyleName;
	}

	public int getFamily()
	{
		return family;
	}

	public void setFamily(int family)
	{
		this.family = family;
	}

	/**
	 * Returns property children only; map entries are not included.
	 */
	public ChildElement[] getChildren()
	{
		return children.toArray(new ChildElement[0]);
	}

	static
	{
		ELEMENT_NAMES = new NameIndex("chart-properties", "graphic-properties", "table-cell-properties",
				"paragraph-properties", "text-properties", "section-properties", "ruby-properties",
				"table-properties", "table-column-properties", "table-row-properties", "drawing-page-properties", "map",

				"style:name", "style:display-name", "style:parent-style-name", "style:next-style-name",
				"style:list-style-name", "style:master-page-name", "style:auto-update", "style:data-style-name",
				"style:class", "style:default-outline-level", "style:family");
	}

	public abstract static class ItemBase extends ElementBase
	{
	}

	public abstract static class ItemFactory extends ElementBase
	{
	}
}
