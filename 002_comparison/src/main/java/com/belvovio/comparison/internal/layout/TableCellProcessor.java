/*
 * Builds a table cell from a Cell XML element, lays out its child elements from top to bottom, and
 * paints the cell and its children. readCell creates the TableCell, appends it to the row, applies
 * its attributes, then hands each child element to a reader for that kind. layoutCell stacks the
 * children below the top padding, stores the content height in cell.bottom, and records row spans
 * on the row where the span ends. drawCell fills the background, removes borders whose style is 0,
 * and draws each child after moving it from cell-relative to page coordinates. These steps share
 * state on the table: rowSpanned, overflowCells, layers and each row's spanCells.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.c.a.cd.f.paint.Annotation;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.Canvas;
import com.belvovio.comparison.internal.document.CellList;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ElementList;
import com.belvovio.comparison.internal.document.FormField;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.LineStyle;
import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.document.TextStyle;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.pdfcore.globalization.Culture;
import com.belvovio.comparison.internal.pdfcore.runtime.CssUtils;
import com.belvovio.comparison.internal.pdfcore.system.FloatHelper;
import com.belvovio.comparison.internal.pdfcore.system.StringUtils;
import com.belvovio.comparison.internal.pdfcore.xml.XmlReader;

/**
 * Holds static helpers only. Every name and value match in this class goes through
 * StringUtils.compare with ignore-case set and the shared emptyCulture.
 */
final class TableCellProcessor {
    /**
     * Created once and passed to every case-insensitive comparison below, so no Culture is built
     * per comparison.
     */
    private static Culture emptyCulture = new Culture("");

