/*
 * Holds three attributes of a chart build element, reads them from an XmlReader and writes them
 * back. Both constructors start from the same defaults, and the reading constructor then
 * overwrites whichever attributes it recognizes and skips any child content. On write, the two
 * index attributes appear only when they differ from the -1 sentinel, while bldStep is always
 * written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlConvert;
import com.belvovio.comparison.internal.core.base.shared.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class ChartBuildElement extends ElementBase {
	private int seriesIdx;
	private int categoryIdx;
	private byte bldStep;
	private static final NameIndex childNames = new NameIndex("seriesIdx", "categoryIdx", "bldStep");

	public ChartBuildElement(final XmlReader r) {
		initDefaults();
		parseAttributes(r, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String n, final String v) {
				// Cases follow the order of names in childNames; an unknown attribute falls to
				// default and returns false, so parseAttributes treats it as unhandled.
				switch (ChartBuildElement.childNames.indexOf(n)) {
				case 0:
					ChartBuildElement.this.seriesIdx = XmlConvert.toInt(v);
					return true;
				case 1:
					ChartBuildElement.this.categoryIdx = XmlConvert.toInt(v);
					return true;
				case 2:
					ChartBuildElement.this.bldStep = ChartElementCodes.parseByte(v);
					return true;
				default:
					return false;
				}
			}
		});
		// Child nodes are consumed without being stored, so the reader ends up past this element.
		skipChildren(r);
	}

	public ChartBuildElement() {
		initDefaults();
	}

	/**
	 * -1 marks both indices as absent so writeElement leaves them out; setting an index back to -1
	 * drops its attribute from the output. bldStep has no such sentinel.
	 */
	private void initDefaults() {
		this.seriesIdx = -1;
		this.categoryIdx = -1;
		this.bldStep = 5;
	}

	@Override
	public void writeElement(final String pfx, final XmlWriter w, final String name) {
		w.writeStartElement(pfx, name, null);
		if (this.seriesIdx != -1) {
			w.writeAttributeString("seriesIdx", XmlConvert.formatInt(this.seriesIdx));
		}

		if (this.categoryIdx != -1) {
			w.writeAttributeString("categoryIdx", XmlConvert.formatInt(this.categoryIdx));
		}

		// Written unconditionally, so an element read without bldStep is written back with the
		// default 5.
		w.writeAttributeString("bldStep", ChartElementCodes.formatByte(this.bldStep));
		w.writeEndElement();
	}

	public final void setSeriesIdx(final int value) {
		this.seriesIdx = value;
	}

	public final void setCategoryIdx(final int value) {
		this.categoryIdx = value;
	}

	public final void setBldStep(final byte value) {
		this.bldStep = value;
	}
}
