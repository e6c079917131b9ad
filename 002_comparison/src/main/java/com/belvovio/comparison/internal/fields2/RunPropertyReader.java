/*
 * Turns the children of an rPr element into numbered entries on a RunProperties set.
 * readRunProperties walks the element. In inline state it only dispatches t and r children;
 * otherwise it parses w14-prefixed effects itself and sends every other child to readRunElement.
 * readRunElement maps one element to one or more property ids and recurses into readRunProperties
 * for a nested rPr. readFlagAttributes and getW14Id serve rFonts and stylisticSets, and every
 * switch label in all four methods is a position in runPropertyNames.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.ColorValue;
import com.belvovio.comparison.internal.datetime.StringCompare;

/**
 * Holds only static methods and one static final name table, so it keeps no state between calls;
 * all context comes from the ElementReader and the RunProperties passed in.
 */
final class RunPropertyReader
{
    /**
     * Reads rPr children while isStartOf("rPr") keeps reporting one, writing into props. It is
     * entered both directly and from readRunElement for a nested rPr, so nested properties land in
     * the same target set.
     */
    static void readRunProperties(final ElementReader reader, final RunProperties props) throws Exception {
        final XmlReader2 xml = reader.getXml();
        // In inline state only t and r children are read, both through readRunElement; every other
        // child, formatting included, is skipped whole.
        if (reader.getState().isInline()) {
            final RunProperties runProps = props;
            final ElementReader elementReader = reader;
            final XmlReader2 inlineXml = reader.getXml();
            while (inlineXml.isStartOf("rPr")) {
                if ("t".equals(inlineXml.getLocalName()) || "r".equals(inlineXml.getLocalName())) {
                    readRunElement(elementReader, runProps);
                    continue;
                }
                inlineXml.skipElement();
            }
            return;
        }
        while (xml.isStartOf("rPr")) {
            // A w14 prefix switches the document settings into compatibility mode before the
            // element itself is parsed.
            if ("w14".equals(xml.getPrefix())) {
                reader.getSettings().setCompatMode(true);
                // This branch needs the reader to be a DocumentPartReaderBase; the cast throws
                // ClassCastException for any other ElementReader.
                final DocumentPartReaderBase partReader = (DocumentPartReaderBase)reader;
                final AttributeSet target = props;
                final DocumentPartReaderBase part = partReader;
                final XmlReader2 w14Xml = partReader.getXml();
                final DocumentSettings settings = part.getSettings();
                // Positions 0 to 6 are glow, shadow, reflection, textOutline, textFill, scene3d
                // and props3d, each parsed into an object stored under ids 810 to 840 in steps of
                // five; for example w14:textFill at position 4 goes through FillParser into 830.
                switch (RunPropertyReader.runPropertyNames.indexOf(w14Xml.getLocalName())) {
                    case 0: {
                        final Effect glow = EffectParser.parseEffect(part);
                        final int propId = 810;
                        final AttributeSet attributes = target;
                        target.set(propId, glow);
                        break;
                    }
                    case 1: {
                        final Effect shadow = EffectParser.parseEffect(part);
                        final int propId = 815;
                        final AttributeSet attributeSet = target;
                        target.set(propId, shadow);
                        break;
                    }
                    case 2: {
                        final Effect reflection = EffectParser.parseEffect(part);
                        final int propId = 820;
                        final AttributeSet attributeSet = target;
                        target.set(propId, reflection);
                        break;
                    }
                    case 3: {
                        final LineFormat2 lineFormat = LineFormatParser.parseLineFormat(part);
                        final int propId = 825;
                        final AttributeSet attributeSet = target;
                        target.set(propId, lineFormat);
                        break;
                    }
                    case 4: {
                        final ContentKind fill = FillParser.parseFill(part);
                        final int propId = 830;
                        final AttributeSet attributeSet = target;
                        target.set(propId, fill);
                        break;
                    }
                    case 5: {
                        final Scene3d scene = ThreeDParser.parseScene3d(w14Xml, settings);
                        final int propId = 835;
                        final AttributeSet attributeSet = target;
                        target.set(propId, scene);
                        break;
                    }
                    case 6: {
                        final PageBoxHolder props3d = ThreeDParser.parseProps3d(w14Xml, settings);
                        final int propId = 840;
                        final AttributeSet attributeSet = target;
                        target.set(propId, props3d);
                        break;
                    }
                    // stylisticSets (position 7) is left unconsumed here so the value loop below
                    // can read it and store it under 865.
                    case 7: {
                        break;
                    }
                    // Any other w14 name is skipped with its content so the loop can advance.
                    default: {
                        w14Xml.skipCurrent();
                        break;
                    }
                }
                // Only stylisticSets maps to a non-zero id, so every other w14 element has already
                // been consumed above and the loop restarts on the next child, while stylisticSets
                // falls through to the value loop.
                if (getW14Id(w14Xml.getLocalName()) == 0) {
                    continue;
                }
            }
            String localName;
            // Reads each consecutive w14 stylisticSets element as a string through readValue and
            // stores it under 865; two in a row both call set on the same id. For a non-w14
            // element the condition fails at once and nothing is read.
            while ("w14".equals(xml.getPrefix()) && getW14Id(localName = xml.getLocalName()) != 0) {
                final int propIdByName = getW14Id(xml.getLocalName());
                final String value = xml.readValue();
                final int propId2 = propIdByName;
                props.set(propId2, value);
            }
            // Once the value loop has left the reader on the closing rPr tag the loop ends here,
            // so the end tag is never handed to readRunElement.
            if (xml.isEndOf("rPr")) {
                break;
            }
            // Whatever element the reader is on now is dispatched by name, including an element
            // that directly follows stylisticSets.
            readRunElement(reader, props);
        }
    }
    