    /**
     * Expects the reader to be on a Cell start element. It returns on the first Cell end tag it
     * meets, so child readers must consume their own nested end tags. When pass is 1, Text and
     * Graph children get the container and mode 3. Otherwise they get a null container and mode 2.
     */
    static void readCell(PdfDocument doc, Section2 section, Container2 container, Table table, TableRow row, XmlReader reader, int pass) {
        TableCell cell = new TableCell(row);
        cell.parentRow = row;
        cell.table = table;
        // The cell takes a deep clone of the table's text style, so later changes to the cell's
        // font fields do not alter the table's style. This happens only if the cell has no style
        // yet.
        if (table.getTextStyle() != null && cell.getTextStyle() == null) {
            cell.setTextStyle(CssUtils.cast(table.getTextStyle().deepClone(), TextStyle.class));
        }
        if (row.get_Cells() == null) {
            row.set_Cells(new CellList());
        }
        row.get_Cells().add(cell);

        // moveToFirstAttribute returns false when the element has no attributes, so the loop body
        // never runs for a bare Cell tag.
        boolean valid = reader.moveToFirstAttribute();
        while (valid) {
            String attrName = reader.getName();
            String attrValue;
            // An attribute whose value is null or only whitespace is skipped entirely. Such an
            // attribute is never matched and never reaches the unknown-attribute exception, even
            // under schema checking.
            if ((attrValue = reader.getValue()) != null && StringUtils.trim(attrValue).length() != 0) {
                // Names match case-insensitively, so "fitwidth" and "FITWIDTH" both set the fit
                // width.
                if (StringUtils.compare(attrName, "FitWidth", true, emptyCulture) == 0) {
                    cell.setFitWidth(ElementMover.parseLength(attrValue));
                } else if (StringUtils.compare(attrName, "BackgroundColor", true, emptyCulture) == 0) {
                    // Each BackgroundColor attribute replaces any earlier color with a new Color2
                    // before the value is parsed into it.
                    cell.setBackgroundColor(new Color2());
                    ColorConverter.parseColorInto(cell.getBackgroundColor(), attrValue);
                } else if (StringUtils.compare(attrName, "PaddingTop", true, emptyCulture) == 0) {
                    // The first padding attribute on any side creates the Margins object. Sides
                    // not given keep whatever the new Margins holds by default.
                    if (cell.getPadding() == null) {
                        cell.setPadding(new Margins());
                    }
                    cell.getPadding().setTop(ElementMover.parseLength(attrValue));
                } else if (StringUtils.compare(attrName, "PaddingBottom", true, emptyCulture) == 0) {
                    if (cell.getPadding() == null) {
                        cell.setPadding(new Margins());
                    }
                    cell.getPadding().setBottom(ElementMover.parseLength(attrValue));
                } else if (StringUtils.compare(attrName, "PaddingLeft", true, emptyCulture) == 0) {
                    if (cell.getPadding() == null) {
                        cell.setPadding(new Margins());
                    }
                    cell.getPadding().setLeft(ElementMover.parseLength(attrValue));
                } else if (StringUtils.compare(attrName, "PaddingRight", true, emptyCulture) == 0) {
                    if (cell.getPadding() == null) {
                        cell.setPadding(new Margins());
                    }
                    cell.getPadding().setRight(ElementMover.parseLength(attrValue));
                } else if (StringUtils.compare(attrName, "ID", true, emptyCulture) == 0) {
                    cell.setID(attrValue);
                } else if (StringUtils.compare(attrName, "ColumnsSpan", true, emptyCulture) == 0) {
                    // ColumnsSpan and RowSpan are parsed as integers. RowSpan values above 1 are
                    // acted on after the loop.
                    cell.setColumnsSpan(FloatHelper.parseInt(attrValue));
                } else if (StringUtils.compare(attrName, "Alignment", true, emptyCulture) == 0) {
                    // Alignment codes are left 0, center 1 and right 2. Any other value leaves the
                    // cell's alignment unchanged.
                    if (StringUtils.compare(attrValue, "left", true, emptyCulture) == 0) {
                        cell.setAlignment(0);
                    } else if (StringUtils.compare(attrValue, "center", true, emptyCulture) == 0) {
                        cell.setAlignment(1);
                    } else if (StringUtils.compare(attrValue, "right", true, emptyCulture) == 0) {
                        cell.setAlignment(2);
                    }
                } else if (StringUtils.compare(attrName, "RowSpan", true, emptyCulture) == 0) {
                    cell.setRowSpan(FloatHelper.parseInt(attrValue));
                } else if (StringUtils.compare(attrName, "RotationAngle", true, emptyCulture) == 0) {
                    // Rotation codes are None 0, ClockWise 1 and AntiClockWise 2. Unlike
                    // Alignment, an unrecognized value resets the angle to 0.
                    if (StringUtils.compare(attrValue, "None", true, emptyCulture) == 0) {
                        cell.setVerticalTextRotationAngle(0);
                    } else if (StringUtils.compare(attrValue, "ClockWise", true, emptyCulture) == 0) {
                        cell.setVerticalTextRotationAngle(1);
                    } else if (StringUtils.compare(attrValue, "AntiClockWise", true, emptyCulture) == 0) {
                        cell.setVerticalTextRotationAngle(2);
                    } else {
                        cell.setVerticalTextRotationAngle(0);
                    }
                } else if (StringUtils.compare(attrName, "VerticalAlignment", true, emptyCulture) == 0) {
                    // Vertical codes are Top 0, Center or Middle 1, and Bottom 2. Any other value
                    // leaves the current vertical alignment as it is.
                    if (StringUtils.compare(attrValue, "Bottom", true, emptyCulture) == 0) {
                        cell.setVerticalAlignment(2);
                    } else if (StringUtils.compare(attrValue, "Center", true, emptyCulture) == 0 || StringUtils.compare(attrValue, "Middle", true, emptyCulture) == 0) {
                        cell.setVerticalAlignment(1);
                    } else if (StringUtils.compare(attrValue, "Top", true, emptyCulture) == 0) {
                        cell.setVerticalAlignment(0);
                    }
                } else if (StringUtils.compare(attrName, "xmlns", true, emptyCulture) == 0) {
                    //skip
                } else if (doc.isXmlSchemaCheckedOnBind()) {
                    // Only documents with schema checking on reject an unknown attribute;
                    // otherwise it is ignored. The ID appears in the message only if an ID
                    // attribute came earlier in the element.
                    throw new IllegalStateException(StringUtils.join(new String[]{"Unknown attribute in Cell element. The attribute name is ", attrName, cell.getID() == null ? "" : cell.getID(), "."}));
                }
            }

            // Ends the loop once the last attribute has been visited.
            valid = reader.moveToNextAttribute();
        }

        // One spanning cell is enough to flag the whole table, so later table layout knows row
        // spans exist.
        if (cell.getRowSpan() > 1) {
            table.rowSpanned = true;
        }
        // Moves the reader from the last attribute back to the element, so isEmpty can detect a
        // self-closing Cell that has no children to read.
        reader.moveToContent();
        if (reader.isEmpty()) {
            return;
        }

        // Node types 8, 15 and 1 are the comment, end-element and element codes used below. Text
        // and whitespace nodes directly inside Cell match none of the branches and are passed
        // over.
        while (reader.read()) {
            // comment node
            if (reader.getNodeType() == 8) {
                continue;
            }
            // end element
            if (reader.getNodeType() == 15 && StringUtils.compare(reader.getName(), "Cell", true, emptyCulture) == 0) {
                return;
            }

            // start element
            if (reader.getNodeType() == 1) {
                // Each Border child replaces any earlier border with a new Border before reading
                // into it.
                if (StringUtils.compare(reader.getName(), "Border", true, emptyCulture) == 0) {
                    cell.setBorders(new Border());
                    TableColumnLayout.readBorders(cell.getBorders(), reader);
                } else if (StringUtils.compare(reader.getName(), "Text", true, emptyCulture) == 0) {

                    // Before each Text child, the cell style's font name, size, flags and
                    // alignment are overwritten with the document defaults, replacing what was
                    // inherited from the table.
                    if (doc != null) {
                        cell.getTextStyle().setFontName(doc.defaultTextStyle.getFontName());
                        cell.getTextStyle().setFontSize(doc.defaultTextStyle.getFontSize());
                        cell.getTextStyle().isUnicode(doc.defaultTextStyle.isUnicode());
                        cell.getTextStyle().isUnderline(doc.defaultTextStyle.isUnderline());
                        cell.getTextStyle().isTrueTypeFontItalic(doc.defaultTextStyle.isTrueTypeFontItalic());
                        cell.getTextStyle().isTrueTypeFontBold(doc.defaultTextStyle.isTrueTypeFontBold());
                        cell.getTextStyle().isRoman(doc.defaultTextStyle.isRoman());
                        cell.getTextStyle().isRightToLeft(doc.defaultTextStyle.isRightToLeft());
                        cell.getTextStyle().setAlignment(doc.defaultTextStyle.getAlignment());
                        if (doc.defaultTextStyle.getColor() != null) {
                            // Colors are deep-cloned, so the cell never shares Color2 objects with
                            // the document's default style.
                            cell.getTextStyle().setColor(CssUtils.cast(doc.defaultTextStyle.getColor().deepClone(), Color2.class));
                        }
                        if (doc.defaultTextStyle.getBackgroundColor() != null) {
                            cell.getTextStyle().setBackgroundColor(CssUtils.cast(doc.defaultTextStyle.getBackgroundColor().deepClone(), Color2.class));
                        }
                    }
                    if (pass == 1) {
                        TextReader.readText(doc, section, container, cell, 3, reader, null);
                    } else {
                        TextReader.readText(doc, section, null, cell, 2, reader, null);
                    }
                } else if (StringUtils.compare(reader.getName(), "Graph", true, emptyCulture) == 0) {
                    if (pass == 1) {
                        GraphDrawer.parseGraph(doc, section, container, cell, 3, reader, null);
                    } else {
                        GraphDrawer.parseGraph(doc, section, null, cell, 2, reader, null);
                    }
                } else if (StringUtils.compare(reader.getName(), "Image", true, emptyCulture) == 0) {
                    // Images, attachments, annotations, form fields, tables, headings, floating
                    // boxes and canvases always get mode 2 with no container, whatever the pass.
                    ImageElementReader.parseImage(doc, section, null, cell, 2, reader, null, null, null);
                } else if (StringUtils.compare(reader.getName(), "Attachment", true, emptyCulture) == 0) {
                    AnnotationParser.readAnnotationProperties(section, cell, 2, reader, null);
                } else if (StringUtils.compare(reader.getName(), "Annotation", true, emptyCulture) == 0) {
                    AnnotationParser.readAnnotation(section, cell, 2, reader, null);
                } else if (StringUtils.compare(reader.getName(), "FormField", true, emptyCulture) == 0) {
                    FormFieldProcessor.parseFormField(doc, section, null, cell, 2, reader, null);
                } else if (StringUtils.compare(reader.getName(), "Table", true, emptyCulture) == 0) {
                    TableLayout.readTable(doc, section, null, cell, 2, reader, null);
                } else if (StringUtils.compare(reader.getName(), "Heading", true, emptyCulture) == 0) {
                    HexValidator.readHeading(doc, section, cell, 2, reader);
                } else if (StringUtils.compare(reader.getName(), "FloatingBox", true, emptyCulture) == 0) {
                    FloatingBoxLoader.readFloatingBox(doc, section, null, cell, reader, 2);
                } else if (StringUtils.compare(reader.getName(), "Canvas", true, emptyCulture) == 0) {
                    CanvasParser.readCanvas(doc, section, null, cell, reader, 2);
                } else {
                    // Without schema checking, an unknown child element raises no error. The loop
                    // simply reads on to the next node.
                    if (doc.isXmlSchemaCheckedOnBind()) {
                        throw new IllegalStateException(StringUtils.join(new String[]{"Unknown sub element in Cell element. The element name is ", reader.getName(), "."}));
                    }
                }
            }
        }
    }

