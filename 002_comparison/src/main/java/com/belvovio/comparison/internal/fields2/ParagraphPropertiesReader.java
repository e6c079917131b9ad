/*
 * Reads the children of a paragraph-properties element from an XML stream into a CharacterProps
 * attribute set, where each value is stored under a numeric attribute id. The main method walks
 * each child of "pPr" and looks its local name up in one shared name table, then branches on the
 * table position; nested frame, border, tab, spacing and indent items are resolved against the
 * same table. Run-level children go to one of two run readers chosen by
 * reader.useRunPropertyReader(). Section properties are attached to the current paragraph's
 * section and recorded in reader.sections, and the boolean result tells the caller whether that
 * happened.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.IntParser;
import com.belvovio.comparison.internal.datetime.StringCompare;

final class ParagraphPropertiesReader {
	/**
	 * Must be called with the XML reader on a "pPr" element; each loop below consumes children
	 * until that element ends. Returns true if a "sectPr" child was read, on either branch.
	 */
	static boolean readParagraphProperties(ElementReader reader, CharacterProps props, RunProperties runProperties) throws Exception {
		boolean hasSection = false;
		// When formatting is ignored, none of the paragraph attributes are set, so props stays
		// untouched here.
		if (reader.getImportSettings().isFormattingIgnored()) {
			// Only section properties and run elements are read on this path.
			XmlReader2 xml = reader.getXmlReader();

			while(xml.moveToNextChild("pPr")) {
				if ("sectPr".equals(xml.getLocalName())) {
					readSectionProperties(reader);
					hasSection = true;
				} else if (!"t".equals(xml.getLocalName()) && !"r".equals(xml.getLocalName())) {
					// Every child other than "sectPr", "t" and "r" is skipped whole.
					xml.skip();
				} else {
					readRunElement(reader, runProperties);
				}
			}

			return hasSection;
		} else {
			XmlReader2 xml = reader.getXmlReader();
			DocumentSettings settings = reader.getDocumentSettings();

			while(xml.moveToNextChild("pPr")) {
				// Case labels are zero-based positions in paragraphElementNames, so 0 is "pStyle"
				// and 33 is "sectPr". Any position without a case here goes to the default branch
				// and is treated as run content.
				switch(paragraphElementNames.indexOf(xml.getLocalName())) {
					case 0: {
						Integer styleIndex = reader.getStyleIndex(xml.getAttribute("val", (String)null), 0);
						props.set(1000, styleIndex);
						break;
					}
					case 1:
						props.set(1050, xml.readBooleanValue());
						break;
					case 2:
						props.set(1040, xml.readBooleanValue());
						break;
					case 3:
						props.set(1060, xml.readBooleanValue());
						break;
					// Frame attributes. Height and its rule are kept in locals and stored together
					// as one SpacingBetweenLines only if either one appeared; a missing half stays
					// 0, so h="300" alone yields rule 0 with height 300.
					case 4: {
						AttributeSet attributes = props;
						boolean hasHeight = false;
						int heightRule = 0;
						int height = 0;

						while(xml.moveToNextAttribute()) {
							switch(paragraphElementNames.indexOf(xml.getLocalName())) {
								// Paired cases such as 39 and 40 are the camelCase and hyphenated
								// spellings of one attribute, and both store under the same id.
								case 39:
								case 40: {
									Integer value = OoxmlEnumMapper.parseFrameWrap(xml.getValue());
									attributes.set(1440, value);
									break;
								}
								// Both spellings of the anchor-lock attribute write id 1520.
								case 41: {
									Integer value = xml.readIntAttribute();
									attributes.set(1450, value);
									break;
								}
								case 42: {
									Integer value = xml.readTwipsAttribute(settings);
									attributes.set(1310, value);
									break;
								}
								case 43:
									height = xml.readTwipsAttribute(settings);
									hasHeight = true;
									break;
								case 44:
								case 45: {
									Integer value = xml.readTwipsAttribute(settings);
									attributes.set(1490, value);
									break;
								}
								case 46:
								case 47: {
									Integer value = xml.readTwipsAttribute(settings);
									attributes.set(1500, value);
									break;
								}
								case 48: {
									Integer value = OoxmlEnumMapper.parseWrapType(xml.getValue());
									attributes.set(1340, value);
									break;
								}
								case 49:
								case 50: {
									Integer value = OoxmlEnumMapper.parseFrameAnchor(xml.getValue());
									attributes.set(1320, value);
									break;
								}
								case 51:
								case 52: {
									Integer value = OoxmlEnumMapper.parseFrameAnchorLenient(xml.getValue());
									attributes.set(1330, value);
									break;
								}
								case 53: {
									Integer value = xml.readTwipsAttribute(settings);
									attributes.set(1292, value);
									break;
								}
								case 54: {
									Integer value = xml.readTwipsAttribute(settings);
									attributes.set(1302, value);
									break;
								}
								case 55:
								case 56: {
									Integer value = OoxmlEnumMapper.parseHorizontalPosition(xml.getValue());
									attributes.set(1290, value);
									break;
								}
								case 57:
								case 58: {
									Integer value = OoxmlEnumMapper.parseTextPosition(xml.getValue());
									attributes.set(1300, value);
									break;
								}
								case 59:
								case 60:
									heightRule = OoxmlEnumMapper.parseRowHeightRule(xml.getValue());
									hasHeight = true;
									break;
								case 61: {
									Boolean value = xml.readBooleanAttribute();
									attributes.set(1520, value);
									break;
								}
								case 62: {
									Boolean value = xml.readBooleanAttribute();
									attributes.set(1520, value);
									break;
								}
								default:
									break;
							}
						}

						if (hasHeight) {
							SpacingBetweenLines frameHeight = new SpacingBetweenLines(heightRule, height);
							attributes.set(1430, frameHeight);
						}
						break;
					}
					case 5:
						props.set(1470, xml.readBooleanValue());
						break;
					case 6:
					case 7:
						readList(reader, props);
						break;
					case 8:
					case 9:
						props.set(1130, xml.readBooleanValue());
						break;
					case 10: {
						AttributeSet attributes = props;

						// Border sides reuse table entries: 63 "left", 65 "right", 97 "top", 98
						// "bottom", 99 "between" and 100 "bar", each read as a border into its own
						// id.
						while(xml.moveToNextChild("pBdr")) {
							switch(paragraphElementNames.indexOf(xml.getLocalName())) {
								case 63:
									attributes.set(1360, xml.readBorder());
									break;
								case 65:
									attributes.set(1380, xml.readBorder());
									break;
								case 97:
									attributes.set(1350, xml.readBorder());
									break;
								case 98:
									attributes.set(1370, xml.readBorder());
									break;
								case 99:
									attributes.set(1390, xml.readBorder());
									break;
								case 100:
									attributes.set(1400, xml.readBorder());
									break;
								default:
									break;
							}
						}
						break;
					}
					case 11: {
						ShadingImpl shading = xml.readShading();
						props.set(1460, shading);
						break;
					}
					case 12: {
						AttributeSet attributes = props;
						// A fresh list is built for each "tabs" element, and only "tab" children
						// (position 93) add entries.
						TabStopList tabStops = new TabStopList();

						while(xml.moveToNextChild("tabs")) {
							switch(paragraphElementNames.indexOf(xml.getLocalName())) {
								case 93: {
									// Defaults used when a tab omits an attribute: alignment 7,
									// leader 0, position 0.
									int alignment = 7;
									int leader = 0;
									short position = 0;

									while(xml.moveToNextAttribute()) {
										switch(paragraphElementNames.indexOf(xml.getLocalName())) {
											case 94:
												alignment = OoxmlEnumMapper.parseTabAlignment(xml.getValue(), settings);
												break;
											case 95:
												leader = OoxmlEnumMapper.parseLeaderType(xml.getValue());
												break;
											case 96:
												// The position is parsed as twips and then narrowed
												// to a short.
												position = IntParser.toShort(XmlReader2.parseTwips(xml.getValue(), 7, settings));
												break;
											default:
												break;
										}
									}

									// Stops are appended in document order, one per "tab" child.
									tabStops.add(new TabStop(position, alignment, leader));
									break;
								}
								default:
									break;
							}
						}

						// An empty "tabs" element leaves id 1140 unset rather than storing an
						// empty list.
						if (tabStops.getCount() > 0) {
							attributes.set(1140, tabStops);
						}
						break;
					}
					case 13:
						props.set(1410, xml.readBooleanValue());
						break;
					case 14:
						props.set(1070, xml.readBooleanValue());
						break;
					case 15:
						props.set(1080, xml.readBooleanValue());
						break;
					case 16:
						props.set(1090, xml.readBooleanValue());
						break;
					case 17:
						props.set(1100, xml.readBooleanValue());
						break;
					case 18:
						props.set(1240, xml.readBooleanValue());
						break;
					case 19:
						props.set(1250, xml.readBooleanValue());
						break;
					case 20:
						props.set(1560, xml.readBooleanValue());
						break;
					case 21:
						props.set(1270, xml.readBooleanValue());
						break;
					case 22:
						props.set(1260, xml.readBooleanValue());
						break;
					case 23:
						// Spacing attributes. "before" and "after" are stored only when
						// non-negative; the Lines, Chars and Autospacing forms go to their own
						// ids.
						while(xml.moveToNextAttribute()) {
							switch(paragraphElementNames.indexOf(xml.getLocalName())) {
								case 80:
									setIfNonNegative(props, 1200, xml.readTwipsAttribute(settings));
									break;
								case 81:
								case 82: {
									Integer value = xml.readIntAttribute();
									props.set(1205, value);
									break;
								}
								case 83:
								case 84:
									if (ValueParser.isBooleanValue(xml.getValue())) {
										Boolean value = xml.readBooleanAttribute();
										props.set(1210, value);
									} else {
										// A value that is not a boolean is reported as a warning,
										// and id 1210 is left unchanged.
										xml.warn(16711680, 10, StringCompare.format("Unknown value '{0}' for '{1}' element.", xml.getValue(), xml.getLocalName()));
									}
									break;
								case 85:
									setIfNonNegative(props, 1220, xml.readTwipsAttribute(settings));
									break;
								case 86:
								case 87: {
									Integer value = xml.readIntAttribute();
									props.set(1225, value);
									break;
								}
								case 88:
								case 89: {
									Boolean value = xml.readBooleanAttribute();
									props.set(1230, value);
									break;
								}
								case 90:
									// Line value and rule are set through dedicated setters and
									// are normalized only after all attributes are read, so their
									// order in the XML does not matter.
									props.setLineSpacing(xml.readTwipsAttribute(settings));
									break;
								case 91:
								case 92:
									props.setLineSpacingRule(OoxmlEnumMapper.parseRowHeightRuleDefault(xml.getValue()));
									break;
								default:
									break;
							}
						}

						// A negative line value is stored as its absolute value with rule 1.
						if (props.getLineSpacing() < 0) {
							// For example, line="-240" becomes 240 with rule 1, replacing any rule
							// that was read from the XML.
							props.setLineSpacing(Math.abs(props.getLineSpacing()));
							props.setLineSpacingRule(1);
						}

						// The rule is read back from the value under id 1650; rule 1 with a zero
						// line is reset to rule 0.
						if (((LineSpacingValue)props.getValueOrDefault(1650)).getRule() == 1 && props.getLineSpacing() == 0) {
							props.setLineSpacingRule(0);
						}
						break;
					case 24: {
						DocumentSettings indentSettings = reader.getDocumentSettings();
						AttributeSet attributes = props;

						// Indent attributes. "left"/"start" write 1160 and "right"/"end" write
						// 1150; the logical forms ("start", "end", "startChars", "endChars") first
						// call markLogicalIndents on the shared document settings.
						while(xml.moveToNextAttribute()) {
							switch(paragraphElementNames.indexOf(xml.getLocalName())) {
								case 63: {
									Integer value = xml.readTwipsAttribute(indentSettings);
									attributes.set(1160, value);
									break;
								}
								case 64: {
									indentSettings.markLogicalIndents();
									Integer value = xml.readTwipsAttribute(indentSettings);
									attributes.set(1160, value);
									break;
								}
								case 65: {
									Integer value = xml.readTwipsAttribute(indentSettings);
									attributes.set(1150, value);
									break;
								}
								case 66: {
									indentSettings.markLogicalIndents();
									Integer value = xml.readTwipsAttribute(indentSettings);
									attributes.set(1150, value);
									break;
								}
								case 67:
								case 68: {
									Integer value = xml.readTwipsAttribute(indentSettings);
									attributes.set(1170, value);
									break;
								}
								case 69: {
									// Hanging indents share id 1170 with firstLine but are
									// negated, so hanging="360" is stored as -360.
									Integer value = -xml.readTwipsAttribute(indentSettings);
									attributes.set(1170, value);
									break;
								}
								case 70:
								case 71: {
									Integer value = xml.readIntAttribute();
									attributes.set(1165, value);
									break;
								}
								case 72: {
									indentSettings.markLogicalIndents();
									Integer value = xml.readIntAttribute();
									attributes.set(1165, value);
									break;
								}
								case 73:
								case 74: {
									Integer value = xml.readIntAttribute();
									attributes.set(1155, value);
									break;
								}
								case 75: {
									indentSettings.markLogicalIndents();
									Integer value = xml.readIntAttribute();
									attributes.set(1155, value);
									break;
								}
								case 76:
								case 77: {
									Integer value = xml.readIntAttribute();
									attributes.set(1175, value);
									break;
								}
								case 78:
								case 79: {
									// Hanging character counts are negated the same way into 1175.
									Integer value = -xml.readIntAttribute();
									attributes.set(1175, value);
									break;
								}
								default:
									// Unlike the other nested loops, an unknown indent attribute
									// is reported with its local name instead of being ignored.
									xml.warn(16777216, 15, xml.getLocalName());
							}
						}
						break;
					}
					case 25:
						props.set(1022, xml.readBooleanValue());
						break;
					case 26:
						props.set(1660, xml.readBooleanValue());
						break;
					case 27: {
						// The justification value is mapped using the document settings.
						Integer value = OoxmlEnumMapper.parseJustification(xml.getAttribute("val", (String)null), reader.getDocumentSettings());
						props.set(1020, value);
						break;
					}
					case 28: {
						// The textDirection value is parsed by PitchParser with the document
						// settings into id 1480.
						Integer value = PitchParser.parse(xml.getAttribute("val", (String)null), reader.getDocumentSettings());
						props.set(1480, value);
						break;
					}
					case 29: {
						Integer value = OoxmlEnumMapper.parseVerticalAlign(xml.getAttribute("val", (String)null));
						props.set(1510, value);
						break;
					}
					case 30: {
						Integer value = xml.readIntValue();
						props.set(1280, value);
						break;
					}
					case 31: {
						Integer value = xml.readIntValue();
						props.set(1585, value);
						break;
					}
					case 32:
						// Paragraph-level run properties use the same reader choice as
						// readRunElement.
						if (reader.useRunPropertyReader()) {
							RunPropertyReader.readRunProperties(reader, runProperties);
						} else {
							RunPropertiesReader.readRunProperties(reader, runProperties);
						}
						break;
					case 33:
						readSectionProperties(reader);
						hasSection = true;
						break;
					case 34:
						// A tracked change of paragraph properties is given both props and
						// runProperties.
						TrackedChangeReader.readParagraphPropertiesChange(reader, props, runProperties);
						break;
					case 35:
						ObjectReader.readAnnotation(reader, props, runProperties);
						break;
					case 36:
						props.set(1145, xml.readBooleanValue());
						break;
					case 37: {
						Integer value = OoxmlEnumMapper.parseLineMode(xml.getAttribute("val", (String)null));
						props.set(1590, value);
						break;
					}
					case 38:
						// The conditional-style element is consumed and not stored.
						xml.ignoreElement();
						break;
					default:
						// Names without a case, including "t" and "r", are read as run content
						// into runProperties.
						readRunElement(reader, runProperties);
				}
			}

			return hasSection;
		}
	}

	/**
	 * Picks between the two run readers with the same flag as the "rPr" case, so both paths read
	 * runs the same way.
	 */
	private static void readRunElement(ElementReader reader, RunProperties runProperties) throws Exception {
		if (reader.useRunPropertyReader()) {
			RunPropertyReader.readRunContent(reader, runProperties);
		} else {
			RunPropertiesReader.readRunContent(reader, runProperties);
		}

	}

	/**
	 * Requires the reader's current node to be a Paragraph, since it is cast directly. The section
	 * is added to reader.sections before SectionPropertiesReader fills it.
	 */
	private static void readSectionProperties(ElementReader reader) throws Exception {
		Paragraph paragraph = (Paragraph)reader.getCurrentNode();
		reader.sections.add(paragraph.getBodyEnd().getSection());
		SectionPropertiesReader.read(reader, paragraph.getBodyEnd().getSection());
	}

	/**
	 * After the list children are read, a non-zero list id is recorded in reader.usedLists; an id
	 * of 0 is not recorded.
	 */
	static void readList(ElementReader reader, CharacterProps props) {
		XmlReader2 xml = reader.getXmlReader();
		readListElements(xml, props);
		if (props.getListId() != 0) {
			reader.usedLists.set(props.getListId(), true);
		}

	}

	/**
	 * A negative value is ignored and leaves any earlier value for that id in place, so
	 * before="-20" keeps the previous before-spacing.
	 */
	private static void setIfNonNegative(CharacterProps props, int attrId, int attrValue) {
		if (attrValue >= 0) {
			Integer boxedValue = attrValue;
			props.set(attrId, boxedValue);
		}

	}

	/**
	 * Uses the current element's own name as the end marker, so it serves both "numPr" and
	 * "listPr"; it must be called while positioned on that element.
	 */
	static void readListElements(XmlReader2 reader, CharacterProps props) {
		String endName = reader.getLocalName();

		while(reader.moveToNextChild(endName)) {
			switch(paragraphElementNames.indexOf(reader.getLocalName())) {
				case 35:
					ObjectReader.readListAnnotation(props, reader);
					break;
				case 101: {
					int level;
					// Negative levels are wrapped into the 0..255 range.
					if ((level = reader.readIntValue()) < 0) {
						level += 256;
					}

					Integer value = level;
					props.set(1110, value);
					break;
				}
				case 102:
				// "numId" and "ilfo" both store the list id under 1120.
				case 103: {
					Integer value = reader.readIntValue();
					props.set(1120, value);
					break;
				}
				case 104:
					TrackedChangeReader.readListInsertion(reader, props);
					break;
				case 105:
					TrackedChangeReader.readNumberingChange(reader, props);
					break;
				case 106:
					// "t" and "font" inside a list element only produce an unsupported-import
					// warning.
					reader.warnUnsupported(16711680, 14, "Import of 't' element within 'listPr' is not supported in WordML format by Aspose.Words.");
					break;
				case 107:
					reader.warnUnsupported(16711680, 14, "Import of 'font' element within 'listPr' is not supported in WordML format by Aspose.Words.");
					break;
				default:
					// Other list children are consumed without being stored.
					reader.ignoreElement();
			}
		}
	}

	  /**
	   * Every case label in this class is a position in this table, so inserting, removing or
	   * reordering a name shifts every later case. One table serves elements and attributes alike,
	   * which is why "left", "right" and "t" are matched in more than one context.
	   */
	  private static final AttributeIndex paragraphElementNames = new AttributeIndex("pStyle", "keepNext", "keepLines", "pageBreakBefore", "framePr", "widowControl", "numPr", "listPr", "suppressLineNumbers", "supressLineNumbers", "pBdr", "shd", "tabs", "suppressAutoHyphens", "kinsoku", "wordWrap", "overflowPunct", "topLinePunct", "autoSpaceDE", "autoSpaceDN", "bidi", "adjustRightInd", "snapToGrid", "spacing", "ind", "contextualSpacing", "suppressOverlap", "jc", "textDirection", "textAlignment", "outlineLvl", "divId", "rPr", "sectPr", "pPrChange", "annotation", "mirrorIndents", "textboxTightWrap", "cnfStyle", "dropCap", "drop-cap", "lines", "w", "h", "vSpace", "vspace", "hSpace", "hspace", "wrap", "hAnchor", "hanchor", "vAnchor", "vanchor", "x", "y", "xAlign", "x-align", "yAlign", "y-align", "hRule", "h-rule", "anchorLock", "anchor-lock", "left", "start", "right", "end", "firstLine", "first-line", "hanging", "leftChars", "left-chars", "startChars", "rightChars", "right-chars", "endChars", "firstLineChars", "first-line-chars", "hangingChars", "hanging-chars", "before", "beforeLines", "before-lines", "beforeAutospacing", "before-autospacing", "after", "afterLines", "after-lines", "afterAutospacing", "after-autospacing", "line", "lineRule", "line-rule", "tab", "val", "leader", "pos", "top", "bottom", "between", "bar", "ilvl", "numId", "ilfo", "ins", "numberingChange", "t", "font");

}
