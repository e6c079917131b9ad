/*
 * Holds the top-level content element of an OpenDocument file: an optional office:version
 * attribute, optional scripts, font-face declarations and automatic styles, and a body. The reader
 * constructor fills these by matching names against one shared NameIndex, where index 0 is the
 * only attribute and indices 1 to 4 are child elements. writeElement then emits the office
 * element, its namespace declarations, the version and the children in a fixed order.
 * addAutomaticStyles and the getters let callers build or inspect the tree between parsing and
 * writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.shared.office.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.shared.office.system.array.xml.XmlReader;

public class DocumentContent extends OdfElementBase
{
	/**
	 * Kept as the raw attribute text and written back unchanged; null means the attribute was
	 * absent, and it is then omitted on output.
	 */
	private String officeVersion;
	private ScriptContainer scripts;
	private FontFaceList2 fontFaceDecls;
	private StyleList2 automaticStyles;
	private ContentBody body;

	/**
	 * Index 0 is matched against the full attribute name, including the office prefix, while
	 * indices 1 to 4 are matched against child local names, so the two handlers never accept each
	 * other's entries.
	 */
	private static final NameIndex attributeNames = new NameIndex("office:version", "scripts", "font-face-decls",
		"automatic-styles", "body");

	public DocumentContent(final XmlReader reader)
	{
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String value) {
				// Any attribute other than office:version is refused by returning false and is not
				// stored on this object.
				switch (attributeNames.indexOf(name))
				{
					case 0:
						officeVersion = value;
						return true;
				}
				return false;
	}
	});

		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// A repeated child of the same kind replaces the earlier one, because each case
				// simply reassigns its field.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 1:
						scripts = new ScriptContainer(reader);
						break;
					case 2:
						fontFaceDecls = new FontFaceList2(reader);
						break;
					case 3:
						automaticStyles = new StyleList2(reader);
						break;
					case 4:
						body = new ContentBody(reader);
						break;
					// Unrecognized children are refused here and are not kept by this object.
					default: return false;
				}
				return true;
			}
		});
	}

	/**
	 * Built for new documents: only the body is created, because writeElement writes it without a
	 * null check; the other parts stay null until added.
	 */
	public DocumentContent()
	{
		body = new ContentBody();
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		// Every namespace declaration and office:version must be written before the first child
		// element, because attributes belong to the start tag.
		writer.writeStartElement("office", localName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");
		// The ooo and officeooo prefixes are declared unconditionally, unlike the prefixes below.
		writer.writeAttributeNs("xmlns", "ooo", null, "http://openoffice.org/2004/office");
		writer.writeAttributeNs("xmlns", "officeooo", null, "http://openoffice.org/2009/office");

		// Each remaining prefix is declared only when lookupPrefix finds no binding for its URI in
		// scope, so a namespace already bound by an enclosing element is not declared a second
		// time.
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:script:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
		}
		if (writer.lookupPrefix("http://www.w3.org/1999/xlink") == null)
		{
			writer.writeAttributeNs("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:style:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:chart:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
		}
		if (writer.lookupPrefix("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "loext", null, "urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:table:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:form:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
		}
		if (writer.lookupPrefix("http://www.w3.org/2002/xforms") == null)
		{
			writer.writeAttributeNs("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
		}
		if (writer.lookupPrefix("http://purl.org/dc/elements/1.1/") == null)
		{
			writer.writeAttributeNs("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
		}
		if (writer.lookupPrefix("http://openoffice.org/2010/draw") == null)
		{
			writer.writeAttributeNs("xmlns", "drawooo", null, "http://openoffice.org/2010/draw");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:config:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
		}
		if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:animation:1.0") == null)
		{
			writer.writeAttributeNs("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
		}

		if (officeVersion != null)
		{
			writer.writeAttributeString("office:version", officeVersion);
		}

		// Children are written in the order scripts, font-face-decls, automatic-styles, body, each
		// under the office prefix whatever prefix was passed in; absent optional parts are
		// skipped.
		if (scripts != null)
		{
			scripts.writeElement("office", writer, "scripts");
		}

		if (fontFaceDecls != null)
		{
			fontFaceDecls.writeElement("office", writer, "font-face-decls");
		}

		if (automaticStyles != null)
		{
			automaticStyles.writeElement("office", writer, "automatic-styles");
		}

		body.writeElement("office", writer, "body");
		writer.writeEndElement();
	}

	/**
	 * Creates the automatic-styles part only once; it throws if one already exists, whether parsed
	 * from the reader or added earlier, so callers should check getAutomaticStyles first when
	 * unsure.
	 */
	public final StyleList2 addAutomaticStyles()
	{
		if (automaticStyles != null)
		{
			throw new InvalidOperationException("Only one <automatic_styles> element can be added.");
		}
		automaticStyles = new StyleList2();
		return automaticStyles;
	}

	public final StyleList2 getAutomaticStyles()
	{
		return automaticStyles;
	}

	public final ContentBody getBody()
	{
		return body;
	}
}
