/*
 * Describes a sheet pane: horizontal and vertical split positions, the top-left cell, the active
 * pane and the pane state. readAttributes parses the attributes, turning the active pane and state
 * into int codes through ViewCorner and PaneState. write emits only the values that differ from
 * the defaults set in resetDefaults. Any child elements are read past and skipped.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.lang.xml.XmlWriter;

/**
 *		Sheet Pane class.
 */
public class SheetPane extends FormElementBase {
	
	/**
	 *		Sheet Pane Visitor.
	 */
	public static abstract class SheetPaneVisitor extends ElementBase {
	}

	/**
	 *		Sheet Pane Handler.
	 */
	public static abstract class SheetPaneHandler extends ElementBase {
	}

	private double xSplit;
	private double ySplit;
	/**
	 * Not set in resetDefaults, so it stays null unless the attribute is read, and write omits it
	 * while null.
	 */
	private String topLeftCell;
	private int activePane;
	private int state;

	/**
	 * Parsed from fixed names when the class loads. write compares activePane and state against
	 * these to leave defaults out.
	 */
	public static final int DEFAULT_ACTIVE_PANE = ViewCorner.parse("topLeft");
	public static final int DEFAULT_STATE = PaneState.parse("split");
	
	private static final NameIndex paneAttributes = new NameIndex(
			"xSplit",
			"ySplit",
			"topLeftCell",
			"activePane",
			"state"
	);

	/**
	 *		Loads pane attributes.
	 *		<param name="reader" />
	 */
	private void readAttributes(XmlReader reader) {
		while (reader.hasAttributes()) {
			if ("xmlns".equals(reader.getAttributePrefix()))
				continue;
			switch (paneAttributes.indexOf(getAttributeName(reader))) {
				case 0: // xSplit
					// Split positions are parsed as doubles by the inherited parseDouble. A value
					// of 0.0 equals the default and is not written back.
					xSplit = parseDouble(reader.getAttributeValue());
					break;
				case 1: // ySplit
					ySplit = parseDouble(reader.getAttributeValue());
					break;
				case 2: // topLeftCell
					topLeftCell = reader.getAttributeValue();
					break;
				case 3: // activePane
					activePane = ViewCorner.parse(reader.getAttributeValue());
					break;
				case 4: // state
					state = PaneState.parse(reader.getAttributeValue());
					break;
			}
		}
		reader.endAttributes();
	}

	/**
	 *		SheetPane constructor.
	 *		<param name="reader" />
	 */
	public SheetPane(XmlReader reader) {
		this.readElement(reader);
	}
	
	/**
	 *		SheetPane constructor.
	 */
	public SheetPane() {
		init();
	}
	
	/**
	 *		Initialize variables.
	 */
	@Override
	protected void resetDefaults() {
		xSplit = 0.0;
		ySplit = 0.0;
		activePane = DEFAULT_ACTIVE_PANE;
		state = DEFAULT_STATE;
	}
	
	/**
	 *		Initialize children.
	 */
	@Override
	protected void initChildren() {
	}
	
	/**
	 *		Initialize element links.
	 */
	@Override
	protected void initLinks() {
	}
	
	/**
	 *		Loads element from xml stream.
	 *		<param name="reader" />
	 */
	@Override
	protected void readContent(XmlReader reader) {
		String elementName = reader.getName();
		this.readAttributes(reader);
		if (reader.isEmptyElement()) {
			return;
		}
		// Unlike the sibling page elements, this moves the reader past the start tag before
		// looping and starts with autoAdvance set. As a result the first node after the attributes
		// is examined even when it is not a start element.
		reader.read();
		boolean autoAdvance = true;
		// node type 15 is the end element, 1 a child element
		while (((autoAdvance && !reader.isEndElement()) || reader.isStartElement()) && (reader.getNodeType() != 15 || !StringUtil.isEqual(reader.getName(), elementName))) {
			autoAdvance = false;
			// Text, comments and other non-element nodes are read past one at a time, with
			// autoAdvance kept true so the loop tests the next node.
			if (reader.getNodeType() != 1) {
				reader.read();
				autoAdvance = true;
				continue;
			}
			switch (paneAttributes.indexOf(reader.getName())) {
				default:
					// Children are not recognised, so each one is skipped whole.
					reader.skip();
					autoAdvance = true;
					break;
			}
		}
	}
	
	/**
	 *		Writes element to xml stream.
	 *		<param name="writer" />
	 */
	@Override
	public void write(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// The comparison with 0.0 is exact: an xSplit of 2.0 is written, while 0.0 is omitted.
		if (xSplit != 0.0) {
			writer.writeAttribute("xSplit", ValueConverter.formatDouble(xSplit));
		}
		if (ySplit != 0.0) {
			writer.writeAttribute("ySplit", ValueConverter.formatDouble(ySplit));
		}
		if (topLeftCell != null) {
			writer.writeAttribute("topLeftCell", topLeftCell);
		}
		if (activePane != DEFAULT_ACTIVE_PANE) {
			writer.writeAttribute("activePane", ViewCorner.format(activePane));
		}
		if (state != DEFAULT_STATE) {
			writer.writeAttribute("state", PaneState.format(state));
		}
		writer.writeEndElement();
	}
}
