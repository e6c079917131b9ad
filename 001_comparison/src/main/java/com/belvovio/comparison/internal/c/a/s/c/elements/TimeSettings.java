/*
 * Holds a byte "track" and a long "time" attribute. Both are parsed from an XmlReader with
 * children skipped, and both can be read or changed through accessors. On write, track is always
 * emitted, while time is emitted only when its low 32 bits are non-zero.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.vendor.lib.office.system.core.support.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class TimeSettings extends OdfElementBase {
	private byte track;
	private long time;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("track", "time");

	public TimeSettings(XmlReader reader) {
		resetFields();
		parseAttributes(reader, new AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String name, String text) {
				switch (ATTRIBUTE_NAMES.indexOf(name)) {
				case 0:
					com.belvovio.comparison.internal.c.a.s.c.elements.TimeSettings.this.track = com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.parseByte(text);
					return true;
				case 1:
					// Parsed as unsigned, so the stored long can be read back as a value without a
					// sign.
					com.belvovio.comparison.internal.c.a.s.c.elements.TimeSettings.this.time = OdfElementBase.parseUnsignedLong(text);
					return true;
				}
				return false;
			}
		});
		skipChildren(reader);
	}

	public TimeSettings() {
		resetFields();
	}

	/**
	 * Only time is given a starting value here; track keeps the byte default of 0 unless the
	 * attribute sets it.
	 */
	private void resetFields() {
		this.time = 0L;
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Written on every write, with no default check.
		writer.writeAttributeString("track", com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.formatByte(this.track));
		// Only the low 32 bits are tested: 5 is written, while 0x100000000L has zero low bits and
		// is omitted even though it is not zero.
		if ((this.time & 0xFFFFFFFFL) != 0L)
			writer.writeAttributeString("time", com.belvovio.comparison.internal.vendor.lib.office.system.core.support.ValueFormatter.formatLong(this.time));
		writer.writeEndElement();
	}

	public final byte getTrack() {
		return this.track;
	}

	public final void setTrack(byte value) {
		this.track = value;
	}

	public final long getTime() {
		return this.time;
	}

	public final void setTime(long value) {
		this.time = value;
	}
}
