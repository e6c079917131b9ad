/*
 * Turns one Segment XML element into a TextRun. It seeds the run's style from the enclosing
 * paragraph and registers the run with that paragraph's LineBreakMarker. It then applies each
 * non-blank attribute to the style, the link or the run itself, and scales the font for
 * superscript or subscript. Finally it walks the child nodes: child elements go to the matching
 * element readers with the run as their target, and text nodes become the run's content,
 * normalized when the paragraph is not spaced. The reader must be positioned on the Segment
 * element when parseSegment is called.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.ContentItem;
import com.belvovio.comparison.internal.document.ElementShading;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.LineBreakMarker;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.base.lang.ArrayHelper;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.base.lang.FloatHelper;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.base.lang.StringUtils;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.globalization.Culture;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.pdf.annotation2.runtime.util.CssUtils;

/**
 * Parses Segment XML elements into TextRun objects.
 */
final class SegmentParser {

    /**
     * Fixed en-US culture for number parsing, so FontSize, CharSpace and WordSpace values are read
     * the same way whatever the platform's default locale is.
     */
    private static CultureInfo usCulture = new Culture("en-US", false).toCultureInfo();
    /**
     * Culture built from an empty name and passed to every attribute name and keyword comparison
     * in this class.
     */
    private static Culture emptyCulture = new Culture("");