    /**
     * Lays out each child element one after another, growing y by each height, starting from the
     * top padding. A non-merged rotated cell is queued on the table and returns before its content
     * is laid out. Otherwise the method stores the content height, registers a row span and
     * subtracts the base padding.
     */
    static void layoutCell(PdfDocument doc, Section2 section, Table table, TableRow row, TableCell cell, FontState fontState, int pass) {

        // A merged cell only gets its padding rotated, with the flag false. A non-merged cell gets
        // the full cell layout below instead.
        if (cell.merged) {
            TableCellLayout.rotateCellPadding(table, cell, false);
        }

        if (!cell.merged) {
            TableCellLayout.layoutCell(doc, table, row, cell);

            // A non-merged cell with a nonzero rotation is appended to table.overflowCells in
            // layout order, and its children are not laid out here.
            if (cell.getVerticalTextRotationAngle() != 0) {
                // Do not layout contents vertical rotation
                if (table.overflowCells == null) {
                    table.overflowCells = new CellList();
                }
                table.overflowCells.append(cell);
                return;
            }
        }

        // Pass 1 becomes 3 and pass 0 becomes 2; any other value passes through unchanged. In pass
        // 3 every child is marked fullWidth.
        if (pass == 1) {
            pass = 3;
        } else if (pass == 0) {
            pass = 2;
        }

        // y is the distance from the cell top to the next child's top. For example, with top
        // padding 2 and a first paragraph of height 10, the second child gets y = -12.
        float y = 0f;
        y += cell.getPadding().getTop();
        // The check runs only for a row with a positive fixed height, when the table does not
        // ignore row height and the document is not keepTogether.
        if ((table == null || !table.ignoreRowHeight) && row.getFixedRowHeight() > 0f && !doc.keepTogether) {

            // is first element too big ?
            Element2 element = cell.getElements().get(0);
            if (element != null && element instanceof Paragraph) {
                Paragraph para = CssUtils.cast(element, Paragraph.class);
                // For example, margins 4 + 4 plus font size 12 give 20. Since 20 exceeds a fixed
                // row height of 18, both margins are zeroed so the first line can fit.
                float total = para.getMargins().getTop() + para.getMargins().getBottom() + para.getTextStyle().getFontSize();
                if (total > row.getFixedRowHeight()) {
                    para.getMargins().setTop(0);
                    para.getMargins().setBottom(0);
                }
            }
        }

        // The count is read again after every iteration, so elements added to the cell while an
        // earlier one is laid out are also laid out in this loop.
        int count = cell.getElements().size();
        int i = 0;
        for (; i < count; count = cell.getElements().size(), i++) {
            Element2 element = cell.getElements().get(i);
            element.section = section;
            element.parentCell = cell;
            element.isFirstParagraph(false);
            element.isFirstParagraphInColumn(false);
            element.isKeptTogether(false);
            // Every child starts at the left padding. A negative y places it below all earlier
            // children, since y grows downward as heights are added.
            element.x = cell.getPadding().getLeft();
            element.y = -y;

            if (pass == 3) {
                element.fullWidth = true;
            }
            // Paragraphs, images and shapes with a nonzero zIndex go onto the outermost table's
            // layers, not this cell's table. Content in nested tables therefore shares one layer
            // list.
            Table outermost = TableCellLayout.findOutermostTable(cell);
            if (element instanceof Paragraph) {
                Paragraph para = CssUtils.cast(element, Paragraph.class);
                if (para.getZIndex() != 0) {
                    if (outermost.layers == null) {
                        outermost.layers = new ElementList();
                    }
                    outermost.layers.add(para);
                }
            } else if (element instanceof ImageElement) {
                ImageElement image = CssUtils.cast(element, ImageElement.class);
                if (image.getZIndex() != 0) {
                    if (outermost.layers == null) {
                        outermost.layers = new ElementList();
                    }
                    outermost.layers.add(image);
                }
            } else if (element instanceof Shape2) {
                Shape2 shape = CssUtils.cast(element, Shape2.class);
                if (shape.getZIndex() != 0) {
                    if (outermost.layers == null) {
                        outermost.layers = new ElementList();
                    }
                    outermost.layers.add(shape);
                }
            }

            // BookmarkableElement is tested before Paragraph, so an element that is both goes to
            // heading layout. A cell alignment of 0 means no override here.
            if (element instanceof BookmarkableElement) {
                BookmarkableElement heading = CssUtils.cast(element, BookmarkableElement.class);
                heading.isWidowOrphanControlEnabled(false);
                if (cell.getAlignment() != 0) {
                    heading.getTextStyle().setAlignment(cell.getAlignment());
                }
                HexValidator.layoutHeading(doc, section, table, row, cell, heading, fontState, pass, false);
                y += heading.height;
            } else if (element instanceof Paragraph) {
                Paragraph para = (Paragraph) element;
                para.isWidowOrphanControlEnabled(false);
                if (cell.getAlignment() != 0) {
                    para.getTextStyle().setAlignment(cell.getAlignment());
                }
                // alignOverride forces the cell's alignment onto the paragraph even when it is 0,
                // which the check above would skip.
                if (cell.alignOverride) {
                    para.getTextStyle().setAlignment(cell.getAlignment());
                }
                // Paragraphs always render with mode 2 and no container, even when pass is 3.
                TextReader.renderParagraph(doc, section, null, table, row, cell, para, fontState, 2, false);
                y += para.height;
            } else if (element instanceof Shape2) {
                Shape2 shape = CssUtils.cast(element, Shape2.class);
                if (cell.getAlignment() != 0) {
                    shape.setAlignment(cell.getAlignment());
                }
                GraphDrawer.layoutGraph(doc, section, null, table, row, cell, shape, fontState, pass, false);
                y += shape.height;
            } else if (element instanceof Table) {
                // The nested table sits one level deeper than its parent. It is flagged as broken
                // so its rows may split. An existing parentCell is kept.
                Table nested = CssUtils.cast(element, Table.class);
                nested.nestingLevel = table.nestingLevel;
                nested.nestingLevel++;
                if (cell.getAlignment() != 0) {
                    nested.setAlignment(cell.getAlignment());
                }
                nested.isBroken(true);
                nested.isRowBroken(true);
                if (nested.parentCell == null) {
                    nested.parentCell = cell;
                }
                // The one-element array acts as an out parameter: layoutTable writes into it the
                // state it finished in.
                TableColumnLayout.LayoutState[] nextState = new TableColumnLayout.LayoutState[]{null};
                TableLayout.layoutTable(doc, section, null, nested, fontState, pass, false, nextState);
                TableColumnLayout.LayoutState state = nextState[0];
                // keep laying out the nested table while the returned state asks for another pass
                while (state.finished) {
                    nextState[0] = state;
                    TableLayout.layoutTable(state.page, state.pageSettings, state.frame, CssUtils.cast(state.table, Table.class), state.position,
                            state.cursor, false, nextState);
                    state = nextState[0];
                }
                y += nested.height;
            } else if (element instanceof ImageElement) {
                ImageElement image = CssUtils.cast(element, ImageElement.class);
                if (cell.getAlignment() != 0) {
                    image.getTextStyle().setAlignment(cell.getAlignment());
                }
                // Images are the only children given the current offset, through fontState.extra,
                // before their layout runs.
                fontState.extra = y;
                ImageElementReader.layoutImage(doc, section, null, table, row, cell, image, fontState, pass, false);
                y += image.height;
            } else if (element instanceof Annotation) {
                Annotation annot = CssUtils.cast(element, Annotation.class);
                AnnotationParser.layoutAnnotation(doc, section, table, row, cell, annot, fontState, pass, false);
                y += annot.height;
            } else if (element instanceof FormField) {
                FormField field = CssUtils.cast(element, FormField.class);
                // A form field goes through two layout steps: the general field helper first, then
                // the processor with table, row and cell context.
                FieldLayoutHelper.layoutFormField(doc, (FormField) element, section, fontState);
                FormFieldProcessor.layoutFormField(doc, section, null, table, row, cell, (FormField) element, fontState, pass, false);
                y += field.height;
            } else if (element instanceof BoxElement) {
                BoxElement box = CssUtils.cast(element, BoxElement.class);
                // A box with no explicit, positive width gets the cell's inner width. For example,
                // width 100 with paddings 5 and 5 gives 90. If the paddings leave 0 or less, the
                // full cell width is used.
                if (!box.explicitWidth && box.getWidth() <= 0f) {
                    float width = cell.width;
                    if (cell.getPadding() != null) {
                        width -= cell.getPadding().getRight() + cell.getPadding().getLeft();
                    }
                    if (width <= 0f) {
                        width = cell.width;
                    }
                    box.layoutWidth = width;
                }
                FloatingBoxLoader.layoutFloatingBox(doc, section, null, cell, box, fontState, pass, false);
            } else if (element instanceof Canvas) {
                Canvas canvas = CssUtils.cast(element, Canvas.class);
                CanvasParser.placeCanvas(doc, section, null, cell, canvas, pass, fontState, false);
                y += canvas.height;
            }
        }

        // Only merged rotated cells reach this point, since non-merged ones returned earlier. They
        // skip the height, span and padding updates below.
        if (cell.getVerticalTextRotationAngle() != 0) {
            return;
        }

        y += cell.getPadding().getBottom();

        // cell.bottom holds the content height including both paddings, not a coordinate. drawCell
        // uses it as the cell's height.
        cell.bottom = y;

        // For example, a cell in row index 2 with RowSpan 3 is added to the spanCells of row index
        // 4, but only if the table has at least 5 rows. A span running past the last row is not
        // registered.
        int rowIndex = table.getRows().indexOf(row);
        // Add Span Row Virtual Cell
        if (cell.getRowSpan() > 1) {
            if (cell.getRowSpan() + rowIndex <= table.getRows().size()) {
                TableRow spanRow = table.getRows().get(rowIndex + cell.getRowSpan() - 1);
                if (spanRow.spanCells == null) {
                    spanRow.spanCells = new CellList();
                }
                spanRow.spanCells.append(cell);
            }
        }

        // take the base padding back out of the cell padding
        cell.getPadding().setLeft(cell.getPadding().getLeft() - cell.basePadding.getLeft());
        cell.getPadding().setRight(cell.getPadding().getRight() - cell.basePadding.getRight());
        cell.getPadding().setTop(cell.getPadding().getTop() - cell.basePadding.getTop());
        cell.getPadding().setBottom(cell.getPadding().getBottom() - cell.basePadding.getBottom());
    }

