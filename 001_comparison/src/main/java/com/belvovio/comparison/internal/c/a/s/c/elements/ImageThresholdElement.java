/*
 * Reads and writes a single thresh attribute as a float, accepting either a percentage string or a
 * fixed-point number scaled by 1000 and storing both as the same percent value. Child elements are
 * skipped, and the writer's usePercentages flag picks which form write produces.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.library.shapes.system.array.xml.XmlReader;

/**
 * \<a:thresh\>
 */
public class ImageThresholdElement extends OdfElementBase {

	private float threshold;

	private static final NameIndex knownNames = new NameIndex("thresh");

	public ImageThresholdElement(XmlReader reader) {
		resetDefaults();

		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String attributeName, String value) {
				switch (knownNames.indexOf(attributeName)) {
					case 0:
						// Percentage
						if (value.charAt(value.length() - 1) == '%') {
							// The trailing % is cut off and the rest parsed, so "50%" gives 50.
							threshold = (float)XmlConvert.parseDouble(StringUtil.substring(value, 0, value.length() - 1));
						}
						// Fixed-Point (1000 * x)
						else {
							// Dividing by 1000 brings the fixed-point form onto the same scale, so
							// "50000" also gives 50.
							threshold = XmlConvert.parseNumber(value) / 1000f;
						}
						return true;
					default: return false;
				}
			}
		});

		skipChildren(reader);
	}

	/** Initializes new ImageThresholdElement. */
	public ImageThresholdElement() { resetDefaults(); }

	/** Reset default attribute values*/
	private void resetDefaults() {
		// NaN is the value until parsing or setThreshold assigns one.
		threshold = Float.NaN;
	}

	/**
	 * Write element to XML writer.
	 */
	@Override
	public void write(String ns, XmlWriter writer, String name) {
		writer.writeStartElement(ns, name, null);

		if (writer.usePercentages) {
			writer.writeAttribute("thresh", StringUtil.concat(XmlConvert.formatFloat(threshold), "%"));
		} else {
			// The fixed-point form reverses the parse: 50 becomes 50000 after multiplying by 1000
			// and rounding.
			writer.writeAttribute("thresh", XmlConvert.formatNumber(TypeChecks.convertTo(MathUtil.round(threshold * 1000f), 14)));
		}

		writer.writeEndElement();
	}

	public final float getThreshold() { return threshold; }
	public final void setThreshold(float value) { threshold = value; }
}
