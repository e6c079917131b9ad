package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.globalization.CultureInfo;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/// <summary>
/// Represents information about revision author and date for changed elements.
/// </summary>
public class RevisionAuthorInfo extends OdfElementBase
{
	// Name of the author who changed the document in this or a previous revision .
	private String author;
	// Date and time when this element was last changed.
	private DateFormats time = new DateFormats();
	// Help on keys of collection.
	private static final NameIndex revisionKeys = new NameIndex("w:author", "w:date");
	/// <summary>
	/// Reads the revision author info from the XmlReader.
	/// </summary>
	public RevisionAuthorInfo(XmlReader reader)
	{
		// Initialization.
		this.initDefaults();
		// Parse.
		parseAttributes(reader, new AttributeValueHandler() {@Override public boolean handleAttribute(String attributeName, String attributeValue) { switch (revisionKeys.indexOf(attributeName))
		{
			// Reading matches w:author and w:date exactly, the same names writeElement emits.
			case 0:
				author = attributeValue;
				break;
			case 1:
				// The date is parsed with the invariant culture, so the result does not depend on
				// the machine's locale.
				DateFormats.parse(attributeValue, CultureInfo.getInvariantCulture(), 16).copyTo(time);
				break;
			default:
				return false;
		}

		return true;}});
		// Skip children.
		skipChildren(reader);
	}

	/// <summary>
	/// Initializes a new instance of the RevisionAuthorInfo class.
	/// </summary>
	public RevisionAuthorInfo()
	{
		// Initialization.
		this.initDefaults();
	}

	/// <summary>
	/// Initialization.
	/// </summary>
	private void initDefaults()
	{
		// time starts at DateFormats.MIN_VALUE. When no w:date is read, that value is what gets
		// written as w:date.
		DateFormats.MIN_VALUE.copyTo(time);
	}

	/// <summary>
	/// Writes this revision author information to XmlWriter.
	/// </summary>
	@Override
	public void writeElement(String name, XmlWriter writer, String prefix)
	{
		// Both attributes are written on every call: author even when never set, and date with
		// seven fractional-second digits plus zone.
		writer.writeStartElement(name, prefix, null);
		// Author Name.
		writer.writeAttributeString("w:author", this.author);
		// Date.
		writer.writeAttributeString("w:date", XmlConvert.formatDate(this.time.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		writer.writeEndElement();
	}

}
