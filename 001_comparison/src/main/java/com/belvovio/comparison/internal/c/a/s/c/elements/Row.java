/*
 * Models a spreadsheet row: twelve attributes, such as row number r, style index s, height ht,
 * outline level and several flags, plus a list of c cell children and an optional extLst. One
 * NameIndex covers both, with indexes 0 to 11 handled as attributes and 12 and 13 as child
 * elements. The reading constructor parses attributes and then children on top of the defaults
 * from initFields. writeTo emits each attribute only when it differs from its default, then the
 * cells in list order, then extLst, with all children under prefix "ssml".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.ValueFormat;
import com.belvovio.comparison.internal.c.a.s.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.c.a.s.system.array.DoubleUtil;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class Row extends OdfElementBase {
	private long rowIndex;
	private String spans;
	private long styleIndex;
	private boolean customFormat;
	private double height;
	private boolean hidden;
	private boolean customHeight;
	private byte outlineLevel;
	private boolean collapsed;
	private boolean thickTop;
	private boolean thickBot;
	private boolean ph;
	private ItemList<CellElement> cells;
	private ExtensionList3 extList;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("r", "spans", "s", "customFormat", "ht", "hidden",
			"customHeight", "outlineLevel", "collapsed", "thickTop", "thickBot", "ph", "c", "extLst");

	public Row(final XmlReader reader) {
		this.initFields();
		this.parseAttributes(reader, new OdfElementBase.AttributeValueHandler() {
			@Override
			public boolean handleAttribute(String localName, String value) {
				// Names at indexes 12 and 13, and unknown names, return false here, so child
				// element names are never taken as attributes.
				switch (Row.ATTRIBUTE_NAMES.indexOf(localName)) {
				case 0: {
					Row.this.rowIndex = OdfElementBase.parseUnsignedLong(value);
					return true;
				}
				case 1: {
					Row.this.spans = value;
					return true;
				}
				case 2: {
					Row.this.styleIndex = OdfElementBase.parseUnsignedLong(value);
					return true;
				}
				case 3: {
					Row.this.customFormat = ValueFormat.parseBoolean(value);
					return true;
				}
				case 4: {
					Row.this.height = OdfElementBase.parseDouble(value);
					return true;
				}
				case 5: {
					Row.this.hidden = ValueFormat.parseBoolean(value);
					return true;
				}
				case 6: {
					Row.this.customHeight = ValueFormat.parseBoolean(value);
					return true;
				}
				case 7: {
					Row.this.outlineLevel = ValueFormat.parseByte(value);
					return true;
				}
				case 8: {
					Row.this.collapsed = ValueFormat.parseBoolean(value);
					return true;
				}
				case 9: {
					Row.this.thickTop = ValueFormat.parseBoolean(value);
					return true;
				}
				case 10: {
					Row.this.thickBot = ValueFormat.parseBoolean(value);
					return true;
				}
				case 11: {
					Row.this.ph = ValueFormat.parseBoolean(value);
					return true;
				}
				}
				return false;
			}
		});
		this.parseChildren(reader, new OdfElementBase.ElementHandler() {
			@Override
			public boolean handleElement(XmlReader childReader) {
				// Each c child appends a new CellElement, keeping document order; a second extLst
				// replaces the first.
				switch (Row.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
				case 12: {
					CellElement cell = new CellElement(reader);
					Row.this.cells.addItem(cell);
					break;
				}
				case 13: {
					Row.this.extList = new ExtensionList3(reader);
					break;
				}
				default: {
					return false;
				}
				}
				return true;
			}
		});
	}

	public Row() {
		this.initFields();
	}

	private void initFields() {
		// 0xFFFFFFFF marks a row index that was not set
		this.rowIndex = 4294967295L;
		// 0 is the default, and writeTo leaves s out whenever its low 32 bits are 0.
		this.styleIndex = 0L;
		this.customFormat = false;
		// NaN marks a missing height, so writeTo can skip ht without a separate flag; 0.0 is a
		// real value and is written.
		this.height = Double.NaN;
		this.hidden = false;
		this.customHeight = false;
		this.outlineLevel = 0;
		this.collapsed = false;
		this.thickTop = false;
		this.thickBot = false;
		this.ph = false;
		this.cells = new ItemList<CellElement>();
	}

	@Override
	public void writeTo(String xmlns, XmlWriter writer, String localName) {
		writer.writeStartElement(xmlns, localName, null);
		// Only the low 32 bits are compared, so 0xFFFFFFFF counts as unset. After setRowIndex, a
		// value such as 0x1FFFFFFFF also counts as unset, while rowIndex 5 writes r="5".
		if ((this.rowIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
			writer.writeAttribute("r", ValueFormat.formatUnsignedInt(this.rowIndex));
		}
		if (this.spans != null) {
			writer.writeAttribute("spans", this.spans);
		}
		if ((this.styleIndex & 0xFFFFFFFFL) != 0x0L) {
			writer.writeAttribute("s", ValueFormat.formatUnsignedInt(this.styleIndex));
		}
		if (this.customFormat) {
			// Flags are written only when true, so the attribute value is always "1"; a false flag
			// leaves the attribute out.
			writer.writeAttribute("customFormat", this.customFormat ? "1" : "0");
		}
		if (!DoubleUtil.isNaN(this.height)) {
			writer.writeAttribute("ht", ValueFormat.formatDouble(this.height));
		}
		if (this.hidden) {
			writer.writeAttribute("hidden", this.hidden ? "1" : "0");
		}
		if (this.customHeight) {
			writer.writeAttribute("customHeight", this.customHeight ? "1" : "0");
		}
		// Masking with 0xFF reads the byte as unsigned, so a stored -1 counts as nonzero and is
		// written; only 0 is left out.
		if ((this.outlineLevel & 0xFF) != 0x0) {
			writer.writeAttribute("outlineLevel", ValueFormat.formatByte(this.outlineLevel));
		}
		if (this.collapsed) {
			writer.writeAttribute("collapsed", this.collapsed ? "1" : "0");
		}
		if (this.thickTop) {
			writer.writeAttribute("thickTop", this.thickTop ? "1" : "0");
		}
		if (this.thickBot) {
			writer.writeAttribute("thickBot", this.thickBot ? "1" : "0");
		}
		if (this.ph) {
			writer.writeAttribute("ph", this.ph ? "1" : "0");
		}
		// Cells go out in insertion order. The finally block disposes the iterator when it is
		// Disposable, even if a cell's writeTo throws.
		Iterator<CellElement> iter = (Iterator<CellElement>) this.cells.iterator();
		try {
			while (iter.hasNext()) {
				iter.next().writeTo("ssml", writer, "c");
			}
		} finally {
			if (TypeChecks.isInstance(iter, Disposable.class)) {
				((Disposable) iter).dispose();
			}
		}
		// extLst is optional and is written only after all cells.
		if (this.extList != null) {
			this.extList.writeTo("ssml", writer, "extLst");
		}
		writer.writeEndElement();
	}

	/**
	 * Appends an empty cell after the existing ones and returns it for the caller to fill.
	 */
	public final CellElement addCell() {
		CellElement cell = new CellElement();
		this.cells.addItem(cell);
		return cell;
	}

	public final long getRowIndex() {
		return this.rowIndex;
	}

	public final void setRowIndex(long value) {
		this.rowIndex = value;
	}

	/**
	 * Returns NaN when no ht attribute was read and none was set.
	 */
	public final double getHeight() {
		return this.height;
	}

	public final boolean isHidden() {
		return this.hidden;
	}

	public final void setHidden(boolean value) {
		this.hidden = value;
	}

	public final boolean isCustomHeight() {
		return this.customHeight;
	}

	public final CellElement[] getCells() {
		return this.cells.toArray(new CellElement[] {});
	}
}
