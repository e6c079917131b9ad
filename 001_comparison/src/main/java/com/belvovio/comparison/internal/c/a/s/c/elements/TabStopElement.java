/*
 * Holds a tab stop's position and alignment. Position is kept in points, converted from the EMU
 * value of "pos" on read and back to EMUs on write. Alignment is an integer code converted by
 * AlignmentValues2. A NaN position and an alignment of 0 are the defaults, and each keeps its
 * attribute out of the output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.core.base.shared.system.array.DoubleUtil;

public class TabStopElement extends ElementBase {
	private double position;
	private int alignment;
	private static final NameIndex childNames = new NameIndex("pos", "algn");

	public TabStopElement(final XmlReader r) {
		initDefaults();
		parseAttributes(r, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String n, final String v) {
				switch (TabStopElement.childNames.indexOf(n)) {
				// For example, pos="914400" becomes 914400 / 12700 = 72.0 points.
				case 0:
					// EMUs to points
					TabStopElement.this.position = XmlConvert.toNumber(v) / 12700.0;
					return true;
				case 1:
					TabStopElement.this.alignment = AlignmentValues2.parseAlignment(v);
					return true;
				default:
					return false;
				}
			}
		});
		// Tab stop child content is not kept.
		skipChildren(r);
	}

	public TabStopElement() {
		initDefaults();
	}

	private void initDefaults() {
		// NaN means no position, and setting NaN again removes "pos" from the output. Alignment 0
		// works the same way for "algn", so a parsed algn that maps to 0 is also dropped on write.
		this.position = Double.NaN;
		this.alignment = 0;
	}

	@Override
	public void writeElement(final String pfx, final XmlWriter w, final String name) {
		w.writeStartElement(pfx, name, null);
		// The EMU value passes through MathUtil.round before formatting, so a position of 72.0
		// points writes back 914400.
		if (!DoubleUtil.isNaN(this.position)) {
			// points back to EMUs
			w.writeAttributeString("pos", XmlConvert.formatNumber(TypeChecks.unbox(MathUtil.round(this.position * 12700.0), 14)));
		}

		if (this.alignment != 0) {
			w.writeAttributeString("algn", AlignmentValues2.formatAlignment(this.alignment));
		}

		w.writeEndElement();
	}

	public final double getPosition() {
		return this.position;
	}

	public final void setPosition(final double value) {
		this.position = value;
	}

	public final int getAlignment() {
		return this.alignment;
	}

	public final void setAlignment(final int value) {
		this.alignment = value;
	}
}
