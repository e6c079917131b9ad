/*
 * Holds a text scale size and an autoAdjust flag. The size accepts either a percentage string or a
 * number in thousandths, and is stored as a float percentage. The writer's usePercentValues flag
 * chooses which form is written back. NaN means no size was given, and the flag defaults to true,
 * so each attribute is written only when it differs from those starting values. The accessors let
 * other code read or change both values between parsing and writing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class TextScale extends OdfElementBase {
	private float size;
	private boolean autoAdjust;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("sz", "autoAdjust");

	public TextScale(XmlReader reader) {
		resetFields();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					// A trailing % selects percentage parsing: "50%" gives 50.0. Otherwise the
					// number is divided by 1000, so "50000" also gives 50.0.
					com.belvovio.comparison.internal.c.a.s.c.elements.TextScale.this.size = (text.charAt(text.length() - 1) == '%') ? (float)
							com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.parseDouble(StringUtil.substring(text,
									0, text.length() - 1)) : (com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter
									.parseNumber(text) / 1000.0F);
					return true;
				case 1:
					com.belvovio.comparison.internal.c.a.s.c.elements.TextScale.this.autoAdjust = com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter
							.parseBoolean(text);
					return true;
				}
				return false;
			}
		});
		skipChildren(reader);
	}

	public TextScale() {
		resetFields();
	}

	private void resetFields() {
		// These starting values are the ones writeElement treats as "not given", so they decide
		// which attributes a round trip keeps.
		this.size = Float.NaN;
		this.autoAdjust = true;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// NaN, a size never set, is left out.
		if (!Float.isNaN(this.size)) {
			// The writer chooses the form: a percentage writes the formatted float followed by %,
			// and the other form writes size times 1000, rounded. For example, 50.0 becomes 50000.
			if (writer.usePercentValues) {
				writer.writeAttributeString("sz", StringUtil.append(com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter
						.formatFloat(this.size), "%"));
			} else {
				writer.writeAttributeString("sz",
						com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.formatInt(TypeChecks.convertNumber(
								com.belvovio.comparison.internal.system.array.MathUtil.round(this.size * 1000.0F),
										14)));
			}
		}
		// autoAdjust is written only when false, so the value written is always "0".
		if (!this.autoAdjust)
			writer.writeAttributeString("autoAdjust", this.autoAdjust ? "1" : "0");
		writer.writeEndElement();
	}

	public final float getSize() {
		return this.size;
	}

	public final void setSize(float value) {
		this.size = value;
	}

	public final boolean isAutoAdjust() {
		return this.autoAdjust;
	}

	public final void setAutoAdjust(boolean value) {
		this.autoAdjust = value;
	}
}
