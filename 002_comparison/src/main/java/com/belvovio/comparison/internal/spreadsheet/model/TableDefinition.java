/*
 * Models a SpreadsheetML table definition: its id, names, cell range, source type, header and
 * totals row settings, formatting ids, cell style names and connection id, plus the autoFilter,
 * sortState, tableColumns, tableStyleInfo and extLst children. readChildren first consumes the
 * element's attributes through readAttributes, then builds a child object for each recognised
 * child element and skips the rest. resetDefaults sets the values that write treats as defaults,
 * and write omits an optional attribute still at its default, so an attribute present in the
 * source with its default value, such as headerRowCount="1", is dropped on output. The four
 * optional children have private setters reached only through the listeners from initChildren, and
 * tableColumns has no setter at all.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.ooxml.platform.util.BitOps;
import com.belvovio.comparison.internal.core.office.ooxml.platform.util.NameIndex;
import com.belvovio.comparison.internal.core.office.ooxml.platform.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.ooxml.platform.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.ooxml.platform.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.ooxml.platform.lang.xml.XmlWriter;

public class TableDefinition extends FormElementBase
{
	/**
	 * Read from the id attribute; unlike most attributes it is written on every call to write.
	 */
	private long tableId;
	private String name;
	private String displayName;
	private String comment;
	private String ref;
	/**
	 * Integer code from TableSourceType.parseValue; WORKSHEET_TAG is the default, and write leaves
	 * the attribute out while tableType equals it.
	 */
	private int tableType;

	/**
	 * Written only when not 1; totalsRowCount below is likewise written only when not 0.
	 */
	private long headerRowCount;
	private boolean insertRow;
	private boolean insertRowShift;
	private long totalsRowCount;

	private boolean totalsRowShown;
	private boolean published;

	// Formatting
	private long headerRowDxfId;
	/**
	 * Each of the six dxf id fields and connectionId starts at 4294967295L in resetDefaults, and
	 * write emits one only when its value differs from that.
	 */
	private long dataDxfId;
	private long totalsRowDxfId;
	private long headerRowBorderDxfId;
	private long tableBorderDxfId;
	private long totalsRowBorderDxfId;
	/**
	 * The cell style names have no default value; write emits each one only when it is non-null.
	 */
	private String headerRowCellStyle;
	private String dataCellStyle;
	private String totalsRowCellStyle;

	private long connectionId;

	// Elements
	private AutoFilter autoFilter;
	private SortState sortState;
	private TableColumns tableColumns;
	private TableStyleInfo tableStyleInfo;
	private ExtensionList extLst;

	// Adapters and listeners
	private AutoFilter.Factory autoFilterAdapter;
	private AutoFilter.Listener autoFilterListener;
	private SortState.Factory sortStateAdapter;
	private SortState.Listener sortStateListener;
	private TableStyleInfo.Provider tableStyleInfoAdapter;
	private TableStyleInfo.Handler tableStyleInfoListener;
	private ExtensionList.ExtensionProvider extLstAdapter;
	private ExtensionList.ExtensionVisitor extLstListener;

	/**
	 * The integer TableSourceType gives for "worksheet"; the static block sets it before any
	 * instance exists, so resetDefaults can use it as the default tableType.
	 */
	public static final int WORKSHEET_TAG;

	/**
	 * Indexes 0 to 4 are child element names and 5 to 26 are attribute names; readChildren and
	 * readAttributes each act only on their own range, so a name from the other range is skipped
	 * as an element or ignored as an attribute.
	 */
	private static final NameIndex TABLE_ATTRIBUTES;

	static
	{
		WORKSHEET_TAG = TableSourceType.parseValue("worksheet");
		TABLE_ATTRIBUTES = new NameIndex("autoFilter", "sortState", "tableColumns", "tableStyleInfo", "extLst",
				"id", "name", "displayName", "comment", "ref", "tableType",
				"headerRowCount", "insertRow", "insertRowShift", "totalsRowCount", "totalsRowShown", "published",
				"headerRowDxfId", "dataDxfId", "totalsRowDxfId", "headerRowBorderDxfId", "tableBorderDxfId", "totalsRowBorderDxfId",
				"headerRowCellStyle", "dataCellStyle", "totalsRowCellStyle", "connectionId");
	}

	@Override
	protected void readChildren(XmlReader xmlReader)
	{
		final String localName = xmlReader.getLocalName();
		this.readAttributes(xmlReader);
		if (xmlReader.isEmptyElement())
			return;

		// After a skip the reader already stands on the next node, so no read is needed
		boolean empty = false;
		// Reading stops at the end tag whose local name matches this element's, or when read
		// returns false.
		while ((empty && !xmlReader.isEof())
				|| xmlReader.read())
		{
			// 15: end element
			if (xmlReader.getNodeType() == 15 && StringUtil.areEqual(xmlReader.getLocalName(), localName))
				break;
			empty = false;

			// 1: element
			if (xmlReader.getNodeType() == 1)
				switch (TABLE_ATTRIBUTES.indexOf(xmlReader.getLocalName()))
				{
					// Each recognised child replaces its field, so if the same child element
					// appears twice, the later one wins.
					case 0:
						this.autoFilter = new AutoFilter(xmlReader);
						break;
					case 1:
						this.sortState = new SortState(xmlReader);
						break;
					case 2:
						this.tableColumns = new TableColumns(xmlReader);
						break;
					case 3:
						this.tableStyleInfo = new TableStyleInfo(xmlReader);
						break;
					case 4:
						this.extLst = new ExtensionList(xmlReader);
						break;
					default:
						xmlReader.skip();
						empty = true;
						break;
				}
		}
	}

	private void readAttributes(XmlReader xmlReader)
	{
		while (xmlReader.moveToNextAttribute())
		{
			// Namespace declarations with the xmlns prefix are passed over rather than matched
			// against the index.
			if ("xmlns".equals(xmlReader.getPrefix()))
				continue;

			// Unknown attributes match no case and are ignored; numeric values go through
			// parseUnsignedInt and castToLong, flags through parseBoolean, tableType through
			// TableSourceType, and text attributes are stored as given.
			switch (TABLE_ATTRIBUTES.indexOf(getAttributeName(xmlReader)))
			{
				case 5:
					this.tableId = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 6:
					this.name = xmlReader.getValue();
					break;
				case 7:
					this.displayName = xmlReader.getValue();
					break;
				case 8:
					this.comment = xmlReader.getValue();
					break;
				case 9:
					this.ref = xmlReader.getValue();
					break;
				case 10:
					this.tableType = TableSourceType.parseValue(xmlReader.getValue());
					break;
				case 11:
					this.headerRowCount = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 12:
					this.insertRow = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 13:
					this.insertRowShift = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 14:
					this.totalsRowCount = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 15:
					this.totalsRowShown = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 16:
					this.published = ValueConverter.parseBoolean(xmlReader.getValue());
					break;
				case 17:
					this.headerRowDxfId = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 18:
					this.dataDxfId = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 19:
					this.totalsRowDxfId = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 20:
					this.headerRowBorderDxfId = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 21:
					this.tableBorderDxfId = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 22:
					this.totalsRowBorderDxfId = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
				case 23:
					this.headerRowCellStyle = xmlReader.getValue();
					break;
				case 24:
					this.dataCellStyle = xmlReader.getValue();
					break;
				case 25:
					this.totalsRowCellStyle = xmlReader.getValue();
					break;
				case 26:
					this.connectionId = BitOps.castToLong(ValueConverter.parseUnsignedInt(xmlReader.getValue()), 11);
					break;
			}
		}

		// Leaves the reader on the element node for readChildren's isEmptyElement check and its
		// later reads.
		xmlReader.moveToElement();
	}

	public TableDefinition(XmlReader xmlReader)
	{
		readElement(xmlReader);
	}

	public TableDefinition()
	{
		init();
	}

	@Override
	protected void resetDefaults()
	{
		// These defaults are the values write leaves out: for example headerRowCount 1 and
		// totalsRowShown true produce no attribute, while totalsRowShown false produces
		// totalsRowShown="0".
		this.tableType = TableDefinition.WORKSHEET_TAG;
		this.headerRowCount = 1;
		this.insertRow = false;
		this.insertRowShift = false;
		this.totalsRowCount = 0;
		this.totalsRowShown = true;
		this.published = false;
		this.headerRowDxfId = 4294967295L;
		this.dataDxfId = 4294967295L;
		this.totalsRowDxfId = 4294967295L;
		this.headerRowBorderDxfId = 4294967295L;
		this.tableBorderDxfId = 4294967295L;
		this.totalsRowBorderDxfId = 4294967295L;
		// tableId, the string attributes and the child objects are not touched here.
		this.connectionId = 4294967295L;
	}

	@Override
	protected void initChildren()
	{
		// Each adapter is an anonymous implementation with no overrides, and each listener
		// forwards its item to one private setter.
		this.autoFilterAdapter = new AutoFilter.Factory()
		{
		};
		this.autoFilterListener = new AutoFilter.Listener()
		{
			@Override
			public void visit(AutoFilter item)
			{
				TableDefinition.this.setAutoFilter(item);
			}
		};
		this.sortStateAdapter = new SortState.Factory()
		{
		};
		this.sortStateListener = new SortState.Listener()
		{
			@Override
			public void visit(SortState item)
			{
				TableDefinition.this.setSortState(item);
			}
		};
		this.tableStyleInfoAdapter = new TableStyleInfo.Provider()
		{
		};
		this.tableStyleInfoListener = new TableStyleInfo.Handler()
		{
			@Override
			public void apply(TableStyleInfo item)
			{
				TableDefinition.this.setTableStyleInfo(item);
			}
		};
		this.extLstAdapter = new ExtensionList.ExtensionProvider()
		{
		};
		this.extLstListener = new ExtensionList.ExtensionVisitor()
		{
			@Override
			public void apply(ExtensionList item)
			{
				TableDefinition.this.setExtLst(item);
			}
		};
	}

	@Override
	protected void initLinks()
	{
		// Gives write a non-null tableColumns, since write calls it without a null check; a
		// tableColumns child read in readChildren assigns a new object to the same field.
		this.tableColumns = new TableColumns();
	}

	@Override
	public void write(String prefix, XmlWriter xmlWriter, String localName)
	{
		// The prefix argument is not used; the ssml prefix and the SpreadsheetML main namespace
		// are fixed.
		xmlWriter.writeStartElement("ssml", localName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main");
		// id, displayName and ref are written on every call, while name and comment are written
		// only when non-null.
		xmlWriter.writeAttributeString("id", ValueConverter.toXmlString(this.tableId));
		if (this.name != null)
			xmlWriter.writeAttributeString("name", this.name);
		xmlWriter.writeAttributeString("displayName", this.displayName);
		if (this.comment != null)
			xmlWriter.writeAttributeString("comment", this.comment);
		xmlWriter.writeAttributeString("ref", this.ref);
		if (this.tableType != TableDefinition.WORKSHEET_TAG)
			xmlWriter.writeAttributeString("tableType", TableSourceType.formatValue(this.tableType));
		// Numeric attributes are compared against the defaults from resetDefaults; for example a
		// headerRowCount of 1 is omitted and a value of 2 is written.
		if (BitOps.castToLong(this.headerRowCount, 10) != BitOps.castToLong(1L, 10))
			xmlWriter.writeAttributeString("headerRowCount", ValueConverter.toXmlString(this.headerRowCount));
		// Each flag is written only when it differs from its default, so the ternary yields "1"
		// for insertRow, insertRowShift and published, and "0" for totalsRowShown.
		if (this.insertRow)
			xmlWriter.writeAttributeString("insertRow", this.insertRow ? "1" : "0");
		if (this.insertRowShift)
			xmlWriter.writeAttributeString("insertRowShift", this.insertRowShift ? "1" : "0");
		if (BitOps.castToLong(this.totalsRowCount, 10) != BitOps.castToLong(0L, 10))
			xmlWriter.writeAttributeString("totalsRowCount", ValueConverter.toXmlString(this.totalsRowCount));
		if (!this.totalsRowShown)
			xmlWriter.writeAttributeString("totalsRowShown", this.totalsRowShown ? "1" : "0");
		if (this.published)
			xmlWriter.writeAttributeString("published", this.published ? "1" : "0");
		if (BitOps.castToLong(this.headerRowDxfId, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("headerRowDxfId", ValueConverter.toXmlString(this.headerRowDxfId));
		if (BitOps.castToLong(this.dataDxfId, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("dataDxfId", ValueConverter.toXmlString(this.dataDxfId));
		if (BitOps.castToLong(this.totalsRowDxfId, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("totalsRowDxfId", ValueConverter.toXmlString(this.totalsRowDxfId));
		if (BitOps.castToLong(this.headerRowBorderDxfId, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("headerRowBorderDxfId", ValueConverter.toXmlString(this.headerRowBorderDxfId));
		if (BitOps.castToLong(this.tableBorderDxfId, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("tableBorderDxfId", ValueConverter.toXmlString(this.tableBorderDxfId));
		if (BitOps.castToLong(this.totalsRowBorderDxfId, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("totalsRowBorderDxfId", ValueConverter.toXmlString(this.totalsRowBorderDxfId));
		if (this.headerRowCellStyle != null)
			xmlWriter.writeAttributeString("headerRowCellStyle", this.headerRowCellStyle);
		if (this.dataCellStyle != null)
			xmlWriter.writeAttributeString("dataCellStyle", this.dataCellStyle);
		if (this.totalsRowCellStyle != null)
			xmlWriter.writeAttributeString("totalsRowCellStyle", this.totalsRowCellStyle);
		if (BitOps.castToLong(this.connectionId, 10) != BitOps.castToLong(4294967295L, 10))
			xmlWriter.writeAttributeString("connectionId", ValueConverter.toXmlString(this.connectionId));

		// Children follow all attributes, in the order autoFilter, sortState, tableColumns,
		// tableStyleInfo, extLst, which is the order of their names in TABLE_ATTRIBUTES, whatever
		// order they were read in.
		if (this.autoFilter != null)
			this.autoFilter.write("ssml", xmlWriter, "autoFilter");
		if (this.sortState != null)
			this.sortState.write("ssml", xmlWriter, "sortState");
		// Unlike the other children, tableColumns is always written.
		this.tableColumns.write("ssml", xmlWriter, "tableColumns");
		if (this.tableStyleInfo != null)
			this.tableStyleInfo.write("ssml", xmlWriter, "tableStyleInfo");
		if (this.extLst != null)
			this.extLst.write("ssml", xmlWriter, "extLst");

		xmlWriter.writeEndElement();
	}

	/**
	 * The listener getters are public while the matching setters are private; handing an item to a
	 * listener is the route shown for replacing these children from outside.
	 */
	public AutoFilter.Listener getAutoFilterListener()
	{
		return this.autoFilterListener;
	}

	private void setAutoFilter(AutoFilter value)
	{
		this.autoFilter = value;
	}

	public SortState.Listener getSortStateListener()
	{
		return this.sortStateListener;
	}

	private void setSortState(SortState value)
	{
		this.sortState = value;
	}

	public TableStyleInfo.Handler getTableStyleInfoListener()
	{
		return this.tableStyleInfoListener;
	}

	private void setTableStyleInfo(TableStyleInfo value)
	{
		this.tableStyleInfo = value;
	}

	public ExtensionList.ExtensionVisitor getExtLstListener()
	{
		return this.extLstListener;
	}

	private void setExtLst(ExtensionList value)
	{
		this.extLst = value;
	}

	public long getTableId()
	{
		return this.tableId;
	}

	/**
	 * The setters here and below store the value without checking it.
	 */
	public void setTableId(long value)
	{
		this.tableId = value;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}

	public String getDisplayName()
	{
		return this.displayName;
	}

	public void setDisplayName(String value)
	{
		this.displayName = value;
	}

	public String getComment()
	{
		return this.comment;
	}

	public void setComment(String value)
	{
		this.comment = value;
	}

	public String getRef()
	{
		return this.ref;
	}

	public void setRef(String value)
	{
		this.ref = value;
	}

	/**
	 * Returns the TableSourceType code; compare it with WORKSHEET_TAG to test for the default
	 * source.
	 */
	public int getTableType()
	{
		return this.tableType;
	}

	public void setTableType(int value)
	{
		this.tableType = value;
	}

	public long getHeaderRowCount()
	{
		return this.headerRowCount;
	}

	/**
	 * Setting 1 makes write omit headerRowCount again, since 1 is its default.
	 */
	public void setHeaderRowCount(long value)
	{
		this.headerRowCount = value;
	}

	public boolean isInsertRow()
	{
		return this.insertRow;
	}

	public void setInsertRow(boolean value)
	{
		this.insertRow = value;
	}

	public boolean isInsertRowShift()
	{
		return this.insertRowShift;
	}

	public void setInsertRowShift(boolean value)
	{
		this.insertRowShift = value;
	}

	public long getTotalsRowCount()
	{
		return this.totalsRowCount;
	}

	/**
	 * Setting 0 makes write omit totalsRowCount.
	 */
	public void setTotalsRowCount(long value)
	{
		this.totalsRowCount = value;
	}

	public boolean isTotalsRowShown()
	{
		return this.totalsRowShown;
	}

	/**
	 * Only false makes this attribute appear in the output, as totalsRowShown="0".
	 */
	public void setTotalsRowShown(boolean value)
	{
		this.totalsRowShown = value;
	}

	public boolean isPublished()
	{
		return this.published;
	}

	public void setPublished(boolean value)
	{
		this.published = value;
	}

	public long getHeaderRowDxfId()
	{
		return this.headerRowDxfId;
	}

	/**
	 * Setting 4294967295L on this or any other dxf id makes write omit the attribute.
	 */
	public void setHeaderRowDxfId(long value)
	{
		this.headerRowDxfId = value;
	}

	public long getDataDxfId()
	{
		return this.dataDxfId;
	}

	public void setDataDxfId(long value)
	{
		this.dataDxfId = value;
	}

	public long getTotalsRowDxfId()
	{
		return this.totalsRowDxfId;
	}

	public void setTotalsRowDxfId(long value)
	{
		this.totalsRowDxfId = value;
	}

	public long getHeaderRowBorderDxfId()
	{
		return this.headerRowBorderDxfId;
	}

	public void setHeaderRowBorderDxfId(long value)
	{
		this.headerRowBorderDxfId = value;
	}

	public long getTableBorderDxfId()
	{
		return this.tableBorderDxfId;
	}

	public void setTableBorderDxfId(long value)
	{
		this.tableBorderDxfId = value;
	}

	public long getTotalsRowBorderDxfId()
	{
		return this.totalsRowBorderDxfId;
	}

	public void setTotalsRowBorderDxfId(long value)
	{
		this.totalsRowBorderDxfId = value;
	}

	public String getHeaderRowCellStyle()
	{
		return this.headerRowCellStyle;
	}

	public void setHeaderRowCellStyle(String value)
	{
		this.headerRowCellStyle = value;
	}

	public String getDataCellStyle()
	{
		return this.dataCellStyle;
	}

	public void setDataCellStyle(String value)
	{
		this.dataCellStyle = value;
	}

	public String getTotalsRowCellStyle()
	{
		return this.totalsRowCellStyle;
	}

	public void setTotalsRowCellStyle(String value)
	{
		this.totalsRowCellStyle = value;
	}

	public long getConnectionId()
	{
		return this.connectionId;
	}

	/**
	 * Setting 4294967295L makes write omit connectionId.
	 */
	public void setConnectionId(long value)
	{
		this.connectionId = value;
	}

	/**
	 * autoFilter, sortState, tableStyleInfo and extLst stay null when no such child was read or
	 * set, and write then leaves them out.
	 */
	public AutoFilter getAutoFilter()
	{
		return this.autoFilter;
	}

	public SortState getSortState()
	{
		return this.sortState;
	}

	/**
	 * Not null after initLinks, since no code here assigns null to this field.
	 */
	public TableColumns getTableColumns()
	{
		return this.tableColumns;
	}

	public TableStyleInfo getTableStyleInfo()
	{
		return this.tableStyleInfo;
	}

	public ExtensionList getExtLst()
	{
		return this.extLst;
	}
}
