/*
 * Holds a blur radius and a grow flag read from an element's attributes, and writes them back as
 * an element. The reading constructor first sets the defaults. It then lets parseAttributes pass
 * each attribute to a handler that matches names against a shared index, and skips any children.
 * writeElement emits only the attributes that differ from the defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.ooxml.model.util.Operators;
import com.belvovio.comparison.internal.vendor.office.ooxml.system.runtime.MathHelper;
import com.belvovio.comparison.internal.vendor.office.ooxml.system.runtime.core.NumberConverter;
import com.belvovio.comparison.internal.vendor.office.ooxml.system.runtime.core.XmlReader;

/**
 * Represents blur effect applied to graphic content of the supporting object.
 */
public class BlurEffect extends OdfElementBase {
	public final double getRadius() {
		return radius;
	}
	public final void setRadius(double value) {
		radius = value;
	}
	private double radius;
	public final boolean getGrow() {
		return grow;
	}
	public final void setGrow(boolean value) {
		grow = value;
	}
	private boolean grow;
	
	private static final NameIndex attributeNames = new NameIndex("rad", "grow");
	
	public BlurEffect(XmlReader reader) {
		initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				switch (attributeNames.indexOf(localName)) {
					case 0:
						// The stored radius is the attribute divided by 12700, so rad="63500"
						// becomes 5.0; writeElement multiplies back by 12700 and rounds before
						// formatting.
						radius = NumberConverter.parseDouble(value) / 12700;
						return true;
					case 1:
						grow = NumberConverter.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		// Child elements are not kept, so they are skipped.
		skipChildren(reader);
	}
	
	public BlurEffect() {
		initDefaults();
	}
	
	private void initDefaults() {
		radius = 0.0;
		grow = true;
	}
	
	/**
	 * Serializes this object to an XML element.
	 */
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.startElement(prefix, localName, null);
		if (radius != 0.0) {
			writer.writeAttribute("rad", NumberConverter.formatDouble(Operators.castToDouble(Double.valueOf(MathHelper.round(radius * 12700)), 14)));
		}
		// grow defaults to true, so the attribute is written only when grow is false, and then
		// always as "0".
		if (!grow) {
			writer.writeAttribute("grow", grow ? "1" : "0");
		}
		writer.endElement();
	}
}
