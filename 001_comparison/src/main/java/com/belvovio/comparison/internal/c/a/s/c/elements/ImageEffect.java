/*
 * Reads and writes an element with two optional attributes, a transparency and a grain size. Each
 * has a default that write leaves out. The reader constructor sets the defaults first, lets
 * parseAttributes fill in the attributes it recognises, and skips any children. write emits only
 * the values that differ from those defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.vendor.shared.office.runtime.core.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.shared.office.runtime.core.xml.XmlValueConverter;

/// <summary>
/// Represents an image effect.
/// </summary>
public class ImageEffect extends OdfElementBase {
	private float transparency;
	private int grainSize;
	private static final NameIndex attrNames = new NameIndex("trans", "grainSize");

	public ImageEffect(XmlReader reader) {
		reset();

		AttributeValueHandler attrHandler = new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String property, String value) {
				switch (attrNames.lookup(property)) {
					case 0:
						// A trailing percent sign keeps the number before it unscaled, so "50%"
						// gives 50. Without one, the integer is read in thousandths, so "50000"
						// also gives 50. An empty value fails at charAt.
						transparency = value.charAt(value.length() - 1) == '%' ? (float) XmlValueConverter.parseDouble(StringUtil.substring(value, 0, value.length() - 1)) : XmlValueConverter.parseInteger(value) / 1000f;
						return true;// end of trans
					case 1:
						grainSize = XmlValueConverter.parseUInt16(value);
						return true;// end of grainSize
					default:
						return false;// unknown
				}

			}
		};


		parseAttributes(reader, attrHandler);
		skipChildren(reader);
	}

	public ImageEffect() {
		reset();
	}

	/**
	 * Defaults that write treats as absent: transparency 0 and grain size 40.
	 */
	private void reset() {
		transparency = 0;
		grainSize = 40;
	}

	@Override
	public void write(String originalPrefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(originalPrefix, elementName, null);
		if (transparency != 0)
		{
			if (writer.usePercentFormat) {
				writer.writeAttributeString("trans", StringUtil.concat(XmlValueConverter.formatSingle(transparency), "%"));
			} else {
				// Reverses the thousandths scaling used when parsing, so 50 is rounded back to
				// 50000.
				writer.writeAttributeString("trans", XmlValueConverter.formatNumber(TypeChecks.convertTo(MathUtil.round(transparency * 1000), 14)));
			}
		}
		// Only the low 16 bits are compared, which matches the unsigned 16-bit parse.
		if ((grainSize & 0xFFFF) != 40)
		{
			writer.writeAttributeString("grainSize", XmlValueConverter.formatUInt16(grainSize));
		}
		writer.writeEndElement();
	}
}
