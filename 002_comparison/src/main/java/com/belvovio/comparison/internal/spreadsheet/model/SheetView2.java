/*
 * Models a sheet view element with display flags, a view mode, a top-left cell reference, numeric
 * colour and zoom settings and a workbook view id as attributes, plus an optional pane, repeated
 * selection and pivotSelection children and an extension list. readContent takes attributes
 * through readAttributes and then builds child objects from nested elements. write emits
 * non-default attributes, the workbook view id on every call, and the children in a fixed order.
 * One NameIndex serves both steps: its first four entries name child elements and the rest name
 * attributes.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.spreadsheet.collections.generic.ItemList;
import com.belvovio.comparison.internal.spreadsheet.core.util.BitOps;
import com.belvovio.comparison.internal.spreadsheet.core.util.NameIndex;
import com.belvovio.comparison.internal.spreadsheet.core.system.ElementBase;
import com.belvovio.comparison.internal.spreadsheet.core.system.StringUtil;
import com.belvovio.comparison.internal.spreadsheet.core.system.xml.ValueConverter;
import com.belvovio.comparison.internal.spreadsheet.core.system.xml.XmlReader;
import com.belvovio.comparison.internal.spreadsheet.core.system.xml.XmlWriter;

public class SheetView2 extends FormElementBase
{
	private boolean windowProtection;
	private boolean showFormulas;
	private boolean showGridLines;
	private boolean showRowColHeaders;
	private boolean showZeros;
	private boolean rightToLeft;
	private boolean tabSelected;
	private boolean showRuler;
	private boolean showOutlineSymbols;
	private boolean defaultGridColor;
	private boolean showWhiteSpace;
	/**
	 * Holds the integer that ViewMode.parse yields; normalView is its default.
	 */
	private int view;
	/**
	 * Null unless read, and write emits it only when non-null.
	 */
	private String topLeftCell;
	/**
	 * Stored as long; write compares colorId with 64, zoomScale with 100 and the three other zoom
	 * values with 0 to decide whether to emit them.
	 */
	private long colorId;
	private long zoomScale;
	private long zoomScaleNormal;
	private long zoomScaleSheetLayoutView;
	private long zoomScalePageLayoutView;
	private long workbookViewId;

	/**
	 * Holds at most one pane; a later pane element replaces the earlier one during reading, and
	 * extLst behaves the same way.
	 */
	private SheetPane pane;
	/**
	 * Keeps selections in document order, which write reproduces.
	 */
	private ItemList<SheetSelection> selections;
	private ItemList<PivotArea> pivotSelections;
	private ExtensionList extLst;

	/**
	 * Handler objects created in initChildren; of these only extLstHandler has behaviour.
	 */
	private SheetPane.SheetPaneHandler paneBuilder;
	private SheetPane.SheetPaneVisitor paneHandler;
	private SheetSelection.Factory selectionBuilder;
	private SheetSelection.Listener selectionHandler;
	private PivotArea.PivotAreaExtension pivotSelectionBuilder;
	private PivotArea.PivotAreaVisitor pivotSelectionHandler;
	private ExtensionList.ExtensionProvider extLstBuilder;
	private ExtensionList.ExtensionVisitor extLstHandler;

	/**
	 * Computed once when the class loads; used as the default view and to decide whether write
	 * emits the view attribute.
	 */
	public static final int normalView = ViewMode.parse("normal");
	/**
	 * Indices 0 to 3 are child element names used by readContent and 4 to 22 are attribute names
	 * used by readAttributes, so both switches depend on this exact order.
	 */
	private static final NameIndex attributeNames = new NameIndex("pane", "selection", "pivotSelection", "extLst", "windowProtection", "showFormulas", "showGridLines", "showRowColHeaders", "showZeros", "rightToLeft", "tabSelected", "showRuler", "showOutlineSymbols", "defaultGridColor", "showWhiteSpace", "view", "topLeftCell", "colorId", "zoomScale", "zoomScaleNormal", "zoomScaleSheetLayoutView", "zoomScalePageLayoutView", "workbookViewId");

	@Override
	protected void readContent(XmlReader reader)
	{
		String startName = reader.getLocalName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		// Read child nodes up to the matching end element; a skipped element has already advanced the reader
		boolean notDone = false;
		while (notDone && !reader.isEof() || reader.read())
		{
			if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), startName))
				break;

			notDone = false;

			if (reader.getNodeType() == 1)
			{
				// Children are dispatched on the same table, so an element named like an
				// attribute, such as showZeros, hits default and is skipped.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						// Each child constructor reads its element from the reader before the loop
						// continues.
						pane = new SheetPane(reader);
						break;
					}

					case 1:
					{
						// selections and pivotSelections are created in resetDefaults, which must
						// have run before this point, or addItem is called on null.
						SheetSelection addItem = new SheetSelection(reader);
						selections.addItem(addItem);
						break;
					}

					case 2:
					{
						PivotArea addItem = new PivotArea(reader);
						pivotSelections.addItem(addItem);
						break;
					}

					case 3:
					{
						extLst = new ExtensionList(reader);
						break;
					}

					default:
					{
						reader.skip();
						notDone = true;
						break;
					}
				}
			}
		}
	}

	/**
	 * Only cases 4 to 22 are handled, so unknown names and names matching child elements 0 to 3
	 * are ignored, and a duplicate attribute keeps the last value.
	 */
	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			// Skip namespace declarations
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// Use index of attribute names to branch to setters
			switch (attributeNames.indexOf(getAttributeName(reader)))
			{
				case 4:
				{
					windowProtection = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 5:
				{
					showFormulas = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 6:
				{
					showGridLines = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 7:
				{
					showRowColHeaders = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 8:
				{
					showZeros = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 9:
				{
					rightToLeft = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 10:
				{
					tabSelected = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 11:
				{
					showRuler = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 12:
				{
					showOutlineSymbols = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 13:
				{
					defaultGridColor = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 14:
				{
					showWhiteSpace = ValueConverter.toBoolean(reader.getValue());
					break;
				}

				case 15:
				{
					// write turns this integer back into text with ViewMode.format.
					this.view = ViewMode.parse(reader.getValue());
					break;
				}

				case 16:
				{
					topLeftCell = reader.getValue();
					break;
				}

				case 17:
				{
					// Numeric attributes go through ValueConverter.parseNumber and then
					// BitOps.toLong to fill the long fields.
					colorId = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 0xb);
					break;
				}

				case 18:
				{
					zoomScale = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 0xb);
					break;
				}

				case 19:
				{
					zoomScaleNormal = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 0xb);
					break;
				}

				case 20:
				{
					zoomScaleSheetLayoutView = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 0xb);
					break;
				}

				case 21:
				{
					zoomScalePageLayoutView = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 0xb);
					break;
				}

				case 22:
				{
					workbookViewId = BitOps.toLong(ValueConverter.parseNumber(reader.getValue()), 0xb);
					break;
				}

			}
		}

		// Call after all attributes read
		reader.moveToElement();
	}

	/**
	 * Builds the view from the element at the reader's current position through readElement.
	 */
	public SheetView2(XmlReader reader)
	{
		readElement(reader);
	}

	/**
	 * Creates a view that has not been read from XML, through init.
	 */
	public SheetView2()
	{
		init();
	}

	/**
	 * Sets the defaults for absent attributes and creates fresh empty lists, so a second call
	 * discards earlier selections; pane, extLst, topLeftCell and workbookViewId are not reset
	 * here.
	 */
	@Override
	protected void resetDefaults()
	{
		windowProtection = false;
		showFormulas = false;
		showGridLines = true;
		showRowColHeaders = true;
		showZeros = true;
		rightToLeft = false;
		tabSelected = false;
		showRuler = true;
		showOutlineSymbols = true;
		defaultGridColor = true;
		showWhiteSpace = true;
		view = normalView;
		colorId = 64L;
		zoomScale = 100L;
		zoomScaleNormal = 0L;
		zoomScaleSheetLayoutView = 0L;
		zoomScalePageLayoutView = 0L;
		selections = new ItemList<SheetSelection>();
		pivotSelections = new ItemList<PivotArea>();
	}

	/**
	 * Each field gets an anonymous subclass with no overrides, except extLstHandler, whose apply
	 * routes to setExtLst.
	 */
	@Override
	protected void initChildren()
	{

		paneBuilder = new SheetPane.SheetPaneHandler()
		{

		};

		paneHandler = new SheetPane.SheetPaneVisitor()
		{

		};

		selectionBuilder = new SheetSelection.Factory()
		{

		};

		selectionHandler = new SheetSelection.Listener()
		{

		};

		pivotSelectionBuilder = new PivotArea.PivotAreaExtension()
		{

		};

		pivotSelectionHandler = new PivotArea.PivotAreaVisitor()
		{

		};

		extLstBuilder = new ExtensionList.ExtensionProvider()
		{

		};

		extLstHandler = new ExtensionList.ExtensionVisitor()
		{
			@Override
			public void apply(ExtensionList value)
			{
				// Stores the given list as this view's extLst, replacing any earlier one.
				setExtLst(value);
			}
		};

	}

	@Override
	protected void initLinks()
	{

	}

	/**
	 * Attributes are written in the table's order from windowProtection to workbookViewId, then
	 * children as pane, selections, pivotSelections and extLst, all under the ssml prefix whatever
	 * prefix this element uses.
	 */
	@Override
	public void write(String prefix, XmlWriter writer, String elementName)
	{
		// Start the element
		writer.writeStartElement(prefix, elementName, null);

		// Booleans are written only when they differ from resetDefaults: flags that default to
		// false come out as 1, flags that default to true as 0.
		if (windowProtection)
		{
			writer.writeAttribute("windowProtection", windowProtection ? "1" : "0");
		}

		if (showFormulas)
		{
			writer.writeAttribute("showFormulas", showFormulas ? "1" : "0");
		}

		if (!showGridLines)
		{
			writer.writeAttribute("showGridLines", showGridLines ? "1" : "0");
		}

		if (!showRowColHeaders)
		{
			writer.writeAttribute("showRowColHeaders", showRowColHeaders ? "1" : "0");
		}

		if (!showZeros)
		{
			writer.writeAttribute("showZeros", showZeros ? "1" : "0");
		}

		if (rightToLeft)
		{
			writer.writeAttribute("rightToLeft", rightToLeft ? "1" : "0");
		}

		if (tabSelected)
		{
			writer.writeAttribute("tabSelected", tabSelected ? "1" : "0");
		}

		if (!showRuler)
		{
			writer.writeAttribute("showRuler", showRuler ? "1" : "0");
		}

		if (!showOutlineSymbols)
		{
			writer.writeAttribute("showOutlineSymbols", showOutlineSymbols ? "1" : "0");
		}

		if (!defaultGridColor)
		{
			writer.writeAttribute("defaultGridColor", defaultGridColor ? "1" : "0");
		}

		if (!showWhiteSpace)
		{
			writer.writeAttribute("showWhiteSpace", showWhiteSpace ? "1" : "0");
		}

		if (this.view != normalView)
		{
			writer.writeAttribute("view", ViewMode.format(this.view));
		}

		if (topLeftCell != null)
			writer.writeAttribute("topLeftCell", topLeftCell);

		// Each number is compared with its default after the same BitOps conversion on both sides;
		// for example zoomScale 100 is left out, while 75 is written.
		if (BitOps.toLong(Long.valueOf(colorId), 0xa) != BitOps.toLong(Long.valueOf(64L), 0xa))
		{
			writer.writeAttribute("colorId", ValueConverter.formatNumber(colorId));
		}

		if (BitOps.toLong(Long.valueOf(zoomScale), 0xa) != BitOps.toLong(Long.valueOf(100L), 0xa))
		{
			writer.writeAttribute("zoomScale", ValueConverter.formatNumber(zoomScale));
		}

		if (BitOps.toLong(Long.valueOf(zoomScaleNormal), 0xa) != BitOps.toLong(Long.valueOf(0L), 0xa))
		{
			writer.writeAttribute("zoomScaleNormal", ValueConverter.formatNumber(zoomScaleNormal));
		}

		if (BitOps.toLong(Long.valueOf(zoomScaleSheetLayoutView), 0xa) != BitOps.toLong(Long.valueOf(0L), 0xa))
		{
			writer.writeAttribute("zoomScaleSheetLayoutView", ValueConverter.formatNumber(zoomScaleSheetLayoutView));
		}

		if (BitOps.toLong(Long.valueOf(zoomScalePageLayoutView), 0xa) != BitOps.toLong(Long.valueOf(0L), 0xa))
		{
			writer.writeAttribute("zoomScalePageLayoutView", ValueConverter.formatNumber(zoomScalePageLayoutView));
		}

		// workbookViewId has no default check and is written on every call.
		writer.writeAttribute("workbookViewId", ValueConverter.formatNumber(workbookViewId));

		if (pane != null)
			pane.write("ssml", writer, "pane");

		// An empty list writes nothing.
		for (SheetSelection selectionsItem : selections)
		{
			selectionsItem.write("ssml", writer, "selection");
		}

		for (PivotArea pivotSelectionsItem : pivotSelections)
		{
			pivotSelectionsItem.write("ssml", writer, "pivotSelection");
		}

		if (extLst != null)
			extLst.write("ssml", writer, "extLst");

		writer.writeEndElement();
	}

	/**
	 * Called only from the extLstHandler visitor.
	 */
	private void setExtLst(ExtensionList value)
	{
		extLst = value;
	}

	/**
	 * Empty abstract bases with no members of their own.
	 */
	public static abstract class SheetViewHandler extends ElementBase
	{

	}

	public static abstract class SheetViewBuilder extends ElementBase
	{

	}
}
