/*
 * Holds a document moniker, a slide moniker and at most one shape moniker of six possible kinds,
 * and writes them as command-namespace elements. The reading constructor fills whichever children
 * appear. The no-argument constructor creates the document and slide monikers, and initShape then
 * adds the shape moniker once. writeXml writes the document and slide monikers unconditionally, so
 * both must be non-null when it runs.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.office.shared.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class ShapeMonikers extends OdfElementBase
{
	private CommandElement docMoniker;
	private PresentationSlideIdEntry sldMoniker;
	/**
	 * The NamedObject id records which of the six kinds this is and is reused as the element name
	 * on output.
	 */
	private NamedObject shapeMoniker;
	
	/**
	 * Indices 0 and 1 are the document and slide monikers; only 2–7 are shape kinds, and only
	 * those are accepted by initShape and writeXml.
	 */
	private static final NameIndex shapeNames = new NameIndex("docMk", "sldMk", "spMk", "grpSpMk", "graphicFrameMk", "cxnSpMk", "picMk", "inkMk");

	public ShapeMonikers(XmlReader reader)
	{
		parseChildren(reader, new ElementHandler()
		{
			@Override
			public boolean handleElement(XmlReader current)
			{
				switch (shapeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						docMoniker = new CommandElement(reader);
						break;

					case 1:
						sldMoniker = new PresentationSlideIdEntry(reader);
						break;

					// Each shape kind overwrites shapeMoniker, so if several appear only the last
					// one read is kept; unlike initShape, this path makes no duplicate check.
					case 2:
						shapeMoniker = new NamedObject("spMk", new CreationIdElement(reader));
						break;

					case 3:
						shapeMoniker = new NamedObject("grpSpMk", new CreationIdElement(reader));
						break;

					case 4:
						shapeMoniker = new NamedObject("graphicFrameMk", new CreationIdElement(reader));
						break;

					case 5:
						shapeMoniker = new NamedObject("cxnSpMk", new CreationIdElement(reader));
						break;

					case 6:
						shapeMoniker = new NamedObject("picMk", new CreationIdElement(reader));
						break;

					case 7:
						shapeMoniker = new NamedObject("inkMk", new CreationIdElement(reader));
						break;

					default:
						return false;
				}

				return true;
			}
		});
	}

	public ShapeMonikers()
	{
		docMoniker = new CommandElement();
		sldMoniker = new PresentationSlideIdEntry();
	}

	@Override
	public void writeXml(String prefix, XmlWriter writer, String name)
	{
		// The element always takes the "ac" prefix with this namespace; the prefix argument is not
		// used.
		String ns = "http://schemas.microsoft.com/office/drawing/2013/main/command";
		writer.writeStartElement("ac", name, ns);
		
		// Declare the presentation command namespace only when it is not yet in scope
		if (writer.lookupPrefix("http://schemas.microsoft.com/office/powerpoint/2013/main/command") == null)
			writer.writeAttributeString("xmlns", "pc", null, "http://schemas.microsoft.com/office/powerpoint/2013/main/command");

		// Output order is docMk, then sldMk, then the shape kind.
		docMoniker.writeXml("ac", writer, "docMk");
		sldMoniker.writeXml("ac", writer, "sldMk");
		
		if (shapeMoniker != null)
		{
			switch (shapeNames.indexOf(shapeMoniker.getId()))
			{
				case 2:
					((CreationIdElement) shapeMoniker.getValue()).writeXml("ac", writer, shapeMoniker.getId());
					break;

				case 3:
					((CreationIdElement) shapeMoniker.getValue()).writeXml("ac", writer, shapeMoniker.getId());
					break;

				case 4:
					((CreationIdElement) shapeMoniker.getValue()).writeXml("ac", writer, shapeMoniker.getId());
					break;

				case 5:
					((CreationIdElement) shapeMoniker.getValue()).writeXml("ac", writer, shapeMoniker.getId());
					break;

				case 6:
					((CreationIdElement) shapeMoniker.getValue()).writeXml("ac", writer, shapeMoniker.getId());
					break;

				case 7:
					((CreationIdElement) shapeMoniker.getValue()).writeXml("ac", writer, shapeMoniker.getId());
					break;
			}
		}
		
		writer.writeEndElement();
	}

	/**
	 * Creates an empty CreationIdElement for the given kind and returns the stored NamedObject, so
	 * the caller can fill it through getValue. For example, "picMk" gives index 6, while "docMk"
	 * gives 0 and throws "Wrong element: docMk".
	 */
	public final NamedObject initShape(String shapeType)
	{
		// Only one shape moniker may exist, whether it came from parsing or from an earlier call.
		if (shapeMoniker != null)
			throw new DuplicateElementException("ShapeMonikerType already is initialized.");
		
		switch (shapeNames.indexOf(shapeType))
		{
			case 2:
				shapeMoniker = new NamedObject("spMk", new CreationIdElement());
				break;

			case 3:
				shapeMoniker = new NamedObject("grpSpMk", new CreationIdElement());
				break;

			case 4:
				shapeMoniker = new NamedObject("graphicFrameMk", new CreationIdElement());
				break;

			case 5:
				shapeMoniker = new NamedObject("cxnSpMk", new CreationIdElement());
				break;

			case 6:
				shapeMoniker = new NamedObject("picMk", new CreationIdElement());
				break;

			case 7:
				shapeMoniker = new NamedObject("inkMk", new CreationIdElement());
				break;

			default:
				throw new DuplicateElementException(StringUtil.concat("Wrong element: ", shapeType));
		}

		return shapeMoniker;
	}

	public final PresentationSlideIdEntry getSldMoniker() { return sldMoniker; }

	public final NamedObject getShapeMoniker() {return shapeMoniker;}
}
