/*
 * Models one workbook view: visibility, window position and size, scroll and sheet-tab switches,
 * first-sheet and active-tab indices, a date-grouping flag and an optional extension list.
 * readContent parses the attributes, then reads an extLst child into an ExtensionList and skips
 * every other child. write emits only the attributes whose values differ from those set in
 * resetDefaults, followed by the extension list. One name table covers the child (index 0) and the
 * thirteen attributes (1 to 13), and each reading method acts only on its own index range.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.formats.ooxml.base.util.BitOps;
import com.belvovio.comparison.internal.office.formats.ooxml.base.util.NameIndex;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.ElementBase;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.StringUtil;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.ValueConverter;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.formats.ooxml.base.core.xml.XmlWriter;

public class WorkbookView extends FormElementBase
{
	private int _visibility;
	private boolean _minimized;
	private boolean _showHorizontalScroll;
	private boolean _showVerticalScroll;
	private boolean _showSheetTabs;
	private int _xWindow;
	private int _yWindow;
	/**
	 * These five fields are held as long so that the 4294967295 default of width and height, which
	 * is above the int range, can be stored.
	 */
	private long _windowWidth;
	private long _windowHeight;
	private long _tabRatio;
	private long _firstSheet;
	private long _activeTab;
	private boolean _autoFilterDateGrouping;
	private ExtensionList _extensions;
	private ExtensionList.ExtensionProvider _extensionList;
	private ExtensionList.ExtensionVisitor _extensionListHandler;
	/**
	 * The SheetVisibility2 code for "visible", computed once when the class loads. It is both the
	 * default for _visibility and the value that write leaves out.
	 */
	public static final int VISIBLE_DEFAULT = SheetVisibility2.parseValue("visible");
	
	@Override
	protected void readContent(final XmlReader reader)
	{
		final String end = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement() == true)
		{
			return;
		}
		boolean isRecovering = false;
		// after skip() the reader already stands on the next node, so read() is only needed otherwise
		while ((isRecovering == true && reader.isEof() == false) ||
				reader.read() == true)
		{
			isRecovering = false;
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), end))
			{
				break;
			}
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			// Only index 0, extLst, is handled here; the attribute names at 1 to 13 fall to
			// default, so a child element with one of those names is skipped.
			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
				case 0:
					// A later extLst child replaces an earlier one, so only the last one is kept.
					_extensions = new ExtensionList(reader);
					continue;
				default:
					reader.skip();
					isRecovering = true;
					continue;
			}
		}
	}
	
	private void readAttributes(final XmlReader reader)
	{
		while (reader.moveToNextAttribute() == true)
		{
			if ("xmlns".equals(reader.getPrefix()))
			{
				continue;
			}
			// Index 0 has no case here, so an attribute named extLst is ignored.
			switch (ATTRIBUTE_NAMES.indexOf(getAttributeName(reader)))
			{
				case 1:
					_visibility = SheetVisibility2.parseValue(reader.getValue());
					break;
				case 2:
					_minimized = ValueConverter.toBoolean(reader.getValue());
					break;
				case 3:
					_showHorizontalScroll = ValueConverter.toBoolean(reader.getValue());
					break;
				case 4:
					_showVerticalScroll = ValueConverter.toBoolean(reader.getValue());
					break;
				case 5:
					_showSheetTabs = ValueConverter.toBoolean(reader.getValue());
					break;
				case 6:
					// xWindow and yWindow are the only signed numbers and are parsed as 32-bit
					// ints; write omits them when they are 0.
					_xWindow = ValueConverter.toInt32(reader.getValue());
					break;
				case 7:
					_yWindow = ValueConverter.toInt32(reader.getValue());
					break;
				case 8:
					// Each of the five unsigned attributes is parsed with toUInt32 and then passed
					// through BitOps.convert with the same argument 11.
					_windowWidth = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
					break;
				case 9:
					_windowHeight = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
					break;
				case 10:
					_tabRatio = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
					break;
				case 11:
					_firstSheet = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
					break;
				case 12:
					_activeTab = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
					break;
				case 13:
					_autoFilterDateGrouping = ValueConverter.toBoolean(reader.getValue());
					break;
				default:
					break;
			}
		}
		reader.moveToElement();
	}
	
	public WorkbookView(final XmlReader reader)
	{
		readElement(reader);
	}
	
	public WorkbookView()
	{
		init();
	}
	
	@Override
	protected void resetDefaults()
	{
		_visibility = VISIBLE_DEFAULT;
		_minimized = false;
		_showHorizontalScroll = true;
		_showVerticalScroll = true;
		_showSheetTabs = true;
		_xWindow = 0;
		_yWindow = 0;
		// 4294967295 is the largest unsigned 32-bit value, and write omits it as the default.
		_windowWidth = 4294967295L;
		_windowHeight = 4294967295L;
		_tabRatio = 600L;
		_firstSheet = 0L;
		_activeTab = 0L;
		_autoFilterDateGrouping = true;
	}
	
	@Override
	protected void initChildren()
	{
		_extensionList = new ExtensionList.ExtensionProvider()
		{
		};
		_extensionListHandler = new ExtensionList.ExtensionVisitor()
		{
			// The only call to setExtensionList in this class, so this visitor is the one path in
			// the class that replaces _extensions from outside parsing.
			@Override
			public void apply(final ExtensionList obj)
			{
				setExtensionList(obj);
			}
		};
	}
	
	@Override
	protected void initLinks()
	{
	}
	
	@Override
	public void write(final String prefix, final XmlWriter writer, final String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Each attribute is written only when it differs from its resetDefaults value; for
		// example, a view whose tabRatio is still 600 and whose activeTab is 0 writes neither.
		if (_visibility != VISIBLE_DEFAULT)
		{
			writer.writeAttributeString("visibility", SheetVisibility2.formatValue(_visibility));
		}
		// minimized defaults to false, so it is written only when true, as "1". The three show
		// flags below default to true and are written only as "0".
		if (_minimized)
		{
			writer.writeAttributeString("minimized", _minimized ? "1" : "0");
		}
		if (!_showHorizontalScroll)
		{
			writer.writeAttributeString("showHorizontalScroll", _showHorizontalScroll ? "1" : "0");
		}
		if (!_showVerticalScroll)
		{
			writer.writeAttributeString("showVerticalScroll", _showVerticalScroll ? "1" : "0");
		}
		if (!_showSheetTabs)
		{
			writer.writeAttributeString("showSheetTabs", _showSheetTabs ? "1" : "0");
		}
		if (_xWindow != 0)
		{
			writer.writeAttributeString("xWindow", ValueConverter.fromInt32(_xWindow));
		}
		if (_yWindow != 0)
		{
			writer.writeAttributeString("yWindow", ValueConverter.fromInt32(_yWindow));
		}
		// Both the field and the default pass through BitOps.convert with the same argument, so
		// they are compared in the same converted form.
		if (BitOps.convert(_windowWidth, 10) != BitOps.convert(4294967295L, 10))
		{
			writer.writeAttributeString("windowWidth", ValueConverter.fromUInt32(_windowWidth));
		}
		if (BitOps.convert(_windowHeight, 10) != BitOps.convert(4294967295L, 10))
		{
			writer.writeAttributeString("windowHeight", ValueConverter.fromUInt32(_windowHeight));
		}
		if (BitOps.convert(_tabRatio, 10) != BitOps.convert(600L, 10))
		{
			writer.writeAttributeString("tabRatio", ValueConverter.fromUInt32(_tabRatio));
		}
		if (BitOps.convert(_firstSheet, 10) != BitOps.convert(0L, 10))
		{
			writer.writeAttributeString("firstSheet", ValueConverter.fromUInt32(_firstSheet));
		}
		if (BitOps.convert(_activeTab, 10) != BitOps.convert(0L, 10))
		{
			writer.writeAttributeString("activeTab", ValueConverter.fromUInt32(_activeTab));
		}
		// The date-grouping flag defaults to true, so it is written only as "0".
		if (!_autoFilterDateGrouping)
		{
			writer.writeAttributeString("autoFilterDateGrouping", _autoFilterDateGrouping ? "1" : "0");
		}
		// The extension list is written after every attribute and with the ssml prefix, whatever
		// prefix was passed in.
		if (_extensions != null)
		{
			_extensions.write("ssml", writer, "extLst");
		}
		writer.writeEndElement();
	}
	
	private void setExtensionList(final ExtensionList value)
	{
		_extensions = value;
	}
	
	public abstract static class WorkbookViewVisitor extends ElementBase
	{
	}
	
	public abstract static class WorkbookViewFactory extends ElementBase
	{
	}
	
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[]{
			"extLst",
			"visibility",
			"minimized",
			"showHorizontalScroll",
			"showVerticalScroll",
			"showSheetTabs",
			"xWindow",
			"yWindow",
			"windowWidth",
			"windowHeight",
			"tabRatio",
			"firstSheet",
			"activeTab",
			"autoFilterDateGrouping"
	});
}
