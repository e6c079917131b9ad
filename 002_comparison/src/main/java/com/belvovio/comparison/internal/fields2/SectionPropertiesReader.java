/*
 * Reads a section-properties element from the XML stream into a PropertyBag, turning each
 * recognised child element or attribute into a value under an integer property key. One
 * AttributeIndex maps local names to positions, and nested switches branch on those positions. The
 * same table is used for element names, attribute names and a few attribute values. Header and
 * footer children are handled differently: instead of filling the bag, they build story parts that
 * are attached to the owning Section. Unrecognised attributes inside the handled children go to
 * the reader's skipUnknown.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;

/**
 * Holds no state of its own; the only field is the static name table shared by every call.
 */
final class SectionPropertiesReader {

	// Element and attribute names; their positions are the indices used in the switches below.
	private static final AttributeIndex sectionAttributeNames = new AttributeIndex("rsidSect", "headerReference",
			"footerReference", "hdr", "ftr", "footnotePr", "endnotePr", "type", "pgSz", "pgMar", "paperSrc",
			"pgBorders", "lnNumType", "pgNumType", "cols", "formProt", "vAlign", "noEndnote", "titlePg", "textDirection",
			"textFlow", "bidi", "rtlGutter", "docGrid", "sectPrChange", "annotation", "br", "w", "h", "orient", "code",
			"top", "right", "bottom", "left", "header", "footer", "gutter", "first", "other", "zOrder", "z-order",
			"display", "offsetFrom", "offset-from", "front", "back", "countBy", "count-by", "start", "distance",
			"restart", "fmt", "chapStyle", "chap-style", "chapSep", "chap-sep", "num", "sep", "space", "equalWidth",
			"col", "linePitch", "line-pitch", "charSpace", "char-space");

