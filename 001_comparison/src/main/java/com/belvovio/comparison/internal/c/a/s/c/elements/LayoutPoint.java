/*
 * Stores a point as two float coordinates read from and written to the x and y attributes. Each
 * attribute can be a percentage or an integer in thousandths, and on output the writer's
 * percentUnits flag picks the form. Both constructors first set the coordinates to NaN, so a
 * missing attribute stays NaN.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.conversion.Conversions;
import com.belvovio.comparison.internal.vendor.office.shapes.system.array.conversion.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class LayoutPoint extends OdfElementBase {
	/**
	 * Coordinate in percent units, or NaN when never set.
	 */
	private float x;
	private float y;
	private static final NameIndex attributeNames = new NameIndex(
			"x",
			"y");

	public LayoutPoint(final XmlReader reader) {
		this.initDefaults();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String name, final String value) {
				// values are either percentages ("50%") or thousandths
				switch (LayoutPoint.attributeNames.indexOf(name)) {
				case 0: {
					// A trailing % is stripped and the rest is parsed as a percentage; otherwise
					// the integer is divided by 1000. So "50%" and "50000" both give 50.0.
					LayoutPoint.this.x = value.charAt(value.length() - 1) == '%'
							? (float) Conversions.parseDouble(StringUtil.substring(value, 0, value.length() - 1))
							: Conversions.parseInt(value) / 1000f;
					return true;
				}
				case 1: {
					LayoutPoint.this.y = value.charAt(value.length() - 1) == '%'
							? (float) Conversions.parseDouble(StringUtil.substring(value, 0, value.length() - 1))
							: Conversions.parseInt(value) / 1000f;
					return true;
				}
				default: {
					return false;
				}
				}
			}
		});
		// Child elements are not read; the reader is moved past them.
		this.skipChildren(reader);
	}

	public LayoutPoint() {
		this.initDefaults();
	}

	private void initDefaults() {
		this.x = Float.NaN;
		this.y = Float.NaN;
	}

	@Override
	public void writeElement(final String prefix, final XmlWriter writer, final String name) {
		writer.writeStartElement(prefix, name, null);
		// In percent mode 12.5 is written as "12.5%"; otherwise it is multiplied by 1000 and
		// rounded, giving 12500.
		if (writer.percentUnits) {
			writer.writeAttribute("x",
					StringUtil.concat(Conversions.formatFloat(this.x), "%"));
		} else {
			writer.writeAttribute("x",
					Conversions.formatNumber(TypeChecks.castTo(MathUtil.round(this.x * 1000f), 14)));
		}
		if (writer.percentUnits) {
			writer.writeAttribute("y",
					StringUtil.concat(Conversions.formatFloat(this.y), "%"));
		} else {
			writer.writeAttribute("y",
					Conversions.formatNumber(TypeChecks.castTo(MathUtil.round(this.y * 1000f), 14)));
		}
		writer.writeEndElement();
	}

	public final float getX() {
		return this.x;
	}

	public final void setX(final float value) {
		this.x = value;
	}

	public final float getY() {
		return this.y;
	}

	public final void setY(final float value) {
		this.y = value;
	}
}
