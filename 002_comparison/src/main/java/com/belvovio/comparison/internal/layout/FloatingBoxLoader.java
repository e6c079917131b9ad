/*
 * Turns a FloatingBox XML element into a BoxElement, and later lays that box out by wrapping it in
 * a one-cell table. readFloatingBox attaches a new box to the parent chosen by copyPosition and
 * applies the element's attributes. It then sends each child element to the matching reader, with
 * a temporary cell as that child's parent. layoutFloatingBox takes such a box, fills in default
 * sizes, passes the box's z-index down to children that have none, puts the wrapping table in the
 * box's place in its parent, and calls TableLayout again while the returned state reports
 * finished. When reading, copyPosition values 0, 1, 2 and 7 select the section, the container, the
 * cell and the collection from document.getFontSet(); layout sends 2 and 3 to the cell, 1 to the
 * container and every other value to the section.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.render.BoxElement;
import com.belvovio.comparison.internal.document.Border;
import com.belvovio.comparison.internal.document.Color2;
import com.belvovio.comparison.internal.document.Container2;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Margins;
import com.belvovio.comparison.internal.document.ElementMover;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.document.Section2;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.Table;
import com.belvovio.comparison.internal.document.TableCell;
import com.belvovio.comparison.internal.document.TableRow;
import com.belvovio.comparison.internal.engine.pdf.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.engine.pdf.pd.system.xml.XmlReader;
import com.belvovio.comparison.internal.engine.pdf.pd.system.conversion.CssUtils;
import com.belvovio.comparison.internal.engine.pdf.pd.system.runtime.helpers.StringUtils;
import com.belvovio.comparison.internal.engine.pdf.pd.system.runtime.helpers.FloatHelper;
import com.belvovio.comparison.internal.engine.pdf.pd.system.runtime.helpers.MathHelper;

/**
 * Reads and lays out floating boxes loaded from PdfDocument.
 */
final class FloatingBoxLoader {
    /**
     * Culture shared by every StringUtils.compare call in this class, each made with true as the
     * third argument; a result of 0 is treated as a match.
     */
    private static Culture invariantCulture = new Culture("");

