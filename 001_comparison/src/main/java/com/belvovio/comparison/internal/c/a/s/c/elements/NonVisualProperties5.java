/*
 * Groups three children, cNvPr, cNvPicPr and nvPr, parsed into NonVisualDrawingProps,
 * PicturePropertiesElement and PictureElement. They are exposed through the ShapeFillBase getters
 * getFill, getStroke and getShadow respectively. Both constructors start with empty objects for
 * all three, and the reading constructor then replaces each one whose child appears. writeTo emits
 * all three under prefix "p" in the fixed order cNvPr, cNvPicPr, nvPr.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;

public class NonVisualProperties5 extends ShapeFillBase {
	private NonVisualDrawingProps cNvPr;
	private PicturePropertiesElement cNvPicPr;
	private PictureElement nvPr;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("cNvPr", "cNvPicPr", "nvPr");

	/**
	 * A child missing from the input stays empty, because writeTo calls all three.
	 */
	public NonVisualProperties5(final XmlReader reader) {
		this.cNvPr = new NonVisualDrawingProps();
		this.cNvPicPr = new PicturePropertiesElement();
		this.nvPr = new PictureElement();
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Indexes follow cNvPr, cNvPicPr, nvPr in ATTRIBUTE_NAMES. A repeated child
				// replaces the earlier object, and an unknown child returns false to
				// parseChildren.
				switch (NonVisualProperties5.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 0: {
					NonVisualProperties5.this.cNvPr = new NonVisualDrawingProps(reader);
					break;
				}
				case 1: {
					NonVisualProperties5.this.cNvPicPr = new PicturePropertiesElement(reader);
					break;
				}
				case 2: {
					NonVisualProperties5.this.nvPr = new PictureElement(reader);
					break;
				}
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	public NonVisualProperties5() {
		this.cNvPr = new NonVisualDrawingProps();
		this.cNvPicPr = new PicturePropertiesElement();
		this.nvPr = new PictureElement();
	}

	@Override
	public void writeTo(String xmlns, XmlWriter writer, String localName) {
		writer.writeStartElement(xmlns, localName, null);
		this.cNvPr.writeTo("p", writer, "cNvPr");
		this.cNvPicPr.writeTo("p", writer, "cNvPicPr");
		this.nvPr.writeTo("p", writer, "nvPr");
		writer.writeEndElement();
	}

	/**
	 * Returns the cNvPr object itself, so changes made through it appear on the next writeTo.
	 */
	@Override
	public NonVisualDrawingProps getFill() {
		return this.cNvPr;
	}

	@Override
	public PicturePropertiesElement getStroke() {
		return this.cNvPicPr;
	}

	@Override
	public PictureElement getShadow() {
		return this.nvPr;
	}
}
