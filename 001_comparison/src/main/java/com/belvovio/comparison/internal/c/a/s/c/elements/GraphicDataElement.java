/*
 * Holds at most one graphic child, either a diagram or a chart, tagged with its local name in a
 * NamedObject. While reading, a "dgm" child becomes a DiagramElement and a "chart" child becomes a
 * ChartBuildElement. writeElement uses the stored id to cast the value back to the right type and
 * write it, and initGraphic creates an empty one for callers building output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

/**
 * Specifies the DrawingML graphic data elements.
 */

public class GraphicDataElement extends OdfElementBase {

	private NamedObject graphic; /* DiagramElement ("dgm") or ChartBuildElement ("chart") */

	private static final NameIndex ELEMENT_NAMES = new NameIndex("dgm", "chart");

	/**
	 * Initializes a new instance of the GraphicDataElement class from the reader.
	 */

	public GraphicDataElement(final XmlReader reader) {
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// If several matching children appear, each replaces the previous one, so the last
				// one read is kept.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
					case 0: {

						graphic = new NamedObject("dgm", new DiagramElement(reader));
						break;
					}

					case 1: {

						graphic = new NamedObject("chart", new ChartBuildElement(reader));
						break;
					}

					default:
						return false;
				}

				return true;
			}});
	}

	/**
	 * Initializes a new instance of the GraphicDataElement class.
	 */
	public GraphicDataElement() {
	}

	/**
	 * Writes the element XML.
	 */
	@Override
	public void writeElement(String name, XmlWriter writer, String mediaType) {
		writer.writeStartElement(name, mediaType, null);
		if (graphic != null) {
			// The id stored with the value picks the matching cast and is passed on as the second
			// start-element argument, with "a" as the element name.
			switch (ELEMENT_NAMES.indexOf(graphic.getId())) {
				case 0:
					((DiagramElement) graphic.getValue()).writeElement("a", writer, graphic.getId());
					break;
				case 1:
					((ChartBuildElement) graphic.getValue()).writeElement("a", writer, graphic.getId());
					break;
			}
		}

		writer.writeEndElement();
	}

	public final NamedObject initGraphic(String name) {
		// Only one graphic may be created; a second call throws, as does any name other than "dgm"
		// or "chart".
		if (graphic != null) {
			throw new DuplicateElementException("Animation already is initialized.");
		}

		switch (ELEMENT_NAMES.indexOf(name)) {
			case 0: {
				graphic = new NamedObject("dgm", new DiagramElement());
				break;
			}

			case 1: {
				graphic = new NamedObject("chart", new ChartBuildElement());
				break;
			}
			default:
				throw new DuplicateElementException(StringUtil.concat("Wrong element: ", name));
		}

		return graphic;
	}
}