    /**
     * Parses a Segment element, its attributes and its child nodes into a TextRun.
     *
     * @param doc PdfDocument whose schema check setting applies
     * @param container Section2 passed to the child element readers
     * @param cell TableCell passed to the child element readers
     * @param parentStyle Paragraph (may be null) — for inheriting text style
     * @param xmlLoader XmlReader positioned at Segment element
     * @return TextRun with parsed attributes and content, or null if the element is empty
     */
    static TextRun parseSegment(PdfDocument doc, Section2 container,
                                 TableCell cell, Paragraph parentStyle,
                                 XmlReader xmlLoader) {
        // Text nodes are split at '\n' into lines. Each line then loses leading spaces and tabs
        // (lineBreakChars) and trailing '\n' or '\r' (defaultTrimChars).
        char[] defaultSearchChars = {'\n'};
        char[] lineBreakChars = {' ', '\t'};
        char[] defaultTrimChars = {'\n', '\r'};
        TextRun segment = new TextRun();
        if (parentStyle != null) {
            // The run starts from a deep copy of the paragraph's style, so later attribute writes
            // never change the paragraph itself. Right-to-left and the border are reset rather
            // than inherited; only an IsRightToLeft attribute or a TextBorder child sets them
            // again.
            segment.setTextStyle(CssUtils.cloneAs(parentStyle.getTextStyle().deepClone(), TextStyle.class));
            segment.getTextStyle().isRightToLeft(false);
            segment.getTextStyle().setBorder((Border) null);
            // The marker list is created on the first segment that needs it. The run is added
            // before any attribute is read, so it stays registered with the paragraph even when
            // this method later returns null for an empty element.
            if (parentStyle.getLineBreakMarker() == null) {
                parentStyle.setLineBreakMarker(new LineBreakMarker());
            }

            parentStyle.getLineBreakMarker().add(segment);
        }

        // Superscript and subscript are only recorded during the attribute loop and applied after
        // it. This way the scaling uses the final FontSize no matter where FontSize appears among
        // the attributes.
        boolean isSuperscript = false;
        boolean isSubScript = false;

        // Each attribute is matched by name against the known keys. An attribute whose value is
        // null or only whitespace is skipped entirely, so it neither changes the run nor counts as
        // unknown.
        for (boolean blnHasAttr = xmlLoader.moveToFirstAttribute(); blnHasAttr; blnHasAttr = xmlLoader.moveToNextAttribute()) {
            String attName = xmlLoader.getName();
            String attValue;
            if ((attValue = xmlLoader.getValue()) != null && StringUtils.trim(attValue).length() != 0) {
                if (StringUtils.compareIgnoreCase(attName, "FontSize", true, emptyCulture) == 0) {
                    // Parsed as a double with the en-US culture and narrowed to float; for example
                    // "10.5" gives 10.5f.
                    segment.getTextStyle().setFontSize((float)FloatHelper.parseDouble(attValue, usCulture));
                } else if (StringUtils.compareIgnoreCase(attName, "IsAutoHyphenated", true, emptyCulture) == 0) {
                    segment.isAutoHyphenated(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "FontName", true, emptyCulture) == 0) {
                    segment.getTextStyle().setFontName(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "TruetypeFontFileName", true, emptyCulture) == 0) {
                    segment.getTextStyle().setTruetypeFontFileName(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "IsUnicode", true, emptyCulture) == 0) {
                    segment.getTextStyle().isUnicode(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "IsRightToLeft", true, emptyCulture) == 0) {
                    segment.getTextStyle().isRightToLeft(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "FontAfmFile", true, emptyCulture) == 0) {
                    segment.getTextStyle().setFontAfmFile(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "FontPfmFile", true, emptyCulture) == 0) {
                    segment.getTextStyle().setFontPfmFile(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "FontOutlineFile", true, emptyCulture) == 0) {
                    segment.getTextStyle().setFontOutlineFile(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "FontEncodingFile", true, emptyCulture) == 0) {
                    segment.getTextStyle().setFontEncodingFile(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "IsTrueTypeFontBold", true, emptyCulture) == 0) {
                    segment.getTextStyle().isTrueTypeFontBold(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "IsTrueTypeFontItalic", true, emptyCulture) == 0) {
                    segment.getTextStyle().isTrueTypeFontItalic(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "FontEncoding", true, emptyCulture) == 0) {
                    segment.getTextStyle().setFontEncoding(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "IsFontEmbedded", true, emptyCulture) == 0) {
                    segment.getTextStyle().isFontEmbedded(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "Alignment", true, emptyCulture) == 0) {
                    // Alignment keywords map as left=0, center=1, right=2, justify=3 and
                    // fulljustify=4. Any other value throws IllegalStateException.
                    if (StringUtils.compareIgnoreCase(attValue, "left", true, emptyCulture) == 0) {
                        segment.getTextStyle().setAlignment(0);
                    } else if (StringUtils.compareIgnoreCase(attValue, "center", true, emptyCulture) == 0) {
                        segment.getTextStyle().setAlignment(1);
                    } else if (StringUtils.compareIgnoreCase(attValue, "right", true, emptyCulture) == 0) {
                        segment.getTextStyle().setAlignment(2);
                    } else if (StringUtils.compareIgnoreCase(attValue, "justify", true, emptyCulture) == 0) {
                        segment.getTextStyle().setAlignment(3);
                    } else {
                        if (StringUtils.compareIgnoreCase(attValue, "fulljustify", true, emptyCulture) != 0) {
                            throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid alignment value: ", attValue}));
                        }

                        segment.getTextStyle().setAlignment(4);
                    }
                } else if (StringUtils.compareIgnoreCase(attName, "IsUnderline", true, emptyCulture) == 0) {
                    segment.getTextStyle().isUnderline(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "IsOverline", true, emptyCulture) == 0) {
                    segment.getTextStyle().isOverline(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "IsStrikeOut", true, emptyCulture) == 0) {
                    segment.getTextStyle().isStrikeOut(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "IsBaseline", true, emptyCulture) == 0) {
                    segment.getTextStyle().isBaseline(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "IsSuperscript", true, emptyCulture) == 0) {
                    // Only the flag is stored here; the font size changes after the loop.
                    isSuperscript = FloatHelper.parseBoolean(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "IsSubscript", true, emptyCulture) == 0) {
                    isSubScript = FloatHelper.parseBoolean(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "CharSpace", true, emptyCulture) == 0) {
                    segment.getTextStyle().setCharSpace((float)FloatHelper.parseDouble(attValue, usCulture));
                } else if (StringUtils.compareIgnoreCase(attName, "WordSpace", true, emptyCulture) == 0) {
                    segment.getTextStyle().setWordSpace((float)FloatHelper.parseDouble(attValue, usCulture));
                } else if (StringUtils.compareIgnoreCase(attName, "RenderingMode", true, emptyCulture) == 0) {
                    // Rendering modes map as FillText=0, StrokeText=1, FillStrokeText=2 and
                    // InvisibleText=3. Any other value throws IllegalStateException.
                    if (StringUtils.compareIgnoreCase(attValue, "FillText", true, emptyCulture) == 0) {
                        segment.getTextStyle().setRenderingMode(0);
                    } else if (StringUtils.compareIgnoreCase(attValue, "StrokeText", true, emptyCulture) == 0) {
                        segment.getTextStyle().setRenderingMode(1);
                    } else if (StringUtils.compareIgnoreCase(attValue, "FillStrokeText", true, emptyCulture) == 0) {
                        segment.getTextStyle().setRenderingMode(2);
                    } else {
                        if (StringUtils.compareIgnoreCase(attValue, "InvisibleText", true, emptyCulture) != 0) {
                            throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid text rendering mode: ", attValue}));
                        }

                        segment.getTextStyle().setRenderingMode(3);
                    }
                } else if (StringUtils.compareIgnoreCase(attName, "Color", true, emptyCulture) == 0) {
                    segment.getTextStyle().setColor(ColorHelper.parseColor(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "BackgroundColor", true, emptyCulture) == 0) {
                    if (segment.getTextStyle().getBackgroundColor() == null) {
                        segment.getTextStyle().setBackgroundColor(new Color2());
                    }

                    segment.getTextStyle().setBackgroundColor(ColorHelper.parseColor(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "DateFormat", true, emptyCulture) == 0) {
                    segment.setDateFormat(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "IsSymbolReplaceable", true, emptyCulture) == 0) {
                    segment.isSymbolReplaceable(FloatHelper.parseBoolean(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "LinkType", true, emptyCulture) == 0) {
                    // Link types map as file=0, local=1, pdf=2 and web=3. Any other value throws
                    // IllegalStateException.
                    if (StringUtils.compareIgnoreCase(attValue, "local", true, emptyCulture) == 0) {
                        segment.getLink().setLinkType(1);
                    } else if (StringUtils.compareIgnoreCase(attValue, "file", true, emptyCulture) == 0) {
                        segment.getLink().setLinkType(0);
                    } else if (StringUtils.compareIgnoreCase(attValue, "web", true, emptyCulture) == 0) {
                        segment.getLink().setLinkType(3);
                    } else {
                        if (StringUtils.compareIgnoreCase(attValue, "pdf", true, emptyCulture) != 0) {
                            throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid link type : ", attValue}));
                        }

                        segment.getLink().setLinkType(2);
                    }
                } else if (StringUtils.compareIgnoreCase(attName, "TargetID", true, emptyCulture) == 0) {
                    segment.getLink().setTargetID(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "LinkFile", true, emptyCulture) == 0) {
                    segment.getLink().setLinkFile(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "LinkPageNumber", true, emptyCulture) == 0) {
                    // Parsed as an int, without the culture that the float attributes use.
                    segment.getLink().setLinkPageNumber(FloatHelper.parseInt(attValue));
                } else if (StringUtils.compareIgnoreCase(attName, "Url", true, emptyCulture) == 0) {
                    segment.getLink().setUrl(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "DestinationType", true, emptyCulture) == 0) {
                    // Destination types map as retain=0, fitpage=1, fitwidth=2, fitheight=3 and
                    // fitbox=4. Any other value throws IllegalStateException.
                    if (StringUtils.compareIgnoreCase(attValue, "retain", true, emptyCulture) == 0) {
                        segment.getLink().setDestinationType(0);
                    } else if (StringUtils.compareIgnoreCase(attValue, "fitpage", true, emptyCulture) == 0) {
                        segment.getLink().setDestinationType(1);
                    } else if (StringUtils.compareIgnoreCase(attValue, "fitwidth", true, emptyCulture) == 0) {
                        segment.getLink().setDestinationType(2);
                    } else if (StringUtils.compareIgnoreCase(attValue, "fitheight", true, emptyCulture) == 0) {
                        segment.getLink().setDestinationType(3);
                    } else {
                        if (StringUtils.compareIgnoreCase(attValue, "fitbox", true, emptyCulture) != 0) {
                            throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid destination type : ", attValue}));
                        }

                        segment.getLink().setDestinationType(4);
                    }
                } else if (StringUtils.compareIgnoreCase(attName, "ID", true, emptyCulture) == 0) {
                    segment.setID(attValue);
                } else if (StringUtils.compareIgnoreCase(attName, "xmlns", true, emptyCulture) != 0) {
                    if (StringUtils.compareIgnoreCase(attName, "IsRoman", true, emptyCulture) == 0) {
                        segment.getTextStyle().isRoman(FloatHelper.parseBoolean(attValue));
                    } else if (StringUtils.compareIgnoreCase(attName, "IsCapRoman", true, emptyCulture) == 0) {
                        segment.getTextStyle().isCapRoman(FloatHelper.parseBoolean(attValue));
                    } else if (StringUtils.compareIgnoreCase(attName, "WebUrl", true, emptyCulture) == 0) {
                        // WebUrl, FileName and MenuItems each hand the run's link and the raw
                        // attribute value to MenuCommands.
                        MenuCommands.addWebLink(segment.getLink(), attValue);
                    } else if (StringUtils.compareIgnoreCase(attName, "FileName", true, emptyCulture) == 0) {
                        MenuCommands.addFileLink(segment.getLink(), attValue);
                    } else if (StringUtils.compareIgnoreCase(attName, "MenuItems", true, emptyCulture) == 0) {
                        MenuCommands.dispatchMenuCommands(segment.getLink(), attValue);
                    } else if (doc.isXmlSchemaCheckedOnBind()) {
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in Segment element. The attribute name is ", attName, segment.getID() == null ? "" : segment.getID(), "."}));
                    }
                }
            }
        }

        // Superscript keeps 60% of the font size and clears the baseline flag, so 10 becomes 6.
        // Subscript keeps 40%, so 10 becomes 4. If both flags are true, only superscript applies.
        if (isSuperscript) {
            float fTemp = segment.getTextStyle().getFontSize();
            segment.getTextStyle().setFontSize(FloatHelper.toFloat(Double.valueOf(fTemp * 0.6)));
            segment.getTextStyle().isBaseline(false);
        } else if (isSubScript) {
            float fTemp = segment.getTextStyle().getFontSize();
            segment.getTextStyle().setFontSize(FloatHelper.toFloat(Double.valueOf(fTemp * 0.4)));
        }

        // once a child element has been read, text content is discarded
        boolean defaultContentFirstChild = false;
        // An empty Segment element has no content, so no run is returned even though its
        // attributes were parsed.
        if (xmlLoader.isEmptyElement()) {
            return null;
        }
        // Returns the reader from the attribute position to a content node before the second
        // emptiness check and the child loop.
        xmlLoader.moveToContent();
        if (!xmlLoader.isEmptyElement()) {
            // Reads child nodes one at a time until a node of type 15 appears or the reader has
            // nothing more. The run is returned in either case.
            while (xmlLoader.readNextElement()) {
                // Nodes of type 14 with an empty value, and nodes of type 8, are skipped and never
                // touch the content.
                if (xmlLoader.getNodeType() == 14 && xmlLoader.getValue().length() <= 0 || xmlLoader.getNodeType() == 8) {
                    continue;
                }

                if (xmlLoader.getNodeType() == 15) {
                    break;
                }

                // For a node of type 1, the flag is set and the content cleared before the reader
                // for that element name is called with the run as its target. Element names not
                // listed here are passed over.
                if (xmlLoader.getNodeType() == 1) {
                    defaultContentFirstChild = true;
                    segment.setContent("");
                    if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "Image", true, emptyCulture) == 0) {
                        // The Image, Graph and FormField readers get the document, section, cell
                        // and the run, with null and 0 in the remaining positions.
                        ImageElementReader.parseImage(doc, container, null, cell, 0, xmlLoader, null, segment, null);
                    } else if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "Graph", true, emptyCulture) == 0) {
                        GraphDrawer.parseGraph(doc, container, null, cell, 0, xmlLoader, segment);
                    } else if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "FormField", true, emptyCulture) == 0) {
                        FormFieldProcessor.parseFormField(doc, container, null, cell, 0, xmlLoader, segment);
                    } else if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "RadioButton", true, emptyCulture) == 0) {
                        // The paragraph's FormField is created on first use and pointed at this
                        // run before the radio button is parsed into it. This branch needs a
                        // non-null paragraph.
                        if (parentStyle.formField == null) {
                            parentStyle.setFormField(new FormField());
                        }

                        parentStyle.formField.run = segment;
                        FormFieldProcessor.parseRadioButton(parentStyle.formField, xmlLoader);
                    } else if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "Attachment", true, emptyCulture) == 0) {
                        AnnotationParser.readAnnotationProperties(container, cell, 0, xmlLoader, segment);
                    } else if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "Annotation", true, emptyCulture) == 0) {
                        AnnotationParser.readAnnotation(container, cell, 0, xmlLoader, segment);
                    } else if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "TextBorder", true, emptyCulture) == 0) {
                        // A new Border is set before its attributes are read into the style's
                        // border attributes. Clearing the flag keeps later text nodes as content,
                        // which other child elements do not allow.
                        segment.getTextStyle().setBorder(new Border());
                        TableColumnLayout.readBorderAttributes(segment.getTextStyle().getBorderAttributes(), xmlLoader);
                        defaultContentFirstChild = false;
                    } else if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "FootNote", true, emptyCulture) == 0) {
                        // A footnote becomes a ContentItem attached to the run. If the paragraph's
                        // marker is empty, an empty text entry is added first; the footnote body
                        // is then read into the item.
                        ContentItem footNoteAnnotation = new ContentItem();
                        segment.add(footNoteAnnotation);
                        if (parentStyle.getLineBreakMarker().size() == 0) {
                            parentStyle.getLineBreakMarker().addText("");
                        }

                        ParagraphLayout.readFootNote(doc, footNoteAnnotation, xmlLoader);
                    } else if (StringUtils.compareIgnoreCase(xmlLoader.getName(), "EndNote", true, emptyCulture) == 0) {
                        // An endnote is handled the same way as a footnote, but with an
                        // ElementShading attached to the run and read by EndNoteHelper.
                        ElementShading endNoteAnnotation = new ElementShading();
                        segment.add(endNoteAnnotation);
                        if (parentStyle.getLineBreakMarker().size() == 0) {
                            parentStyle.getLineBreakMarker().addText("");
                        }

                        EndNoteHelper.readEndNote(doc, endNoteAnnotation, xmlLoader);
                    }
                    // Child elements never reach the text handling below.
                    continue;
                }

                // Every node that is not skipped and is not a child element supplies its value as
                // text.
                String segmentValue = xmlLoader.getValue();
                // When the paragraph is not spaced, line breaks and indentation are removed. For
                // example, "Hello\r\n   world" splits into "Hello\r" and "   world", trims to
                // "Hello" and "world", and joins as "Helloworld". With no paragraph, or a spaced
                // one, the text is used as it is.
                if (parentStyle != null && !parentStyle.isSpaced()) {
                    String[] values = StringUtils.split(segmentValue, defaultSearchChars);

                    for(int i = 0; i < ArrayHelper.wrap(values).length(); ++i) {
                        values[i] = StringUtils.trimStart(values[i], lineBreakChars);
                        values[i] = StringUtils.trimEnd(values[i], defaultTrimChars);
                    }

                    // The trimmed parts are joined in order with nothing between them.
                    segmentValue = null;

                    for(int i = 0; i < ArrayHelper.wrap(values).length(); ++i) {
                        segmentValue = StringUtils.concat(segmentValue, values[i]);
                    }
                }

                segment.setContent(segmentValue);
                // After any child element other than a trailing TextBorder, the content is set
                // back to empty right after each text node. Such a segment therefore carries no
                // text.
                if (defaultContentFirstChild) {
                    segment.setContent("");
                }
            }
            // Reached when the child loop ends; the run carries everything read from the
            // attributes and children.
            return segment;
        }
        // Reached only when the element reads as empty after moveToContent. The run is not
        // returned, though it stays in the paragraph's marker.
        return null;
    }

}
