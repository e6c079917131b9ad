/*
 * Holds the attributes of one table data-source element. It reads them from an XmlReader into
 * fields and writes them back as an element. Both constructors fill in defaults first, so the
 * reading constructor overwrites only the attributes present in the input. Child elements are
 * skipped rather than kept. On writing, mode, type and actuate are left out while they equal their
 * defaults, and the string attributes are left out while null; refresh-delay is always written.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.shaded.lib.core.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.system.array.Duration2;

public class DataSource extends OdfElementBase {
	private int copyMode;
	private String tableName;
	private int linkType;
	private int linkActuate;
	private String href;
	private String filterName;
	private String filterOptions;
	/**
	 * The instance is owned by this element. Values are copied into it with copyTo rather than
	 * replacing it, both for the default and for a parsed attribute.
	 */
	private Duration2 refreshDelay;

	public DataSource(final XmlReader reader) {
		refreshDelay = new Duration2();
		initDefaults();
		// attributes
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(final String name, final String value) {
				// The case numbers are positions in attributeNames, so reordering that list
				// changes which field each attribute lands in. Names not in the list return false,
				// reporting the attribute as not handled.
				switch (DataSource.attributeNames.indexOf(name)) {
					case 0: {
						DataSource.this.copyMode = CopyMode.parseCode(value);
						return true;
					}
					case 1: {
						DataSource.this.tableName = value;
						return true;
					}
					case 2: {
						DataSource.this.linkType = SimpleType.parseSimple(value);
						return true;
					}
					case 3: {
						DataSource.this.linkActuate = ActionCodes.parseCode(value);
						return true;
					}
					case 4: {
						DataSource.this.href = value;
						return true;
					}
					case 5: {
						DataSource.this.filterName = value;
						return true;
					}
					case 6: {
						DataSource.this.filterOptions = value;
						return true;
					}
					case 7: {
						OdfElementBase.parseDuration(value).copyTo(DataSource.this.refreshDelay);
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

	public DataSource() {
		refreshDelay = new Duration2();
		initDefaults();
	}

	/**
	 * Both constructors call this, and it must run after refreshDelay is created, because it
	 * copies the default duration into that instance.
	 */
	private void initDefaults() {
		this.copyMode = DataSource.DEFAULT_COPY_MODE;
		this.linkType = DataSource.DEFAULT_LINK_TYPE;
		this.linkActuate = 0;
		Duration2.DEFAULT.copyTo(this.refreshDelay);
	}

	@Override
	public void writeTo(final String prefix, final XmlWriter writer, final String name) {
		writer.startElement(prefix, name, null);
		// Defaults are compared by code, so an input that spelled out the default mode is written
		// back without the attribute.
		if (this.copyMode != DataSource.DEFAULT_COPY_MODE)
			writer.attribute("table:mode", CopyMode.formatCode(this.copyMode));
		if (this.tableName != null) writer.attribute("table:table-name", this.tableName);
		if (this.linkType != DataSource.DEFAULT_LINK_TYPE)
			writer.attribute("xlink:type", SimpleType.formatSimple(this.linkType));
		if (this.linkActuate != 0) writer.attribute("xlink:actuate", ActionCodes.formatCode(this.linkActuate));
		// Unlike the optional attributes around it, href is written on every call with no null
		// check.
		writer.attribute("xlink:href", this.href);
		if (this.filterName != null) writer.attribute("table:filter-name", this.filterName);
		if (this.filterOptions != null) writer.attribute("table:filter-options", this.filterOptions);
		writer.attribute("table:refresh-delay", formatDuration(this.refreshDelay.snapshot()));
		writer.endElement();
	}

	// Constants
	public static final int DEFAULT_COPY_MODE;
	public static final int DEFAULT_LINK_TYPE;
	private static final NameIndex attributeNames;

	static {
		// The defaults come from the same parsers used for input, so they compare equal to parsed
		// codes.
		DEFAULT_COPY_MODE = CopyMode.parseCode("copy-all");
		DEFAULT_LINK_TYPE = SimpleType.parseSimple("simple");
		attributeNames = new NameIndex("table:mode", "table:table-name", "xlink:type", "xlink:actuate", "xlink:href", "table:filter-name", "table:filter-options", "table:refresh-delay");
	}
}
