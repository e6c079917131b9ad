package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.shared.office.runtime.core.xml.XmlReader;

/// <summary>
/// OpenDocument &lt;body&gt; element.
/// </summary>
public class ContentBody extends OdfElementBase {
	private ShowSetting body;
	/**
	 * The order of these names fixes the case numbers in all three switches, and the stored ids
	 * must match them so that write can find the right cast.
	 */
	private static final NameIndex bodyTypes = new NameIndex("text", "drawing", "presentation", "spreadsheet", "chart", "image");

	public ContentBody(XmlReader reader) {
		ElementHandler handler = new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader nodeReader) {
				// Children whose names are not listed return false, which leaves them to
				// parseChildren.
				switch (bodyTypes.lookup(reader.getLocalName())) {
					case 0:
						// Each recognised child replaces the body, so only the last one read is
						// kept.
						body = new ShowSetting("text", new SettingsElement(reader));
						break;// end of Text
					case 1:
						body = new ShowSetting("drawing", new TableContent(reader));
						break;// end of Drawing
					case 2:
						body = new ShowSetting("presentation", new DocumentDecls(reader));
						break;// end of Presentation
					case 3:
						body = new ShowSetting("spreadsheet", new TableSettings(reader));
						break;// end of Spreadsheet
					case 4:
						body = new ShowSetting("chart", new SpreadsheetDeclarations(reader));
						break;// end of Chart
					case 5:
						body = new ShowSetting("image", new FrameElement(reader));
						break;// end of Image
					default:
						return false;
				}

				return true;
			}
		};

		parseChildren(reader, handler);
	}

	public ContentBody() {
	}

	@Override
	public void write(String originalPrefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(originalPrefix, elementName, null);
		// A body with no recognised child writes only its start and end tags.
		if (body != null) {
			// The stored id picks the cast, so the id and the value type must always be set
			// together as in createBody.
			switch (bodyTypes.lookup(body.getId())) {
				case 0:
					((SettingsElement) body.getValue()).write("office", writer, body.getId());
					break;// end of Text
				case 1:
					((TableContent) body.getValue()).write("office", writer, body.getId());
					break;// end of Drawing
				case 2:
					((DocumentDecls) body.getValue()).write("office", writer, body.getId());
					break;// end of Presentation
				case 3:
					((TableSettings) body.getValue()).write("office", writer, body.getId());
					break;// end of Spreadsheet
				case 4:
					((SpreadsheetDeclarations) body.getValue()).write("office", writer, body.getId());
					break;// end of Chart
				case 5:
					((FrameElement) body.getValue()).write("office", writer, body.getId());
					break;// end of Image
				default:
					break;
			}

		}
		writer.writeEndElement();
	}

	/// <summary>
	/// Creates and initializes Body Element.
	/// </summary>
	/// <param name="elementName">Body element name.</param>
	/// <returns>Returns newly created Body Element.</returns>
	public final ShowSetting createBody(String elementName) {
		// Only one body is allowed, so a second call throws even for a different type.
		if (body != null) {
			throw new DuplicateElementException("Body already is initialized.");
		}

		switch (bodyTypes.lookup(elementName)) {
			case 0:
				body = new ShowSetting("text", new SettingsElement());
				break;// end of Text
			case 1:
				body = new ShowSetting("drawing", new TableContent());
				break;// end of Drawing
			case 2:
				body = new ShowSetting("presentation", new DocumentDecls());
				break;// end of Presentation
			case 3:
				body = new ShowSetting("spreadsheet", new TableSettings());
				break;// end of Spreadsheet
			case 4:
				body = new ShowSetting("chart", new SpreadsheetDeclarations());
				break;// end of Chart
			case 5:
				body = new ShowSetting("image", new FrameElement());
				break;// end of Image
			default:
				// An unknown name throws and leaves the body null.
				throw new DuplicateElementException(StringUtil.concat("Wrong element: ", elementName));
		}

		return body;
	}

	/// <summary>
	/// Returns Body Element.
	/// </summary>
	public final ShowSetting getBody() {
		return body;
	}
}
