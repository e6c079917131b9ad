/*
 * Holds a document marker and a slide marker, read from docMk and sldMk children and written back
 * as two pc-prefixed children of one element.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.office.engine.core.system.runtime.xml.XmlReader;

/// Command markers
///
/// This element specifies associated markers - document and slide markers.
///
public class CommandMarkers extends OdfElementBase {
	private CommandElement docMarker;
	private PresentationSlideIdEntry slideMarker;

	private static final NameIndex CHILD_ORDER = new NameIndex("docMk", "sldMk");

	/// Constructs empty objects.
	public CommandMarkers() {
		// The empty form creates both markers so writeContent can write them without null checks.
		this.docMarker = new CommandElement();
		this.slideMarker = new PresentationSlideIdEntry();
	}

	/// Constructs object with existing data.
	public CommandMarkers(XmlReader reader) {
		// Each recognised child replaces the matching field; the switch keys on
		// reader.getLocalName() and returns false for names other than docMk and sldMk.
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader candidate) {
				switch (CHILD_ORDER.indexOf(reader.getLocalName())) {
				// docMk (document marker)
				case 0:
					docMarker = new CommandElement(reader);
					return true;

				// sldMk (slide marker)
				case 1:
					slideMarker = new PresentationSlideIdEntry(
							reader);
					return true;
				default:
					return false;
				}
			}
		});
	}

	@Override
	public void writeContent(String prefix, XmlWriter writer, String elementName) {
		// Uses the pc prefix and a fixed namespace URI, ignoring the prefix argument; the children
		// follow in docMk, sldMk order.
		writer.writeStartElement("pc", elementName, "http://schemas.microsoft.com/office/powerpoint/2013/main/command");
		docMarker.writeContent("pc", writer, "docMk");
		slideMarker.writeContent("pc", writer, "sldMk");
		writer.writeEndElement() ;
	}

	/// sldMk (slide marker)
	public final PresentationSlideIdEntry getSlideMarker() {
		return slideMarker;
	}
}
