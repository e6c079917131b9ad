/*
 * Reads and writes a diagram definition element. The reading constructor sets defaults, takes
 * three attributes, then sends each child to a field by its local name through the shared
 * NameIndex. The no-argument constructor builds an empty definition that already has a layout
 * node. writeElement always uses the dgm prefix and declares each namespace that is not yet in
 * scope. It leaves out attributes that still hold their defaults and writes children in one fixed
 * order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.lib.office.formats.system.array.io.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.lib.office.formats.shapes.collections.ItemList;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class DiagramDefinition extends ElementBase
{
	private String uniqueId;
	private String minVersion;
	private String defaultStyle;
	private ItemList<LanguageElement> titles;
	private ItemList<Language2> descriptions;
	private CategoryList categoryList;
	private DiagramDataReference sampleData;
	private DiagramDataReference styleData;
	private DiagramDataReference colorData;
	private LayoutNode layoutNode;
	private ExtensionList4 extensionList;

	/**
	 * One table serves both switches: positions 0 to 2 are attribute names and 3 to 10 are child
	 * element names, so inserting a name shifts every later case number.
	 */
	private static final NameIndex attributeNames = new NameIndex("uniqueId", "minVer", "defStyle", "title", "desc",
			"catLst", "sampData", "styleData", "clrData", "layoutNode", "extLst");

	public DiagramDefinition(XmlReader reader)
	{
		// Must run before parsing, because the child handler adds into titles and descriptions,
		// and absent attributes keep these defaults.
		initFields();

		parseAttributes(reader, new AttributeValueHandler()
		{
			@Override
			public boolean handleAttribute(String attrName, String value)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0: uniqueId = value; return true;
					case 1: minVersion = value; return true;
					case 2: defaultStyle = value; return true;
					default: return false;
				}
			}
		});

		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader childReader)
			{
				// Titles and descriptions pile up in document order; any other known child
				// replaces one read earlier under the same name, and unknown names return false.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 3: LanguageElement title = new LanguageElement(reader);
							titles.addItem(title);
							break;
						
					case 4: Language2 description = new Language2(reader);
							descriptions.addItem(description);
							break;
						
					case 5: categoryList = new CategoryList(reader);
						break;
					
					case 6: sampleData = new DiagramDataReference(reader);
						break;
					
					case 7: styleData = new DiagramDataReference(reader);
						break;
					
					case 8: colorData = new DiagramDataReference(reader);
						break;
					
					case 9: layoutNode = new LayoutNode(reader);
						break;
					
					case 10: extensionList = new ExtensionList4(reader);
						break;
					
					default: return false;
				}

				return true;
			}
		});
	}

	public DiagramDefinition()
	{
		initFields();
		// writeElement calls layoutNode with no null check, so a definition built this way always
		// has one to write.
		layoutNode = new LayoutNode();
	}

	private void initFields()
	{
		uniqueId = "";
		// The default minVer is the diagram namespace itself; writeElement skips the attribute
		// while it keeps this value.
		minVersion = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
		defaultStyle = "";
		titles = new ItemList<LanguageElement>();
		descriptions = new ItemList<Language2>();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// The prefix argument is ignored; this element is always written as dgm bound to the
		// diagram namespace.
		writer.writeStartElement("dgm", localName, "http://schemas.openxmlformats.org/drawingml/2006/diagram");

		// Each namespace is declared only when lookupPrefix finds no prefix in scope for it, which
		// avoids repeating a declaration an enclosing element already made.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
		{
			writer.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
		{
			writer.writeAttributeString("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");
		}
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
		{
			writer.writeAttributeString("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
		}
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
		{
			writer.writeAttributeString("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
		}
		if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2010/main") == null)
		{
			writer.writeAttributeString("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");
		}

		// Each attribute is compared with its initFields default and written only when it differs,
		// so one never set stays out of the output.
		if (!"".equals(uniqueId)) writer.writeAttribute("uniqueId", uniqueId);
		if (!"http://schemas.openxmlformats.org/drawingml/2006/diagram".equals(minVersion)) writer.writeAttribute("minVer", minVersion);
		if (!"".equals(defaultStyle)) writer.writeAttribute("defStyle", defaultStyle);

		// The iterator is disposed in finally when it implements Disposable, even if writing a
		// title throws.
		Iterator titleIterator = titles.createIterator();
		try
		{
			while (titleIterator.hasNext())
			{
				((LanguageElement)titleIterator.next()).writeElement("dgm", writer, "title");
			}
		}
		finally
		{
			if (TypeChecks.isInstanceOf(titleIterator, Disposable.class))
			{
				((Disposable)titleIterator).dispose();
			}
		}

		Iterator descriptionIterator = descriptions.createIterator();
		try
		{
			while (descriptionIterator.hasNext())
			{
				((Language2)descriptionIterator.next()).writeElement("dgm", writer, "desc");
			}
		}
		finally
		{
			if (TypeChecks.isInstanceOf(descriptionIterator, Disposable.class))
			{
				((Disposable)descriptionIterator).dispose();
			}
		}

		// Children go out in the order title, desc, catLst, sampData, styleData, clrData,
		// layoutNode, extLst, and each optional one is skipped while null.
		if (categoryList != null) categoryList.writeElement("dgm", writer, "catLst");
		if (sampleData != null) sampleData.writeElement("dgm", writer, "sampData");
		if (styleData != null) styleData.writeElement("dgm", writer, "styleData");
		if (colorData != null) colorData.writeElement("dgm", writer, "clrData");

		layoutNode.writeElement("dgm", writer, "layoutNode");
		if (extensionList != null) extensionList.writeElement("dgm", writer, "extLst");

		writer.writeEndElement();
	}

	public final LayoutNode getLayoutNode()
	{
		return layoutNode;
	}
}
