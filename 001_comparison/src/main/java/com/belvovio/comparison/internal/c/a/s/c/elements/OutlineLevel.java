/*
 * Holds one integer level, read from the val attribute through ScatterStyles.indexOf and written
 * back through ScatterStyles.nameOf. Child elements are skipped when reading.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shaded.lib.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;

public class OutlineLevel extends OdfElementBase {
	private int level;

	public OutlineLevel(final XmlReader reader) {
		initDefaults();
		// attributes
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String name, final String value) {
				switch (OutlineLevel.valueNames.indexOf(name)) {
					case 0: {
						OutlineLevel.this.level = ScatterStyles.indexOf(value);
						return true;
					}
					default: {
						return false;
					}
				}
			}
		});
		// children
		this.skipChildren(reader);
	}

	public OutlineLevel() {
		initDefaults();
	}

	private void initDefaults() {
		this.level = OutlineLevel.DEFAULT_LEVEL;
	}

	@Override
	public void writeTo(final String prefix, final XmlWriter writer, final String name) {
		writer.startElement(prefix, name, null);
		// val is left out when the level equals DEFAULT_LEVEL, the index of "marker", so a parsed
		// "marker" is written back without the attribute.
		if (this.level != OutlineLevel.DEFAULT_LEVEL) writer.attribute("val", ScatterStyles.nameOf(this.level));
		writer.endElement();
	}

	public final int getLevel() {
		return this.level;
	}

	/**
	 * There is no range check: the value goes unchanged to ScatterStyles.nameOf when the element
	 * is written.
	 */
	public final void setLevel(final int value) {
		this.level = value;
	}

	// Constants
	public static final int DEFAULT_LEVEL;
	private static final NameIndex valueNames;

	static {
		DEFAULT_LEVEL = ScatterStyles.indexOf("marker");
		valueNames = new NameIndex("val");
	}
}
