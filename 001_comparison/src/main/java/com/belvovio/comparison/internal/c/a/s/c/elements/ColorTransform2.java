/*
 * Holds an element with two enumerated attributes, meth and hueDir, plus an ordered list of color
 * children, each wrapped in a NamedObject tagged with its element name. Both constructors start
 * with initDefaults, which sets the attributes to the codes parsed from "span" and "cw" and
 * creates an empty list. Parsing then overrides the attributes and appends the colors in document
 * order. writeTo leaves out each attribute that still equals its default. It writes the colors
 * back in list order and picks each writer by looking the tag up in the same NameIndex used for
 * parsing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.office.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shared.util.collections.ItemList;

import java.util.Iterator;

public class ColorTransform2 extends OdfElementBase {

	/**
	 * Holds the code returned by RepeatModeMapper.parseRepeatMode; hueDirection holds the code
	 * from Direction2.parseDirection.
	 */
	private int method;

	private int hueDirection;

	private ItemList<NamedObject> colors;

	/**
	 * The defaults are computed through the same parsers as the attribute values, so the
	 * inequality checks in writeTo compare codes in one encoding.
	 */
	public static final int DEFAULT_METHOD = RepeatModeMapper.parseRepeatMode("span");

	public static final int DEFAULT_HUE_DIRECTION = Direction2.parseDirection("cw");

	/**
	 * Indices 0 and 1 are attribute names and 2 to 7 are color tags; each NamedObject stores the
	 * same tag string, so writeTo can map it back with indexOf.
	 */
	private static final NameIndex ELEMENT_NAMES = new NameIndex("meth", "hueDir", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

	public ColorTransform2(XmlReader reader) {
		// Must run before parsing, because the child handler appends to colors, which is null
		// until initDefaults creates it.
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String key, String value) {
				switch (ELEMENT_NAMES.indexOf(key)) {
				case 0:
					ColorTransform2.this.method = RepeatModeMapper.parseRepeatMode(value);
					return true;
				case 1:
					ColorTransform2.this.hueDirection = Direction2.parseDirection(value);
					return true;
				default:
					return false;
				}
			}
		});
		parseChildren(reader, new ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Colors are appended rather than assigned, so repeated and mixed children are all
				// kept in order; for example, srgbClr followed by schemeClr yields a two-item list
				// in that order.
				switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
				case 2:
					RgbColorModel rgbColor = new RgbColorModel(reader);
					ColorTransform2.this.colors.addItem(new NamedObject("scrgbClr", rgbColor));
					break;
				case 3:
					ColorTransforms4 srgbColor = new ColorTransforms4(reader);
					ColorTransform2.this.colors.addItem(new NamedObject("srgbClr", srgbColor));
					break;
				case 4:
					ColorTransforms3 hslColor = new ColorTransforms3(reader);
					ColorTransform2.this.colors.addItem(new NamedObject("hslClr", hslColor));
					break;
				case 5:
					ColorValue2 sysColor = new ColorValue2(reader);
					ColorTransform2.this.colors.addItem(new NamedObject("sysClr", sysColor));
					break;
				case 6:
					ColorElement schemeColor = new ColorElement(reader);
					ColorTransform2.this.colors.addItem(new NamedObject("schemeClr", schemeColor));
					break;
				case 7:
					ColorTransformCollection prstColor = new ColorTransformCollection(reader);
					ColorTransform2.this.colors.addItem(new NamedObject("prstClr", prstColor));
					break;
				default:
					return false;
				}
				return true;
			}
		});
	}

	public ColorTransform2() {
		initDefaults();
	}

	private void initDefaults() {
		method = DEFAULT_METHOD;
		hueDirection = DEFAULT_HUE_DIRECTION;
		colors = new ItemList<NamedObject>();
	}

	@Override
	public void writeTo(String tagPrefix, XmlWriter writer, String tagName) {
		Iterator<NamedObject> iterator = null;
		writer.writeStartElement(tagPrefix, tagName, null);
		// A meth value read as "span" equals the default, so it is written back with no meth
		// attribute at all.
		if (method != DEFAULT_METHOD) {
			writer.writeAttribute("meth", RepeatModeMapper.formatRepeatMode(method));
		}
		if (hueDirection != DEFAULT_HUE_DIRECTION) {
			writer.writeAttribute("hueDir", Direction2.formatDirection(hueDirection));
		}

		iterator = colors.iterator();
		try {
			while (iterator.hasNext()) {
				NamedObject u = iterator.next();
				// An item whose id is not one of the six color tags falls into default and writes
				// nothing. Each cast relies on the tag matching the class it was stored with.
				switch (ELEMENT_NAMES.indexOf(u.getId())) {
				default:
					break;
				case 2:
					((RgbColorModel) u.getValue()).writeTo("a", writer, u.getId());
					break;
				case 3:
					((ColorTransforms4) u.getValue()).writeTo("a", writer, u.getId());
					break;
				case 4:
					((ColorTransforms3) u.getValue()).write("a", writer, u.getId());
					break;
				case 5:
					((ColorValue2) u.getValue()).writeElement("a", writer, u.getId());
					break;
				case 6:
					((ColorElement) u.getValue()).writeXml("a", writer, u.getId());
					break;
				case 7:
					((ColorTransformCollection) u.getValue()).writeTo("a", writer, u.getId());
					break;
				}
			}
		} finally {
			// Runs even when a child writer throws, and disposes the iterator only if it
			// implements Disposable.
			if (TypeChecks.isInstance(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final int getMethod() {
		return method;
	}

	/**
	 * Returns the live list, so items added or removed through it appear in the next writeTo.
	 */
	public final ItemList<NamedObject> getColors() {
		return colors;
	}
}