    /**
     * Aligns and rotates the cell, then places any background image. It then drops style-0
     * borders, fills the background color and draws the children. Because the hidden-row check
     * comes after the image, a hidden row's cell still gets its background image but nothing else.
     */
    static void drawCell(TextElement canvas, PdfDocument doc, TableRow row, TableCell cell, Page2 page) {
        TableCellLayout.alignCellVertically(cell);
        TableCellLayout.applyTextRotation(row.table, cell);

        // A cell spanning one row takes the row's height, so all such cells in a row are drawn
        // equally tall. Spanning cells keep the height from layout.
        if (cell.getRowSpan() == 1) {
            cell.bottom = row.bottom;
        }
        if (cell.getBackgroundImageFile() != null) {
            // An index of -1 means the image could not be added, and no background image is
            // placed.
            int imageIndex = canvas.addImage(null, cell.getBackgroundImageType(), cell.getBackgroundImageFile(), null, "", 0, 0, false, false, null, null, null);
            if (imageIndex != -1) {
                // By default the image sits at the cell's lower-left corner at scale 1. Alignment
                // 4 stretches it instead. For example, a 200 by 50 cell with a 100 by 100 image
                // gives scales 2 and 0.5.
                ImageInfo info = new ImageInfo(cell.left,cell.top - cell.bottom, 1, 1, 0, cell.width,cell.bottom);
                ImageEntry entry = canvas.getImageResources().imageEntries[imageIndex];
                if (cell.getBackgroundAlignment() == 4) {
                    info = new ImageInfo(cell.left, cell.top - cell.bottom, (float) cell.width / entry.imageWidth, (float) cell.bottom / entry.imageHeight, 0, cell.width, cell.bottom);
                } else if (entry.imageWidth > cell.width) {
                    // An image wider or taller than the cell is replaced by the index that
                    // renderBackgroundImage returns. It is then placed with the default scale-1
                    // info.
                    imageIndex = TextBackgroundRenderer.renderBackgroundImage(canvas, cell, imageIndex);
                } else if (entry.imageHeight > cell.bottom) {
                    imageIndex = TextBackgroundRenderer.renderBackgroundImage(canvas, cell, imageIndex);
                }
                canvas.placeImage(imageIndex, info);
            }
        }

        if (cell.parentRow.hidden) {
            return;
        }

        float left = cell.left;
        // bottom is the page y of the cell's lower edge, found by subtracting the height from the
        // top. Values below 0.001, negatives included, are snapped to 0.
        float bottom = cell.top - cell.bottom;
        if (bottom < .001) {
            bottom = 0;
        }

        if (cell.getBorders() != null) {


            // Borders with style 0 are removed from the cell itself, so the background inset below
            // and any later use of these borders treat them as absent.
            if (cell.getBorders().getLeft() != null) {
                LineStyle lineStyle = cell.getBorders().getLeft();
                if (lineStyle.style == 0) {
                    cell.getBorders().setLeft(null);
                }
            }
            if (cell.getBorders().getTop() != null) {
                LineStyle lineStyle = cell.getBorders().getTop();
                if (lineStyle.style == 0) {
                    cell.getBorders().setTop(null);
                }
            }
            if (cell.getBorders().getBottom() != null) {
                LineStyle lineStyle = cell.getBorders().getBottom();
                if (lineStyle.style == 0) {
                    cell.getBorders().setBottom(null);
                }
            }
            if (cell.getBorders().getRight() != null) {
                LineStyle lineStyle = cell.getBorders().getRight();
                if (lineStyle.style == 0) {
                    cell.getBorders().setRight(null);
                }
            }
        }

        // Half of each present border's line width is computed here to inset the background fill.
        // Sides without a border add no inset.
        if (cell.getBackgroundColor() != null) {
            float left1 = 0f;
            float right1 = 0f;
            float top1 = 0f;
            float bottom1 = 0f;
            if (cell.getBorders() != null) {
                if (cell.getBorders().getLeft() != null) {
                    left1 = (float) cell.getBorders().getLeft().getLineWidth() / 2f;
                }
                if (cell.getBorders().getTop() != null) {
                    top1 = (float) cell.getBorders().getTop().getLineWidth() / 2f;
                }
                if (cell.getBorders().getBottom() != null) {
                    bottom1 = (float) cell.getBorders().getBottom().getLineWidth() / 2f;
                }
                if (cell.getBorders().getRight() != null) {
                    right1 = (float) cell.getBorders().getRight().getLineWidth() / 2f;
                }
            }
            ColorConverter.applyColor(canvas, cell.getBackgroundColor(), "both");
            // A small flatness keeps the curves of a rounded corner path close to the true arc.
            canvas.setFlatness(.01f);
            // CornerStyle 1 draws a rounded rectangle using the corner radius of the table's
            // border shape. Any other value fills a plain rectangle.
            if (cell.table != null && cell.table.CornerStyle == 1) {
                canvas.roundedRectPath(left + left1 + .5f, bottom + right1 + .5f, cell.width, cell.bottom
                        , cell.table.getBorders().getShape().getCornerRadius());
            } else {
                canvas.rectPath(new float[]{left + left1, bottom + right1, cell.width - left1 - top1,
                        cell.bottom - bottom1 - right1});
            }
            canvas.fill();
        }

        // Children are drawn in list order. Each is shifted from cell-relative to page coordinates
        // by adding cell.top and cell.left. offsetApplied makes sure the shift happens once, even
        // if the cell is drawn again.
        for (Element2 element : (Iterable<Element2>) cell.getElements()) {
            if (element instanceof BookmarkableElement) {
                BookmarkableElement head = (BookmarkableElement) element;
                if (!head.offsetApplied) {
                    head.y += cell.top;
                    head.x += cell.left;
                    head.offsetApplied = true;
                }
                HexValidator.drawHeading(canvas, doc, head, page);
            } else if (element instanceof Paragraph) {
                Paragraph para = (Paragraph) element;
                if (!para.offsetApplied) {
                    para.y += cell.top;
                    para.x += cell.left;
                    para.offsetApplied = true;
                }
                TextReader.drawParagraph(canvas, doc, para, page);
            } else if (element instanceof Table) {
                Table table = (Table) element;
                if (!table.offsetApplied) {
                    table.y += cell.top;
                    table.x += cell.left;
                    table.offsetApplied = true;
                }
                TableLayout.drawTable(canvas, doc, table, page);
            } else if (element instanceof ImageElement) {
                ImageElement image = (ImageElement) element;
                if (!image.offsetApplied) {
                    image.y += cell.top;
                    image.x += cell.left;
                    image.offsetApplied = true;
                }
                ImageElementReader.drawImage(doc, canvas, image);
            } else if (element instanceof Shape2) {
                Shape2 shape = CssUtils.cast(element, Shape2.class);
                if (!shape.offsetApplied) {
                    shape.y += cell.top;
                    shape.x += cell.left;
                    shape.offsetApplied = true;
                }
                GraphDrawer.drawGraph(doc, canvas, shape);
            } else if (element instanceof Annotation) {
                Annotation annot = CssUtils.cast(element, Annotation.class);
                if (!annot.offsetApplied) {
                    annot.y += cell.top;
                    annot.x += cell.left;
                    annot.offsetApplied = true;
                }
                AnnotationParser.addAnnotationToPdf(canvas, annot);
            } else if (element instanceof FormField) {
                FormField field = CssUtils.cast(element, FormField.class);
                if (!field.offsetApplied) {
                    field.y += cell.top;
                    field.x += cell.left;
                    field.offsetApplied = true;
                }
                FormFieldProcessor.applyAppearance(canvas, field);
            }
        }
    }
}
