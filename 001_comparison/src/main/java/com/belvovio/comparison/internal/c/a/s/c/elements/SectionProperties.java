package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.StringExtensions;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// <summary>
/// Represents properties that apply to an entire section of a document.
/// </summary>
public class SectionProperties extends OdfElementBase
{
	// Identifier for a section.
	private Identifier sectionId = new Identifier();
	// Zoom information for a section. 
	private PictureElement3 zmPr;
	// Extension list.
	private ParagraphContainer extLst;
	// Help on keys of collection.
	private static final NameIndex sectionPropertiesKeys = new NameIndex("sectionId", "zmPr", "extLst");
	/// <summary>
	/// Reads the section properties from the XmlReader.
	/// </summary>
	public SectionProperties(XmlReader reader)
	{
		// Initialization.
		this.initialize();
		// Parse.
		parseAttributes(reader, new AttributeValueHandler() {@Override public boolean handleAttribute(String attributeName, String attributeValue) { switch (sectionPropertiesKeys.indexOf(attributeName))
		{
			case 0:
				// A sectionId attribute replaces the EMPTY identifier set by initialize.
				sectionId = new Identifier(attributeValue);
				break;
			default:
				return false;
		}

		return true;}});
		// Parse children.
		parseChildren(reader, new ElementHandler() {@Override public boolean handleElement(XmlReader element) { switch (sectionPropertiesKeys.indexOf(reader.getLocalName()))
		{
			case 1:
				// writeElement skips zmPr when it is null. The no-argument constructor always
				// creates one, but when reading, zmPr is set only when a zmPr child is present.
				zmPr = new PictureElement3(reader);
				break;
			case 2:
				extLst = new ParagraphContainer(reader);
				break;
			default:
				return false;
		}

		return true;}});
	}

	/// <summary>
	/// Initializes a new instance of the SectionProperties class.
	/// </summary>
	public SectionProperties()
	{
		// Initialize.
		this.initialize();
		// Subobjects.
		this.zmPr = new PictureElement3();
	}

	/// <summary>
	/// Initialization.
	/// </summary>
	private void initialize()
	{
		// Without a sectionId attribute, the identifier stays EMPTY and is still written, since
		// writeElement has no default check.
		Identifier.EMPTY.copyTo(this.sectionId);
	}

	/// <summary>
	/// Writes the section properties to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		// The id bytes are formatted, upper-cased and wrapped in braces. sectionId is written on
		// every call.
		writer.writeStartElement(name, prefix, null);
		// Writes section Id.
		writer.writeAttributeString("sectionId", StringExtensions.concat("{", StringExtensions.toUpper(XmlConvert.formatBytes(this.sectionId.toByteArray())), "}"));
		// Writes zmPr;
		if (this.zmPr != null)
			this.zmPr.writeElement("psez", writer, "zmPr");
		// Writes extension list.
		if (this.extLst != null)
			this.extLst.writeElement("psez", writer, "extLst");

		writer.writeEndElement();
	}

	/// <summary>
	/// Gets section identifier.
	/// </summary>
	public final Identifier getSectionId()
	{
		return this.sectionId;
	}

	/// <summary>
	/// Sets section identifier.
	/// </summary>
	public final void setSectionId(Identifier value)
	{
		// value must not be null, since copyTo is called on it.
		value.copyTo(this.sectionId);
	}

	/// <summary>
	/// Gets properties of the document zoom factor.
	/// </summary>
	public final PictureElement3 getZmPr()
	{
		return this.zmPr;
	}

}