	/**
	 * The reader must be on the section element, and the current node's second ancestor must be a
	 * Section, or the cast below throws. Results are written into props, and the reader is
	 * advanced past the children it walks.
	 */
	static void readSectPr(ElementReader elementReader, PropertyBag props) throws Exception {
		// Both flags are taken before any child is read. Header and footer references are read
		// only when the bag started empty and the section had no columns.
		boolean hasProps = props.getCount() > 0;
		// The owning Section is used only to test for columns; the header/footer branch finds its
		// section separately through the marker node.
		Section root = (Section) elementReader.getCurrentNode().getAncestor(2);
		boolean hasColumns = root.getColumns().getCount() > 0;
		XmlReader2 reader = elementReader.getReader();
		DocumentSettings settings = elementReader.getSettings();
		// In this format the section element carries its own attributes.
		if (elementReader.isLegacyFormat()) {
			while (reader.moveToNextAttribute()) {
				// Only rsidSect (index 0) is handled; any other attribute here matches no case and
				// is passed over.
				switch (sectionAttributeNames.indexOf(reader.getLocalName())) {
				case 0:
					int rsid = OnOffValues.tryParse(reader.getValue());
					// tryParse signals failure with Integer.MIN_VALUE, so an unparsable value
					// leaves key 2250 unset instead of storing the sentinel.
					if (rsid != Integer.MIN_VALUE) {
						props.set(2250, rsid);
					}
					break;
				}
			}
		}
		String sectionName = "sectPr";
		// Children whose index matches no case get no action in this loop.
		while (reader.moveToNextChild(sectionName)) {
			switch (sectionAttributeNames.indexOf(reader.getLocalName())) {
			case 1:
			case 2:
				if ((!hasProps) && (!hasColumns)) {
					HeaderFooterReferenceReader.read(elementReader);
				}
				break;
			case 3:
			case 4:
				// The current node is either a SectionHolder whose parent is the SectionMarker, or
				// the SectionMarker itself; any other node type fails the cast.
				SectionHolder sectionHolder = CharUtil.as(elementReader.getCurrentNode(), SectionHolder.class);
				SectionMarker sectionMarker = sectionHolder == null ? (SectionMarker) elementReader.getCurrentNode()
						: (SectionMarker) sectionHolder.getParentNode();
				Section section = sectionMarker.getParentSection();
				XmlReader2 sectionReader = elementReader.getReader();
				// The element name alone picks header or footer, so anything that reached this
				// case as "ftr" is treated as a footer.
				boolean isHeader = "hdr".equals(sectionReader.getLocalName());
				int headerFooterType = SectionValueParser.parseHeaderFooterType(sectionReader.getAttribute("type", ""),
						isHeader);
				StoryPart storyPart = new StoryPart(section.getDocument(), headerFooterType);
				// The reading-story flag is set only while StoryLinker fills the new part, then
				// cleared before the part is appended.
				elementReader.setReadingStory(true);
				StoryLinker.link(elementReader, storyPart);
				// Each part read here is marked as not linked to the previous section before it is
				// attached.
				storyPart.isLinkedToPrevious(false);
				elementReader.setReadingStory(false);
				elementReader.appendHeaderFooter(section, storyPart);
				break;
			case 5:
			case 6:
				// footnotePr and endnotePr share this branch, and the local name is passed on so
				// the callee can tell them apart.
				if (elementReader.isLegacyFormat()) {
					NotePrReader.read(reader, reader.getLocalName(), props);
				} else {
					SettingsReader.readNotePr(elementReader,
							reader.getLocalName(), props);
				}
				break;
			case 7:
				// The section start type comes from the "val" attribute, with null passed to the
				// parser when it is absent.
				Integer breakType = SectionValueParser.parseSectionStart(reader.getAttribute("val", null));
				props.set(2030, breakType);
				break;
			case 8:
				PropertyBag pageSettings = props;
				XmlReader2 pageReader = reader;
				// Width and height are lengths converted through the document settings,
				// orientation goes through its own parser, and the paper code is read as a plain
				// integer.
				while (pageReader.moveToNextAttribute()) {
					switch (sectionAttributeNames.indexOf(pageReader.getLocalName())) {
					case 27:
						Integer width = pageReader.readLength(settings);
						pageSettings.set(2260, width);
						break;
					case 28:
						Integer height = pageReader.readLength(settings);
						pageSettings.set(2270, height);
						break;
					case 29:
						Integer orientation = SectionValueParser.parseOrientation(pageReader.getValue());
						pageSettings.set(2210, orientation);
						break;
					case 30:
						Integer code = pageReader.readInt();
						pageSettings.set(2090, code);
						break;
					default:
						pageReader.skipUnknown(65536, 0, pageReader.getLocalName());
					}
				}
				break;
			case 9:
				PropertyBag marginSettings = props;
				XmlReader2 marginReader = reader;
				// Each of the seven page-margin attributes goes to its own property key, all read
				// as lengths through the settings.
				while (marginReader.moveToNextAttribute()) {
					switch (sectionAttributeNames.indexOf(marginReader.getLocalName())) {
					case 31:
						Integer top = marginReader.readLength(settings);
						marginSettings.set(2300, top);
						break;
					case 32:
						Integer right  = marginReader.readLength(settings);
						marginSettings.set(2290, right);
						break;
					case 33:
						Integer bottom  = marginReader.readLength(settings);
						marginSettings.set(2310, bottom);
						break;
					case 34:
						Integer left  = marginReader.readLength(settings);
						marginSettings.set(2280, left);
						break;
					case 35:
						Integer header = marginReader.readLength(settings);
						marginSettings.set(2320, header);
						break;
					case 36:
						Integer footer = marginReader.readLength(settings);
						marginSettings.set(2330, footer);
						break;
					case 37:
						Integer gutter = marginReader.readLength(settings);
						marginSettings.set(2312, gutter);
						break;
					default:
						marginReader.skipUnknown(65536, 0, marginReader.getLocalName());
					}
				}
				break;
			case 10:
				PropertyBag paperSettings = props;
				XmlReader2 paperReader = reader;
				// Paper-source values for the first page and for other pages are stored as raw
				// integers.
				while (paperReader.moveToNextAttribute()) {
					switch (sectionAttributeNames.indexOf(paperReader.getLocalName())) {
					case 38:
						Integer first = paperReader.readInt();
						paperSettings.set(2070, first);
						break;
					case 39:
						Integer rest = paperReader.readInt();
						paperSettings.set(2080, rest);
						break;
					default:
						paperReader.skipUnknown(65536, 0, paperReader.getLocalName());
					}
				}
				break;
			case 11:
				PropertyBag borderSettings = props;
				XmlReader2 borderReader = reader;
				while (borderReader.moveToNextAttribute()) {
					switch (sectionAttributeNames.indexOf(borderReader.getLocalName())) {
					// For zOrder or z-order, the attribute value is itself looked up in the name
					// table. For example, "front" gives index 45 and stores true, while "back"
					// gives 46 and stores false. Any other value is skipped by value, not by name.
					case 40:
					case 41:
						switch (sectionAttributeNames.indexOf(borderReader.getValue())) {
						case 45:
							borderSettings.set(2230, true);
							break;
						case 46:
							borderSettings.set(2230, false);
							break;
						default:
							borderReader.skipUnknown(65536, 0, borderReader.getValue());
						}
						break;
					case 42:
						Integer displayTarget = SectionValueParser.parsePageBorderDisplay(borderReader.getValue());
						borderSettings.set(2220, displayTarget);
						break;
					// Hyphenated and camel-case spellings share a case here and in several later
					// branches, so either spelling in the file sets the same key.
					case 44:
					case 43:
						Integer offsetFrom = SectionValueParser.parsePageBorderOffsetFrom(borderReader.getValue());
						borderSettings.set(2240, offsetFrom);
						break;
					default:
						borderReader.skipUnknown(65536, 0, borderReader.getLocalName());
					}
				}
				// After its attributes, pgBorders' child edges reuse the table positions of the
				// margin names top, right, bottom and left (31 to 34), with a different key for
				// each edge.
				while (borderReader.moveToNextChild("pgBorders")) {
					switch (sectionAttributeNames.indexOf(borderReader.getLocalName())) {
					case 34:
						LineFormat borderLeft = borderReader.readBorder();
						borderSettings.set(2140, borderLeft);
						break;
					case 31:
						LineFormat borderTop = borderReader.readBorder();
						borderSettings.set(2130, borderTop);
						break;
					case 33:
						LineFormat borderBottom = borderReader.readBorder();
						borderSettings.set(2150, borderBottom);
						break;
					case 32:
						LineFormat borderRight = borderReader.readBorder();
						borderSettings.set(2160, borderRight);
						break;
					default:
						borderReader.skipUnknown(65536, 0, borderReader.getLocalName());
					}
				}
				break;
			case 12:
				PropertyBag lineSettings = props;
				XmlReader2 lineReader = reader;
				// countBy and count-by share key 2120, and distance is a length; start (index 49)
				// is the only value here that is adjusted.
				while (lineReader.moveToNextAttribute()) {
					switch (sectionAttributeNames.indexOf(lineReader.getLocalName())) {
					case 47:
					case 48:
						Integer countBy = lineReader.readInt();
						lineSettings.set(2120, countBy);
						break;
					case 50:
						Integer distance = lineReader.readLength(settings);
						lineSettings.set(2400, distance);
						break;
					case 51:
						Integer restart = SectionValueParser.parseLineNumberRestart(lineReader.getValue());
						lineSettings.set(2110, restart);
						break;
					case 49:
						// Stored one higher than the value in the file.
						Integer start = lineReader.readInt() + 1;
						lineSettings.set(2180, start);
						break;
					default:
						lineReader.skipUnknown(65536, 0, lineReader.getLocalName());
					}
				}
				break;
			case 13:
				PropertyBag pageNumSettings = props;
				ElementReader pageNumReader = elementReader;
				XmlReader2 pageNumXml = elementReader.getReader();
				while (pageNumXml.moveToNextAttribute()) {
					switch (sectionAttributeNames.indexOf(pageNumXml.getLocalName())) {
					// Unlike the line-numbering start, the page-number start is stored as read,
					// and key 2050 is also set to true to record that a start was given.
					case 49:
						pageNumSettings.setPageStartingNumber(pageNumXml.readInt());
						pageNumSettings.set(2050, true);
						break;
					case 55:
					case 56:
						Integer separator = SectionValueParser.parseChapterSeparator(pageNumXml.getValue());
						pageNumSettings.set(2020, separator);
						break;
					case 52:
						// The number format value is parsed by CalendarConverter in legacy format
						// and by ValueMappings otherwise.
						pageNumSettings
								.setPageNumberStyle(
										pageNumReader.isLegacyFormat()
												? CalendarConverter
														.parseNumberStyle(pageNumXml.getValue())
												: ValueMappings.parseNumberFormat(
														pageNumXml.getValue()));
						break;
					case 53:
					case 54:
						Integer chapterStyle = pageNumXml.readInt();
						pageNumSettings.set(2190, chapterStyle);
						break;
					default:
						// The second argument to skipUnknown depends on the format, which this
						// branch alone does.
						pageNumXml.skipUnknown(65536, pageNumReader.isLegacyFormat() ? 10 : 14,
								pageNumXml.getLocalName());
					}
				}
				break;
			case 14:
				PropertyBag colSettings = props;
				XmlReader2 colReader = reader;
				// The column count, gap, equal-width flag and separator flag come from cols' own
				// attributes before its col children are walked.
				while (colReader.moveToNextAttribute()) {
					switch (sectionAttributeNames.indexOf(colReader.getLocalName())) {
					case 59:
						Integer space = colReader.readLength(settings);
						colSettings.set(2370, space);
						break;
					case 60:
						Boolean equalWidth = colReader.readBool();
						colSettings.set(2360, equalWidth);
						break;
					case 58:
						Boolean separator = colReader.readBool();
						colSettings.set(2060, separator);
						break;
					case 57:
						Integer count = colReader.readInt();
						colSettings.set(2350, count);
						break;
					default:
						colReader.skipUnknown(65536, 0, colReader.getLocalName());
					}
				}
				// Column widths and gaps are collected from col children into a new list. Key 2380
				// is set only when at least one col was read, so a cols element without children
				// leaves any earlier list in props as it was.
				ColumnList columns = new ColumnList();
				while (colReader.moveToNextChild("cols")) {
					switch (sectionAttributeNames.indexOf(colReader.getLocalName())) {
					case 61:
						XmlReader2 columnReader = colReader;
						Column col = new Column();
						while (columnReader.moveToNextAttribute()) {
							switch (sectionAttributeNames.indexOf(columnReader.getLocalName())) {
							case 27:
								Integer width = columnReader.readLength(settings);
								col.setWidth(width.intValue());
								break;
							case 59:
								Integer space = columnReader.readLength(settings);
								col.setSpaceAfter(space.intValue());
								break;
							default:
								columnReader.skipUnknown(65536, 0, columnReader.getLocalName());
							}
						}
						columns.add(col);
						break;
					default:
						colReader.skipUnknown(65536, 0, colReader.getLocalName());
					}
				}
				if (columns.getCount() > 0) {
					colSettings.set(2380, columns);
				}
				break;
			case 15:
				// The value is negated before storing: an on formProt is stored as false under key
				// 2390.
				Boolean formsEditable = !reader.readOnOff();
				props.set(2390, formsEditable);
				break;
			case 16:
				Integer verticalAlignment = SectionValueParser.parseVerticalAlignment(reader.getAttribute("val", null));
				props.set(2340, verticalAlignment);
				break;
			case 17:
				Boolean noEndnote = reader.readOnOff();
				props.set(2100, noEndnote);
				break;
			case 18:
				Boolean titlePage = reader.readOnOff();
				props.set(2040, titlePage);
				break;
			case 19:
				// textDirection and textFlow share one conversion and both write key 2440, so when
				// both are present the later child wins.
				Integer pitch = BorderWriter.toTextOrientation(
						PitchParser.parse(reader.getAttribute("val", null),
								elementReader.getSettings()));
				props.set(2440, pitch);
				break;
			case 20:
				pitch = BorderWriter.toTextOrientation(
						PitchParser.parse(reader.getAttribute("val", null),
								elementReader.getSettings()));
				props.set(2440, pitch);
				break;
			case 21:
				Boolean bidi = reader.readOnOff();
				props.set(2450, bidi);
				break;
			case 22:
				Boolean rtlGutter = reader.readOnOff();
				props.set(2410, rtlGutter);
				break;
			case 23:
				PropertyBag gridSettings = props;
				XmlReader2 gridReader = reader;
				while (gridReader.moveToNextAttribute()) {
					switch (sectionAttributeNames.indexOf(gridReader.getLocalName())) {
					// linePitch and charSpace are read as plain integers in either spelling, and
					// the grid type reuses the "type" position (7) from the main table.
					case 62:
					case 63:
						Integer linePitch = gridReader.readInt();
						gridSettings.set(2170, linePitch);
						break;
					case 64:
					case 65:
						Integer charSpace = gridReader.readInt();
						gridSettings.set(2420, charSpace);
						break;
					case 7:
						Integer gridType = SectionValueParser.parseDocGridType(gridReader.getValue());
						gridSettings.set(2430, gridType);
						break;
					default:
						gridReader.skipUnknown(65536, 0, gridReader.getLocalName());
					}
				}
				break;
			case 24:
				// Tracked changes to section properties are read by TextStyleReader into the same
				// bag.
				TextStyleReader.readSectionPropertiesChange(elementReader, props);
				break;
			case 25:
				ObjectReader.read(props, elementReader);
				break;
			case 26:
				XmlReader2 breakReader = reader;
				// A br child adds no property. Its text, read with a fresh RunProperties, is
				// appended to the reader's text buffer instead.
				breakReader.getTextBuffer().append(ContentReader2.readBreakText(breakReader, new RunProperties()));
			}
		}
	}
}