    /**
     * Maps the current element to run property ids by its position in runPropertyNames. Most cases
     * read one value (boolean attribute, on/off, twips, half points or a parsed val attribute) and
     * store it under a fixed id. A few walk the element's attributes, hand off to other readers or
     * recurse into readRunProperties. Names with no case, including positions 0 and 2 to 7, are
     * skipped whole by the default branch.
     */
    static void readRunElement(final ElementReader reader, final RunProperties props) throws Exception {
        final XmlReader2 xml = reader.getXml();
        final DocumentSettings settings = reader.getSettings();
        switch (RunPropertyReader.runPropertyNames.indexOf(xml.getLocalName())) {
            // Position 1 is shadow. It is stored as a boolean under 100 only when its namespace
            // differs from the one NamespaceTable gives for key 20 at the current compliance (the
            // flag passed is whether compliance equals 2); otherwise nothing is read here.
            case 1: {
                if (!StringCompare.equals(xml.getNamespaceURI(), NamespaceTable.getNamespace(20, settings.getCompliance() == 2))) {
                    final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                    final int propId = 100;
                    final RunProperties runProperties = props;
                    props.set(propId, ref$BooleanAttr);
                }
                break;
            }
            // Positions 48 and 49 are lit and nor; their on/off values go through the setBold and
            // setItalic setters rather than numbered ids.
            case 48: {
                props.setBold(xml.readOnOff());
                break;
            }
            case 49: {
                props.setItalic(xml.readOnOff());
                break;
            }
            // Position 11 is b. An IllegalStateException while reading the attribute is reported
            // on the XML reader with its message and reading carries on, so a bad b value leaves
            // 60 unwritten instead of stopping the run.
            case 11: {
                try {
                    final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                    final int propId = 60;
                    final RunProperties runProperties = props;
                    props.set(propId, ref$BooleanAttr);
                }
                catch (IllegalStateException idState) {
                	xml.reportError(16711680, 10, idState.getMessage());
                }
                break;
            }
            // Boolean toggles share one shape, readBooleanAttr and then set under a fixed id: for
            // example strike 80, outline 90, emboss 170, imprint 180, caps 120 and vanish 130.
            case 17: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 80;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 19: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 90;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            // spacing is read through readTwips with the document settings and stored under 150.
            case 27: {
                final Integer twips = xml.readTwips(settings);
                final int propId = 150;
                final RunProperties runProperties = props;
                props.set(propId, twips);
                break;
            }
            case 20: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 170;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 21: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 180;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            // sz, position, szCs and kern are all half-point values read with the settings, stored
            // under 190, 200, 350 and 220 respectively.
            case 31: {
                final Integer halfPoints = xml.readHalfPoints(settings);
                final int propId = 190;
                final RunProperties runProperties = props;
                props.set(propId, halfPoints);
                break;
            }
            case 30: {
                final Integer halfPoints = xml.readHalfPoints(settings);
                final int propId = 200;
                final RunProperties runProperties = props;
                props.set(propId, halfPoints);
                break;
            }
            // vertAlign's val is turned into an ordinal by BooleanConverter and stored under 210.
            case 39: {
                final Integer ordinal = BooleanConverter.parseOrdinal(xml.getAttributeOr("val", null));
                final int propId = 210;
                final RunProperties runProperties = props;
                props.set(propId, ordinal);
                break;
            }
            // Position 10 is font. It only fills 230 when the set has no 230 yet, so an rFonts
            // ascii or asciiTheme attribute read earlier (see readFlagAttributes) wins over it; it
            // uses the same false flag that ascii uses.
            case 10: {
                if (!props.hasProperty(230)) {
                    ValueParser.setOnOff(props, 230, xml.getAttributeOr("val", null), false);
                    break;
                }
                break;
            }
            case 14: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 260;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 40: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 265;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 41: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 268;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 12: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 250;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 28: {
                final Integer measure = XmlReader2.parseMeasure(xml.getAttributeOr("val", null), settings);
                final int propId = 290;
                final RunProperties runProperties = props;
                props.set(propId, measure);
                break;
            }
            case 24: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 330;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 32: {
                final Integer halfPoints = xml.readHalfPoints(settings);
                final int propId = 350;
                final RunProperties runProperties = props;
                props.set(propId, halfPoints);
                break;
            }
            case 37: {
                final Shading shading = xml.readShading();
                final int propId = 370;
                final RunProperties runProperties = props;
                props.set(propId, shading);
                break;
            }
            case 38: {
                // fitText pairs the id attribute (0 when absent) with a twips value in one
                // HighlightValue stored under 880.
                final int idAttr = xml.getIntAttribute("id", 0);
                final int twipsAttr = xml.readTwips(settings);
                final HighlightValue note = new HighlightValue(twipsAttr, idAttr);
                final int propId = 880;
                final RunProperties runProperties = props;
                props.set(propId, note);
                break;
            }
            case 22: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 440;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 18: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 300;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            // rStyle's val goes through the element reader's parseInt and is stored under 50.
            case 8: {
                final Integer intAttribute = reader.parseInt(xml.getAttributeOr("val", null), 10);
                final int propId = 50;
                final RunProperties runProperties = props;
                props.set(propId, intAttribute);
                break;
            }
            case 51: {
                props.setSubscript(CalendarConverter.parseSubscriptPosition(xml.getAttributeOr("val", null)));
                break;
            }
            case 50: {
                props.setSuperscript(CalendarConverter.parseSuperscriptPosition(xml.getAttributeOr("val", null)));
                break;
            }
            case 35: {
                final Integer alignment = BooleanConverter.parseAlignment(xml.getAttributeOr("val", null));
                final int propId = 310;
                final RunProperties runProperties = props;
                props.set(propId, alignment);
                break;
            }
            case 15: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 120;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 23: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 130;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 25: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 132;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 16: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 110;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            // Position 34 is u. Its attributes are read one by one: val as an integer under 140,
            // color parsed as a colour under 450, and themeColor, themeShade and themeTint as raw
            // strings under 521, 522 and 523. Any other attribute name is passed over without
            // effect.
            case 34: {
                final AttributeSet attributeSet = props;
                final XmlReader2 xmlReader2 = xml;
                while (xmlReader2.hasNextChild()) {
                    switch (RunPropertyReader.runPropertyNames.indexOf(xmlReader2.getLocalName())) {
                        case 70: {
                            final Integer integerValue = BooleanConverter.parseIntegerValue(xmlReader2.getValue());
                            final int propId2 = 140;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, integerValue);
                            break;
                        }
                        case 26: {
                            final ColorValue color = ValueParser.parseColor(xmlReader2.getValue());
                            final int propId2 = 450;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, color);
                            break;
                        }
                        case 71: {
                            final String value = xmlReader2.getValue();
                            final int propId2 = 521;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, value);
                            break;
                        }
                        case 72: {
                            final String value = xmlReader2.getValue();
                            final int propId2 = 522;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, value);
                            break;
                        }
                        case 73: {
                            final String value = xmlReader2.getValue();
                            final int propId2 = 523;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, value);
                            break;
                        }
                    }
                }
                break;
            }
            // highlight's val is resolved as a colour name and stored under 20.
            case 33: {
                final ColorValue colorName = BooleanConverter.parseColorName(xml.getAttributeOr("val", null));
                final int propId = 20;
                final RunProperties runProperties = props;
                props.set(propId, colorName);
                break;
            }
            case 9: {
                readFlagAttributes(xml, props);
                break;
            }
            case 36: {
                final LineFormat lineFormat2 = xml.readLineFormat();
                final int propId2 = 360;
                final RunProperties attributeSet2 = props;
                props.set(propId2, lineFormat2);
                break;
            }
            case 13: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 70;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 52: {
                props.setShadow(ShadingReader.readShading(xml));
                break;
            }
            // Position 26 is color. The same attribute names as in u land on different ids here
            // (val as a colour under 160, themeColor 500, themeShade 510, themeTint 520), so
            // underline colour and text colour never share an entry.
            case 26: {
                final AttributeSet attributeSet = props;
                final XmlReader2 xmlReader2 = xml;
                while (xmlReader2.hasNextChild()) {
                    switch (RunPropertyReader.runPropertyNames.indexOf(xmlReader2.getLocalName())) {
                        case 72: {
                            final String value = xmlReader2.getValue();
                            final int propId2 = 510;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, value);
                            break;
                        }
                        case 73: {
                            final String value = xmlReader2.getValue();
                            final int propId2 = 520;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, value);
                            break;
                        }
                        case 70: {
                            final ColorValue color2 = ValueParser.parseColor(xmlReader2.getValue());
                            final int propId2 = 160;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, color2);
                            break;
                        }
                        case 71: {
                            final String value = xmlReader2.getValue();
                            final int propId2 = 500;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, value);
                            break;
                        }
                    }
                }
                break;
            }
            // ligatures, numForm and numSpacing are each parsed from val by CalendarConverter into
            // 850, 855 and 860; cntxtAlts below is a plain on/off under 870.
            case 56: {
                xml.getPrefix();
                final Integer align = CalendarConverter.parseLigatures(xml.getAttributeOr("val", null));
                final int propId = 850;
                final RunProperties runProperties = props;
                props.set(propId, align);
                break;
            }
            case 57: {
                xml.getPrefix();
                final Integer align = CalendarConverter.parseNumForm(xml.getAttributeOr("val", null));
                final int propId = 855;
                final RunProperties runProperties = props;
                props.set(propId, align);
                break;
            }
            case 58: {
                xml.getPrefix();
                final Integer align = CalendarConverter.parseNumSpacing(xml.getAttributeOr("val", null));
                final int propId = 860;
                final RunProperties runProperties = props;
                props.set(propId, align);
                break;
            }
            case 59: {
                xml.getPrefix();
                final Boolean value2 = xml.readOnOff();
                final int propId = 870;
                final RunProperties runProperties = props;
                props.set(propId, value2);
                break;
            }
            case 42: {
                final Integer emphasis = BooleanConverter.parseEmphasis(xml.getAttributeOr("val", null));
                final int propId = 770;
                final RunProperties runProperties = props;
                props.set(propId, emphasis);
                break;
            }
            // Position 43 is lang. val, eastAsia and bidi each yield a language id, stored under
            // 380, 390 and 340; anySet records whether any of the three appeared.
            case 43: {
                final AttributeSet attributeSet = props;
                final XmlReader2 xmlReader2 = xml;
                boolean anySet = false;
                while (xmlReader2.hasNextChild()) {
                    switch (RunPropertyReader.runPropertyNames.indexOf(xmlReader2.getLocalName())) {
                        case 70: {
                            final Integer languageId = BooleanConverter.parseLanguageId(xmlReader2.getValue(), true);
                            final int propId2 = 380;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, languageId);
                            anySet = true;
                            break;
                        }
                        case 76: {
                            final Integer languageId = BooleanConverter.parseLanguageId(xmlReader2.getValue(), true);
                            final int propId2 = 390;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, languageId);
                            anySet = true;
                            break;
                        }
                        case 83: {
                            final Integer languageId = BooleanConverter.parseLanguageId(xmlReader2.getValue(), true);
                            final int propId2 = 340;
                            final AttributeSet attributeSet2 = attributeSet;
                            attributeSet.set(propId2, languageId);
                            anySet = true;
                            break;
                        }
                    }
                }
                // With none of the three present, 380 is set to 0 so a bare lang still records an
                // entry; for example, lang carrying only an unrelated attribute gives 380 = 0 and
                // leaves 390 and 340 untouched.
                if (!anySet) {
                    final Integer zero = 0;
                    final int propId = 380;
                    attributeSet.set(propId, zero);
                    break;
                }
                break;
            }
            case 44: {
                final BooleanAttr ref$BooleanAttr = xml.readBooleanAttr();
                final int propId = 10;
                final RunProperties runProperties = props;
                props.set(propId, ref$BooleanAttr);
                break;
            }
            case 29: {
                final Integer halfPoints = xml.readHalfPoints(settings);
                final int propId = 220;
                final RunProperties runProperties = props;
                props.set(propId, halfPoints);
                break;
            }
            // eastAsianLayout builds a fresh Borders from id, vert, vertCompress, combine and
            // combineBrackets. It is stored even when no attribute matched, and then holds
            // whatever the Borders constructor sets.
            case 55: {
                final XmlReader2 xmlReader3 = xml;
                final RunProperties runProperties = props;
                final Borders positionFrame = new Borders();
                while (xmlReader3.hasNextChild()) {
                    switch (RunPropertyReader.runPropertyNames.indexOf(xmlReader3.getLocalName())) {
                        case 65: {
                            positionFrame.setId(xmlReader3.getIntValue());
                            break;
                        }
                        case 66: {
                            positionFrame.setVertical(xmlReader3.getBoolValue());
                            break;
                        }
                        case 67: {
                            positionFrame.setVerticalCompress(xmlReader3.getBoolValue());
                            break;
                        }
                        case 68: {
                            positionFrame.setCombine(xmlReader3.getBoolValue());
                            break;
                        }
                        case 69: {
                            positionFrame.setCombineBrackets(BooleanConverter.parseCombineBrackets(xmlReader3.getValue()));
                            break;
                        }
                    }
                }
                runProperties.setPositionFrame(positionFrame);
                break;
            }
            case 54: {
                props.setSmallCaps(xml.readOnOff());
                break;
            }
            case 53: {
                props.setCaps(xml.readOnOff());
                break;
            }
            // r and t hand the element to ContentReader2 (t also reads its tail), while a nested
            // rPr recurses into readRunProperties with the same target set.
            case 64: {
                ContentReader2.readContentExtra(reader, props);
                break;
            }
            case 63: {
                readRunProperties(reader, props);
                break;
            }
            // del, ins and rPrChange are tracked changes; the first two are built from the XML
            // reader alone, while rPrChange gets the whole element reader.
            case 47: {
                TrackedChangeReader.createDeletion(xml, props);
                break;
            }
            case 46: {
                TrackedChangeReader.createInsertion(xml, props);
                break;
            }
            case 45: {
                TrackedChangeReader.readRunPropertiesChange(reader, props);
                break;
            }
            case 62: {
                ContentReader2.readContent(reader, props);
                ContentReader2.readContentTail(reader, props);
                break;
            }
            // pStyle and textAlignment are not read as run properties; the reader is marked
            // ignored for them instead of skipping them.
            case 60:
            case 61: {
                xml.setIgnored(true);
                break;
            }
            // Unknown names, including every name that only appears as an attribute in the nested
            // loops, are skipped with their content.
            default: {
                xml.skipCurrent();
                break;
            }
        }
    }
    
    /**
     * Only stylisticSets (position 7) has a w14 value id, 865; all other names give 0, which
     * readRunProperties treats as already handled.
     */
    private static int getW14Id(final String name) {
        switch (RunPropertyReader.runPropertyNames.indexOf(name)) {
            case 7: {
                return 865;
            }
            default: {
                return 0;
            }
        }
    }
    
    /**
     * Reads rFonts attributes. Each font slot has a plain and a theme attribute written to the
     * same id, and the last setOnOff argument tells them apart: ascii/asciiTheme 230,
     * hAnsi/hAnsiTheme 240, eastAsia/eastAsiaTheme 235, cs/csTheme 270. hint is parsed separately
     * into 400. When both forms appear, both calls target one id, so the outcome depends on
     * attribute order and on setOnOff.
     */
    static void readFlagAttributes(final XmlReader2 xml, final RunProperties props) {
        while (xml.hasNextChild()) {
            switch (RunPropertyReader.runPropertyNames.indexOf(xml.getLocalName())) {
                case 74: {
                    ValueParser.setOnOff(props, 230, xml.getValue(), false);
                    break;
                }
                case 78: {
                    ValueParser.setOnOff(props, 230, xml.getValue(), true);
                    break;
                }
                case 75: {
                    ValueParser.setOnOff(props, 240, xml.getValue(), false);
                    break;
                }
                case 79: {
                    ValueParser.setOnOff(props, 240, xml.getValue(), true);
                    break;
                }
                case 41: {
                    ValueParser.setOnOff(props, 270, xml.getValue(), false);
                    break;
                }
                case 76: {
                    ValueParser.setOnOff(props, 235, xml.getValue(), false);
                    break;
                }
                case 80: {
                    ValueParser.setOnOff(props, 235, xml.getValue(), true);
                    break;
                }
                case 82: {
                    ValueParser.setOnOff(props, 270, xml.getValue(), true);
                    break;
                }
                case 77: {
                    final Integer hint = BooleanConverter.parseHint(xml.getValue());
                    final int propId = 400;
                    final RunProperties runProperties = props;
                    props.set(propId, hint);
                    break;
                }
                // cstheme and csTheme are both accepted and behave the same, writing 270 with the
                // theme flag.
                case 81: {
                    ValueParser.setOnOff(props, 270, xml.getValue(), true);
                    break;
                }
            }
        }
    }
    
    /**
     * Name table shared by every switch in this class, including the attribute loops. The labels
     * are indices into it, so inserting, removing or reordering a name shifts every later index
     * and silently remaps the cases. Some names serve twice: cs (41) is both a run element and an
     * rFonts attribute, and eastAsia (76) is an attribute of both lang and rFonts.
     */
    private static final AttributeIndex runPropertyNames = new AttributeIndex("glow", "shadow", "reflection", "textOutline", "textFill", "scene3d", "props3d", "stylisticSets", "rStyle", "rFonts", "font", "b", "bCs", "i", "iCs", "caps", "smallCaps", "strike", "dstrike", "outline", "emboss", "imprint", "noProof", "vanish", "snapToGrid", "webHidden", "color", "spacing", "w", "kern", "position", "sz", "szCs", "highlight", "u", "effect", "bdr", "shd", "fitText", "vertAlign", "rtl", "cs", "em", "lang", "specVanish", "rPrChange", "ins", "del", "lit", "nor", "scr", "sty", "brk", "aln", "oMath", "eastAsianLayout", "ligatures", "numForm", "numSpacing", "cntxtAlts", "pStyle", "textAlignment", "t", "rPr", "r", "id", "vert", "vertCompress", "combine", "combineBrackets", "val", "themeColor", "themeShade", "themeTint", "ascii", "hAnsi", "eastAsia", "hint", "asciiTheme", "hAnsiTheme", "eastAsiaTheme", "cstheme", "csTheme", "bidi");
}
