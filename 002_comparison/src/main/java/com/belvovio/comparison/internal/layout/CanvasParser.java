/*
 * Reads a Canvas element from XML into a Canvas node and later lays it out by swapping it for an
 * equivalent one-cell table. The mode value picks the parent list on both paths: 0 is the section,
 * 1 is the container, and 2 or 3 is the table cell. readCanvas adds the canvas to that list and
 * fills it from attributes and nested FloatingBox and Border nodes. layoutCanvas then finds the
 * canvas in the same list and replaces it with a fixed-layout table. That table carries the
 * canvas's size, border, fill and children, and is handed to TableLayout, so both calls need the
 * same mode and parents.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.BoxElement;
import com.belvovio.comparison.internal.document.Canvas;
import com.belvovio.comparison.internal.c.a.h.drawing.Color;
import com.belvovio.comparison.internal.generator.model.Container;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.generator.model.Section;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.ported.lib.core.system.globalization.Culture;
import com.belvovio.comparison.internal.ported.lib.core.system.lang.primitives.FloatHelper;
import com.belvovio.comparison.internal.ported.lib.core.system.lang.primitives.MathHelper;
import com.belvovio.comparison.internal.ported.lib.core.system.lang.primitives.StringUtils;
import com.belvovio.comparison.internal.ported.lib.core.system.runtime.CssUtils;
import com.belvovio.comparison.internal.ported.lib.core.system.xml.XmlReader;

final class CanvasParser {
	/**
	 * Every name match in this class uses this culture for case-insensitive comparison.
	 */
	private static Culture invariantCulture = new Culture("");

	/**
	 * The canvas joins its parent before any parsing, so it stays in that list even when this
	 * method returns null; a mode outside 0–3 attaches it nowhere.
	 */
	static Canvas readCanvas(PdfDocument pdfDocument, Section section, Container container, TableCell tableCell,
			XmlReader xmlReader, int mode) {
		Canvas canvasElement = new Canvas();
		if (mode == 0) {
			section.getChildren().add(canvasElement);
		} else if (mode == 1) {
			container.getChildren().add(canvasElement);
		} else if (mode == 2 || mode == 3) {
			tableCell.getChildren().add(canvasElement);
		}
		new Culture("en-US", false).getCultureInfo();
		// Blank values are skipped before the name is checked, so a blank unknown attribute never
		// throws.
		for (boolean b = xmlReader.hasAttributes(); b; b = xmlReader.nextAttribute()) {
			String value;
			String name = xmlReader.getName();
			if ((value = xmlReader.getAttributeValue()) == null || StringUtils.trim(value).length() == 0) {
				continue;
			}
			if (StringUtils.compare(name, "FillColor", true, invariantCulture) == 0) {
				canvasElement.setFillColor(new Color());
				ColorConverter.parseColorInto(canvasElement.getFillColor(), value);
			} else if (StringUtils.compare(name, "ID", true, invariantCulture) == 0) {
				canvasElement.setID(value);
			} else if (StringUtils.compare(name, "IsDisabled", true, invariantCulture) == 0) {
				canvasElement.isDisabled(
						FloatHelper.parseBoolean(value));
			} else if (StringUtils.compare(name, "Width", true, invariantCulture) == 0) {
				// Width is parsed twice, once into the box width and once into the width field.
				canvasElement.setBoxWidth(ElementMover.parseFloat(value));
				canvasElement.width = (ElementMover.parseFloat(value));
			} else if (StringUtils.compare(name, "Height", true, invariantCulture) == 0) {
				canvasElement.height = (ElementMover.parseFloat(value));
			} else if (StringUtils.compare(name, "xmlns", true, invariantCulture) == 0) {
				continue;
			} else if (StringUtils.compare(name, "IsKeptWithNext", true, invariantCulture) == 0) {
				canvasElement.isKeptWithNext(FloatHelper.parseBoolean(value));
			} else if (StringUtils.compare(xmlReader.getName(), "Border", true, invariantCulture) == 0) {
				canvasElement.setBorder(new Border());
				TableColumnLayout.readBorders(canvasElement.getBorder(), xmlReader);
			} else {
				// Unknown names throw only when schema checking on bind is on; the message appends
				// the ID right after the name, e.g. "Foo" and "c1" give "…name is Fooc1.".
				if (pdfDocument.isXmlSchemaCheckedOnBind()) {
					throw new IllegalStateException(StringUtils.concat(new String[] {
							"Unknown attribute in Canvas element. The attribute name is ", name,
							canvasElement.getID() == null ? "" : canvasElement.getID(), "." }));
				}
				continue;
			}
		}
		// A self-closing Canvas has no children, so it yields null.
		if (xmlReader.isEmptyElement()) {
			return null;
		}
		xmlReader.readStart();
		if (!xmlReader.isEmptyElement()) {
			while (xmlReader.hasMore()) {
				BoxElement floatingBox;
				if (xmlReader.getNodeType() == 8) {
					continue;
				}
				// Stop at the closing Canvas node
				if (xmlReader.getNodeType() == 15
						&& StringUtils.compare(xmlReader.getName(), "Canvas", true, invariantCulture) == 0) {
					break;
				}
				// Floating boxes are read with mode 8 and no container or cell, and a null result
				// is dropped.
				if (StringUtils.compare(xmlReader.getName(), "FloatingBox", true, invariantCulture) == 0) {
					if ((floatingBox = FloatingBoxLoader.readFloatingBox(pdfDocument, section, null, null, xmlReader, 8)) != null) {
						canvasElement.getChildren().add(floatingBox);
					}
				} else if (StringUtils.compare(xmlReader.getName(), "Border", true, invariantCulture) != 0) {
					continue;
				} else {
					canvasElement.setBorder(new Border());
					TableColumnLayout.readBorders(canvasElement.getBorder(), xmlReader);
				}
			}
		}
		// A canvas without floating-box children yields null.
		if (canvasElement.getChildren().size() == 0) {
			return null;
		}
		return canvasElement;
	}

	// Replaces the canvas by a one-cell table holding its children and lays that table out.
	static void layoutCanvas(PdfDocument pdfDocument, Section section, Container container, TableCell tableCell,
			Canvas canvasElement, int mode, FontState fontState, boolean forceFirst) {
		// A disabled canvas is left in place and nothing is laid out.
		if (canvasElement.isDisabled()) {
			return;
		}
		// Without a fixed width, the width comes from the font state's size minus both fill insets
		// and 2, e.g. 500 − 20 − 30 − 2 = 448.
		if (!canvasElement.widthFixed) {
			canvasElement.width = (fontState.size - fontState.fillStyle.getLeft() - fontState.fillStyle.getRight()
					- 2.0f);
		}
		ElementMover.applyFontState(fontState);
		Table tableElement = new Table();
		// The fixed layout takes its column widths from the canvas below.
		tableElement.fixedLayout = (true);
		tableElement.setID(canvasElement.getID());
		tableElement.isDisabled(canvasElement.isDisabled());
		// forceFirst can mark the table as first paragraph even when the canvas is not.
		tableElement.isFirstParagraph(canvasElement.isFirstParagraph() || forceFirst);
		tableElement.isKeptWithNext(canvasElement.isKeptWithNext());
		tableElement.fitToPage = (canvasElement.fitToPage);
		// Widths are formatted with en-US so the decimal separator stays a point whatever the
		// default culture.
		tableElement.setColumnWidths(
				MathHelper.format(canvasElement.getColumnWidths(), new Culture("en-US", false).getCultureInfo()));
		if (canvasElement.getBorder() != null) {
			// The border and fill are cloned, so later changes to the table or cell do not touch
			// the canvas's objects.
			tableElement.setBorder(CssUtils.castTo(canvasElement.getBorder().deepClone(),
					Border.class));
		}
		TableRow tableRow = tableElement.getRows().addRow();
		tableRow.table = (tableElement);
		// The single row's height is fixed to the canvas height, so the children sit in one box of
		// that size.
		tableRow.setFixedRowHeight(canvasElement.height);
		TableCell tableCell2 = tableRow.getCells().addCell();
		tableCell2.row = (tableRow);
		if (canvasElement.getFillColor() != null) {
			tableCell2.setBackground(CssUtils.castTo(canvasElement.getFillColor().cloneColor(),
					Color.class));
		}
		tableCell2.addChildren(canvasElement.getChildren());
		// The index is captured before set swaps in the table and is then used for removeAt.
		if (mode == 0) {
			int indexOf = section.getChildren().indexOf(canvasElement);
			section.getChildren().set(canvasElement, tableElement);
			section.getChildren().removeAt(indexOf);
			// The one-slot array receives layout state from layoutTable; the loop re-runs layout
			// from the saved page, frame, position and cursor for as long as that state's finished
			// flag is true.
			TableColumnLayout.LayoutState[] array = { null };
			TableLayout.layoutTable(pdfDocument, section, null, tableElement, fontState, mode,
					tableElement.isFirstParagraph(), array);
			for (TableColumnLayout.LayoutState layoutState = array[0]; layoutState.finished; layoutState = array[0]) {
				array[0] = layoutState;
				TableLayout.layoutTable(layoutState.page, layoutState.pageSettings, layoutState.frame,
						CssUtils.castTo(layoutState.table, Table.class), layoutState.position, layoutState.cursor, false,
						array);
			}
		} else if (mode == 2 || mode == 3) {
			int indexOf = tableCell.getChildren().indexOf(canvasElement);
			tableCell.getChildren().set(canvasElement, tableElement);
			tableCell.getChildren().removeAt(indexOf);
			// Inside a cell, the table records that cell as its parent before layout.
			tableElement.parentCell = (tableCell);
			TableColumnLayout.LayoutState[] array = { null };
			TableLayout.layoutTable(pdfDocument, section, null, tableElement, fontState, mode,
					tableElement.isFirstParagraph(), array);
			for (TableColumnLayout.LayoutState layoutState = array[0]; layoutState.finished; layoutState = array[0]) {
				array[0] = layoutState;
				TableLayout.layoutTable(layoutState.page, layoutState.pageSettings, layoutState.frame,
						CssUtils.castTo(layoutState.table, Table.class), layoutState.position, layoutState.cursor, false,
						array);
			}
		} else if (mode == 1) {
			int indexOf = container.getChildren().indexOf(canvasElement);
			container.getChildren().set(canvasElement, tableElement);
			container.getChildren().removeAt(indexOf);
			TableColumnLayout.LayoutState[] array = { null };
			// Container mode passes false for the first-paragraph flag instead of the table's own
			// value.
			TableLayout.layoutTable(pdfDocument, section, container, tableElement, fontState, mode, false, array);
			for (TableColumnLayout.LayoutState layoutState = array[0]; layoutState.finished; layoutState = array[0]) {
				array[0] = layoutState;
				TableLayout.layoutTable(layoutState.page, layoutState.pageSettings, layoutState.frame,
						CssUtils.castTo(layoutState.table, Table.class), layoutState.position, layoutState.cursor, false,
						array);
			}
		}
	}
}
