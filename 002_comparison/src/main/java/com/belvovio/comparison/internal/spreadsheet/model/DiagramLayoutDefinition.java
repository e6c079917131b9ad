/*
 * Reads and writes an XML element with ten optional attributes and one optional relationtable
 * child, which is parsed into a RelationTable. readAttributes converts each attribute by kind:
 * v:ext goes through ExtensionCodec, three flags go through BoolFlag, constrainbounds stays raw
 * text and the rest become integers via ValueConverter. readContent runs readAttributes, then
 * walks the child nodes to the element's own end tag and keeps only relationtable. write mirrors
 * the reader but leaves out every attribute that is zero, or null for constrainbounds, so such
 * values do not survive a round trip.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.core.util.NameIndex;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.core.system.xml.XmlWriter;

public class DiagramLayoutDefinition extends FormElementBase
{
	private int vExt;

	private int dgmStyle;

	private int autoFormat;

	private int reverse;

	private int autoLayout;

	private int dgmScaleX;

	private int dgmScaleY;

	private int dgmFontSize;

	/**
	 * Not set in resetDefaults, so it stays null, and is not written, until a constrainbounds
	 * attribute is read.
	 */
	private String constrainBounds;

	private int dgmBaseTextScale;

	private RelationTable relationTable;

	private RelationTable.RelationTableFactory relationTableChildA;

	private RelationTable.RelationTableSetter relationTableChildB;

	@Override
	protected void resetDefaults()
	{
		this.vExt = 0;
		this.dgmStyle = 0;
		this.autoFormat = 0;
		this.reverse = 0;
		this.autoLayout = 0;
		this.dgmScaleX = 0;
		this.dgmScaleY = 0;
		this.dgmFontSize = 0;
		this.dgmBaseTextScale = 0;
	}

	@Override
	protected void initChildren()
	{
		// The factory and the setter each return a constant identifier string from getDelegateId;
		// nothing else is overridden.
		this.relationTableChildA = new RelationTable.RelationTableFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_DiagramElementData.AddRelationtableInternal()";
			}
		};
		this.relationTableChildB = new RelationTable.RelationTableSetter()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_DiagramElementData.SetRelationtableInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationTableElementData)";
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
		String elementName = reader.getLocalName();
		readAttributes(reader);
		if(reader.isEmptyElement())
		{
			return;
		}
		boolean ignoreContent = false;
		// ignoreContent is set right after skip, which has already moved the reader on, so the
		// next pass checks the current node instead of reading past it.
		while((ignoreContent && !reader.isEof()) || reader.read())
		{
			// 15: end of element
			if(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), elementName))
			{
				break;
			}
			ignoreContent = false;
			switch(reader.getNodeType())
			{
				// 1: start of element
				case 1:
					// Child names share the attribute index. Only position 0, relationtable, is
					// kept, and a repeat replaces the earlier table.
					switch(layoutAttrKeys.indexOf(reader.getLocalName()))
					{
						case 0:
							relationTable = new RelationTable(reader);
							break;
						default:
							// Unknown children, and children named like an attribute, are skipped
							// with their subtree.
							reader.skip();
							ignoreContent = true;
							break;
					}
					break;
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while(reader.moveToNextAttribute())
		{
			if("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			// Position 0 is the child name and has no case here, so an attribute called
			// relationtable is ignored.
			switch(layoutAttrKeys.indexOf(getAttributeName(reader)))
			{
				case 1:
					vExt = ExtensionCodec.parse(reader.getValue());
					break;
				case 2:
					dgmStyle = ValueConverter.parseInt(reader.getValue());
					break;
				case 3:
					autoFormat = BoolFlag.parse(reader.getValue());
					break;
				case 4:
					reverse = BoolFlag.parse(reader.getValue());
					break;
				case 5:
					autoLayout = BoolFlag.parse(reader.getValue());
					break;
				case 6:
					// For example, dgmscalex="50" gives 50 here and write emits it back as "50".
					// An explicit "0" is read but later dropped.
					dgmScaleX = ValueConverter.parseInt(reader.getValue());
					break;
				case 7:
					dgmScaleY = ValueConverter.parseInt(reader.getValue());
					break;
				case 8:
					dgmFontSize = ValueConverter.parseInt(reader.getValue());
					break;
				case 9:
					constrainBounds = reader.getValue();
					break;
				case 10:
					dgmBaseTextScale = ValueConverter.parseInt(reader.getValue());
					break;
				default:
					break;
			}
		}
		// Returns the reader to the element node, so readContent's isEmptyElement check applies to
		// the element and not to the last attribute.
		reader.moveToElement();
	}

	private static final NameIndex layoutAttrKeys = new NameIndex(
		"relationtable",
		"v:ext",
		"dgmstyle",
		"autoformat",
		"reverse",
		"autolayout",
		"dgmscalex",
		"dgmscaley",
		"dgmfontsize",
		"constrainbounds",
		"dgmbasetextscale");

	public DiagramLayoutDefinition(XmlReader reader)
	{
		readElement(reader);
	}


	public DiagramLayoutDefinition()
	{
		init();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		if(this.vExt != 0)
		{
			writer.writeAttribute("v:ext", ExtensionCodec.format(this.vExt));
		}
		if(this.dgmStyle != 0)
		{
			writer.writeAttribute("dgmstyle", ValueConverter.intToString(this.dgmStyle));
		}
		if(this.autoFormat != 0)
		{
			writer.writeAttribute("autoformat", BoolFlag.format(this.autoFormat));
		}
		if(this.reverse != 0)
		{
			writer.writeAttribute("reverse", BoolFlag.format(this.reverse));
		}
		if(this.autoLayout != 0)
		{
			writer.writeAttribute("autolayout", BoolFlag.format(this.autoLayout));
		}
		if(this.dgmScaleX != 0)
		{
			writer.writeAttribute("dgmscalex", ValueConverter.intToString(this.dgmScaleX));
		}
		if(this.dgmScaleY != 0)
		{
			writer.writeAttribute("dgmscaley", ValueConverter.intToString(this.dgmScaleY));
		}
		if(this.dgmFontSize != 0)
		{
			writer.writeAttribute("dgmfontsize", ValueConverter.intToString(this.dgmFontSize));
		}
		if(this.constrainBounds != null)
		{
			writer.writeAttribute("constrainbounds", this.constrainBounds);
		}
		if(this.dgmBaseTextScale != 0)
		{
			writer.writeAttribute("dgmbasetextscale", ValueConverter.intToString(this.dgmBaseTextScale));
		}
		if(this.relationTable != null)
		{
			// The child is always written with the o prefix and the name relationtable,
			// independent of this element's prefix.
			this.relationTable.write("o", writer, "relationtable");
		}
		writer.writeEndElement();
	}
}
