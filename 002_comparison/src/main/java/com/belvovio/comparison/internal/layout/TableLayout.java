/*
 * Builds a Table from an XML element, lays it out against a shared FontState cursor, and draws it
 * onto a page canvas. readTable attaches the new table to the parent selected by parentTypeId,
 * applies each attribute, and hands Row children to TableRowReader, so it must run before layout.
 * layoutTable resolves the table's absolute position, delegates column sizing and row splitting to
 * TableColumnLayout, stacks row heights downward from the cursor, and moves fontState.descent for
 * auto-positioned tables. drawTable then turns the table-relative row offsets into absolute ones
 * and strokes the outer border and the cell borders. equalizeRowHeights copies the largest
 * measured width onto each table in a run of neighbouring tables.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.BoundingRect;
import com.belvovio.comparison.internal.document.ContentItem;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.LineStyle;
import com.belvovio.comparison.internal.document.Measures;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.external.engine.pdf.system.lang.util.FloatHelper;
import com.belvovio.comparison.internal.external.engine.pdf.system.lang.util.MathHelper;
import com.belvovio.comparison.internal.external.engine.pdf.system.lang.util.StringUtils;
import com.belvovio.comparison.internal.external.engine.pdf.system.globalization.Culture;
import com.belvovio.comparison.internal.external.engine.pdf.system.globalization.CultureInfo;
import com.belvovio.comparison.internal.external.engine.pdf.system.xml.XmlReader;
import com.belvovio.comparison.internal.external.engine.pdf.system.collections.ActionList;
import com.belvovio.comparison.internal.external.engine.pdf.system.operators.CssUtils;

/**
 * Table Layout
 */
final class TableLayout {
    /**
     * Culture built from an empty name and passed to every StringUtils.compare call below, for
     * attribute names and keyword values alike.
     */
    private static Culture parseContext = new Culture("");