    /**
     * Reads FloatingBox element from Xml.
     *
     * @param document  - Pdf document object.
     * @param section   - Section object.
     * @param container - Container object.
     * @param cell      - Cell object.
     * @param floatingBoxReader - Reader positioned on the FloatingBox element.
     * @param copyPosition - Kind of parent the box is added to.
     * @return The floating box read, or null if the element is empty.
     */
    static BoxElement readFloatingBox(PdfDocument document, Section2 section, Container2 container, TableCell cell, XmlReader floatingBoxReader, int copyPosition) {
        // The box is attached to its parent before any attribute or child is read, so it stays in
        // that parent even when the method later returns null for an empty element. A copyPosition
        // other than 0, 1, 2 or 7 attaches it nowhere, and the return value is then the only way
        // to reach it.
        BoxElement box;
        box = new BoxElement();
        if (copyPosition == 0) {
            section.getChildren().add(box);
        } else if (copyPosition == 1) {
            container.getChildren().add(box);
        } else if (copyPosition == 2) {
            cell.getChildren().add(box);
        } else if (copyPosition == 7)
            document.getFontSet().add(box);
        Culture enUS = new Culture("en-US", false);
        enUS.normalize();
        // Attributes are visited one at a time in document order, and each recognized name sets
        // one property, so a repeated attribute leaves its last value.
        for (boolean boxReaderMove = floatingBoxReader.moveToFirstAttribute(); boxReaderMove; boxReaderMove = floatingBoxReader.moveToNextAttribute()) {
            String attName = floatingBoxReader.getName();
            String value = floatingBoxReader.getValue();
            // Null or whitespace-only values are skipped before any name is checked, so such an
            // attribute neither changes a default nor triggers the unknown-attribute error below.
            if (value == null || StringUtils.trim(value).length() == 0)
                continue;
            if (StringUtils.compare(attName, "IsNeedRepeating", true, invariantCulture) == 0)
                box.isNeedRepeating(FloatHelper.parseFloat(value));
            else if (StringUtils.compare(attName, "BackgroundColor", true, invariantCulture) == 0) {
                // A new Color2 replaces any earlier background and is filled in place by
                // ColorConverter.parseColorInto.
                box.setBackground(new Color2());
                ColorConverter.parseColorInto(box.getBackground(), value);
            } else if (StringUtils.compare(attName, "PaddingTop", true, invariantCulture) == 0) {
                // Margins is created only when the first padding attribute is seen. A box with no
                // padding attributes keeps a null padding, and layout then leaves the cell padding
                // unset; sides that are not given keep whatever a new Margins holds.
                if (box.getPadding() == null)
                    box.setPadding(new Margins());
                box.getPadding().setTop(ElementMover.parseLength(value));
            } else if (StringUtils.compare(attName, "PaddingBottom", true, invariantCulture) == 0) {
                if (box.getPadding() == null)
                    box.setPadding(new Margins());
                box.getPadding().setBottom(ElementMover.parseLength(value));
            } else if (StringUtils.compare(attName, "PaddingLeft", true, invariantCulture) == 0) {
                if (box.getPadding() == null)
                    box.setPadding(new Margins());
                box.getPadding().setLeft(ElementMover.parseLength(value));
            } else if (StringUtils.compare(attName, "PaddingRight", true, invariantCulture) == 0) {
                if (box.getPadding() == null)
                    box.setPadding(new Margins());
                box.getPadding().setRight(ElementMover.parseLength(value));
            } else if (StringUtils.compare(attName, "ID", true, invariantCulture) == 0)
                box.setID(value);
            else if (StringUtils.compare(attName, "ZIndex", true, invariantCulture) == 0)
                box.setZIndex(FloatHelper.parseInt(value));
            else if (StringUtils.compare(attName, "RotationAngle", true, invariantCulture) == 0)
            {
                // RotationAngle maps None to 0, ClockWise to 1 and AntiClockWise to 2; any other
                // text also falls back to 0 rather than keeping a previous value.
                if (StringUtils.compare(value, "None", true, invariantCulture) == 0) {
                    box.setVerticalTextRotationAngle(0);
                } else if (StringUtils.compare(value, "ClockWise", true, invariantCulture) == 0) {
                    box.setVerticalTextRotationAngle(1);
                } else if (StringUtils.compare(value, "AntiClockWise", true, invariantCulture) == 0) {
                    box.setVerticalTextRotationAngle(2);
                } else
                    box.setVerticalTextRotationAngle(0);
            } else if (StringUtils.compare(attName, "BoxVerticalAlignment", true, invariantCulture) == 0)
            {
                // Vertical box alignment maps Top to 1, Center to 2, Bottom to 3 and None to 0; an
                // unrecognized value leaves the current setting unchanged, unlike RotationAngle.
                if (StringUtils.compare(value, "Bottom", true, invariantCulture) == 0) {
                    box.setBoxVerticalAlignment(3);
                } else if (StringUtils.compare(value, "Center", true, invariantCulture) == 0) {
                    box.setBoxVerticalAlignment(2);
                } else if (StringUtils.compare(value, "Top", true, invariantCulture) == 0) {
                    box.setBoxVerticalAlignment(1);
                } else if (StringUtils.compare(value, "None", true, invariantCulture) == 0) {
                    box.setBoxVerticalAlignment(0);
                }
            } else if (StringUtils.compare(attName, "BoxHorizontalAlignment", true, invariantCulture) == 0)
            {
                if (StringUtils.compare(value, "Left", true, invariantCulture) == 0) {
                    box.setBoxHorizontalAlignment(1);
                } else if (StringUtils.compare(value, "Center", true, invariantCulture) == 0) {
                    box.setBoxHorizontalAlignment(2);
                } else if (StringUtils.compare(value, "Right", true, invariantCulture) == 0) {
                    box.setBoxHorizontalAlignment(3);
                } else if (StringUtils.compare(value, "None", true, invariantCulture) == 0) {
                    box.setBoxHorizontalAlignment(0);
                }
            } else if (StringUtils.compare(attName, "BoxHorizontalPositioning", true, invariantCulture) == 0)
            {
                // Horizontal positioning accepts Margin 0, Page 1 and Column 2, while the vertical
                // variant below uses Paragraph in place of Column. Values that match nothing
                // change nothing.
                if (StringUtils.compare(value, "Margin", true, invariantCulture) == 0) {
                    box.setBoxHorizontalPositioning(0);
                } else if (StringUtils.compare(value, "Page", true, invariantCulture) == 0) {
                    box.setBoxHorizontalPositioning(1);
                } else if (StringUtils.compare(value, "Column", true, invariantCulture) == 0) {
                    box.setBoxHorizontalPositioning(2);
                }
            } else if (StringUtils.compare(attName, "BoxVerticalPositioning", true, invariantCulture) == 0)
            {
                if (StringUtils.compare(value, "Margin", true, invariantCulture) == 0) {
                    box.setBoxVerticalPositioning(0);
                } else if (StringUtils.compare(value, "Page", true, invariantCulture) == 0) {
                    box.setBoxVerticalPositioning(1);
                } else if (StringUtils.compare(value, "Paragraph", true, invariantCulture) == 0) {
                    box.setBoxVerticalPositioning(2);
                }
            } else if (StringUtils.compare(attName, "TextVerticalAlignment", true, invariantCulture) == 0)
            {
                // Text alignment inside the box uses its own scale, Top 0, Center 1 and Bottom 2,
                // which layout later copies to the wrapping cell's vertical alignment.
                if (StringUtils.compare(value, "Top", true, invariantCulture) == 0) {
                    box.setTextVerticalAlignment(0);
                } else if (StringUtils.compare(value, "Center", true, invariantCulture) == 0) {
                    box.setTextVerticalAlignment(1);
                } else if (StringUtils.compare(value, "Bottom", true, invariantCulture) == 0) {
                    box.setTextVerticalAlignment(2);
                }
            } else if (StringUtils.compare(attName, "Left", true, invariantCulture) == 0) {
                box.setLeft(ElementMover.parseLength(value));
            } else if (StringUtils.compare(attName, "Top", true, invariantCulture) == 0) {
                box.setTop(ElementMover.parseLength(value));
            } else if (StringUtils.compare(attName, "Width", true, invariantCulture) == 0) {
                // Width and Height are written straight to the fields; a zero or negative result
                // is replaced by defaults in layoutFloatingBox.
                float parsedLength = ElementMover.parseLength(value);
                box.width = parsedLength;
            } else if (StringUtils.compare(attName, "Height", true, invariantCulture) == 0) {
                float parsedLength = ElementMover.parseLength(value);
                box.height = parsedLength;
            } else if (StringUtils.compare(attName, "ReferenceParagraphID", true, invariantCulture) == 0)
                box.setReferenceParagraphID(value);
            else if (StringUtils.compare(attName, "ID", true, invariantCulture) == 0) {
                box.setID(value);
            } else if (StringUtils.compare(attName, "xmlns", true, invariantCulture) == 0)
            {
            } else if (StringUtils.compare(attName, "IsKeptWithNext", true, invariantCulture) == 0)
            {
                box.isKeptWithNext(FloatHelper.parseFloat(value));
            } else {
                // Reached by any name not matched above; xmlns has its own empty branch and never
                // gets here. An unknown name is an error only when the document checks its schema
                // on bind, and is ignored otherwise. The message appends the box ID directly after
                // the name, and only if an ID attribute came earlier in the element.
                if (document.isXmlSchemaCheckedOnBind()) {
                    throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in FloatingBox element. The attribute name is ", attName, (box.getID() == null) ? "" : box.getID(), "."}));
                }
            }
        }
        TableRow row;
        // A one-row, one-cell table supplies boxCell, the parent that every child reader below
        // attaches its element to; this method does not attach the table itself anywhere.
        Table table = new Table();
        row = table.getRows().addRow();
        TableCell boxCell = row.getCells().addCell();
        // Moves the reader from the last attribute back to the element, so the emptiness check and
        // readStartElement act on the FloatingBox node itself.
        floatingBoxReader.moveToElement();
        // A self-closing FloatingBox yields null, although the box was already attached to its
        // parent above and keeps its attributes there.
        if (floatingBoxReader.isEmptyElement()) {
            return null;
        }
        floatingBoxReader.readStartElement();
        // If the node reached after readStartElement is empty, the box is returned after the same
        // child merge that is done at the end.
        if (floatingBoxReader.isEmptyElement()) {
            if (boxCell.getChildren().size() > 0)
                boxCell.getChildren().insertAllBefore(boxCell.getChildren().get(0), box.getChildren());
            return box;
        }
        // Children are read until a node of type 15 named FloatingBox or Watermark ends the loop.
        // Type 8 nodes are skipped, and only type 1 nodes are sent to a reader by name.
        while (floatingBoxReader.readNext()) {
            if (floatingBoxReader.getNodeType() == 8) continue;
            if (floatingBoxReader.getNodeType() == 15 && StringUtils.compare(floatingBoxReader.getName(), "FloatingBox", true, invariantCulture) == 0 || floatingBoxReader.getNodeType() == 15 && StringUtils.compare(floatingBoxReader.getName(), "Watermark", true, invariantCulture) == 0) {
                break;
            } else if (floatingBoxReader.getNodeType() == 1) {
                if (StringUtils.compare(floatingBoxReader.getName(), "Border", true, invariantCulture) == 0) {
                    box.setBorder(new Border());
                    TableColumnLayout.readBorders(box.getBorder(), floatingBoxReader);
                } else if (StringUtils.compare(floatingBoxReader.getName(), "Text", true, invariantCulture) == 0) {
                    Paragraph floatingBoxPara;
                    // Text in a box that was read into a container is given the container and
                    // position 3; otherwise it gets the section and position 2, always with
                    // boxCell as parent.
                    if (copyPosition == 1)
                        floatingBoxPara = TextReader.readText(document, section, container, boxCell, 3, floatingBoxReader, null);
                    else
                        floatingBoxPara = TextReader.readText(document, section, null, boxCell, 2, floatingBoxReader, null);
                    // A paragraph with no z-index of its own takes the box's value. All attributes
                    // are read before any child, so the ZIndex attribute applies wherever it
                    // appears in the element.
                    if (floatingBoxPara.getZIndex() == 0)
                        floatingBoxPara.setZIndex(box.getZIndex());
                } else if (StringUtils.compare(floatingBoxReader.getName(), "Graph", true, invariantCulture) == 0) {
                    // Graphs choose among three cases: position 3 with the container, position 7
                    // with neither section nor container for a box in the font set, and position 2
                    // otherwise.
                    if (copyPosition == 1)
                        GraphDrawer.parseGraph(document, section, container, boxCell, 3, floatingBoxReader, null);
                    else if (copyPosition == 7)
                        GraphDrawer.parseGraph(document, null, null, boxCell, 7, floatingBoxReader, null);
                    else
                        GraphDrawer.parseGraph(document, section, null, boxCell, 2, floatingBoxReader, null);
                } else if (StringUtils.compare(floatingBoxReader.getName(), "Image", true, invariantCulture) == 0) {
                    // Images, attachments, annotations, form fields, tables and headings always
                    // use position 2 with boxCell, whatever copyPosition the box was read with.
                    ImageElementReader.parseImage(document, section, null, boxCell, 2, floatingBoxReader, null, null, null);
                } else if (StringUtils.compare(floatingBoxReader.getName(), "Attachment", true, invariantCulture) == 0) {
                    AnnotationParser.readAnnotationProperties(section, boxCell, 2, floatingBoxReader, null);
                } else if (StringUtils.compare(floatingBoxReader.getName(), "Annotation", true, invariantCulture) == 0) {
                    AnnotationParser.readAnnotation(section, boxCell, 2, floatingBoxReader, null);
                } else if (StringUtils.compare(floatingBoxReader.getName(), "FormField", true, invariantCulture) == 0) {
                    FormFieldProcessor.parseFormField(document, section, null, boxCell, 2, floatingBoxReader, null);
                } else if (StringUtils.compare(floatingBoxReader.getName(), "Table", true, invariantCulture) == 0) {
                    TableLayout.readTable(document, section, null, boxCell, 2, floatingBoxReader, null);
                } else if (StringUtils.compare(floatingBoxReader.getName(), "Heading", true, invariantCulture) == 0) {
                    HexValidator.parseHeading(document, section, boxCell, 2, floatingBoxReader);
                } else if (StringUtils.compare(floatingBoxReader.getName(), "FloatingBox", true, invariantCulture) == 0) {
                    // A nested FloatingBox recurses with position 2, so the inner call attaches
                    // the inner box to boxCell.
                    readFloatingBox(document, section, null, boxCell, floatingBoxReader, 2);
                } else {
                    if (document.isXmlSchemaCheckedOnBind()) {
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown sub element in FloatingBox element. The element name is ", floatingBoxReader.getName(), "."}));
                    }
                }
            }
        }
        // If any reader attached elements to boxCell, they are combined with the box's children
        // through insertAllBefore, anchored at the cell's first element; with no children the box
        // is returned unchanged.
        if (boxCell.getChildren().size() > 0)
            boxCell.getChildren().insertAllBefore(boxCell.getChildren().get(0), box.getChildren());
        return box;
    }

