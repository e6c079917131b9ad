/*
 * Stores a single val attribute as the file's number divided by 100 on read, and multiplies by 100
 * with rounding on write. Both constructors start from NaN, which marks that no val has been read
 * or set; children are skipped.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.vendor.shared.office.runtime.core.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.shared.office.runtime.core.xml.XmlValueConverter;

public class PercentValue extends OdfElementBase {
	private float value;
	private static final NameIndex attrNames = new NameIndex("val");

	public PercentValue(XmlReader reader) {
		clearValue();

		AttributeValueHandler handler = new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String property, String value) {
				switch (attrNames.lookup(property)) {
					case 0:
						// For a val parsed as 50000, the stored value is 500.
						PercentValue.this.value = XmlValueConverter.parseValue(value) / 100f;
						return true;// end of val
					default:
						return false;// unknown
				}

			}
		};

		parseAttributes(reader, handler);
		skipChildren(reader);
	}

	public PercentValue() {
		clearValue();
	}

	private void clearValue() {
		value = Float.NaN;
	}

	@Override
	public void write(String originalPrefix, XmlWriter writer, String elementName) {
		writer.writeStartElement(originalPrefix, elementName, null);
		// val is always emitted. A value of 500 becomes round(50000), so 50000 is written again;
		// digits of value beyond two decimal places are rounded away.
		writer.writeAttributeString("val", XmlValueConverter.formatNumber(TypeChecks.convertTo(MathUtil.round(value * 100), 14)));
		writer.writeEndElement();
	}

	/// <summary>
	/// Gets or sets percent value.
	/// </summary>
	public final float getValue() {
		return value;
	}

	public final void setValue(float value) {
		this.value = value;
	}
}