    /**
     * Creates the table, attaches it to the parent selected by parentTypeId, applies the element's
     * attributes, and then reads Border, DefaultCellBorder and Row children until the table's own
     * end tag. In the attach step only the parent matching parentTypeId is dereferenced, so the
     * other parent arguments may be null there. An unlisted parentTypeId leaves the table
     * unattached but still parsed. A null element returns null after the table is already in its
     * parent's element list.
     */
    static Table readTable(PdfDocument document, Section2 section, Container2 container, TableCell targetCell, int parentTypeId, XmlReader xmlReader, ContentItem contentItem) {
        Table table = new Table();

        // attach the table to its parent
        if (parentTypeId == 0) {
            // Creates the element list on first use, so the first element added to a parent does
            // not meet a null list; each parent type below follows the same pattern.
            if (section.getElements() == null) {
                section.setElements(new ElementList());
            }

            table.parentSection = section;
            section.getElements().add(table);
            // The table starts with a deep copy of the section's text style, so the font
            // attributes applied below change only the table and not the section.
            table.setTextStyle(CssUtils.cast(section.getTextStyle().deepClone(), TextStyle.class));
        } else if (parentTypeId == 1) {
            if (container.getElements() == null) {
                container.setElements(new ElementList());
            }

            container.getElements().add(table);
            // Container parent: unlike the section and cell cases, no back-reference is stored on
            // the table; the text style is again deep-copied.
            table.setTextStyle(CssUtils.cast(container.getTextStyle().deepClone(), TextStyle.class));
        } else if (parentTypeId == 2) {
            if (targetCell.getElements() == null) {
                targetCell.setElements(new ElementList());
            }

            targetCell.getElements().add(table);
            // The parentCell back-reference is later passed to ElementLayout.applySpacing during
            // layout.
            table.parentCell = targetCell;
            // A nested table starts with a deep copy of its row format's default cell border when
            // one exists; a DefaultCellBorder child read later replaces it.
            if (targetCell.row.rowFormat.getDefaultCellBorder() != null) {
                table.setDefaultCellBorder(CssUtils.cast(targetCell.row.rowFormat.getDefaultCellBorder().deepClone(), Border.class));
            }
            // Mirrors the row-broken flag into the rowBroken field; an IsRowBroken attribute
            // refreshes it below, so the two stay equal.
            table.rowBroken = table.isRowBroken();
        } else if (parentTypeId == 6) {
            // Content-item parent: the table is added with addElement and records the section as
            // its parent, but its text style is not replaced here.
            if (contentItem.getElements() == null) {
                contentItem.setElements(new ElementList());
            }

            table.parentSection = section;
            contentItem.getElements().addElement(table);
        }

        // loop through the attributes collection and read the settings from XML.
        CultureInfo provider = new Culture("en-US", false).toCultureInfo();

        // hasAttribute decides whether there is any attribute to read; moveNextAttribute advances
        // the reader and ends the loop when it returns false.
        boolean flag1 = xmlReader.hasAttribute();
        while (flag1) {
            String attname = xmlReader.getName();
            String attvalue;
            // Null, empty or whitespace-only values skip every branch. Such an attribute therefore
            // never reaches the unknown-attribute error, whatever its name.
            if (((attvalue = xmlReader.getValue()) != null) && (StringUtils.trim(attvalue).length() != 0)) {
                if (StringUtils.compare(attname, "IsInList", true, parseContext) == 0) {
                    table.isInList(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "UseTOCasTargetList", true, parseContext) == 0) {
                    table.isUseTOCasTargetList = FloatHelper.parseBoolean(attvalue);
                } else if (StringUtils.compare(attname, "DefaultColumnWidth", true, parseContext) == 0) {
                    // Kept as trimmed text rather than parsed, unlike the margin, position and
                    // padding values below.
                    table.setDefaultColumnWidth(StringUtils.trim(attvalue));
                } else if (StringUtils.compare(attname, "MarginLeft", true, parseContext) == 0) {
                    // Every length attribute (margins, Left, Top, Width, Height and the default
                    // cell paddings) is converted from text to a float by
                    // Measures.ElementMover.parse.
                    table.getMargins().setLeft(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "IsNeedRepeating", true, parseContext) == 0) {
                    table.isNeedRepeating(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "MarginTop", true, parseContext) == 0) {
                    table.getMargins().setTop(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "MarginRight", true, parseContext) == 0) {
                    table.getMargins().setRight(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "MarginBottom", true, parseContext) == 0) {
                    table.getMargins().setBottom(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "Left", true, parseContext) == 0) {
                    table.setLeft(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "Top", true, parseContext) == 0) {
                    table.setTop(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "Width", true, parseContext) == 0) {
                    // Written straight to the width field; equalizeRowHeights may later overwrite
                    // it with the widest width in a run of tables.
                    float parsedWidth = Measures.ElementMover.parse(attvalue);
                    table.width = parsedWidth;
                } else if (StringUtils.compare(attname, "Height", true, parseContext) == 0) {
                    // Sets both height and FixedHeight. layoutTable later replaces height with the
                    // summed row heights. FixedHeight remains the minimum the rows are padded up
                    // to: for example, FixedHeight 100 with rows totalling 80 adds 20.
                    float parsedHeight = Measures.ElementMover.parse(attvalue);
                    table.height = parsedHeight;
                    table.FixedHeight = Measures.ElementMover.parse(attvalue);
                } else if (StringUtils.compare(attname, "FromRSItemType", true, parseContext) == 0) {
                    // the item type is only validated, its value is not stored
                    if (StringUtils.compare(attvalue, "Table", true, parseContext) == 0) {
                        int num = 0;
                    } else if (StringUtils.compare(attvalue, "Matrix", true, parseContext) == 0) {
                        int num = 1;
                    } else if (StringUtils.compare(attvalue, "TextBox", true, parseContext) == 0) {
                        int num = 2;
                    } else if (StringUtils.compare(attvalue, "List", true, parseContext) == 0) {
                        int num = 3;
                    } else if (StringUtils.compare(attvalue, "Rectangle", true, parseContext) == 0) {
                        int num = 4;
                    } else if (StringUtils.compare(attvalue, "SubReport", true, parseContext) == 0) {
                        int num = 5;
                    } else if (StringUtils.compare(attvalue, "Chart", true, parseContext) == 0) {
                        int num = 7;
                    } else if (StringUtils.compare(attvalue, "Image", true, parseContext) == 0) {
                        int num = 6;
                    } else if (StringUtils.compare(attvalue, "GaugePanel", true, parseContext) == 0) {
                        int num = 8;
                    } else {
                        // An item type outside the listed names aborts reading of the whole table
                        // with an IllegalStateException.
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {"Invalid RSItemType: ", attvalue}));
                    }
                } else if (StringUtils.compare(attname, "PositioningType", true, parseContext) == 0) {
                    // Positioning codes are Auto 0, PageRelative 1, ColumnRelative 2 and
                    // ParagraphRelative 3. Only code 0 makes layoutTable advance the cursor by the
                    // table height. Any non-zero code also makes an oversized Top fatal, even when
                    // keepTogether is set.
                    if (StringUtils.compare(attvalue, "PageRelative", true, parseContext) == 0) {
                        table.setPositioningType(1);
                    } else if (StringUtils.compare(attvalue, "ColumnRelative", true, parseContext) == 0) {
                        table.setPositioningType(2);
                    } else if (StringUtils.compare(attvalue, "ParagraphRelative", true, parseContext) == 0) {
                        table.setPositioningType(3);
                    } else if (StringUtils.compare(attvalue, "Auto", true, parseContext) == 0) {
                        table.setPositioningType(0);
                    } else {
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {"Invalid PositioningType: ", attvalue}));
                    }
                } else if (StringUtils.compare(attname, "ReferenceParagraphID", true, parseContext) == 0) {
                    table.setReferenceParagraphID(attvalue);
                } else if (StringUtils.compare(attname, "DefaultCellPaddingTop", true, parseContext) == 0) {
                    // The four padding edges are set one at a time, so a table may give only some
                    // of them and leave the rest as they were.
                    table.getDefaultCellPadding().setTop(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "DefaultCellPaddingBottom", true, parseContext) == 0) {
                    table.getDefaultCellPadding().setBottom(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "DefaultCellPaddingLeft", true, parseContext) == 0) {
                    table.getDefaultCellPadding().setLeft(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "DefaultCellPaddingRight", true, parseContext) == 0) {
                    table.getDefaultCellPadding().setRight(Measures.ElementMover.parse(attvalue));
                } else if (StringUtils.compare(attname, "IsRowBroken", true, parseContext) == 0) {
                    // Sets the flag through the setter, then copies it into the rowBroken field so
                    // both hold the same value.
                    table.isRowBroken(FloatHelper.parseBoolean(attvalue));
                    table.rowBroken = table.isRowBroken();
                } else if (StringUtils.compare(attname, "IsDisabled", true, parseContext) == 0) {
                    table.isDisabled(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsSingleHeaderShown", true, parseContext) == 0) {
                    table.isSingleHeaderShown(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsEmptyRowAtBottomShown", true, parseContext) == 0) {
                    table.isEmptyRowAtBottomShown(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsBroken", true, parseContext) == 0) {
                    table.isBroken(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsFirstRowRepeated", true, parseContext) == 0) {
                    table.isFirstRowRepeated(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "RepeatingRows", true, parseContext) == 0) {
                    // RepeatingRows is an integer count, parsed with FloatHelper.parseInt rather
                    // than the length parser.
                    table.setRepeatingRows(FloatHelper.parseInt(attvalue));
                } else if (StringUtils.compare(attname, "IsFirstParagraph", true, parseContext) == 0) {
                    table.isFirstParagraph(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsFirstParagraphInColumn", true, parseContext) == 0) {
                    table.isFirstParagraphInColumn(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsKeptTogether", true, parseContext) == 0) {
                    table.isKeptTogether(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsKeptWithNext", true, parseContext) == 0) {
                    table.isKeptWithNext(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsVerticalBroken", true, parseContext) == 0) {
                    table.isVerticalBroken(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "ColumnAdjustment", true, parseContext) == 0) {
                    // Column adjustment codes are AutoFitToContent 0, AutoFitToWindow 1 and
                    // Customized 2; any other value throws.
                    if (StringUtils.compare(attvalue, "AutoFitToContent", true, parseContext) == 0) {
                        int num = 0;
                        table.setColumnAdjustment(num);
                    } else if (StringUtils.compare(attvalue, "AutoFitToWindow", true, parseContext) == 0) {
                        int num = 1;
                        table.setColumnAdjustment(num);
                    } else if (StringUtils.compare(attvalue, "Customized", true, parseContext) == 0) {
                        int num = 2;
                        table.setColumnAdjustment(num);
                    } else {
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {"Invalid alignment value: ", attvalue}));
                    }
                } else if (StringUtils.compare(attname, "IsOnOddPage", true, parseContext) == 0) {
                    table.isOnOddPage(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "ID", true, parseContext) == 0) {
                    table.setID(attvalue);
                } else if (StringUtils.compare(attname, "ColumnWidths", true, parseContext) == 0) {
                    table.setColumnWidths(attvalue);
                } else if (StringUtils.compare(attname, "Alignment", true, parseContext) == 0) {
                    // Table alignment codes are left 0, center 1 and right 2. Justify values are
                    // accepted only by TextAlignment.
                    if (StringUtils.compare(attvalue, "left", true, parseContext) == 0) {
                        table.setAlignment(0);
                    } else if (StringUtils.compare(attvalue, "center", true, parseContext) == 0) {
                        table.setAlignment(1);
                    } else if (StringUtils.compare(attvalue, "right", true, parseContext) == 0) {
                        table.setAlignment(2);
                    } else {
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {"Invalid alignment value: ", attvalue}));
                    }
                } else if (StringUtils.compare(attname, "FontSize", true, parseContext) == 0) {
                    // Numeric text-style values are parsed with the en-US provider, so a period is
                    // the decimal separator whatever the machine locale; for example, "10.5"
                    // becomes 10.5f after the cast from double.
                    table.getTextStyle().setFontSize((float) FloatHelper.parseDouble(attvalue, provider));
                } else if (StringUtils.compare(attname, "FontName", true, parseContext) == 0) {
                    table.getTextStyle().setFontName(attvalue);
                } else if (StringUtils.compare(attname, "TruetypeFontFileName", true, parseContext) == 0) {
                    table.getTextStyle().setTruetypeFontFileName(attvalue);
                } else if (StringUtils.compare(attname, "IsUnicode", true, parseContext) == 0) {
                    table.getTextStyle().isUnicode(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "FontAfmFile", true, parseContext) == 0) {
                    table.getTextStyle().setFontAfmFile(attvalue);
                } else if (StringUtils.compare(attname, "FontPfmFile", true, parseContext) == 0) {
                    table.getTextStyle().setFontPfmFile(attvalue);
                } else if (StringUtils.compare(attname, "FontOutlineFile", true, parseContext) == 0) {
                    table.getTextStyle().setFontOutlineFile(attvalue);
                } else if (StringUtils.compare(attname, "FontEncodingFile", true, parseContext) == 0) {
                    table.getTextStyle().setFontEncodingFile(attvalue);
                } else if (StringUtils.compare(attname, "IsTrueTypeFontBold", true, parseContext) == 0) {
                    table.getTextStyle().isTrueTypeFontBold(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsTrueTypeFontItalic", true, parseContext) == 0) {
                    table.getTextStyle().isTrueTypeFontItalic(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "FontEncoding", true, parseContext) == 0) {
                    table.getTextStyle().setFontEncoding(attvalue);
                } else if (StringUtils.compare(attname, "IsFontEmbedded", true, parseContext) == 0) {
                    table.getTextStyle().isFontEmbedded(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "TextAlignment", true, parseContext) == 0) {
                    // Text alignment reuses the codes 0 to 2 for left, center and right, and adds
                    // Justify 3 and FullJustify 4.
                    if (StringUtils.compare(attvalue, "left", true, parseContext) == 0) {
                        table.getTextStyle().setAlignment(0);
                    } else if (StringUtils.compare(attvalue, "center", true, parseContext) == 0) {
                        table.getTextStyle().setAlignment(1);
                    } else if (StringUtils.compare(attvalue, "right", true, parseContext) == 0) {
                        table.getTextStyle().setAlignment(2);
                    } else if (StringUtils.compare(attvalue, "Justify", true, parseContext) == 0) {
                        table.getTextStyle().setAlignment(3);
                    } else if (StringUtils.compare(attvalue, "FullJustify", true, parseContext) == 0) {
                        table.getTextStyle().setAlignment(4);
                    } else {
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {"Invalid alignment value: ", attvalue}));
                    }
                } else if (StringUtils.compare(attname, "IsUnderline", true, parseContext) == 0) {
                    table.getTextStyle().isUnderline(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsOverline", true, parseContext) == 0) {
                    table.getTextStyle().isOverline(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "IsStrikeOut", true, parseContext) == 0) {
                    table.getTextStyle().isStrikeOut(FloatHelper.parseBoolean(attvalue));
                } else if (StringUtils.compare(attname, "CharSpace", true, parseContext) == 0) {
                    table.getTextStyle().setCharSpace((float) FloatHelper.parseDouble(attvalue, provider));
                } else if (StringUtils.compare(attname, "WordSpace", true, parseContext) == 0) {
                    table.getTextStyle().setWordSpace((float) FloatHelper.parseDouble(attvalue, provider));
                } else if (StringUtils.compare(attname, "LineSpacing", true, parseContext) == 0) {
                    table.getTextStyle().setLineSpacing((float) FloatHelper.parseDouble(attvalue, provider));
                } else if (StringUtils.compare(attname, "RenderingMode", true, parseContext) == 0) {
                    // Rendering mode codes 0 to 3 follow FillText, StrokeText, FillStrokeText and
                    // InvisibleText, in that order.
                    if (StringUtils.compare(attvalue, "FillText", true, parseContext) == 0) {
                        table.getTextStyle().setRenderingMode(0);
                    } else if (StringUtils.compare(attvalue, "StrokeText", true, parseContext) == 0) {
                        table.getTextStyle().setRenderingMode(1);
                    } else if (StringUtils.compare(attvalue, "FillStrokeText", true, parseContext) == 0) {
                        table.getTextStyle().setRenderingMode(2);
                    } else if (StringUtils.compare(attvalue, "InvisibleText", true, parseContext) == 0) {
                        table.getTextStyle().setRenderingMode(3);
                    } else {
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {"Invalid text rendering mode: ", attvalue}));
                    }
                } else if (StringUtils.compare(attname, "Color", true, parseContext) == 0) {
                    table.getTextStyle().setColor(ColorConverter.parseColor(attvalue));
                } else if (StringUtils.compare(attname, "BackgroundColor", true, parseContext) == 0) {
                    // A fresh Color2 is installed first because parseColorInto writes into the
                    // object it is given rather than returning a new one.
                    table.setBackgroundColor(new Color2());
                    ColorConverter.parseColorInto(table.getBackgroundColor(), attvalue);
                } else if (StringUtils.compare(attname, "VerticalAlignment", true, parseContext) == 0) {
                    // Codes are Top 0, Center 1 and Bottom 2. Unlike the other keyword attributes,
                    // an unrecognised vertical alignment is ignored rather than rejected, so the
                    // previous value stays.
                    if (StringUtils.compare(attvalue, "Bottom", true, parseContext) == 0) {
                        table.setVerticalAlignment(2);
                    } else if (StringUtils.compare(attvalue, "Center", true, parseContext) == 0) {
                        table.setVerticalAlignment(1);
                    } else if (StringUtils.compare(attvalue, "Top", true, parseContext) == 0) {
                        table.setVerticalAlignment(0);
                    }
                } else if (StringUtils.compare(attname, "xmlns", true, parseContext) == 0);
                else {
                    // The empty xmlns branch above accepts and discards namespace declarations.
                    // Any other unknown name throws. The table ID is appended to the message only
                    // if an ID attribute was read earlier in the loop.
                    throw new IllegalStateException(StringUtils.concat(new String[]
                            {"Unknown attribute in Table element. The attribute name is ", attname, table.getID() == null ? "" : table.getID(), "."}));
                }
            }
            // Runs for blank values too, so a skipped attribute still advances the reader and
            // cannot stall the loop.
            flag1 = xmlReader.moveNextAttribute();
        }

        if (document != null) {
            // The document-wide default text style becomes a deep copy of the table's style,
            // including any font attributes just read. Copying keeps later edits to either style
            // from reaching the other.
            document.defaultTextStyle = CssUtils.cast(table.getTextStyle().deepClone(), TextStyle.class);
        }

        if (xmlReader.isNullElement()) {
            return null;
        }

        // Steps into the first child. If that is a null element too, the table has no content and
        // null is returned, as above.
        xmlReader.readNextElement();
        if (xmlReader.isNullElement()) {
            return null;
        }

        // node types: 1 element, 8 comment, 15 end element
        boolean flag2 = xmlReader.hasMoreChildren();
        // Comment nodes are skipped and the table's own end tag ends the loop. Among element nodes
        // only Border, DefaultCellBorder and Row are allowed. Other node types, such as end tags
        // of nested elements, pass through untouched.
        while (flag2) {
            if (xmlReader.getNodeType() == 8) {
            } else if ((xmlReader.getNodeType() != 15) || (StringUtils.compare(xmlReader.getName(), "Table", true, parseContext) != 0)) {
                if (xmlReader.getNodeType() == 1) {
                    if (StringUtils.compare(xmlReader.getName(), "Border", true, parseContext) == 0) {
                        table.setBorder(new Border());
                        // A fresh Border is filled by TableColumnLayout.readBorders from the child
                        // element, replacing any earlier border.
                        TableColumnLayout.readBorders(table.getBorder(), xmlReader);
                    } else if (StringUtils.compare(xmlReader.getName(), "DefaultCellBorder", true, parseContext) == 0) {
                        table.setDefaultCellBorder(new Border());
                        // Replaces any default cell border, including one a nested table copied
                        // from its parent row format.
                        TableColumnLayout.readBorders(table.getDefaultCellBorder(), xmlReader);
                    } else if (StringUtils.compare(xmlReader.getName(), "Row", true, parseContext) == 0) {
                        // TableRowReader gets the table together with the same parent context
                        // (document, section, container and parentTypeId) that this method
                        // received.
                        TableRowReader.readRow(document, section, container, table, xmlReader, parentTypeId);
                    } else {
                        throw new IllegalStateException(StringUtils.concat(new String[]
                                {"Unknown sub element in Table element. The element name is ", xmlReader.getName(), "."}));
                    }
                }
            } else {
                // Stops only at an end tag named Table; end tags of other elements do not end the
                // loop.
                break;
            }
            flag2 = xmlReader.hasMoreChildren();
        }

        return table;
    }

    static void initialize() {
    }

    /**
     * Positions and sizes one table at the cursor held in fontState, then moves that cursor past
     * it. fontState is changed in place and a snapshot taken before the rows are stacked is used
     * to restore it. outState[0] receives a new LayoutState on every path except a floating table
     * at stage 0, which passes outState on to TableColumnLayout.layoutTable.
     */
    static void layoutTable(PdfDocument document, Section2 section, Container2 container, Table table, FontState fontState, int stage, boolean fromUpToDown, TableColumnLayout.LayoutState[] outState) {
        // A disabled table takes no space: the cursor is left untouched and an empty LayoutState
        // is returned.
        if (table.isDisabled()) {
            outState[0] = new TableColumnLayout.LayoutState();
            return;
        }

        // The only way to keep a Top larger than fontState.width is for document.keepTogether to
        // be set together with auto positioning (code 0); otherwise layout throws.
        if (table.getTop() > fontState.width) {
            if ((!document.keepTogether) || (table.getPositioningType() != 0)) {
                throw new IllegalStateException("Table.Top is too large");
            }
        }

        // Page-relative top-level table: the XML Left and Top become offsets from the page
        // margins. When the section holds at least two elements, Top is shifted again by page
        // height minus the bottom and height of the second-to-last element; for example, page
        // height 800, bottom 700 and height 50 add 50.
        if (table.relativeToPage && table.parentTable == null) {
            table.setLeft(table.getLeft() + section.getPageSetup().getMargins().getLeft());
            table.setTop(table.getTop() + section.getPageSetup().getMargins().getTop());

            if (section.getElements().size() >= 2) {
                table.setTop(table.getTop() + section.getPageSetup().getPageHeight() - section.getElements().get(section.getElements().size() - 2).bottom - section.getElements().get(section.getElements().size() - 2).height);
            }

            if (table.relTop > -1) {
            }
        } else if (table.relativeToPage && table.parentTable != null) {
            // Starts from a new Border and switches to the parent table's border when it has one,
            // so the half-line-width terms below always have a Border to read.
            Border parentTableBorder = new Border();
            if (table.parentTable.getBorder() != null) {
                parentTableBorder = table.parentTable.getBorder();
            }

            // If the parent table is neither page- nor column-relative, the nested table is offset
            // from the page margins, just like a top-level table.
            if ((!table.parentTable.relativeToPage) && (!table.parentTable.relativeToColumn)) {
                table.setLeft(table.getLeft() + section.getPageSetup().getMargins().getLeft());
                table.setTop(table.getTop() + section.getPageSetup().getMargins().getTop());
            } else {
                // Vertical anchor: with relTop above -1 the table sits below the parent's top,
                // inset by half the parent's top line width. With relBottom above -1 the bottom of
                // its first row lines up with the bottom of the parent's first row. Otherwise
                // relTop is subtracted.
                if (table.relTop > -1) {
                    table.setTop(table.getTop() + table.parentTable.getTop() + (parentTableBorder.getTopLine().getLineWidth() / 2));
                } else if (table.relBottom > -1) {
                    table.setTop(table.getTop() + table.parentTable.getTop() + table.parentTable.getRows().get(0).getFixedRowHeight() - table.getRows().get(0).getFixedRowHeight() - (parentTableBorder.getBottomLine().getLineWidth() / 2));
                } else {
                    table.setTop(table.getTop() + table.parentTable.getTop() - table.relTop);
                }

                // Horizontal anchor, e.g. for relRight: a parent at left 100 and width 300,
                // relRight 20, table width 80 and a right line of 2 add 100 + 300 - 20 - 80 - 1 =
                // 299 to Left.
                if (table.relLeft > -1) {
                    table.setLeft(table.getLeft() + table.parentTable.getLeft() + table.relLeft + (parentTableBorder.getLeftLine().getLineWidth() / 2));
                } else if (table.relRight > -1) {
                    table.setLeft(table.getLeft() + table.parentTable.getLeft() + table.parentTable.getFixedWidth() - table.relRight - table.getFixedWidth() - (parentTableBorder.getRightLine().getLineWidth() / 2));
                } else {
                    table.setLeft(table.getLeft() + table.parentTable.getLeft());
                }
            }
        } else if (table.relativeToColumn && table.parentTable == null) {
            // Column-relative top-level table: Left adds the page margin and the table's own left
            // margin. Top adds page height minus the cursor's descent; for example, 792 - 500 adds
            // 292.
            table.setLeft(table.getLeft() + section.getPageSetup().getMargins().getLeft() + table.getMargins().getLeft());
            table.setTop(table.getTop() + section.getPageSetup().getPageHeight() - fontState.descent);
        } else if (table.relativeToColumn && table.parentTable != null) {
            // Nested column-relative table: an absoluteLeft of -1 keeps Left as it was. Otherwise
            // Left is rebuilt from the parent's left rather than added to. Top is always rebuilt
            // from page height minus the parent's bottom.
            if (table.absoluteLeft != -1) {
                table.setLeft(table.parentTable.left + table.absoluteLeft + table.getMargins().getLeft());
            }

            if (table.absoluteTop != -1) {
                table.setTop(section.getPageSetup().getPageHeight() - table.parentTable.bottom + table.absoluteTop);
            } else {
                table.setTop(section.getPageSetup().getPageHeight() - table.parentTable.bottom);
            }
        }

        // splitBrokenRow may swap in a different Table through the one-element array. The local
        // variable is reassigned from it, so every later step, including row stacking, works on
        // the returned table.
        if (!table.skipLayout) {
            TableColumnLayout.layoutColumns(document, section, container, table, stage, fontState.fontInfo);
            Table[] t = new Table[]{table};
            TableColumnLayout.splitBrokenRow(document, section, t, fontState, stage);
            table = t[0];
            TableColumnLayout.adjustRowState(section, table, stage);
            ElementLayout.applySpacing(section, container, table.parentCell, table, stage);
        }

        // Snapshot of the cursor before the rows move it; ascent and descent are reset or advanced
        // from this copy further down.
        FontState state = Measures.ElementMover.copyState(fontState);

        // Positioning happens before the row loop, so the table's height at this point is still
        // the value from the XML or from an earlier pass.
        ElementLayout.positionElement(document, section, container, null, null, table, fontState, state, stage, fromUpToDown);

        float rowHeights = 0;
        // With skipped layout or fixed row heights, rows are not restacked. Only paragraphs in
        // cells that are neither measured nor positioned get their lines arranged, and only when
        // the table itself is unmeasured and unpositioned. Each cell's element list is read
        // without a null check.
        if ((table.skipLayout) || (table.rowHeightsFixed)) {
            if ((!table.measured) && (!table.positioned)) {
                for (int i = 0; i < table.getRows().size(); i++) {
                    TableRow row = table.getRows().get(i);
                    for (int j = 0; j < row.getCells().size(); j++) {
                        TableCell cell = row.getCells().get(j);
                        for (int k = 0; k < cell.getElements().size(); k++) {
                            Element2 element = cell.getElements().get(k);
                            if (element instanceof Paragraph) {
                                Paragraph paragraph = (Paragraph) element;
                                if ((!paragraph.measured) && (!paragraph.positioned)) {
                                    TextLayout3.arrangeLines(document, section, table, paragraph, fontState);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < table.getRows().size(); i++) {
                TableRow row = table.getRows().get(i);

                // offsets relative to the table;
                // they are made absolute when the table is drawn.
                row.x = 0;
                // Each row's y is minus the total height of the rows above it. For example, rows
                // of 20, 30 and 40 get y values of 0, -20 and -50.
                row.y = -rowHeights;

                // computeRowHeight fills row.rowHeight. The cursor's descent then drops by that
                // height and ascent returns to the snapshot, so each following row is measured
                // below the previous one.
                TableRowReader.computeRowHeight(document, section, table, row, fontState, stage);
                rowHeights += row.rowHeight;
                fontState.descent -= row.rowHeight;
                fontState.ascent = state.ascent;

                if (table != null) {
                    if (table.repeatHeader) {
                        fontState.scale = state.ascent;
                    }
                }
            }
            boolean distribute = false;
            if (table.getRows().size() > 0) {
                // Padding applies only when FixedHeight exceeds the natural total. For example,
                // FixedHeight 120 with rows of 20 + 30 + 40 = 90 leaves an extra 30, which also
                // lowers the cursor by 30.
                if (table.FixedHeight > rowHeights) {
                    distribute = true;
                }
            }
            if (distribute) {
                float extraHeight = table.FixedHeight - rowHeights;
                fontState.descent -= extraHeight;
                TableLayout.distributeHeight(table, extraHeight);
                rowHeights += extraHeight;
            }
            // The final row total overrides any Height attribute; spacing.bottom becomes the part
            // of that total not already taken by spacing.top.
            table.height = rowHeights;
            table.spacing.bottom = rowHeights - table.spacing.top;
        }

        // Nested content is handled only after the table's height has been settled.
        TableColumnLayout.renderNestedElements(document, section, table, fontState, stage);

        // Floating tables do not advance the flow. At stage 0 the rest of the work goes to
        // TableColumnLayout.layoutTable. At stages 1 and 7 the table is added by z-order and the
        // cursor is fully restored. Other stages leave the cursor where the row loop left it.
        if (table.floating) {
            if (stage == 0) {
                TableColumnLayout.layoutTable(document, section, table, fontState, state, false, outState);
                return;
            }

            if ((stage == 1) || (stage == 7)) {
                AnnotationZOrder.addAllByZOrder(container, null, table);
                fontState.ascent = state.ascent;
                fontState.descent = state.descent;
            }
        } else {
            // An auto-positioned table moves the cursor down from the snapshot by its height. A
            // positioned table leaves descent where it started, so the content that follows flows
            // as if the table took no space.
            if (table.getPositioningType() == 0) {
                fontState.descent = state.descent - table.height;
            } else {
                fontState.descent = state.descent;
            }
            fontState.ascent = state.ascent;
        }

        outState[0] = new TableColumnLayout.LayoutState();
    }

    /**
     * Spreads heightDiff over the rows. With distributeEvenly each row grows in proportion to its
     * height, and every later row's y drops by that growth so the rows stay stacked; for example,
     * rows of 20 and 30 with 10 extra grow by 4 and 6, and the second row moves down 4. Otherwise
     * the whole difference goes to the last row.
     */
    private static void distributeHeight(Table table, float heightDiff) {
        if (table.getRows().size() <= 0) {
            return;
        }

        int k = table.getRows().size() - 1;
        if (table.distributeEvenly) {
            Table t = table;
            float fh = 0;
            for (int i = 0; i < t.getRows().size(); i++) {
                fh += t.getRows().get(i).rowHeight;
            }

            float div = heightDiff / fh;
            for (int i = 0; i < table.getRows().size(); i++) {
                TableRow octr = table.getRows().get(i);
                float dh = div * table.getRows().get(i).rowHeight;
                TableLayout.stretchRow(octr, dh);
                for (int j = i + 1; j < table.getRows().size(); j++) {
                    TableRow octr2 = table.getRows().get(j);
                    octr2.y = octr2.y - dh;
                }
            }
        } else {
            // All of the extra height goes to the last row, so the earlier rows keep their heights
            // and no y offsets change.
            TableRow octr = table.getRows().get(k);
            TableLayout.stretchRow(octr, heightDiff);
        }
    }

    /**
     * Grows the row and each of its cells by dh so the cell heights keep matching the row height;
     * y positions are not touched.
     */
    private static void stretchRow(TableRow octr, float dh) {
        octr.rowHeight = octr.rowHeight + dh;
        for (TableCell octc : (Iterable<TableCell>) octr.getCells()) {
            octc.height = octc.height + dh;
        }
    }

    /**
     * Strokes one straight segment from (l, b) to (r, t) in the line's color and width; callers
     * pass equal coordinates to get horizontal or vertical edges. The dash is reset afterwards so
     * later drawing is not dashed by leftover state.
     */
    private static void strokeBorder(TextElement canvas, LineStyle line, float l, float b, float r, float t) {
        if (line != null) {
            ColorConverter.applyColor(canvas, line.getColor(), "stroke");
            canvas.setLineWidth(line.getLineWidth());
            canvas.moveTo(l, b);
            canvas.lineTo(r, t);
            canvas.stroke();
            canvas.setDash(0, 0);
        }
    }

    /**
     * Draws the table on the canvas in this order: any previous table in the chain, a clip
     * rectangle, a tiled background image, the outer border, row placement, and then cell borders.
     * Rows receive absolute coordinates here, and their positioned flag stops a second draw from
     * shifting them again.
     */
    static void drawTable(TextElement canvas, PdfDocument document, Table table, Page2 page) {
        // Recursion draws the whole chain of previousTable links, oldest first, whenever
        // renderPrevious is set on the table that links to it.
        if ((table.previousTable != null) && (table.renderPrevious)) {
            drawTable(canvas, document, table.previousTable, page);
        }

        // A table without rows draws nothing of its own, not even its border. Its previous table
        // has already been drawn by this point.
        if ((table.getRows() == null) || (table.getRows().size() == 0)) {
            return;
        }

        // With a positive shape, writes a PDF rectangle path followed by W n, which sets the
        // clipping path without painting it. The rectangle's bottom is page height minus the top
        // and bottom attributes minus the shape height; for example, 842 - 36 - 36 - 100 = 670.
        if ((table.shape.getWidth() > 0) && (table.shape.getHeight() > 0)) {
            BoundingRect wbr;
            (wbr = new BoundingRect()).setLeft(table.shape.getX() + page.attributes.getLeft());
            wbr.setBottom(page.pageHeight - page.attributes.getTop() - page.attributes.getBottom() - table.shape.getHeight());
            wbr.setWidth(table.shape.getWidth());
            wbr.setHeight(table.shape.getHeight());
            canvas.write(StringUtils.concat(
                    new String[]
                            {
                                    MathHelper.formatNumber(wbr.getLeft(), GraphDrawer.numberCulture), " ",
                                    MathHelper.formatNumber(wbr.getBottom(), GraphDrawer.numberCulture), " ",
                                    MathHelper.formatNumber(wbr.getWidth(), GraphDrawer.numberCulture), " ",
                                    MathHelper.formatNumber(wbr.getHeight(), GraphDrawer.numberCulture), " re\nW n\n"
                            }));
        }

        // The image is registered with the canvas, and the index it returns is passed to the tiled
        // background renderer.
        if (table.imageData != null) {
            int id = canvas.addImage(null, table.imageId, table.imageData, null, "", 0, 0, false, false, null, null, null);
            ImageEntry image = canvas.getImageResources().images[id];
            TextBackgroundRenderer.renderTiledBackground(canvas, table, id);
        }

        // Rounded corners (CornerStyle 1) replace the four edge lines with one rounded rectangle
        // that uses the corner line's color, width and dash. Its lower-left y is table.bottom -
        // height, so table.bottom holds the y of the table's top edge.
        if ((table.CornerStyle == 1) && (table.getBorder() != null) && (table.getBorder().getCornerLine() != null)) {
            ColorConverter.applyColor(canvas, table.getBorder().getCornerLine().getColor(), "stroke");
            canvas.setLineWidth(table.getBorder().getCornerLine().getLineWidth());
            canvas.setDash(table.getBorder().getCornerLine().getDashLengthInBlack(), table.getBorder().getCornerLine().getDashLengthInWhite());
            canvas.roundedRect(table.left, table.bottom - table.height, table.measuredWidth(), table.height, table.getBorder().getCornerLine().getCornerRadius());
            canvas.stroke();
            canvas.setDash(0, 0);
        } else if (table.getBorder() != null) {
            // Each edge is drawn only when it exists and has a width above zero. The bottom edge
            // runs at table.bottom - height and the top edge at table.bottom.
            if ((table.getBorder().getBottomLine() != null) && (table.getBorder().getBottomLine().getLineWidth() > 0)) {
                TableLayout.strokeBorder(canvas, table.getBorder().getBottomLine(), table.left, table.bottom - table.height, table.left + table.measuredWidth(), table.bottom - table.height);
            }
            if ((table.getBorder().getTopLine() != null) && (table.getBorder().getTopLine().getLineWidth() > 0)) {
                TableLayout.strokeBorder(canvas, table.getBorder().getTopLine(), table.left, table.bottom, table.left + table.measuredWidth(), table.bottom);
            }
            if ((table.getBorder().getLeftLine() != null) && (table.getBorder().getLeftLine().getLineWidth() > 0)) {
                TableLayout.strokeBorder(canvas, table.getBorder().getLeftLine(), table.left, table.bottom, table.left, table.bottom - table.height);
            }
            if ((table.getBorder().getRightLine() != null) && (table.getBorder().getRightLine().getLineWidth() > 0)) {
                TableLayout.strokeBorder(canvas, table.getBorder().getRightLine(), table.left + table.measuredWidth(), table.bottom, table.left + table.measuredWidth(), table.bottom - table.height);
            }
        }

        // Adds table.left and table.bottom to each row's relative offsets once; for example, a
        // bottom of 700 and a row y of -20 give 680. accumulateCellOffsets then places that row's
        // cells on the page.
        for (TableRow tableRow : (Iterable<TableRow>) table.getRows()) {
            if (!tableRow.positioned) {
                tableRow.y = table.bottom + tableRow.y;
                tableRow.x = table.left + tableRow.x;
                tableRow.positioned = true;
            }
            TableRowReader.accumulateCellOffsets(canvas, document, tableRow, page);
        }

        // cell borders are drawn grouped by line width, thinnest first
        ActionList lineWidths = new ActionList();
        // Collects each distinct width used by any side of any cell border; the contains check
        // keeps duplicates out, so each width gets exactly one drawing pass.
        for (TableRow tableRow : (Iterable<TableRow>) table.getRows()) {
            if (tableRow.getCells() == null)
                continue;
            for (TableCell tableCell : (Iterable<TableCell>) tableRow.getCells()) {
                if (tableCell.getBorder() != null) {
                    if ((tableCell.getBorder().getTopLine() != null) && (!lineWidths.contains(tableCell.getBorder().getTopLine().getLineWidth()))) {
                        lineWidths.addItem(tableCell.getBorder().getTopLine().getLineWidth());
                    }
                    if ((tableCell.getBorder().getBottomLine() != null) && (!lineWidths.contains(tableCell.getBorder().getBottomLine().getLineWidth()))) {
                        lineWidths.addItem(tableCell.getBorder().getBottomLine().getLineWidth());
                    }
                    if ((tableCell.getBorder().getLeftLine() != null) && (!lineWidths.contains(tableCell.getBorder().getLeftLine().getLineWidth()))) {
                        lineWidths.addItem(tableCell.getBorder().getLeftLine().getLineWidth());
                    }
                    if ((tableCell.getBorder().getRightLine() != null) && (!lineWidths.contains(tableCell.getBorder().getRightLine().getLineWidth()))) {
                        lineWidths.addItem(tableCell.getBorder().getRightLine().getLineWidth());
                    }
                }
            }
        }

        lineWidths.sort();
        // Each pass draws only the sides whose width equals the first listed width and then drops
        // that width. Wider lines are therefore stroked after narrower ones and cover them where
        // they meet. There is one pass over all cells per distinct width.
        while (lineWidths.size() > 0) {
            for (int i11 = 0; i11 < table.getRows().size(); i11++) {
                TableRow tableRow = table.getRows().get(i11);
                for (int j11 = 0; tableRow.getCells() != null && j11 < tableRow.getCells().size(); j11++) {
                    TableCell tableCell = tableRow.getCells().get(j11);
                    // joy is half the current width. Every side drawn in this pass is lengthened
                    // by joy at both ends, horizontal sides to the left and right and vertical
                    // sides up and down, so sides of one width meet at corners without a gap; for
                    // example, a width of 2 extends each end by 1.
                    float joy = (Float) lineWidths.get_Item(0) / 2.0F;
                    if (tableCell.getBorder() != null) {
                        // Cell box edges: y is the top and y - height is the bottom.
                        float l = tableCell.x;
                        float r = tableCell.x + tableCell.width;
                        float t = tableCell.y;
                        float b = tableCell.y - tableCell.height;
                        TableCell cell;
                        if ((tableCell.getBorder().getTopLine() != null) && (tableCell.getBorder().getTopLine().getLineWidth() == ((Float) lineWidths.get_Item(0)).floatValue())) {
                            boolean draw = true;
                            // Top side: when the row above has a cell in this column, the side is
                            // skipped if its style is 0 or that upper cell has no bottom line.
                            // Cells in the first row draw it whenever the width matches.
                            if ((i11 > 0) && (table.getRows().get(i11 - 1).getCells() != null) && (table.getRows().get(i11 - 1).getCells().size() > j11) && (tableCell.getBorder().getTopLine() != null)) {
                                LineStyle top = tableCell.getBorder().getTopLine();
                                if ((top.style == 0) || (table.getRows().get(i11 - 1).getCells().get(j11).getBorder() == null) || (table.getRows().get(i11 - 1).getCells().get(j11).getBorder().getBottomLine() == null)) {
                                    draw = false;
                                }
                            }
                            if (draw) {
                                // A new Border carrying only this one side is handed to
                                // drawBorderSides, so that call strokes just this side.
                                cell = new TableCell();
                                cell.setBorder(new Border());
                                cell.getBorder().setTopLine(tableCell.getBorder().getTopLine());
                                TableColumnLayout.drawBorderSides(canvas, cell.getBorder(), l - joy, t, r + joy, b - 0, 3);
                            }
                        }
                        if ((tableCell.getBorder().getBottomLine() != null) && (tableCell.getBorder().getBottomLine().getLineWidth() == ((Float) lineWidths.get_Item(0)).floatValue())) {
                            boolean draw = true;
                            // Bottom side: the same test runs against the cell in the same column
                            // of the next row, again checking that cell's bottom line. Cells in
                            // the last row draw it whenever the width matches.
                            if ((i11 < table.getRows().size() - 1) && (table.getRows().get(i11 + 1).getCells() != null) && (table.getRows().get(i11 + 1).getCells().size() > j11) && (tableCell.getBorder().getBottomLine() != null)) {
                                LineStyle top = tableCell.getBorder().getBottomLine();
                                if ((top.style == 0) || (table.getRows().get(i11 + 1).getCells().get(j11).getBorder() == null) || (table.getRows().get(i11 + 1).getCells().get(j11).getBorder().getBottomLine() == null)) {
                                    draw = false;
                                }
                            }
                            if (draw) {
                                cell = new TableCell();
                                cell.setBorder(new Border());
                                cell.getBorder().setBottomLine(tableCell.getBorder().getBottomLine());
                                TableColumnLayout.drawBorderSides(canvas, cell.getBorder(), l - joy, t, r + joy, b - 0, 3);
                            }
                        }
                        if ((tableCell.getBorder().getLeftLine() != null) && (tableCell.getBorder().getLeftLine().getLineWidth() == ((Float) lineWidths.get_Item(0)).floatValue())) {
                            boolean draw = true;
                            // Left side: for every cell after the first in its row, the side is
                            // skipped if its style is 0 or the left neighbour has no right line.
                            if ((j11 > 0) && (tableCell.getBorder().getLeftLine() != null)) {
                                LineStyle top = tableCell.getBorder().getLeftLine();
                                if ((top.style == 0) || (table.getRows().get(i11).getCells().get(j11 - 1).getBorder() == null) || (table.getRows().get(i11).getCells().get(j11 - 1).getBorder().getRightLine() == null)) {
                                    draw = false;
                                }
                            }
                            if (draw) {
                                cell = new TableCell();
                                cell.setBorder(new Border());
                                cell.getBorder().setLeftLine(tableCell.getBorder().getLeftLine());
                                TableColumnLayout.drawBorderSides(canvas, cell.getBorder(), l - 0, t + joy, r - 0, b - joy, 3);
                            }
                        }
                        if ((tableCell.getBorder().getRightLine() != null) && (tableCell.getBorder().getRightLine().getLineWidth() == ((Float) lineWidths.get_Item(0)).floatValue())) {
                            boolean draw = true;
                            // Right side: for every cell before the last in its row, the test
                            // reads this cell's bottom line style and the right neighbour's left
                            // line.
                            if ((j11 < table.getRows().get(i11).getCells().size() - 1) && (tableCell.getBorder().getBottomLine() != null)) {
                                LineStyle top = tableCell.getBorder().getBottomLine();
                                if ((top.style == 0) || (table.getRows().get(i11).getCells().get(j11 + 1).getBorder() == null) || (table.getRows().get(i11).getCells().get(j11 + 1).getBorder().getLeftLine() == null)) {
                                    draw = false;
                                }
                            }
                            if (draw) {
                                cell = new TableCell();
                                cell.setBorder(new Border());
                                cell.getBorder().setRightLine(tableCell.getBorder().getRightLine());
                                TableColumnLayout.drawBorderSides(canvas, cell.getBorder(), l - 0, t + joy, r - 0, b - joy, 3);
                            }
                        }
                    }
                }
            }
            // Drops the width just drawn; the loop ends once every collected width has had its
            // pass.
            lineWidths.removeAt(0);
        }
    }

    /**
     * For each table with equalizeHeight set, walks forward through the directly following
     * elements while the current one is flagged and nextOf yields a Table. It takes the largest
     * measuredWidth in that run and writes it to width on every table in the run. The first
     * unflagged table reached is included. For example, flagged tables of 200 and 250 followed by
     * an unflagged 180 all get 250.
     */
    static void equalizeRowHeights(Section2 section) {
        for (Element2 element : (Iterable<Element2>) section.getElements()) {
            if (element instanceof Table) {
                Table table = CssUtils.cast(element, Table.class);
                Table t = table;
                if ((t != null) && (t.equalizeHeight)) {
                    float maxWidth = t.measuredWidth();
                    // nextOf gives the element after t in the section. The cast's result is
                    // compared against null, and a null result stops the walk.
                    while ((t.equalizeHeight) && ((t = CssUtils.cast(section.getElements().nextOf(t), Table.class)) != null)) {
                        if (maxWidth < t.measuredWidth()) {
                            maxWidth = t.measuredWidth();
                        }
                    }
                    float maxWidth1 = maxWidth;
                    t = table;
                    t.width = maxWidth1;
                    // The second walk retraces exactly the same run, so each table whose width was
                    // measured also receives the maximum.
                    while ((t.equalizeHeight) && ((t = CssUtils.cast(section.getElements().nextOf(t), Table.class)) != null)) {
                        t.width = maxWidth1;
                    }
                }
            }
        }
    }
}