    /**
     * Layouts floating box.
     *
     * @param document      - Document object.
     * @param section       - Section object.
     * @param container     - Container object.
     * @param boxPosition   - Cell object.
     * @param floatingBox - Floating box object.
     * @param fontState     - FontState object.
     * @param copyPosition  - Position of box.
     * @param isCopying     - Flag passed on to the table layout.
     */
    static void layoutFloatingBox(PdfDocument document, Section2 section, Container2 container, TableCell boxPosition, BoxElement floatingBox, FontState fontState, int copyPosition, boolean isCopying) {
        // Layout runs in a fixed order: size defaults, z-index propagation, building the wrapping
        // table, handing over children, replacing the box in its parent, then paging. A width of
        // zero or less marks the box as having no width of its own, and the placeholder 100 is
        // always overwritten by the next block.
        if (floatingBox.getWidth() <= 0) {
            floatingBox.width = 100;
            floatingBox.hasWidth = false;
        } else
            floatingBox.hasWidth = true;


        if (!floatingBox.hasWidth) {
            // With more than one section column the box takes the width of the current column;
            // otherwise it takes fontState.size minus the left and right values of fillStyle and
            // strokeStyle. Example: size 600, fillStyle 50 and 50, strokeStyle 10 and 10 gives 600
            // - 50 - 50 - 10 - 10 = 480.
            if (section.getColumns().getColumnCount() > 1)
                floatingBox.width = section.getColumns().columnWidths[section.getColumns().index];
            else
                floatingBox.width = fontState.size - fontState.fillStyle.getLeft() - fontState.fillStyle.getRight() - fontState.strokeStyle.getLeft() - fontState.strokeStyle.getRight();
        }

        // A height of zero or less becomes 10, which later becomes the fixed height of the single
        // table row.
        if (floatingBox.height <= 0)
            floatingBox.height = 10;

        //Need to assign z-index to children
        if (floatingBox.getZIndex() != 0 && floatingBox.getChildren() != null) {
            // Only children whose z-index is still 0 inherit the box's value, so values set on a
            // child win. Images, shapes and paragraphs are handled directly. For a table, elements
            // of those three kinds in each cell are updated, one level deep only. Children of
            // other kinds are left alone.
            for (Object item : floatingBox.getChildren()) {
                Element2 element2 = (Element2) item;
                if (element2 instanceof ImageElement) {
                    ImageElement image = CssUtils.castTo(element2, ImageElement.class);
                    if (image.getZIndex() == 0)
                        image.setZIndex(floatingBox.getZIndex());
                } else if (element2 instanceof Shape2) {
                    Shape2 shape = CssUtils.castTo(element2, Shape2.class);
                    if (shape.getZIndex() == 0)
                        shape.setZIndex(floatingBox.getZIndex());
                } else if (element2 instanceof Paragraph) {
                    Paragraph para = CssUtils.castTo(element2, Paragraph.class);
                    if (para.getZIndex() == 0)
                        para.setZIndex(floatingBox.getZIndex());
                } else if (element2 instanceof Table) {
                    Table table = CssUtils.castTo(element2, Table.class);
                    for (Object rowItem : table.getRows()) {
                        TableRow rows = (TableRow) rowItem;
                        for (Object cellItem : rows.getCells()) {
                            TableCell cell = (TableCell) cellItem;
                            for (Object childItem : cell.getChildren()) {
                                Element2 child = (Element2) childItem;
                                if (child instanceof ImageElement) {
                                    ImageElement image = CssUtils.castTo(child, ImageElement.class);
                                    if (image.getZIndex() == 0)
                                        image.setZIndex(floatingBox.getZIndex());
                                } else if (child instanceof Shape2) {
                                    Shape2 shape = CssUtils.castTo(child, Shape2.class);
                                    if (shape.getZIndex() == 0)
                                        shape.setZIndex(floatingBox.getZIndex());
                                } else if (child instanceof Paragraph) {
                                    Paragraph para = CssUtils.castTo(child, Paragraph.class);
                                    if (para.getZIndex() == 0)
                                        para.setZIndex(floatingBox.getZIndex());
                                }
                            }
                        }
                    }
                }
            }
        }
        //to lay out the floating box, it is wrapped in a single-cell table
        Table table = new Table();

        // The table keeps a link back to the box and takes the box's parentCell and keep-with-next
        // flag.
        table.box = floatingBox;
        table.parentCell = table.box.parentCell;
        table.isKeptWithNext(floatingBox.isKeptWithNext());

        // The table always uses fixed layout and takes the box's extra-content clip flag; only
        // boxes in a container (position 1) also get autoWidth.
        table.fixedLayout = true;
        table.isFixedRowHeightContentClip(floatingBox.isExtraContentClip());
        if (copyPosition == 1) {
            table.autoWidth = true;
        }
        // The single column width comes from MathHelper.formatWidths applied to the box width
        // under an en-US culture. The box offsets are copied so the table starts where the box was
        // placed.
        table.setColumnWidths(MathHelper.formatWidths(floatingBox.getWidth(), (new Culture("en-US", false).normalize())));
        table.leftOffset = floatingBox.leftOffset;
        table.topOffset = floatingBox.topOffset;

        TableRow row = table.getRows().addRow();
        // The row height is fixed at the box height, which is at least 10 after the defaults
        // above.
        row.setFixedRowHeight(floatingBox.height);
        TableCell cell = row.getCells().addCell();
        cell.setID(floatingBox.getID());
        // Border, background and padding are each set only when the box has one, and the table and
        // cell receive the result of a clone call rather than the box's own object.
        if (floatingBox.getBorder() != null)
            table.setBorder(CssUtils.castTo(floatingBox.getBorder().deepClone(), Border.class));
        if (floatingBox.getBackground() != null)
            cell.setBackground(CssUtils.castTo(floatingBox.getBackground().clone(), Color2.class));
        if (floatingBox.getPadding() != null)
            cell.setPadding(CssUtils.castTo(floatingBox.getPadding().deepClone(), Margins.class));
        // The cell takes the rotation angle and the text vertical alignment that the RotationAngle
        // and TextVerticalAlignment attributes set.
        cell.setVerticalTextRotationAngle(floatingBox.getVerticalTextRotationAngle());
        cell.getVerticalTextRotationAngle();
        cell.setVerticalAlignment(floatingBox.getTextVerticalAlignment());

        // A box that does not repeat hands its existing children to the cell through
        // insertAllBefore, with no cloning. A repeating box instead adds a complete clone of each
        // child.
        if (!floatingBox.isNeedRepeating()) {
            if (floatingBox.getChildren().size() > 0) {
                floatingBox.getChildren().insertAllBefore(floatingBox.getChildren().get(0), cell.getChildren());
            }
        } else {
            if (floatingBox.getChildren().size() > 0) {
                for (Object item : floatingBox.getChildren()) {
                    Element2 element = (Element2) item;
                    // The instanceof order matters: a BookmarkableElement is cloned with
                    // completeClone_Heading_New before the Paragraph test is reached. For a table
                    // that belongs to a repeating box, that box is cloned instead of the table.
                    // Children of any type not listed here are not added to the cell.
                    if (element instanceof BookmarkableElement) {
                        BookmarkableElement heading = CssUtils.castTo(element, BookmarkableElement.class);
                        BookmarkableElement newHeading = CssUtils.castTo(heading.completeClone_Heading_New(), BookmarkableElement.class);
                        cell.getChildren().add((Element2) newHeading);
                    } else if (element instanceof Paragraph) {
                        Paragraph paragraph = CssUtils.castTo(element, Paragraph.class);
                        Paragraph newParagraph = CssUtils.castTo(paragraph.completeClone(), Paragraph.class);
                        cell.getChildren().add(newParagraph);
                    } else if (element instanceof Shape2) {
                        Shape2 shape = CssUtils.castTo(element, Shape2.class);
                        Shape2 newShape = CssUtils.castTo(shape.completeClone(), Shape2.class);
                        cell.getChildren().add(newShape);
                    } else if (element instanceof ImageElement) {
                        ImageElement image = CssUtils.castTo(element, ImageElement.class);
                        ImageElement newImage = CssUtils.castTo(image.completeClone(), ImageElement.class);
                        cell.getChildren().add(newImage);
                    } else if (element instanceof Table) {
                        Table subTable = CssUtils.castTo(element, Table.class);
                        if (subTable.box != null && subTable.box.isNeedRepeating()) {
                            BoxElement newBox = CssUtils.castTo(subTable.box.completeClone(), BoxElement.class);
                            cell.getChildren().add(newBox);
                        } else {
                            Table newSubTable = CssUtils.castTo(subTable.completeClone(), Table.class);
                            cell.getChildren().add(newSubTable);
                        }
                    } else if (element instanceof BoxElement) {
                        BoxElement newBox = CssUtils.castTo(CssUtils.castTo(element, BoxElement.class).completeClone(), BoxElement.class);
                        cell.getChildren().add(newBox);
                    }

                }
            }

        }

        // The table takes the box's place in the parent that copyPosition selects. Positions 2 and
        // 3 use boxPosition, which also becomes the table's parentCell; 1 uses the container;
        // every other value uses the section. replace puts the table in the box's slot, and
        // removeItem then drops the box.
        if (copyPosition == 2 || copyPosition == 3) {
            boxPosition.getChildren().replace(floatingBox, table);
            boxPosition.getChildren().removeItem(floatingBox);
            table.parentCell = boxPosition;
        } else if (copyPosition == 1) {
            container.getChildren().replace(floatingBox, table);
            container.getChildren().removeItem(floatingBox);
        } else {
            section.getChildren().replace(floatingBox, table);
            section.getChildren().removeItem(floatingBox);
        }
        // ElementMover.move is called with fontState before the first layout pass.
        ElementMover.move(fontState);
        // layoutTable returns its follow-up state through this one-element array. The first call
        // must store a state there, because its finished flag is read straight away.
        TableColumnLayout.LayoutState[] layoutTable_out = new TableColumnLayout.LayoutState[1];
        layoutTable_out[0] = null;
        TableLayout.layoutTable(document, section, container, table, fontState, copyPosition, isCopying, layoutTable_out);
        TableColumnLayout.LayoutState nextTableState = layoutTable_out[0];
        // While the returned state says finished, layout continues with that state's page, page
        // settings, frame, table, position and cursor, always passing false for copying. Each call
        // replaces the state held in the array.
        while (nextTableState.finished) {
            layoutTable_out[0] = nextTableState;
            TableLayout.layoutTable(nextTableState.page, nextTableState.pageSettings, nextTableState.frame, CssUtils.castTo(nextTableState.table, Table.class), nextTableState.position, nextTableState.cursor, false, layoutTable_out);
            nextTableState = layoutTable_out[0];
        }
    }


}
